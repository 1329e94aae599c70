/*
 * Shows a warranty form for a scanned product ID and lets a signed-in user fill it in and submit
 * it. onCreate binds the views, fills a district spinner from the "city" extra, then getData
 * fetches the warranty record on mApplication's executor and passes the result back to the UI
 * thread. The fetched record and the user JSON kept in preferences set isLocked, which chooses
 * between a read-only view of saved details and an editable form. CheckCarComit collects the
 * inputs into a ZhiBaoWarrantyDetailBean, posts it as JSON and closes the screen when the server
 * answers "OK". allCheck, the shared list of seventeen part checkboxes, is used to enable, read
 * and restore the selections.
 */
package com.example.appf.twoCode;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appf.R;
import com.example.appf.bean.NickUserBean;
import com.example.appf.bean.SaoMaBean;
import com.example.appf.bean.ZhiBaoWarrantyDetailBean;
import com.example.appf.twoCode.DataUtils.CitysData;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.mApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class serendActivity extends AppCompatActivity {

    private static final String TAG = "serendActivity";

    /**
     * Seventeen toggles, one per selectable part; their visible texts are what getCheck sends and
     * what Check matches against.
     */
    CheckedTextView  codeYin1,codeYin2,codeYin3,codeYin4,codeYin5,codeYin6,codeYin7,codeYin8,codeYin9,codeYin10,codeYin11,
            codeYin12,codeYin13,codeYin14,codeYin15,codeYin16,codeYin17;
    /**
     * Filled in setOnCheckClick in the order codeYin14 down to codeYin1, then codeYin15 to
     * codeYin17; this order sets the order of the texts in the string getCheck builds.
     */
    private ArrayList<CheckedTextView> allCheck;
    private TextView nickDress, nickYunYingShang, nickChanPinMingCheng, nickChanPinBiaHao, nickZhiBaoNian;
    private EditText mNickPrice, mNickRemarks,
            codeTechnician, codeUserName, codeUserPhone, codeShopName, codeCarType, codeCarCode, codeCarColor,
             codeRemaks,codeAllPrice,CarNumber,codeComeTime;
    private EditText codeYongLiao;
    private RadioButton codeEndQuan,codeEndBan;
    private TextView mNickShiGongshijian, mNickZhiBaoshijian;
    private Button mNickCheckCarComit;
    /**
     * Written on the pool thread by getData and read afterwards on the UI thread; it stays null
     * until a non-empty response has been parsed.
     */
    private SaoMaBean saoMa;
    /**
     * Starts false; getData copies isSale() into it and forces it to true when no user is stored
     * or when the user's area and partner ID both differ from the record's.
     */
    private boolean isLocked=false;
    /**
     * Saved by getData; CheckCarComit reads the same "toSerendAcitvity" extra from it for
     * WarrantyID, so a submit relies on getData having run first.
     */
    private Intent intent;
    private ArrayList<String> quList;//存放区的数据
    private String qu;

    /**
     * Adapter is set only when a "city" extra arrives; the chosen item is not read anywhere in
     * this class.
     */
    Spinner mQuSprinner;//区
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serend);
        InitView();
    }

    private LinearLayout mNickCheckCarSelect;

    /**
     * The binding calls must come before getData, because its UI callbacks use the bound views and
     * the allCheck list that initCheckTaoCan builds.
     */
    private void InitView() {
        mNickCheckCarSelect = findViewById(R.id.mNickCheckCarSelect);

        mQuSprinner = findViewById(R.id.mQuSprinner);
        // 从打印界面进入时带着地区，列出它的区县
        String city = getIntent().getStringExtra("city");
        // Without the extra the spinner gets no adapter and stays empty.
        if (city != null) {
            quList = new CitysData().getQu(city);
            ArrayAdapter<String> quAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quList);
            quAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mQuSprinner.setAdapter(quAdapter);
        }

        HeadView mNickZhiBao = findViewById(R.id.mNickZhiBaoHead);
        mNickZhiBao.setTitle("质保单");
        initTopView();
        initBodyView();
        initCheckTaoCan();
        getData();
    }

    /**
     * CheckedTextView does not change its checked state on a click by itself, so each box gets a
     * listener that toggles only that box.
     */
    private void setOnCheckClick() {
        codeYin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin1.toggle();
            }
        });
        codeYin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin2.toggle();
            }
        });
        codeYin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin3.toggle();
            }
        });
        codeYin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin4.toggle();
            }
        });
        codeYin5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin5.toggle();
            }
        });
        codeYin6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin6.toggle();
            }
        });
        codeYin7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin7.toggle();
            }
        });
        codeYin8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin8.toggle();
            }
        });
        codeYin9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin9.toggle();
            }
        });
   codeYin10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin10.toggle();
            }
        });
        codeYin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin11.toggle();
            }
        });
        codeYin12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin12.toggle();
            }
        });
        codeYin13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin13.toggle();
            }
        });
        codeYin14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin14.toggle();
            }
        });
        codeYin15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin15.toggle();
            }
        });
        codeYin16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin16.toggle();
            }
        });
        codeYin17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeYin17.toggle();
            }
        });
        // Built here rather than in initCheckTaoCan, so CheckedTextViewEnabled, getCheck and Check
        // only work once this method has run.
        allCheck = new ArrayList<>();
        allCheck.add(codeYin14);
        allCheck.add(codeYin13);
        allCheck.add(codeYin12);
        allCheck.add(codeYin11);
        allCheck.add(codeYin10);
        allCheck.add(codeYin9);
        allCheck.add(codeYin8);
        allCheck.add(codeYin7);
        allCheck.add(codeYin6);
        allCheck.add(codeYin5);
        allCheck.add(codeYin4);
        allCheck.add(codeYin3);
        allCheck.add(codeYin2);
        allCheck.add(codeYin1);
        allCheck.add(codeYin15);
        allCheck.add(codeYin16);
        allCheck.add(codeYin17);
    }

    /**
     * Queries the warranty by the "toSerendAcitvity" extra on a pooled thread, then decides on the
     * UI thread whether the form is editable. When isLocked, fields are read-only and submit is
     * disabled.
     */
    private void getData() {
        intent = getIntent();
        // The HTTP request runs on the shared executor because Android rejects network calls on
        // the main thread; every view change is posted back with runOnUiThread.
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = mApplication.USER_SP;
                // An empty string stands for "not signed in"; that case is handled later on the UI
                // thread by locking the form.
                final String user_info = preferences.getString("user_info", "");
                String response;
                try {
                    // Form POST with AppID "1" and the scanned ID as "ID"; an IOException or a
                    // parse failure skips straight to the catch block.
                    response = HttpsClient.getHttpsClient().postForm("https://api.example:4433/APPF/Car/QueryWarrantyInfo/",
                            "AppID", "1", "ID", intent.getStringExtra("toSerendAcitvity"));
                    // An empty response skips parsing, so saoMa and isLocked keep their earlier
                    // values.
                    if (!TextUtils.isEmpty(response)){
                        //解析扫码后的数据
                        saoMa = MyJson.getmJson().parseSaoMaRequestJson(response);
                        isLocked = saoMa.isSale();
                    }
                    // Throwing here sends an empty or unparsable reply down the same catch path as
                    // a network error, so the form is never filled from a null record.
                    if (saoMa == null) {   // 空的回答：按获取失败处理
                        throw new IOException("获取数据失败");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No stored user: the form is locked and the record is marked as sold,
                            // whatever the server returned.
                            if (TextUtils.isEmpty(user_info)){
                                Log.i(TAG, "run: 是空");
                                isLocked = true;
                                saoMa.setSale(isLocked);
                                Toast.makeText(serendActivity.this,"您还未登录",Toast.LENGTH_SHORT).show();
                            }else {
                                Log.i(TAG, "run: ----saoma="+saoMa.toString());
                                NickUserBean userBeen = new Gson().fromJson(user_info, NickUserBean.class);
                                // Uses &&, so the form locks only when both the area and the
                                // partner ID differ; if either one matches, isLocked keeps the
                                // value taken from isSale().
                                if (!userBeen.getArea().equals(saoMa.getArea())&&!userBeen.getPartnerID().equals(saoMa.getAgency())){
                                    isLocked = true;
                                    saoMa.setSale(isLocked);
                                    Toast.makeText(serendActivity.this,"运营商或地址不批配！",Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs only after the final lock decision, so the views reflect the
                            // server flag together with the user checks.
                            InitViewData();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for network errors, parse errors and the empty-response throw above;
                    // isLocked still holds its earlier value here, false on the first failed load.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(serendActivity.this,"获取数据失败,请重新扫描！",Toast.LENGTH_SHORT).show();
                            CheckedTextViewEnabled(isLocked);
                            mNickCheckCarComit.setEnabled(isLocked);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the header labels from saoMa, then either shows the saved details read-only when
     * locked or makes the inputs focusable for editing.
     */
    private void InitViewData() {
        nickDress.setText(saoMa.getArea());
        nickYunYingShang.setText(saoMa.getAgency());
        nickChanPinMingCheng.setText(saoMa.getProductName());
        nickChanPinBiaHao.setText(saoMa.getProductNumber());
        nickZhiBaoNian.setText(saoMa.getGP());
        mNickCheckCarComit.setEnabled(!isLocked);
        // The lock is checked at click time, so a later change to isLocked also controls whether
        // the date picker opens.
        mNickShiGongshijian.setOnClickListener(view -> {
            if (!isLocked){
                showDialog(mNickShiGongshijian);//施工时间
            }
        });

        mNickZhiBaoshijian.setOnClickListener(view-> {
            if (!isLocked){
                showDialog(mNickZhiBaoshijian);//质保时间
            }
        });
        // Only a locked record has its saved details copied into the form; an editable record
        // leaves the body fields as the layout provides them.
        if (isLocked){
            InitBodyViewData();
            CheckedTextViewEnabled(!isLocked);
            mNickCheckCarComit.setEnabled(!isLocked);
        }else
        setFocus();
    }

    /**
     * Goes through allCheck, so it must not be called before setOnCheckClick has filled the list.
     */
    private void CheckedTextViewEnabled(boolean isEnabled) {
        for (CheckedTextView check:allCheck){
            check.setEnabled(isEnabled);
        }
    }

    /**
     * Builds the request from the current widget texts and posts it on the executor; the button is
     * disabled until the request either fails or succeeds.
     */
    public void CheckCarComit(View view) {
        mApplication.executorService.execute(() -> {
            // Every getText() call here runs on the pool thread, reading whatever text the widgets
            // hold at that moment.
            ZhiBaoWarrantyDetailBean mSave = new ZhiBaoWarrantyDetailBean();
            mSave.setWarrantyID(intent.getStringExtra("toSerendAcitvity"));
            mSave.setCustomerName(codeUserName.getText()+"");//用戶
            // codeComeTime's text goes into CustomerSex, matching InitBodyViewData, which reads
            // getCustomerSex back into codeComeTime.
            mSave.setCustomerSex(codeComeTime.getText()+"");//用戶来源
            mSave.setCustomerContact(codeUserPhone.getText()+"");//联系方式
            mSave.setCarModel(codeCarType.getText()+"");//车型
            mSave.setCarNumber(codeCarCode.getText()+"");//车牌号
            mSave.setCarColor(codeCarColor.getText()+"");//车颜色
            mSave.setStoreName(codeShopName.getText()+"");//店铺名称
            mSave.setStoreContact(codeTechnician.getText()+"");//施工人员
            mSave.setSalePart(getCheck());//施工部位
            mSave.setSaleTime(mNickShiGongshijian.getText()+"");//施工时间
            mSave.setEXP(mNickZhiBaoshijian.getText()+"");//质保到期时间
            mSave.setPrice(mNickPrice.getText()+"");//价格
            mSave.setRemarks(mNickRemarks.getText()+"");//备注
            mSave.setVIN(CarNumber.getText().toString());
            Log.i(TAG, "run: 填写信息="+mSave);
            String response;
            try {
                response = HttpsClient.getHttpsClient().postJson("https://api.example:4433/APPF/Car/AddWarrantyDetail/", mSave);
                Log.i(TAG, "CheckCarComit: 打印添加质保单后的数据:"+response);
                // Only the exact reply "OK" counts as success and closes the screen; any other
                // reply is shown as a toast and the button is enabled again.
                if (response!=null&&response.equals("OK")){
                    reToast("提交成功！");
                    finish();
                }else {
                    Log.i(TAG, "CheckCarComit: 打印添加质保单后的数据:"+response);
                    reToast(response);
                    runOnUiThread(() -> mNickCheckCarComit.setEnabled(true));
                }
            } catch (IOException e) {
                e.printStackTrace();
                reToast(e.getMessage());
                runOnUiThread(() -> mNickCheckCarComit.setEnabled(true));
            }
        });
        // Runs on the calling thread right after the task is queued, so the button is already
        // disabled while the request is running and repeated taps send nothing.
        mNickCheckCarComit.setEnabled(false);
    }

    /**
     * Posts the toast to the UI thread, so callers on the pool thread can use it.
     */
    private void reToast(String reStr){
        runOnUiThread(()->Toast.makeText(serendActivity.this,reStr,Toast.LENGTH_SHORT).show());
    }

    /**
     * Joins the texts of the checked boxes in allCheck order; a comma follows each one except an
     * item at the last list position (codeYin17). For example, with only codeYin14 and codeYin17
     * checked the result is their two texts joined by one comma.
     */
    private String getCheck() {
        String str="";
           for (int i = 0; i <allCheck.size(); i++) {
                if (allCheck.get(i).isChecked()){
                    if (i==allCheck.size()-1){
                        str+=allCheck.get(i).getText();
                    }else str+=allCheck.get(i).getText()+",";
                }
            }
        return str;
    }

    /**
     * Checks every box whose text exactly equals one of the comma-separated parts; it never
     * unchecks a box, and parts that match no text are ignored.
     */
    private void Check(String  str) {
        String[] strings = str.split(",");
        for (String string : strings) {
            for (int i = 0; i < allCheck.size(); i++) {
                if (allCheck.get(i).getText().toString().equals(string)){
                    allCheck.get(i).setChecked(true);
                }
            }
        }
    }
    private void initTopView() {
        nickDress =  findViewById(R.id.nickDress);
        nickYunYingShang =  findViewById(R.id.nickYunYingShang);
        nickChanPinMingCheng =  findViewById(R.id.nickChanPinMingCheng);
        nickChanPinBiaHao =  findViewById( R.id.nickChanPinBiaHao);
        nickZhiBaoNian =  findViewById( R.id.nickZhiBaoNian);
    }

    private void initBodyView() {
        mNickPrice =  findViewById(R.id.mNickPrice);
        mNickRemarks =  findViewById(R.id.mNickRemarks);
        codeTechnician = findViewById(R.id.codeTechnician);
        codeComeTime = findViewById(R.id.codeComeTime);
        codeUserName = findViewById(R.id.codeUserName);
        codeUserPhone= findViewById(R.id.codeUserPhone);
        codeShopName = findViewById(R.id.codeShopName);
        codeCarType = findViewById(R.id.codeCarType);
        codeCarCode = findViewById(R.id.codeCarCode);
        codeCarColor = findViewById(R.id.codeCarColor);
        codeYongLiao = findViewById(R.id.codeYongLiao);
        codeRemaks = findViewById(R.id.codeRemaks);
        codeAllPrice = findViewById(R.id.codeAllPrice);
        CarNumber = findViewById(R.id.CarNumber);

        codeEndQuan = findViewById(R.id.codeEndQuan);
        codeEndBan = findViewById(R.id.codeEndBan);
        mNickShiGongshijian = findViewById(R.id.mNickShiGongshijian);
        mNickZhiBaoshijian = findViewById(R.id.mNickZhiBaoshijian);
        // The span covers the whole hint, and with the true flag the size 15 is in
        // density-independent pixels.
        SpannableString hint = new SpannableString("车前风档玻璃处");//定义hint的值
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15,true);//设置字体大小 true表示单位是sp
        hint.setSpan(sizeSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CarNumber.setHint(new SpannedString(hint));
    }

    /**
     * enabled is the state for every input. It is false whenever the form is locked.
     */
    private void InitBodyViewData() {
        // InitViewData calls this only in its locked branch, so enabled is false on every call.
        boolean enabled = !isLocked;
        ZhiBaoWarrantyDetailBean zhiBaoWarrantyDetailBeen = saoMa.getZhiBaoWarrantyDetailBeen();
        codeUserName.setText(zhiBaoWarrantyDetailBeen.getCustomerName());//用戶姓名
        codeUserPhone.setText(zhiBaoWarrantyDetailBeen.getCustomerContact());//用戶联系方式
        codeComeTime.setText(zhiBaoWarrantyDetailBeen.getCustomerSex());//用戶来源
        codeShopName.setText(zhiBaoWarrantyDetailBeen.getStoreName());//门店名称
        codeTechnician.setText(zhiBaoWarrantyDetailBeen.getStoreContact());//技师名
        codeCarType.setText(zhiBaoWarrantyDetailBeen.getCarModel());//车型
        codeCarCode.setText(zhiBaoWarrantyDetailBeen.getCarNumber());//车牌号
        codeCarColor.setText(zhiBaoWarrantyDetailBeen.getCarColor());//车颜色
        codeRemaks.setText(zhiBaoWarrantyDetailBeen.getRemarks());//备注
        // The "￥ " prefix is only shown on this read-only path; there the submit button is
        // disabled, so the prefixed text is never posted.
        codeAllPrice.setText("￥ " + zhiBaoWarrantyDetailBeen.getPrice());//报价
        mNickPrice.setText("￥ " + zhiBaoWarrantyDetailBeen.getPrice());//报价
        CarNumber.setText(zhiBaoWarrantyDetailBeen.getVIN());//序列号
        mNickShiGongshijian.setText(zhiBaoWarrantyDetailBeen.getSaleTime());
        mNickZhiBaoshijian.setText(zhiBaoWarrantyDetailBeen.getEXP());
        mNickRemarks.setText(zhiBaoWarrantyDetailBeen.getRemarks());

        // Restores the part checkboxes from the saved comma-separated text, the same format
        // getCheck produces.
        Check(zhiBaoWarrantyDetailBeen.getSalePart());

        mNickShiGongshijian.setEnabled(enabled);
        mNickZhiBaoshijian.setEnabled(enabled);
        codeTechnician.setEnabled(enabled);
        codeEndQuan.setEnabled(enabled);
        codeEndBan.setEnabled(enabled);
        mNickPrice.setEnabled(enabled);
        mNickRemarks.setEnabled(enabled);
        codeUserName.setEnabled(enabled);
        codeUserPhone.setEnabled(enabled);
        codeShopName.setEnabled(enabled);
        codeCarType.setEnabled(enabled);
        codeCarCode.setEnabled(enabled);
        codeCarColor.setEnabled(enabled);
        codeRemaks.setEnabled(enabled);
        codeAllPrice.setEnabled(enabled);
        codeComeTime.setEnabled(enabled);
        CarNumber.setEnabled(enabled);
    }
    /**
     * Used on the editable path only; CarNumber is not in this list and keeps its focus setting
     * from the layout.
     */
    private void setFocus() {
        mNickShiGongshijian.setFocusable(true);
        mNickZhiBaoshijian.setFocusable(true);
        codeTechnician.setFocusable(true);
        codeEndQuan.setFocusable(true);
        codeEndBan.setFocusable(true);
        mNickPrice.setFocusable(true);
        mNickRemarks.setFocusable(true);
        codeUserName.setFocusable(true);
        codeUserPhone.setFocusable(true);
        codeShopName.setFocusable(true);
        codeCarType.setFocusable(true);
        codeCarCode.setFocusable(true);
        codeCarColor.setFocusable(true);
        codeRemaks.setFocusable(true);
        codeAllPrice.setFocusable(true);
        codeComeTime.setFocusable(true);

    }

    private void initCheckTaoCan() {
           codeYin1 = findViewById(R.id.codeYin1);
           codeYin2 = findViewById(R.id.codeYin2);
           codeYin3 = findViewById(R.id.codeYin3);
           codeYin4 = findViewById(R.id.codeYin4);
           codeYin5 = findViewById(R.id.codeYin5);
           codeYin6 = findViewById(R.id.codeYin6);
           codeYin7 = findViewById(R.id.codeYin7);
           codeYin8 = findViewById(R.id.codeYin8);
           codeYin9 = findViewById(R.id.codeYin9);
           codeYin10 = findViewById(R.id.codeYin10);
           codeYin11 = findViewById(R.id.codeYin11);
           codeYin12 = findViewById(R.id.codeYin12);
           codeYin13 = findViewById(R.id.codeYin13);
           codeYin14 = findViewById(R.id.codeYin14);
           codeYin15 = findViewById(R.id.codeYin15);
        codeYin16 = findViewById(R.id.codeYin16);
        codeYin17 = findViewById(R.id.codeYin17);
        mNickCheckCarComit = findViewById(R.id.mNickCheckCarComit);
        setOnCheckClick();
    }


    /**
     * Opens a picker set to today and writes the chosen date into the given label as year/MM/dd.
     */
    private void showDialog(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mon, day;
                // DatePicker months are 0-based, so month < 9 means a display month below 10 that
                // needs a zero; month 8, day 5 gives ".../09/05", and month 9 gives "10".
                mon = month < 9 ? "0" + (month + 1) + "" : (month + 1) + "";
                day = dayOfMonth < 10 ? "0" + dayOfMonth + "" : dayOfMonth + "";
                textView.setText(year+"/"+mon+"/"+day);
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }




}
