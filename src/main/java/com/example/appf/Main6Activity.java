/*
 * Shows a fixed six-row list and a remote image, and at the same time fetches that image again as
 * a raw stream on a plain background thread. The worker thread stores the stream in the in field,
 * then posts a toast of its string form back to the UI thread. The inner adapter reads the
 * activity's all list directly, so onCreate fills the list before attaching the adapter. Tapping a
 * row toasts its position.
 */
package com.example.appf;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.mToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Main6Activity extends AppCompatActivity {
    ListView listView;
    List<String> all;
    /**
     * Written by the worker thread and read later inside the runOnUiThread callback; it is a field
     * so that the nested runnable can reach it.
     */
    InputStream in;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);
        listView = findViewById(R.id.li);

        imageView = findViewById(R.id.image22);
        // Glide loads asynchronously and binds the result into imageView; this does not depend on
        // the stream request below.
        Glide.with(this).load("https://api.carservice.example:4433/DPCApp/Car/QueryImg/cbe06b9465754041ba1a4640b93756f3.jpg/0/").into(imageView);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    in = HttpsClient.getHttpsClient().postFormStream("https://api.carservice.example:4433/DPCApp/Car/QueryImg/cbe06b9465754041ba1a4640b93756f3.jpg/0/", "", "", "", "");
                    // Toasts must be shown from the UI thread, so the result is handed back
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mToast.getmToast().make(Main6Activity.this, "获取的：" + in);

                        }
                    });
                } catch (IOException e) {
                    // Failures are only printed, so the user sees no toast when the request fails.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Filled before setAdapter so that getCount already returns 6 at the first layout; the
        // repeated strings still become separate rows.
        all = new ArrayList<>();
        all.add("asdasdasd");
        all.add("jshdfousdhfo");
        all.add("jshdfousdhfo");
        all.add("jshdfousdhfo");
        all.add("jshdfousdhfo");
        all.add("jshdfousdhfo");
        listView.setAdapter(new mRightListViewadap(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the zero-based row position, so tapping the first row shows index 0.
                Toast.makeText(Main6Activity.this, "asda:" + i, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Adapter over the outer activity's all list; a row position is used directly as the list
     * index and as the item id.
     */
    class mRightListViewadap extends BaseAdapter {
        TextView tv;
        int count;
        LayoutInflater layoutin;

        public mRightListViewadap(Context context) {
            layoutin = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return all.size();
        }

        @Override
        public Object getItem(int i) {
            return all.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Overwritten on every bind, so count only holds the most recently bound position.
            count = i;
            // A row is inflated only when the ListView offers no recycled view to reuse.
            if (view == null) {
                view = layoutin.inflate(R.layout.xuancherightlist_itme, null);
            }
            // The lookup and setText run on every bind, recycled rows included, so a reused row
            // always shows the text for its current position.
            tv = view.findViewById(R.id.xuancheRightListItme);
            tv.setText(all.get(i));
            // A new listener is attached on each bind and replaces the one left on a recycled row.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return view;
        }
    }

}
