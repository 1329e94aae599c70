/*
 * Shows the back camera's preview on a full-screen surface and tries to decode a QR code from
 * every preview frame. The first decoded text goes to serendActivity, and this activity then
 * finishes. The camera is opened in onResume and released in onPause. Preview starts in
 * surfaceCreated, once the surface exists.
 */
package com.example.appf.twoCode.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.appf.twoCode.serendActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：后置摄像头预览，逐帧解码，读到的第一个文字交给质保单界面。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        holder = surfaceView.getHolder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open with no argument opens the first back-facing camera.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // The surface callback is registered only after the camera is opened, so surfaceCreated
        // always has a camera to attach to.
        holder.addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The surface callback and the frame callback are removed before stopPreview and release,
        // so no event reaches a released camera.
        holder.removeCallback(this);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // Each frame is read as luminance over the full preview size; the default NV21 preview
            // format stores the Y plane first, which is what PlanarYUVLuminanceSource expects.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Clearing the callback first keeps later frames from starting serendActivity a second
            // time.
            camera.setPreviewCallback(null);
            Intent intent = new Intent(this, serendActivity.class);
            intent.putExtra("toSerendAcitvity", text);
            startActivity(intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        }
    }
}
