/*
 * Search screen where pressing Enter in the text box starts a car search. The text watcher notices
 * a trailing newline, strips the newlines, sends the query on the shared executor and writes the
 * cleaned text back into the box. A string reply is parsed into car records by MyJson and shown in
 * a recycler view in place of the hint layout. The cancel button closes the screen with custom
 * animations.
 */
package com.example.appf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appf.Adapter.SearchRecyclerAdapter;
import com.example.appf.mInterface.OnHttpsLinster;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.mApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    private TextView mNickTitleCancel;
    private EditText mNickSeachEditText;
    private LinearLayout mNickTiShi;
    private RecyclerView mNickSearchRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView() {
        mNickTitleCancel = findViewById(R.id.mNickTitleCancel);
        mNickSeachEditText = findViewById(R.id.mNickSeachEditText);
        mNickTiShi = findViewById(R.id.mNickTiShi);
        mNickSearchRecycler = findViewById(R.id.mNickSearchRecycler);
        mNickTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that these animations apply to this closing
                // transition.
                overridePendingTransition(R.anim.main3activity_in, R.anim.search_activity_out);
            }
        });
        mNickSeachEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A trailing newline triggers the search
                String last = s.length() > 0 ? "" + s.charAt(s.length() - 1) : "";
                // Example: typing "abc" and then Enter gives "abc\n", so last is "\n" and the
                // search starts.
                if (last.equals("\n")) {
                    // replaceAll removes every newline, not only the trailing one, so "a\nb\n"
                    // becomes "ab".
                    String query = ("" + s).replaceAll("\n", "");
                    getSearchCarData(query);
                    // setText fires onTextChanged again, but the new text has no trailing newline,
                    // so no second search starts.
                    mNickSeachEditText.setText(query);
                    // Moves the caret to the end of the replaced text so that typing continues
                    // after the query.
                    mNickSeachEditText.setSelection(mNickSeachEditText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void getSearchCarData(String finalS) {
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // The query is sent as a single form field under the key Saerch.
                map.put("Saerch", finalS);
                HttpsClient.getHttpsClient().request("https://api.carservice.example:4433/APPF/Car/SaerchCar", map, new OnHttpsLinster() {
                    @Override
                    public void getString(final String str) {
                        // The reply arrives on the executor's thread, so the view changes are
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNickTiShi.setVisibility(View.GONE);
                                // A new layout manager and a new adapter are created for each
                                // reply, replacing the earlier results completely.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                                mNickSearchRecycler.setLayoutManager(layoutManager);
                                // parseCar's result is cast to a raw ArrayList so it can be passed
                                // to the adapter constructor.
                                mNickSearchRecycler.setAdapter(new SearchRecyclerAdapter(SearchActivity.this, (ArrayList) MyJson.getmJson().parseCar(str)));
                            }
                        });
                    }

                    @Override
                    public void getInputstream(InputStream in) {
                    }

                    @Override
                    public void getBody(ResponseBody body) {

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // The request and the exception are logged before the user sees a generic
                        // network-failure toast.
                        Log.i(TAG, "onFailure: 请求失败:request=" + request + "\n--" + e);
                        Toast.makeText(SearchActivity.this, "网络连接失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
