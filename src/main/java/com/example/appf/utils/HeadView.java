/*
 * Inflates the title bar layout into this LinearLayout and wires its back and search buttons.
 */
package com.example.appf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appf.R;
import com.example.appf.SearchActivity;

/**
 * 标题栏：返回、标题、搜索（setTitleSearch 打开）和隐藏的“编辑”（mNickEditDownDoc1）
 */
public class HeadView extends LinearLayout {
    private TextView title;
    private View search;

    /**
     * The context must be an Activity, because the back handler casts it.
     */
    public HeadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_head_view, this);
        title = findViewById(R.id.mNickHeadTitle);
        search = findViewById(R.id.mNickHeadSearch);
        findViewById(R.id.mNickHeadBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                // Back finishes the hosting activity and then passes it to
                // mApplicationData.ActivityOut.
                mApplicationData.ActivityOut((Activity) context);
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleSearch(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden search button takes no space in the bar.
        search.setVisibility(isShow ? VISIBLE : GONE);
    }
}
