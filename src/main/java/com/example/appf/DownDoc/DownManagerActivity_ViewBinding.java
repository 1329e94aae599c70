/*
 * Fills the activity's header view and RecyclerView fields by their layout IDs and clears them
 * again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so
 * binding fails fast instead of leaving a null field.
 */
package com.example.appf.DownDoc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.appf.R;
import com.example.appf.utils.HeadView;

public class DownManagerActivity_ViewBinding implements Unbinder {
  private DownManagerActivity target;

  @UiThread
  public DownManagerActivity_ViewBinding(DownManagerActivity target) {
    // The window's decor view is used as the root, so IDs anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownManagerActivity_ViewBinding(DownManagerActivity target, View source) {
    this.target = target;

    target.mNickDownManagerHead = Utils.findRequiredViewAsType(source, R.id.mNickDownManagerHead, "field 'mNickDownManagerHead'", HeadView.class);
    target.mNickDownManagerRecycler = Utils.findRequiredViewAsType(source, R.id.mNickDownManagerRecycler, "field 'mNickDownManagerRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownManagerActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickDownManagerHead = null;
    target.mNickDownManagerRecycler = null;
  }
}
