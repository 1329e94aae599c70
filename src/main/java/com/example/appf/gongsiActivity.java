/*
 * Shows the company page: a title bar and one image fetched from a remote address with Glide as a
 * bitmap. When the bitmap arrives, the view is measured without limits to get its natural size.
 * fitImage then sets the view's height so the image keeps its aspect ratio at the full screen
 * width.
 */
package com.example.appf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.appf.utils.HeadView;

public class gongsiActivity extends AppCompatActivity {
    private ImageView mNickGongsiImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongsi);
        ((HeadView) findViewById(R.id.mNickGongSiHead)).setTitle("公司");
        mNickGongsiImage = findViewById(R.id.mNickGongsiImage);
        // The load is asynchronous; the view has no image until onResourceReady runs.
        Glide.with(this)
                .load("https://company.example:4433/APPF/Img/company.jpg")
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mNickGongsiImage.setImageBitmap(resource);
                        // Zero size with UNSPECIFIED mode lets the view report the size its new
                        // content wants rather than the size from its current layout.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        mNickGongsiImage.measure(w, h);
                        int height = mNickGongsiImage.getMeasuredHeight();
                        int width = mNickGongsiImage.getMeasuredWidth();

                        // The measured ints widen to the float parameters, so the later division
                        // keeps its fraction.
                        fitImage(gongsiActivity.this, mNickGongsiImage, width, height);
                    }
                })
        ;
    }

    /**
     * Scale is screen width over measured width, applied to the height: for a 1080-pixel screen
     * and a measured 540 by 300 view, scale is 2.0 and the height becomes 600.
     */
    private void fitImage(Activity context, ImageView imageView,
                          float bWidth, float bHeight) {
        //按比例计算高度
        float scale = context.getWindowManager().getDefaultDisplay()
                .getWidth() / bWidth;
        float height = bHeight * scale;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // The cast drops any fraction (600.7 becomes 600); only the height is changed, and the
        // width stays as the layout sets it.
        lp.height = (int) height;
        imageView.setLayoutParams(lp);
    }
}
