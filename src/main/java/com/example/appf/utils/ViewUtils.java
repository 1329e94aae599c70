/*
 * Reaches through reflection into TabLayout's private tab strip so that every tab takes an equal
 * share of the width with fixed side margins given in dip, and offers a dip-to-pixel conversion.
 */
package com.example.appf.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void setIndicator(Context context, TabLayout mTabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the runtime class itself, so a TabLayout subclass or
            // a TabLayout without this field leaves the tabs untouched.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;   // 没有这个字段时指示器保持原样
        }

        tabStrip.setAccessible(true);
        LinearLayout tabStripView = null;
        try {
            tabStripView = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The cast truncates: with density 2.0 and leftDip 8, left is 16 px, and with density 1.5
        // and leftDip 5, left is 7 px.
        int left =(int) (getDisplayMetrics(context).density * leftDip); //乘以一个密度值（设备密度的 1/160， 160为标准密度）
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < tabStripView.getChildCount(); i++) {
            View child = tabStripView.getChildAt(i);
            child.setPadding(0, 0, 0, 0); //去掉左右内边距 这样下方设置就可以了
            // A width of 0 with weight 1 makes each tab an equal share of the strip's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            //ViewGroup 侧边设置间隔
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        (  (Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    //dp转像数px
    public float getPXfromDP(float x, Context context) {
        // Uses the resources' display metrics rather than the window's metrics used above.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, context.getResources().getDisplayMetrics());
    }
}
