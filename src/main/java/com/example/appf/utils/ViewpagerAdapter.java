/*
 * Serves a fixed list of fragments as pages and builds custom tab views with three built-in
 * titles; getPageTitle returns null, so the tab text comes only from views made by getTabView.
 */
package com.example.appf.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.appf.R;

import java.util.ArrayList;

public class ViewpagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ViewpagerAdapter";

    private Context context;
    private ArrayList<Fragment> all;
    /**
     * Only three titles exist, so getTabView throws ArrayIndexOutOfBoundsException for position 3
     * or above, even if the fragment list is longer.
     */
    private String[] titles = new String[]{"图片案例", "视频案例", "营销物料"};
    public ViewpagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> all) {
        super(fm);
        this.context=context;
        this.all = all;
    }

    @Override
    public Fragment getItem(int position) {
        return all.get(position);
    }

    @Override
    public int getCount() {
        return all.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        // Inflating with a null parent drops the layout's root layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_tablayout_tab, null);
        TextView tv = v.findViewById(R.id.mTestTabTextColor);
        // Tab 0 starts with the yellow text color and the mTestIsGon view visible; tab 1 shows
        // both end images.
        if (position== 0) {
            v.findViewById(R.id.mTestIsGon).setVisibility(View.VISIBLE);
            tv.setTextColor(Color.parseColor("#f4cb20"));
        }
        if (position == 1) {
            v.findViewById(R.id.endImageIsGone2).setVisibility(View.VISIBLE);
            v.findViewById(R.id.endImageIsGone).setVisibility(View.VISIBLE);
        }

        tv.setText(titles[position]);
        return v;
    }

}
