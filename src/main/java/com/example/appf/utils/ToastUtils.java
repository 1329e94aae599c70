/*
 * Shows a short toast from either a string or a string resource id; each static call builds a
 * throwaway instance only to reach the private show method.
 */
package com.example.appf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    //初始化传入Context 和 内容
    public static void getInstens(Context context,String t) {
        new  ToastUtils().show(context, t);
    }

    //初始化传入Context和  id形式内容
    public static void getInstens(Context context,int id) {
        new  ToastUtils().show(context, context.getResources().getString(id));
    }
    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }
}
