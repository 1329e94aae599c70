/*
 * ButterKnife binder for ShopActivity that looks up five views under a root view and assigns them
 * to the activity's package-visible fields. unbind clears those fields, and it may run only once.
 */
package com.example.appf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.appf.utils.HeadView;

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target) {
        // Uses the window's decor view as the lookup root, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a Spinner, and
        // the error message names the field.
        target.NickProvince = Utils.findRequiredViewAsType(source, R.id.NickProvince, "field 'NickProvince'", Spinner.class);
        target.NickCity = Utils.findRequiredViewAsType(source, R.id.NickCity, "field 'NickCity'", Spinner.class);
        target.NickDistrict = Utils.findRequiredViewAsType(source, R.id.NickDistrict, "field 'NickDistrict'", Spinner.class);
        target.NickShopRecycler = Utils.findRequiredViewAsType(source, R.id.NickShopRecycler, "field 'NickShopRecycler'", RecyclerView.class);
        target.NickShopHead = Utils.findRequiredViewAsType(source, R.id.NickShopHead, "field 'NickShopHead'", HeadView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call is detected by the check
        // above.
        this.target = null;

        target.NickProvince = null;
        target.NickCity = null;
        target.NickDistrict = null;
        target.NickShopRecycler = null;
        target.NickShopHead = null;
    }
}
