/*
 * Shows the packages for the car picked on the previous screen and totals the price of the
 * selected ones. onCreate shows a progress dialog the user cannot cancel and reads the intent.
 * getData then posts the car ID and product letter on a background thread, parses the response
 * into allCar and builds one image URL pair per package. Back on the UI thread it creates the
 * adapter, hides the dialog and sets the adapter on the list. Each row tap passes the position to
 * the adapter and recalculates the total from the IDs the adapter returns.
 */
package com.example.appf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appf.bean.LastCarBean;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.mPullToListViewBaseAdapter1;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Main5Activity extends AppCompatActivity {

    ListView listView;
    final String LAST_URL = "https://api.tintshop.example:4433/APPF/Car/QueryPackage";
    /**
     * Form field name under which the car ID is posted.
     */
    final String CANSHU = "CarId";
    String respon;
    List<LastCarBean> allCar;


    final String URL = "https://api.tintshop.example:4433/DPCApp/Car/QueryImg";
    final String requestName = "FileName";
    final String requestName2 = "FileType";
    final String requestValue = "SunTek";
    final int ZHENGTAO = 1;
    final int TAOCAN = 2;
    final int DANGE = 3;

    /**
     * Display and setting image URLs, built in the same order as allCar and passed to the adapter
     * together with it.
     */
    List<String> showImage;
    List<String> setImage;
    ProgressDialog m_pDialog;
    mPullToListViewBaseAdapter1 mPullToListViewBaseAdapter;
    TextView price;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        InitDiaLog();
        // InitData assigns intent, so it must run before the log line and getData read it.
        InitData();
        Log.i(TAG, "onCreate: intent.getStringExtra(PRODUCT)=" + intent.getStringExtra(PRODUCT));
        // A missing ID is sent as "0".
        getData(intent.getIntExtra("ID", 0) + "", intent.getStringExtra(PRODUCT));
    }


    Intent intent;

    public void InitData() {
        intent = getIntent();
        allCar = new ArrayList<>();
        showImage = new ArrayList<>();
        setImage = new ArrayList<>();
        listView = findViewById(R.id.mLastListView);
        price = findViewById(R.id.price);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setListViewAdapter(position);
            }
        });
        HeadView headView = findViewById(R.id.mNickMain5Head);
        headView.setTitle(intent.getStringExtra("TpString"));


    }

    /**
     * The same extra key Main4Activity writes the product letter under; getData also sends it as
     * the form field name for the product.
     */
    public static final String PRODUCT = "productName";


    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_pDialog.dismiss();
    }

    public void InitDiaLog() {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setTitle("提示");
        m_pDialog.setMessage("正在加载中。。。");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        // Cannot be cancelled. It is dismissed once the package list has been set on the ListView,
        // or when the request fails or the screen is destroyed.
        m_pDialog.show();
    }

    private static final String TAG = "Main5Activity";

    /**
     * Passes the tapped position to the adapter and refreshes the list, then adds up getPrice for
     * each package whose ID is in the adapter's list. The click listener already runs on the UI
     * thread, so the Runnable runs at once.
     */
    public void setListViewAdapter(int position) {
        mPullToListViewBaseAdapter.add(position);
        mPullToListViewBaseAdapter.notifyDataSetChanged();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float allPrice = 0;
                List<Integer> priceIds = mPullToListViewBaseAdapter.getAllPricePosition();
                // An ID that appears twice in priceIds is counted twice.
                for (int i = 0; i < priceIds.size(); i++) {
                    for (LastCarBean lastCar : allCar) {
                        if (lastCar.getId() == priceIds.get(i)) {
                            allPrice  += lastCar.getPrice();
                        }
                    }
                }
                // US symbols keep a dot decimal separator, so parseFloat can read the text back.
                // Example: a total of 199.5 formats as "199.50", parses back to 199.5 and is shown
                // as "￥ 199.5".
                DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                allPrice = Float.parseFloat(df.format(allPrice));
                price.setText("￥ " + allPrice);
            }
        });

    }

    /**
     * Network and parsing run on a new thread; only the view changes are posted back to the UI
     * thread.
     */
    public void getData(final String ID, final String product) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts the form fields CarId=ID and productName=product.
                    respon = HttpsClient.getHttpsClient().postForm(LAST_URL, CANSHU, ID,PRODUCT,product);
                    allCar = MyJson.getmJson().parseLastCarJson(respon);
                    for (LastCarBean lastCar : allCar) {
                        showImage.add("https://api.tintshop.example:4433/APPF/Bss/QueryImg/" + lastCar.getShowImg() + "/Nick2/");
                        Log.i(TAG, "run: 打印地址：https://api.tintshop.example:4433/APPF/Bss/QueryImg/" + lastCar.getShowImg() + "/Nick2/");
                        setImage.add("https://api.tintshop.example:4433/APPF/Bss/QueryImg/" + lastCar.getSetImg() + "/Nick2/");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPullToListViewBaseAdapter = new mPullToListViewBaseAdapter1(Main5Activity.this, showImage, setImage, allCar);
                            m_pDialog.dismiss();
                            listView.setAdapter(mPullToListViewBaseAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dismissed on failure too, so the blocking dialog does not stay up; the list
                    // then stays without an adapter.
                    runOnUiThread(() -> m_pDialog.dismiss());
                }
            }
        }).start();

    }

}
