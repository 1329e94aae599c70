/*
 * Opens the QR scanner, CaptureActivity, once the camera permission is in place. On API 23 and
 * later, mSaoyisao checks the permission. If it is missing, the method requests it with request
 * code 1, and onRequestPermissionsResult later calls goSaoMa if it was granted or shows a toast if
 * it was denied. On earlier versions the scanner starts at once. On the path where the permission
 * is already held, any exception thrown while starting the scanner has its message appended to a
 * log file by writeLog.
 */
package com.example.appf.twoCode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appf.R;
import com.example.appf.twoCode.zxing.activity.CaptureActivity;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.mApplicationData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*
    扫描二维码的过程
 */
public class saoActivity extends AppCompatActivity {
    private static final String TAG = "saoActivity";

    private TextView mResult;
    private HeadView saoHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao);

        mResult = findViewById(R.id.mResult);
        saoHead = findViewById(R.id.saoHead);
        saoHead.setTitle("质保");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 扫描
     * @param view
     */
    public void mSaoyisao(View view) {

        // Runtime permission checks apply only from API 23; below that the install-time grant
        // covers the camera, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(saoActivity.this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {//没有权限
                // Request code 1 must match the check in onRequestPermissionsResult, which
                // continues this flow once the user answers.
                ActivityCompat.requestPermissions(saoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else
                //有权限
                try {
                    goSaoMa();
                } catch (Exception e) {
                    try {
                        // If getMessage returns null, Writer.append writes the text "null".
                        writeLog(e.getMessage());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "-----------getWritePermission: 新建log出错：" + e1.getMessage());
                    }
                }
        } else
            goSaoMa();
    }

    //打开扫码界面出错时，将错误信息写入文件log
    private void writeLog(String message) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory("") + "/111Nick/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(Environment.getExternalStoragePublicDirectory("") + "/111Nick/Log.txt");
        if (!file.exists()) {
            file.createNewFile();
        }
        FileWriter fw = new FileWriter(Environment.getExternalStoragePublicDirectory("") + "/111Nick/Log" +
                ".txt", true);//true代表在文档尾添加
        BufferedWriter bw = new BufferedWriter(fw);
        bw.append(message);
        // Closing the BufferedWriter flushes the text and also closes fw, so the later fw.close()
        // does nothing more.
        bw.close();
        fw.close();
    }

    private void goSaoMa() {
        Intent intent = new Intent(saoActivity.this, CaptureActivity.class);
        startActivity(intent);
        // Runs right after startActivity, which only queues the launch, so this activity is still
        // alive when it is passed in.
        mApplicationData.ActivityIn(saoActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {// 如果请求被取消了，那么结果数组将是空的。
            //授权成功
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goSaoMa();
            } else//权限被拒绝
                Toast.makeText(saoActivity.this, "授权失败,请重新获取！", Toast.LENGTH_SHORT).show();
        }
    }
}
