/*
 * Lets the user pick a region from a spinner and type a count, then makes that many QR code images
 * of the region's text, shows each one and saves it as a PNG under IMAGE_PATH. InitView must run
 * from onCreate before any button handler, because mPrint, createQRImage and mTPerji all read the
 * views and the mSheng value it sets up. The spinner listener writes the chosen region into
 * mSheng. mPrint passes mSheng to createQRImage as the QR content, and saveBitmapFile also uses it
 * in the file name. Two other handlers start further screens, and one of them passes mSheng as the
 * "city" extra.
 */
package com.example.appf.twoCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.appf.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class MainActivity extends AppCompatActivity {

    Spinner spinner;
    EditText editText;
    /**
     * Only the spinner listener sets this, and it stays null until that listener first fires; it
     * is the QR content, part of each file name and the city extra.
     */
    String mSheng;      // 地区
    ArrayAdapter<String> shengAdapter;
    ArrayList<String> shengData;
    ImageView image;

    /**
     * Sizes both the encoded matrix and the bitmap, so createQRImage's pixel array holds 200 * 200
     * = 40000 entries.
     */
    final int QR_WIDTH = 200;
    final int QR_HEIGHT = 200;
    /**
     * Ends with a slash so file names can be appended directly; mCreateFile writes print.txt into
     * this same folder.
     */
    final String IMAGE_PATH = Environment.getExternalStoragePublicDirectory("") + "/111myprint/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView so findViewById can resolve the ids from activity_main.
        InitView();

    }

    /*
     * 创建文件
     */
    private void mCreateFile() {

        try {
            // 新建一个目录
            File path = new File(Environment.getExternalStoragePublicDirectory("")
                    + "/111myprint/");
            if (!path.exists()) {
                path.mkdir();
            }

            // 将数据保存到file文件中
            //通过FileWriter构造一个对象，不会覆盖以前的内容，会追加至文件尾部
            FileWriter fileWritter = new FileWriter(Environment.getExternalStoragePublicDirectory("") + "/111myprint" +
                    "/print.txt", true);
            BufferedWriter bufferWritter = new BufferedWriter(fileWritter);

            bufferWritter.append("在已有的基础上添加字符串");
            bufferWritter.write("abc" + "\r\n ");
            bufferWritter.write("def" + "\r\n ");
            bufferWritter.write("hijk ");
            bufferWritter.write("hijk ");
            bufferWritter.write("hijk ");

            //最后连续关闭需要关闭文件流
            bufferWritter.close();
            fileWritter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void InitView() {
        spinner = findViewById(R.id.shengSpinner);
        editText = findViewById(R.id.count);
        image = findViewById(R.id.image);

        // The adapter and the selection listener both use this one list, so positions map straight
        // to entries.
        shengData = getShengData();
        //定义适配器
        shengAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, shengData);
        //为适配器设置下拉列表下拉时的菜单样式
        shengAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将适配器添加到下拉列表上
        spinner.setAdapter(shengAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes shengData directly because the adapter was built from that
                // same list; for example, position 2 yields "上海市(沪)".
                mSheng = shengData.get(i);
            }

            // Clearing the selection leaves mSheng at its last value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 开始打印，自动生成二维码
     * @param view
     */
    public void mPrint(View view) {

        // Empty input, or text that is not an int, is turned away here.
        if (editText.getText().length() <= 0) {
            Toast.makeText(MainActivity.this, "请选择打印张数！", Toast.LENGTH_SHORT).show();
            return;
        }
        int count;        // 打印张数
        try {
            // parseInt accepts a sign, so "-3" parses and the loop below then runs zero times, as
            // does "0"; "3" makes three images.
            count = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(MainActivity.this, "请选择打印张数！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each pass encodes the same mSheng text and only the index differs, so the images match
        // and only their names change: indexes 0 to count-1 become (1) to (count).
        for (int i = 0; i < count; i++) {
            createQRImage(mSheng, i);
        }
    }

    /**
     * 扫描二维码
     * @param view
     */
    public void sao(View view) {
        // Opens the scan screen with no extras.
        startActivity(new Intent(MainActivity.this, saoActivity.class));
    }

    /**
     * 质检
     * @param view
     */
    public void mTPerji(View view) {
        Intent intent = new Intent(MainActivity.this, serendActivity.class);
        // Passes whatever region is current, which is null if no selection has been reported yet.
        intent.putExtra("city", mSheng);
        startActivity(intent);
    }

    /**
     * 通过二维码原理生成二维码图片
     *
     * @param qrCodeCt 要转换为二维码的内容
     */
    public void createQRImage(String qrCodeCt, int index) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Makes the encoder treat the text as UTF-8, so the Chinese region names are encoded
            // as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Returns a QR_WIDTH by QR_HEIGHT matrix where a set bit marks a dark module; a
            // WriterException skips both display and saving.
            BitMatrix bitMatrix = new QRCodeWriter().encode(qrCodeCt, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // The layout is row-major, so pixel (x, y) sits at y * QR_WIDTH + x; for
                        // example, (5, 2) lands at index 405. Set bits become opaque black and
                        // clear bits become opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals QR_WIDTH because the array holds one full row after another with
            // no padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            // When mPrint calls this in a loop, each call replaces the shown image, so the last
            // image made stays visible.
            image.setImageBitmap(bitmap);

            // Saving comes after display and inside the try, so a failed encode writes no file.
            saveBitmapFile(bitmap, index);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /*
     * 将bitmap保存到磁盘
     */
    public void saveBitmapFile(Bitmap bitmap, int index) {
        File path = new File(IMAGE_PATH);
        // If the folder is still missing after this, the FileOutputStream below throws an
        // IOException, which is caught and printed.
        if (!path.exists()) {
            path.mkdir();
        }
        // For example, "北京市(京)" with index 0 gives "北京市(京)(1).png". The stream is opened without
        // append, so printing the same region again replaces earlier files.
        File file = new File(IMAGE_PATH + mSheng + "(" + (index + 1) + ").png");
        // try-with-resources closes the buffered stream and the file stream under it, even when
        // compress or flush throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * spinner 数据
     *
     * @return
     */
    private ArrayList<String> getShengData() {
        // Builds a fresh list on each call; its order is the spinner order, and so it decides
        // which entry each listener position maps to.
        ArrayList<String> data = new ArrayList<String>();

        data.add("北京市(京)");
        data.add("天津市(津)");
        data.add("上海市(沪)");
        data.add("重庆市(渝)");
        data.add("河北省(冀)");
        data.add("河南省(豫)");
        data.add("云南省(云)");
        data.add("辽宁省(辽)");
        data.add("黑龙江省(黑)");
        data.add("湖南省(湘)");
        data.add("安徽省(皖)");
        data.add("山东省(鲁)");
        data.add("新疆维吾尔(新)");
        data.add("江苏省(苏)");
        data.add("浙江省(浙)");
        data.add("江西省(赣)");
        data.add("湖北省(鄂)");
        data.add("广西壮族(桂)");
        data.add("甘肃省(甘)");
        data.add("山西省(晋)");
        data.add("内蒙古(蒙)");
        data.add("陕西省(陕)");
        data.add("吉林省(吉)");
        data.add("福建省(闽)");
        data.add("贵州省(贵)");
        data.add("广东省(粤)");
        data.add("青海省(青)");
        data.add("西藏(藏)");
        data.add("四川省(川)");
        data.add("宁夏回族(宁)");
        data.add("海南省(琼)");
        data.add("台湾省(台)");
        data.add("香港特别行政区");
        data.add("澳门特别行政区");

        return data;
    }
}
