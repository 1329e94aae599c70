/*
 * Draws the theme's listDivider drawable as a 3-pixel strip under each child currently on screen,
 * painted after the children so it sits on top of them. The orientation is checked once in the
 * constructor, and onDrawOver draws only when it is VERTICAL.
 */
package com.example.appf.anli;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerVIew的Itme设置条目个分隔线。
 */

public class RecyclerItmeDivider extends RecyclerView.ItemDecoration {
    private static final String TAG = "RecyclerItmeDivider";
    //系统自带的属性
    private final int[]ATTRS={android.R.attr.listDivider};

    /**
     * These copy the LinearLayoutManager constants, so callers pass the same values they give that
     * manager.
     */
    private final int VERTICAL=LinearLayoutManager.VERTICAL;
    private final int HORIZONTAL=LinearLayoutManager.HORIZONTAL;

    //绘制的方向
    private int mOrientation;

    //分隔线
    private Drawable drawable;

    public RecyclerItmeDivider(Context context,int orientation) {
        //获取系统主题当中去listDivider属性，该属性为系统的分割线。
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        // ATTRS has one entry, so index 0 is listDivider; the TypedArray is recycled as soon as
        // the drawable is read.
        drawable = typedArray.getDrawable(0);
        typedArray.recycle();

        //设置方向
        setOrientation(orientation);
    }

    /**
     * Only the two LinearLayoutManager values are accepted; any other int throws
     * IllegalArgumentException out of the constructor.
     */
    private void setOrientation(int orientation) {
        if (orientation!=VERTICAL&&orientation!=HORIZONTAL){
            throw new IllegalArgumentException("设置屏幕方向错误！");
        }

        this.mOrientation = orientation;
    }

    /**
     * onDrawOver runs after the children are drawn, so the strip paints over item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation==VERTICAL){
            drawableVertical(c,parent);
        }
    }

    /*绘制横向的分割线*/
    private void drawableVertical(Canvas c, RecyclerView parent) {
        // The strip spans the parent's inner width, leaving out its left and right padding.
        int left=parent.getPaddingLeft();
        int right=parent.getWidth()-parent.getPaddingRight();

        //RecyclerView中条目的个数
        int childCount = parent.getChildCount();
        // getChildCount counts only the views laid out right now, not all the adapter's items, so
        // only visible rows get a strip.
        for (int i=0;i<childCount;i++){
            View child = parent.getChildAt(i);
            //在每个条目下方添加分隔线
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200 and bottomMargin 10 give bounds from top 210 to bottom
            // 213.
            int top=child.getBottom()+layoutParams.bottomMargin;
            int bottom=top+3;
            drawable.setBounds(left,top,right,bottom);
            drawable.draw(c);
        }
    }
}
