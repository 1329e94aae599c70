/*
 * Displays one zoomable image downloaded from the server. The intent extra oneImageData is
 * inserted into the request path, and the request runs on the shared application executor. The
 * response stream is decoded into a bitmap and set on the PhotoView. The string, body and failure
 * callbacks are empty, so on any error the view stays blank.
 */
package com.example.appf;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.appf.mInterface.OnHttpsLinster;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.mApplication;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

public class OneImageScahActivity extends AppCompatActivity {

    private static final String TAG = "OneImageScahActivity";
    private PhotoView mNickPhotoImage;
    private HeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_image_scah);
        // Called after setContentView because InitView looks views up in the inflated layout.
        InitView();
    }

    private void InitView() {
        headView = findViewById(R.id.mNickSelectImageHead);
        headView.setTitle("查看图片");
        mNickPhotoImage = findViewById(R.id.mNickPhotoImage);
        // Runs last because the callback writes into mNickPhotoImage, which must already be
        // assigned.
        setBitmap();
    }

    private void setBitmap() {
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread; when the extra is absent getStringExtra returns null,
                // and string concatenation puts the text "null" into the path.
                String stringExtra = getIntent().getStringExtra("oneImageData");
                HttpsClient.getHttpsClient().request("https://api.carservice.example:4433/APPF/Car/QueryCaseFile/" + stringExtra + "/PremiumShield/", null, new OnHttpsLinster() {
                    @Override
                    public void getString(String str) {
                    }
                    @Override
                    public void getInputstream(InputStream in) {
                        // decodeStream returns null for data it cannot decode, and passing null
                        // clears the image.
                        mNickPhotoImage.setImageBitmap(BitmapFactory.decodeStream(in));
                    }
                    @Override
                    public void getBody(ResponseBody body) {
                    }
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                });
            }
        });
    }
}
