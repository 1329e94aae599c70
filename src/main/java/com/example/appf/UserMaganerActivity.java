/*
 * Account screen. Each time it starts, it reads the saved user JSON from shared preferences and
 * shows the account, area and partner id. The password button opens LoginActivity with
 * isUpPassword set to true. Logout wipes the preferences and closes the screen.
 */
package com.example.appf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.appf.bean.NickUserBean;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.mApplication;
import com.google.gson.Gson;

public class UserMaganerActivity extends AppCompatActivity {
    @BindView(R.id.NickUserName)
    TextView NickUserName;
    @BindView(R.id.NickUserAddress)
    TextView NickUserAddress;
    @BindView(R.id.NickUserOperator)
    TextView NickUserOperator;
    @BindView(R.id.NickUserLogout)
    TextView NickUserLogout;
    @BindView(R.id.NickUserMaganerHead)
    HeadView NickUserMaganerHead;
    @BindView(R.id.NickUserPasswordUpdata)
    TextView NickUserPasswordUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_maganer);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running init in onStart rather than in onCreate re-reads the stored info whenever the
        // screen comes back into view.
        init();
    }
    private void init() {
        String user_info = mApplication.USER_SP.getString("user_info", "");
        // When nothing is saved, the three text views keep whatever the layout gives them.
        if(!TextUtils.isEmpty(user_info)){
            NickUserBean nickUserBean = new Gson().fromJson(user_info, NickUserBean.class);
            NickUserName.setText(nickUserBean.getAccount());
            NickUserAddress.setText(nickUserBean.getArea());
            NickUserOperator.setText(nickUserBean.getPartnerID());
        }

    }


    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.NickUserPasswordUpdata, R.id.NickUserLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.NickUserPasswordUpdata:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isUpPassword",true);
                startActivity(intent);
                break;
            case R.id.NickUserLogout:
                LogOut();
                break;
        }
    }

    private void LogOut() {
        // clear removes every key in USER_SP, not only user_info, and commit writes synchronously
        // before the toast and finish.
        mApplication.USER_SP.edit().clear().commit();
        Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
        finish();
    }

}
