/*
 * Helpers shared by the Robolectric tests. waitFor is the core: it polls a condition between runs
 * of the main looper, and waitForToast and waitForStarted are built on it. Started intents are
 * read from the application shadow's queue, and each read removes one. byText finds a view by its
 * exact text through a depth-first walk of the window's view tree. click builds on byText.
 */
package com.example.appf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appf.utils.mApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the stored user, waiting for the APPF stand-in's answers (background
 * threads post them to the main looper), the last toast, started screens and views by text.
 */
final class TestUtil {
    /** dealer1 as the Login answer stores it in "user_info". */
    static final String DEALER1 = "{\"ID\":\"1\",\"PartnerID\":\"P001\",\"Account\":\"dealer1\",\"Password\":\"123456\","
            + "\"Area\":\"广东省\",\"Status\":true,\"CreateTime\":\"2019-01-01 10:00:00\"}";

    private TestUtil() {
    }

    static void storeUser(String json) {
        // commit writes synchronously, so an activity built right after this call already reads
        // the new user.
        mApplication.USER_SP.edit().putString("user_info", json).commit();
    }

    static void waitFor(BooleanSupplier condition) {
        // Deadline of 20000 ms from the first call.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The queue is drained before the check, so UI updates posted since the last round are
            // applied before the condition reads the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested only after the condition, so a condition that holds on the
            // last round still passes; the AssertionError fails the calling test.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep also fails the test instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    static String toast() {
        // This is null while no toast has been shown; waitForToast calls equals on the expected
        // text, so null just means not yet.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Whether the view's ImageView of that id shows an image (tests await Glide's loads, so none is left half done). */
    static boolean shown(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable() != null;
    }

    static Intent nextStarted() {
        // Returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForStarted() {
        // A one-element array lets the lambda keep the intent it took. Each poll removes one
        // intent, so the first non-null one is returned.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    static String startedClass(Intent intent) {
        // getComponent is null for an intent that names no class, and then this throws a
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    static View byText(Activity activity, String text) {
        // Searching from the decor view covers the whole window, not only the content layout.
        View view = byText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        return view;
    }

    static View byText(View view, String text) {
        // The parent is tested before its children, and children go in index order, so the first
        // match in depth-first order wins. The whole text must match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        byText(activity, text).performClick();
        // The looper runs after the click so work the click posted is done before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
