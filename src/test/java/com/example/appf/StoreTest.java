/*
 * Drives ShopActivity under Robolectric: it waits for the store list to fill and narrows it with
 * the province spinner. It then follows a store click into PoiKeywordSearchActivity and checks
 * that this screen hands the address to a geo: view intent and finishes. Lists fill
 * asynchronously, so each check goes through TestUtil.waitFor and never reads the views directly.
 */
package com.example.appf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.appf.map.PoiKeywordSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.appf.TestUtil.nextStarted;
import static com.example.appf.TestUtil.startedClass;
import static com.example.appf.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Reads the name shown in the list's first child view; with no children laid out,
     * getChildAt(0) is null and this throws, which is why callers also test the child count.
     */
    private static String firstStore(RecyclerView stores) {
        return ((TextView) stores.getChildAt(0).findViewById(R.id.NickShopName)).getText().toString();
    }

    @Test
    public void spinnersFillInAChainThenAStoreOpensTheMap() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView stores = shop.findViewById(R.id.NickShopRecycler);
        // The count is checked before the name, so the name is read only once children exist.
        waitFor(() -> stores.getChildCount() == 2 && "天河旗舰店".equals(firstStore(stores)));

        Spinner province = shop.findViewById(R.id.NickProvince);
        assertEquals("江苏省", province.getItemAtPosition(1));
        // Picking position 1 reloads the list for that province down to one store, and the city
        // spinner moves to that province's city.
        province.setSelection(1);
        waitFor(() -> stores.getChildCount() == 1 && "鼓楼店".equals(firstStore(stores)));
        assertEquals("南京市", ((Spinner) shop.findViewById(R.id.NickCity)).getSelectedItem());

        stores.getChildAt(0).findViewById(R.id.NickShopLinear).performClick();
        // nextStarted takes intents off the started queue, so this is the store click's intent and
        // not an older one.
        Intent map = nextStarted();
        assertEquals(PoiKeywordSearchActivity.class.getName(), startedClass(map));
        PoiKeywordSearchActivity poi = Robolectric.buildActivity(PoiKeywordSearchActivity.class, map).setup().get();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data string is percent-encoded (spaces and non-ASCII), so it is decoded before it is
        // compared with the readable address.
        assertEquals("geo:0,0?q=江苏省 中山北路200号", Uri.decode(view.getDataString()));
        assertTrue(poi.isFinishing());
    }
}
