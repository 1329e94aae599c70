/*
 * Shows one asset image in a zoomable PhotoView under a header titled "查看图片". The asset path comes
 * from the AnLiAdapter.CAN intent extra. The stream is decoded to a bitmap and closed by
 * try-with-resources; if the path cannot be opened, the exception is only printed and the view
 * stays empty.
 */
package com.example.appf.anli;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.appf.R;
import com.example.appf.utils.HeadView;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

public class ImageSelectActivity extends AppCompatActivity {

    private PhotoView mSunketSelectImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        HeadView mSunketSelectImageHeadView=findViewById(R.id.mSunketSelectImageHeadView);
        mSunketSelectImageHeadView.setTitle("查看图片");
        mSunketSelectImage=findViewById(R.id.mSunketSelectImage);
        //得到图片
        try (InputStream in = getAssets().open(getIntent().getStringExtra(AnLiAdapter.CAN))) {
            // decodeStream returns null for data it cannot decode, and then no image is shown.
            mSunketSelectImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
