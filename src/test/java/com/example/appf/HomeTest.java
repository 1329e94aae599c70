/*
 * Robolectric tests for the home screen. Each of its five buttons, and each item of its animated
 * bottom menu, must start the screen at the same index of SCREENS, and the login entry opens
 * either the login screen or the account screen depending on whether a user is stored. The field
 * initializer builds a fresh home activity for each test. clickOpens clicks a view, lets queued
 * main-thread work run, then returns the class of the next started Intent.
 */
package com.example.appf;

import android.os.Looper;
import android.view.View;

import com.example.appf.anli.anliActivity;
import com.example.appf.twoCode.saoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.startedClass;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * BUTTONS, MENU and SCREENS are parallel arrays: the view at index i of either id array must
     * open SCREENS[i].
     */
    private static final int[] BUTTONS = {R.id.newsMianButton1, R.id.newsMianButton2, R.id.newsMianButton3,
            R.id.newsMianButton4, R.id.newsMianButton5};
    private static final int[] MENU = {R.id.nickSaoMa, R.id.nickBaoJia, R.id.nickMenDian, R.id.nickAnLi, R.id.nickGongSi};
    private static final Class<?>[] SCREENS = {saoActivity.class, Main3Activity.class, ShopActivity.class,
            anliActivity.class, gongsiActivity.class};

    private final newsMainActivity home = Robolectric.buildActivity(newsMainActivity.class).setup().get();

    private String clickOpens(int id) {
        home.findViewById(id).performClick();
        // Lets work posted to the main looper by the click run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return startedClass(nextStarted());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(SCREENS[i].getName(), clickOpens(BUTTONS[i]));
        }
    }

    @Test
    public void nickLoginOpensLoginOrTheAccount() {
        assertEquals(LoginActivity.class.getName(), clickOpens(R.id.NickLogin));
        // Once a user is stored, the same view opens the account screen instead.
        TestUtil.storeUser(TestUtil.DEALER1);
        assertEquals(UserMaganerActivity.class.getName(), clickOpens(R.id.NickLogin));
    }

    @Test
    public void animatedMenuLiftsAndItsItemsOpenTheButtonsScreens() {
        home.findViewById(R.id.nickBottomLinearLayout).performClick();
        // Three seconds of looper time let the menu animation finish, so that every item is
        // visible and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < MENU.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(MENU[i]).getVisibility());
            assertEquals(SCREENS[i].getName(), clickOpens(MENU[i]));
        }
    }
}
