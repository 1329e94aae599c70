/*
 * Holds one lazily created instance whose enabled flag gates both long Android toasts and console
 * lines with a fixed prefix.
 */
package com.example.appf.utils;

import android.content.Context;
import android.widget.Toast;

public class mToast {
    boolean enabled = true;
    static mToast mToast;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static mToast getmToast() {
        if (mToast == null) {

            mToast = new com.example.appf.utils.mToast();
        }

        return mToast;
    }

    public void make(Context context, String str) {
        if (enabled) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }

    public void sys(String str) {

        if (enabled) {
            System.out.println("我的测试：---------" + str);
        }
    }


}
