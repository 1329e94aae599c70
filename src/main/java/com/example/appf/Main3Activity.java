/*
 * Shows car brands as list rows of four logos. onCreate shows a blocking dialog and calls getData.
 * getData fetches the brand list on the shared executor, parses it into CarImage objects and
 * slices them into three parallel lists of four-slot rows: logo URLs in imageURL, car image
 * strings in imageBit2 and brand names in carName. Back on the UI thread it dismisses the dialog
 * and sets mListViewAdapter, which loads each slot with Glide. A tap calls IntentTP, which queries
 * the brand's cars, fills CarEName and CarLogo from the matching brand and starts Main4Activity
 * with the results in a Bundle.
 */
package com.example.appf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.example.appf.bean.CarImage;
import com.example.appf.bean.ListCarSerializable;
import com.example.appf.utils.HeadView;
import com.example.appf.utils.HttpsClient;
import com.example.appf.utils.MyJson;
import com.example.appf.utils.mApplication;
import com.example.appf.utils.mApplicationData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Main3Activity extends AppCompatActivity {
    ProgressDialog m_pDialog;
    ListView listView;
    /**
     * carImages, url and carn are scratch arrays for the row being filled; a new set is created
     * whenever url has been cleared after a row was stored.
     */
    String[] carImages;
    List<CarImage> allImage;
    List<Bitmap[]> imageBit;
    Bitmap[] bitmaps;
    String[] url;
    List<String[]> carName;
    Bitmap bit;
    /**
     * Despite the name, holds the getCarImg strings per row, index-aligned with imageURL and
     * carName.
     */
    List<String[]> imageBit2;
    List<String[]> imageURL;
    String[] carn;
    /**
     * Written by IntentTP on the executor thread just before they are copied into the next
     * screen's Bundle.
     */
    String CarEName;
    String CarLogo;
    private static final String TAG = "Main3Activity";
    HeadView mNickCheckCarHead;
    /**
     * The logo id from getLogoImg is appended to this prefix, followed by "/Nick2/", to form each
     * slot's image URL.
     */
    final String CARLOGOIMAGEURL = "https://api.example:4433/APPF/Bss/QueryImg/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        listView = findViewById(R.id.allListView);
        mNickCheckCarHead = findViewById(R.id.mNickCheckCarHead);
        mNickCheckCarHead.setTitle("选择品牌");
        mNickCheckCarHead.setTitleSearch(true);
        listView.setDividerHeight(0);
        // The dialog cannot be cancelled. It is dismissed on the UI thread once getData has parsed
        // the brands or the request has failed, or when the screen is destroyed.
        InitDiaLog();
        getData();
    }

    /**
     * 初始化一个Dialog
     */
    public void InitDiaLog() {
        //创建dialog
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置对话框的风格，确切的来说，只有两种：水平进度条和圆形进度条。这里用的是圆形进度条
        m_pDialog.setMessage("正在加载中。。。");//设置提示消息
        m_pDialog.setIndeterminate(false);//设置对话框中的进度是否准确
        m_pDialog.setCancelable(false);//设置对话框是否可以被取消
        // Shown before getData runs so the fetch is covered from its start.
        m_pDialog.show();
    }

    /**
     * Returns "" at once; the real result arrives later through the UI-thread Runnable, which sets
     * the adapter.
     */
    private String getData() {
        // The lists are created here, on the UI thread, before the executor task fills them.
        allImage = new ArrayList<>();
        imageBit = new ArrayList<>();
        imageBit2 = new ArrayList<>();
        carName = new ArrayList<>();
        imageURL=new ArrayList<>();
        final String brandUrl = "https://api.example:4433/APPF/Car/QueryBrand";
        mApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // post returns the response text directly, so this call waits on the executor
                    // thread, not the UI thread.
                    String response = HttpsClient.getHttpsClient().post(brandUrl, "");
                    allImage = MyJson.getmJson().parseCarImage(response);
                    // Example with 10 brands: items 0 to 3 fill a row that is stored at i=3 and
                    // the scratch arrays are cleared; items 4 to 7 do the same; items 8 and 9 form
                    // a partial row, stored at i=9 because 10 % 4 != 0, with slots 2 and 3 left
                    // null.
                    for (int i = 0; i < allImage.size(); i++) {
                        // All three arrays are re-created together here, so every stored row owns
                        // its own arrays.
                        if (url == null) {
                            url = new String[4];
                            carImages = new String[4];
                            carn = new String[4];
                        }
                        // A failure on one item is printed and skipped, leaving that slot null
                        // while the loop goes on.
                        try {
                            url[i % 4] = CARLOGOIMAGEURL + allImage.get(i).getLogoImg() + "/Nick2/";
                            carImages[i % 4] = allImage.get(i).getCarImg();
                            carn[i % 4] = allImage.get(i).getBrand();
                            if ((i % 4) == 3) {
                                imageURL.add(url);
                                imageBit2.add(carImages);
                                carName.add(carn);
                                url = null;
                                carImages = null;
                            }
                            // Stores the trailing partial row; when the count is a multiple of
                            // four the last row was already stored at i % 4 == 3.
                            if (allImage.size() % 4 != 0) {
                                if (i == allImage.size() - 1) {
                                    imageURL.add(url);
                                    imageBit2.add(carImages);
                                    carName.add(carn);
                                    url = null;
                                    carImages = null;
                                    carn = null;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is set only after all rows are built, so getCount never sees a
                    // half-built list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_pDialog.dismiss();
                            // Releases any bitmaps still held in the bitmaps field before the list
                            // is shown.
                            if (bitmaps != null) {
                                for (Bitmap bitmap : bitmaps) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                                bitmaps = null;
                            }
                            System.gc();
                            listView.setAdapter(new mListViewAdapter(Main3Activity.this));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> m_pDialog.dismiss());
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> m_pDialog.dismiss());
                }
            }
        });
        return "";
    }

    /**
     * Holds a row's four image views and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHoder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
    }

    /**
     * 所有品牌的中间适配器
     */
    class mListViewAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater;
        ViewHoder hoder;
        Handler handler;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        String tiaoUrl = "https://api.example:4433/APPF/Car/QueryCar";

        public mListViewAdapter(Context mContext) {
            mLayoutInflater = LayoutInflater.from(mContext);
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public int getCount() {
            return imageURL.size();
        }

        @Override
        public Object getItem(int position) {
            return imageURL.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated without a parent, so the row's layout params come from the item layout
            // alone.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.alllistitem, null);
                hoder = new ViewHoder();
                hoder.imageView1 = convertView.findViewById(R.id.image1);
                hoder.imageView2 = convertView.findViewById(R.id.image2);
                hoder.imageView3 = convertView.findViewById(R.id.image3);
                hoder.imageView4 = convertView.findViewById(R.id.image4);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            if (position==0){
                Log.i(TAG, "getView: position="+position);
            }
            // In a final partial row the unused slots hold null instead of a URL.
            Glide.with(Main3Activity.this).load(imageURL.get(position)[0]).fitCenter().into(hoder.imageView1);
            Glide.with(Main3Activity.this).load(imageURL.get(position)[1]).fitCenter().into(hoder.imageView2);
            Glide.with(Main3Activity.this).load(imageURL.get(position)[2]).fitCenter().into(hoder.imageView3);
            Glide.with(Main3Activity.this).load(imageURL.get(position)[3]).fitCenter().into(hoder.imageView4);
            /*
            点击某个品牌的监听
             */
            hoder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentTP(carName.get(position)[0], imageBit2.get(position)[0]);
                }
            });
            hoder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentTP(carName.get(position)[1], imageBit2.get(position)[1]);
                }
            });
            hoder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentTP(carName.get(position)[2], imageBit2.get(position)[2]);
                }
            });
            hoder.imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentTP(carName.get(position)[3], imageBit2.get(position)[3]);
                }
            });
            return convertView;
        }
        /**
         * Sends the brand as form field "Brand" and scans allImage for the entry matching both
         * brand and car image; the last match wins, and with no match CarEName and CarLogo keep
         * their previous values. The parsed car list and these strings go into a Bundle under the
         * extra "car".
         */
        public void IntentTP(final String carn, final String carImage) {
            mApplication.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String response = HttpsClient.getHttpsClient().postForm(tiaoUrl, "Brand", carn);
                        ListCarSerializable listCar = new ListCarSerializable();
                        for (CarImage brand : allImage) {
                            if (carn.equals(brand.getBrand()) && carImage.equals(brand.getCarImg())) {
                                CarEName = brand.getBrandCn();
                                CarLogo = brand.getLogoImg();
                            }
                        }
                        listCar.setAllcar(MyJson.getmJson().parseCar(response));
                        Intent intent = new Intent(Main3Activity.this, Main4Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("listCar", listCar);
                        bundle.putString("carImage", carImage);
                        bundle.putString("carLogo", CarLogo);
                        bundle.putString("carName", carn);
                        bundle.putString("carEName", CarEName);
                        intent.putExtra("car", bundle);
                        startActivity(intent);
                        mApplicationData.ActivityIn(Main3Activity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Requests garbage collection only when the bitmap exists and is not yet recycled.
     */
    public void clean(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            System.gc();
        }
    }

    /**
     * For a non-null array, visits each element and then requests garbage collection; a null array
     * does nothing.
     */
    public void clean(Bitmap[] bitmaps2) {
        if (bitmaps2 != null) {
            for (Bitmap bitmap : bitmaps2) {
                bitmap.isRecycled();
            }
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the destroyed screen.
        m_pDialog.dismiss();
        clean(bitmaps);
        clean(bit);
        // Swaps in an empty layout before the final collection request, dropping the list views.
        setContentView(R.layout.layout_null);
        System.gc();
    }
}
