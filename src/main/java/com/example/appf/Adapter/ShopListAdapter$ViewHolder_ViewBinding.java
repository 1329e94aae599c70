/*
 * Binds ShopListAdapter.ViewHolder with ButterKnife. The constructor finds three required views in
 * the row and stores them in the holder's fields, and unbind clears them.
 */
package com.example.appf.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.appf.R;

public class ShopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopListAdapter.ViewHolder target;

  @UiThread
  public ShopListAdapter$ViewHolder_ViewBinding(ShopListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing or
    // the view has another type; the text names the field in that error.
    target.NickShopName = Utils.findRequiredViewAsType(source, R.id.NickShopName, "field 'NickShopName'", TextView.class);
    target.NickShopAddress = Utils.findRequiredViewAsType(source, R.id.NickShopAddress, "field 'NickShopAddress'", TextView.class);
    target.NickShopLinear = Utils.findRequiredViewAsType(source, R.id.NickShopLinear, "field 'NickShopLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.NickShopName = null;
    target.NickShopAddress = null;
    target.NickShopLinear = null;
  }
}
