/*
 * Runs one screen in two modes, login or password change, chosen by the boolean intent extra
 * "isUpPassword" that init reads once. Login() reads the text fields, picks the endpoint and field
 * names for the mode, and sends the request from the shared executor. The callbacks reduce each
 * outcome to a Message whose what is LOGIN_ERROR or LOGIN_SUCCESS. The Message goes to a
 * main-looper Handler, which toasts and then finishes the screen. On login success it first stores
 * the raw response in mApplication.USER_SP under "user_info"; on password-change success it only
 * finishes.
 */
package com.example.appf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.appf.bean.NickUserBean;
import com.example.appf.mInterface.OnHttpsLinster;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.mApplication;
import com.example.appf.utils.mApplicationData;
import com.example.appf.utils.mToast;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class LoginActivity extends AutoLayoutActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.userPWImage2)
    ImageView userPWImage2;
    @BindView(R.id.userPW2)
    EditText userPW2;
    @BindView(R.id.userPWdLinear2)
    LinearLayout userPWdLinear2;
    @BindView(R.id.userFenGe2)
    TextView userFenGe2;
    @BindView(R.id.Login)
    Button Login;
    EditText PW;
    EditText userName;
    String s;
    InputStream inputStream;
    private HeadView headView;
    /**
     * Used as Message.what, so the handler's switch cases and sendMSG callers must agree on these
     * two values.
     */
    private final int LOGIN_ERROR = 0;
    private final int LOGIN_SUCCESS = 1;
    /**
     * Set only in init but read again by the network callbacks and the handler, so the mode chosen
     * at start applies to the whole round trip.
     */
    private boolean isUpdataPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        headView = findViewById(R.id.NickLoginHead);
        headView.setTitle("登录");
        PW = findViewById(R.id.userPW);
        userName = findViewById(R.id.userName);
        init();
    }

    private void init() {
        // A missing extra defaults to false, which keeps the plain login layout.
        isUpdataPassword = getIntent().getBooleanExtra("isUpPassword", false);
        if (isUpdataPassword) {
            // The second password row and its divider are shown only in password-change mode; in
            // login mode userPW2 is not read.
            userPWdLinear2.setVisibility(View.VISIBLE);
            headView.setTitle("修改密码");
            userFenGe2.setVisibility(View.VISIBLE);
            Login.setText("确认修改");
        }
    }

    /**
     * The field names differ between the two endpoints, so each mode fills map with its own keys.
     * The text is read here, on the calling thread, before the background task starts.
     */
    private void Login() {
        // Declared final because the anonymous Runnable below captures it.
        final String finalUrl;
        HashMap<String, Object> map=new HashMap<>();
        if (isUpdataPassword == false) {
            finalUrl = "https://api.example:4433/APPF/User/Login";
            map.put("account",userName.getText().toString());
            map.put("password",PW.getText().toString());
        } else {
            finalUrl = "https://api.example:4433/APPF/User/UpdatePassword";
            map.put("UserAccount",userName.getText().toString());
            map.put("OldPassword",PW.getText().toString());
            map.put("NewPassword",userPW2.getText().toString());
        }

        // The request is started from the shared executor rather than the calling thread; every
        // outcome comes back through sendMSG.
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpsClient.getHttpsClient().request(finalUrl,map ,new OnHttpsLinster() {
                    // Only getString and onFailure act; the body and stream callbacks are left
                    // empty for this request.
                    @Override
                    public void getBody(ResponseBody responseBody) {

                    }

                    @Override
                    public void getString(String mString) {
                        Log.i(TAG, "getString: 打印登录返回："+mString);
                        // A response counts as success only if it is non-empty and Gson parses it
                        // into a user with an Account; anything else is shown as the error.
                        if (!TextUtils.isEmpty(mString)) {
                            try{
                                NickUserBean bean=new Gson().fromJson(mString,NickUserBean.class);
                                if(bean!=null && bean.getAccount()!=null){
                                    sendMSG(LOGIN_SUCCESS,mString);
                                } else {
                                    sendMSG(LOGIN_ERROR, mString);
                                }
                            }catch (Exception e){
                                sendMSG(LOGIN_ERROR, mString);
                            }

                        } else {
                            // An empty or null response is passed on as the error text, so the
                            // toast may show nothing readable.
                            sendMSG(LOGIN_ERROR, mString);
                        }

                    }

                    @Override
                    public void getInputstream(InputStream mInputStream) {

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A transport failure shows a fixed, mode-specific message instead of the
                        // exception text.
                        String   mString  = isUpdataPassword ? "修改密码失败" : "登录失败";
                        sendMSG(LOGIN_ERROR, mString);
                    }
                });
            }
        });

    }

    /**
     * Posting through the main-looper handler makes the toast, the preference write and finish run
     * on the UI thread, whichever thread the callback ran on.
     */
    private void sendMSG(int what, String string) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = string;
        handler.sendMessage(m);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String toastS;
            boolean overActivity = false;
            switch (msg.what) {
                case LOGIN_ERROR:
                    // msg.obj is either the raw server response or the fixed failure text from
                    // onFailure.
                    Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case LOGIN_SUCCESS:
                    if (isUpdataPassword) {
                        toastS = "修改密码成功";
                        overActivity = true;
                    } else {
                        // In login mode setShared already finishes the activity, so overActivity
                        // stays false and finish is not called twice here.
                        setShared(msg.obj.toString());
                        toastS = "登录成功";
                    }
                    Toast.makeText(LoginActivity.this, toastS, Toast.LENGTH_SHORT).show();
                    if (overActivity)
                        finish();
                    break;
            }
        }
    };

    /**
     * Public with a View parameter, the shape of a layout onClick handler; it only forwards to the
     * private Login().
     */
    public void Login(View v) {
        Login();
    }

    /**
     * commit writes synchronously, so "user_info" holds the full response JSON before the activity
     * finishes and is passed to mApplicationData.ActivityOut.
     */
    private void setShared(String msg) {
        SharedPreferences.Editor editor = mApplication.USER_SP.edit();
        editor.putString("user_info", msg);
        editor.commit();
        finish();
        mApplicationData.ActivityOut(this);
    }

    /**
     * Registration only shows a toast.
     */
    public void Register(View v) {
        mToast.getmToast().make(this, "点击了注册");
    }

}
