/*
 * The home screen has five menu buttons and a login icon. ButterKnife binds them, and all their
 * clicks go to one handler. An animated menu view offers the same five choices and calls that
 * handler with the matching button, so both paths open the same screens. The login icon reads the
 * stored user info in shared preferences: any non-empty value opens the user management screen,
 * otherwise the login screen. Every launch here calls mApplicationData.ActivityIn afterwards,
 * except the shop and user management launches.
 */
package com.example.appf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.appf.anli.anliActivity;
import com.example.appf.twoCode.saoActivity;
import com.example.appf.utils.mApplication;
import com.example.appf.utils.mApplicationData;
import com.example.appf.utils.nickAnimatView;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 主页
 *
 */
public class newsMainActivity extends AutoLayoutActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.newsMianButton1)
    TextView newsMianButton1;
    @BindView(R.id.newsMianButton2)
    TextView newsMianButton2;
    @BindView(R.id.newsMianButton3)
    TextView newsMianButton3;
    @BindView(R.id.newsMianButton4)
    TextView newsMianButton4;
    @BindView(R.id.newsMianButton5)
    TextView newsMianButton5;
    @BindView(R.id.activity_news_main)
    LinearLayout activityNewsMain;
    @BindView(R.id.NickLogin)
    ImageView NickLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_main);
        // This must follow setContentView, because binding looks the views up in the window's
        // content; a missing required view throws.
        ButterKnife.bind(this);
        // 动画菜单的五项与五个按钮打开同样的界面
        ((nickAnimatView) findViewById(R.id.mNickAnimatView)).setItmeOnclick(new nickAnimatView.ItmeOnclick() {
            @Override
            public void onSaoMa() {
                onViewClicked(newsMianButton1);
            }

            @Override
            public void onAnLi() {
                onViewClicked(newsMianButton4);
            }

            @Override
            public void mendian() {
                onViewClicked(newsMianButton3);
            }

            @Override
            public void onBaoJia() {
                onViewClicked(newsMianButton2);
            }

            @Override
            public void onGongSi() {
                onViewClicked(newsMianButton5);
            }
        });
    }

    @OnClick({R.id.newsMianButton1, R.id.newsMianButton2, R.id.newsMianButton3, R.id.newsMianButton4, R.id.newsMianButton5, R.id.NickLogin})
    public void onViewClicked(View view) {
        // The choice depends only on the view id, which lets the animated menu reuse this method
        // by passing a bound button.
        switch (view.getId()) {
            case R.id.newsMianButton1:
                startActivity(new Intent(this, saoActivity.class));
                mApplicationData.ActivityIn(this);
                break;
            case R.id.newsMianButton2:
                startActivity(new Intent(this, Main3Activity.class));
                mApplicationData.ActivityIn(this);
                break;
            // Unlike the other branches, the shop screen opens without an ActivityIn call.
            case R.id.newsMianButton3:
                startActivity(new Intent(this, ShopActivity.class));
                break;
            case R.id.newsMianButton4:
                AnliGo();
                break;
            case R.id.newsMianButton5:
                startActivity(new Intent(this, gongsiActivity.class));
                mApplicationData.ActivityIn(this);
                break;

            case R.id.NickLogin:
                // A logged-out user goes to login with ActivityIn called; a logged-in user goes to
                // user management without it.
                if (!isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    mApplicationData.ActivityIn(this);
                } else {
                    startActivity(new Intent(this, UserMaganerActivity.class));
                }
                break;
        }
    }


    /**
     * This is the same launch pattern as the other buttons, kept in its own method for button 4.
     */
    private void AnliGo() {
        startActivity(new Intent(this, anliActivity.class));
        mApplicationData.ActivityIn(this);
    }

    private boolean isLogin(){
        // A missing key yields the empty default, so a user with no saved info counts as logged
        // out.
        String str = mApplication.USER_SP.getString("user_info", "");
        // Only emptiness is checked: any stored text, even a single character, counts as logged
        // in.
        if (!TextUtils.isEmpty(str)) {
            return true;
        } else {
            return false;
        }
    }
}
