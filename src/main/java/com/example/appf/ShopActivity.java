/*
 * Store-lookup screen that narrows the choice from province to city to district with three
 * spinners, then lists the matching stores. initProvinceData chooses an endpoint suffix and form
 * fields for a STATE, runs the request on the executor and routes the reply on the UI thread.
 * Spinner levels go to initNickProvince, and the store level goes to initRecycler, which parses
 * the reply with Gson. Picking a spinner item stores it in pro, city or dis and requests the next
 * level, so later requests read fields set by earlier picks.
 */
package com.example.appf;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.appf.Adapter.ShopListAdapter;
import com.example.appf.bean.ShopListBean;
import com.example.appf.mInterface.OnHttpsLinster;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.mApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class ShopActivity extends AutoLayoutActivity {

    private static final String TAG = "ShopActivity";
    @BindView(R.id.NickProvince)
    Spinner NickProvince;
    @BindView(R.id.NickCity)
    Spinner NickCity;
    @BindView(R.id.NickDistrict)
    Spinner NickDistrict;
    @BindView(R.id.NickShopRecycler)
    RecyclerView NickShopRecycler;
    @BindView(R.id.NickShopHead)
    HeadView NickShopHead;
    /**
     * pro, city and dis hold the current picks; the spinner listener sets them, and later request
     * maps and the store adapter read them.
     */
    private String pro;
    private String city;
    private String dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding must happen before initView, because initView uses NickShopHead.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        NickShopHead.setTitle("门店查询");
    }

    private void initData() {
        // Only the province list is requested at start; the other levels are requested after a
        // pick.
        initProvinceData(STATE.PRO);
    }

    /**
     * Selects which level initProvinceData requests; GETSHOP is the final store-list request.
     */
    enum STATE {PRO, CITY, DIS, GETSHOP}

    private void initProvinceData(final STATE st) {
        // suffix and map are final so that the worker runnable can read them; both are filled
        // before the task is submitted.
        final StringBuffer suffix = new StringBuffer();
        final HashMap<String, String> map = new HashMap<>();
        switch (st) {
            case PRO:
                suffix.append("Bss/QueryStoreProvince");
                break;
            case CITY:
                suffix.append("Bss/QueryStoreCity");
                // Each level sends all earlier picks, so DIS sends Province and City, and GETSHOP
                // also adds County.
                map.put("Province", pro);
                break;
            case DIS:
                suffix.append("Bss/QueryStoreCounty");
                map.put("City", city);
                map.put("Province", pro);
                break;
            case GETSHOP:
                suffix.append("Bss/QueryStoreList");
                map.put("City", city);
                map.put("Province", pro);
                map.put("County", dis);
                break;
        }
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The base address plus the suffix, for example Bss/QueryStoreCity for the city
                // level.
                HttpsClient.getHttpsClient().request("https://api.carservice.example:4433/APPF/" + suffix.toString(), map, new OnHttpsLinster() {
                    @Override
                    public void getString(final String str) {
                        Log.i(TAG, "getString: 获取省：" + str);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // st is captured from the request, so each reply goes to the level
                                // that asked for it.
                                switch (st) {
                                    case PRO:
                                        initNickProvince(STATE.PRO, str);
                                        break;
                                    case CITY:
                                        initNickProvince(STATE.CITY, str);
                                        break;
                                    case DIS:
                                        initNickProvince(STATE.DIS, str);
                                        break;
                                    case GETSHOP:
                                        initRecycler(str);
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void getInputstream(InputStream in) {
                    }

                    @Override
                    public void getBody(ResponseBody body) {
                    }

                    // Failures are ignored, so the spinner keeps its previous items.
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                });
            }
        });
    }

    private void initNickProvince(STATE st, String str) {
        // Stays null only for GETSHOP, and every call in this class passes PRO, CITY or DIS.
        Spinner mTarget = null;
        // The reply is treated as a flat JSON array of strings: ["A","B"] loses its brackets and
        // quotes to become A,B and then splits into {"A","B"}. An empty array "[]" becomes one
        // empty entry.
        String names = str.replaceAll("\\]", "").replaceAll("\\[", "").replaceAll("\"", "");
        switch (st) {
            case PRO:
                mTarget = NickProvince;
                break;
            case CITY:
                mTarget = NickCity;
                break;
            case DIS:
                mTarget = NickDistrict;
                break;
        }
        final String[] mItems = names.split(",");
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTarget.setAdapter(spinnerAdapter);
        // A Spinner reports its initial selection once it is laid out, so filling one level
        // usually requests the next level without a tap, down to the store list.
        mTarget.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.i(TAG, "onItemSelected: ------点的是：" + mItems[i]);
                switch (st) {
                    case PRO:
                        // A new province requests fresh cities, while city and dis keep their old
                        // values until later picks replace them.
                        pro = mItems[i];
                        initProvinceData(STATE.CITY);
                        break;
                    case CITY:
                        city = mItems[i];
                        initProvinceData(STATE.DIS);
                        break;
                    case DIS:
                        dis = mItems[i];
                        initProvinceData(STATE.GETSHOP);
                        break;
                    // Not reached, because st here is only PRO, CITY or DIS.
                    case GETSHOP:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initRecycler(String str) {
        NickShopRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous TypeToken subclass keeps the generic type List<ShopListBean>, which Gson
        // needs to build typed elements.
        List<ShopListBean> shopList = new Gson().fromJson(str, new TypeToken<List<ShopListBean>>() {
        }.getType());
        // The adapter gets the current picks along with the parsed list.
        ShopListAdapter adapter = new ShopListAdapter(pro, city, dis, shopList);
        NickShopRecycler.setAdapter(adapter);

    }

}
