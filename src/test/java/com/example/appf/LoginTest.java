/*
 * Robolectric tests of login, register, password change and logout, run through the login and
 * account screens against the server and the user info kept in mApplication.USER_SP. login builds
 * the login screen from an optional Intent and fills in the account and password fields. The tests
 * then click and wait for the toast that marks the server's reply. TestUtil.storeUser supplies a
 * stored user, and storedUser reads back the JSON saved under user_info.
 */
package com.example.appf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appf.bean.NickUserBean;
import com.example.appf.utils.mApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.appf.TestUtil.click;
import static com.example.appf.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A null Intent builds the plain login screen. The Intent that the account screen starts opens
     * the same screen with the password-change fields shown.
     */
    private LoginActivity login(Intent intent, String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.userName)).setText(account);
        ((EditText) activity.findViewById(R.id.userPW)).setText(password);
        return activity;
    }

    private String storedUser() {
        // Gives an empty string when nothing is stored under user_info.
        return mApplication.USER_SP.getString("user_info", "");
    }

    @Test
    public void goodPasswordStoresTheUserAndCloses() {
        LoginActivity activity = login(null, "dealer1", "123456");
        activity.findViewById(R.id.Login).performClick();
        // On success the user is saved as JSON that reads back into NickUserBean, and the screen
        // finishes.
        waitForToast("登录成功");
        assertTrue(activity.isFinishing());
        assertEquals("P001", new Gson().fromJson(storedUser(), NickUserBean.class).getPartnerID());
    }

    @Test
    public void wrongPasswordToastsTheServersText() {
        LoginActivity activity = login(null, "dealer1", "000000");
        activity.findViewById(R.id.Login).performClick();
        // A refusal toasts the server's message, keeps the screen open and stores nothing.
        waitForToast("账号或密码错误");
        assertFalse(activity.isFinishing());
        assertEquals("", storedUser());
    }

    @Test
    public void registerToasts() {
        click(login(null, "", ""), "注册");
        waitForToast("点击了注册");
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() {
        // The change flow starts from the account screen, which needs a stored user.
        TestUtil.storeUser(TestUtil.DEALER1);
        UserMaganerActivity account = Robolectric.buildActivity(UserMaganerActivity.class).setup().get();
        click(account, "修改密码");
        // The fields are filled in for dealer2 although dealer1 is the stored user, so the change
        // applies to the typed account.
        LoginActivity change = login(TestUtil.nextStarted(), "dealer2", "654321");
        assertEquals(View.VISIBLE, change.findViewById(R.id.userPWdLinear2).getVisibility());
        ((EditText) change.findViewById(R.id.userPW2)).setText("777777");
        click(change, "确认修改");
        waitForToast("修改密码成功");
        assertTrue(change.isFinishing());

        // A fresh login with the new password must succeed, which shows the change reached the
        // server.
        LoginActivity again = login(null, "dealer2", "777777");
        again.findViewById(R.id.Login).performClick();
        waitForToast("登录成功");
    }

    @Test
    public void accountShowsTheStoredUserAndLogoutClearsIt() {
        TestUtil.storeUser(TestUtil.DEALER1);
        UserMaganerActivity account = Robolectric.buildActivity(UserMaganerActivity.class).setup().get();
        // The account screen shows the stored user's name, region and partner id.
        assertEquals("dealer1", ((TextView) account.findViewById(R.id.NickUserName)).getText().toString());
        assertEquals("广东省", ((TextView) account.findViewById(R.id.NickUserAddress)).getText().toString());
        assertEquals("P001", ((TextView) account.findViewById(R.id.NickUserOperator)).getText().toString());
        click(account, "退出登录");
        waitForToast("注销成功");
        // Logout empties user_info and closes the screen.
        assertEquals("", storedUser());
        assertTrue(account.isFinishing());
    }
}
