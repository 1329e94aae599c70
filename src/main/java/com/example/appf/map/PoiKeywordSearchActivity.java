/*
 * Joins two intent extras into a search text, hands it to whatever app handles a geo query, and
 * closes at once.
 */
package com.example.appf.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 门店位置：把“省 地址”交给手机的地图应用搜索，然后关闭。
 */
public class PoiKeywordSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("searchAddressProKey") + " " + getIntent().getStringExtra("searchAddressKey");
        // Uri.encode escapes spaces and reserved characters, so the whole text arrives as the q
        // parameter.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(keyword))));
        finish();
    }
}
