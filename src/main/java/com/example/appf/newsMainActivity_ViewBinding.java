/*
 * Connects newsMainActivity's view fields and click handler to its inflated layout, as ButterKnife
 * does when bind is called. The constructor finds each required view by id, casts it and stores it
 * in the activity's field. For the six clickable views it also keeps a reference and sets a
 * debouncing listener that forwards to onViewClicked. unbind undoes this: it clears the activity's
 * fields, removes the listeners and drops the kept references, and it throws if called twice.
 */
package com.example.appf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class newsMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second unbind.
   */
  private newsMainActivity target;

  /**
   * There is one kept reference per clickable view, so unbind can remove the listeners it set; the
   * layout-only view has none.
   */
  private View view2131296587;

  private View view2131296588;

  private View view2131296589;

  private View view2131296590;

  private View view2131296591;

  private View view2131296271;

  @UiThread
  public newsMainActivity_ViewBinding(newsMainActivity target) {
    // Lookups start at the window's decor view, which contains the layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newsMainActivity_ViewBinding(final newsMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.newsMianButton1, "field 'newsMianButton1' and method 'onViewClicked'");
    target.newsMianButton1 = Utils.castView(view, R.id.newsMianButton1, "field 'newsMianButton1'", TextView.class);
    view2131296587 = view;
    // The debouncing base class drops rapid repeat clicks before doClick forwards the clicked view
    // to the activity's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsMianButton2, "field 'newsMianButton2' and method 'onViewClicked'");
    target.newsMianButton2 = Utils.castView(view, R.id.newsMianButton2, "field 'newsMianButton2'", TextView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsMianButton3, "field 'newsMianButton3' and method 'onViewClicked'");
    target.newsMianButton3 = Utils.castView(view, R.id.newsMianButton3, "field 'newsMianButton3'", TextView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsMianButton4, "field 'newsMianButton4' and method 'onViewClicked'");
    target.newsMianButton4 = Utils.castView(view, R.id.newsMianButton4, "field 'newsMianButton4'", TextView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsMianButton5, "field 'newsMianButton5' and method 'onViewClicked'");
    target.newsMianButton5 = Utils.castView(view, R.id.newsMianButton5, "field 'newsMianButton5'", TextView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // activity_news_main has no click handler, so it is only found and cast, with no kept
    // reference or listener.
    target.activityNewsMain = Utils.findRequiredViewAsType(source, R.id.activity_news_main, "field 'activityNewsMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.NickLogin, "field 'NickLogin' and method 'onViewClicked'");
    target.NickLogin = Utils.castView(view, R.id.NickLogin, "field 'NickLogin'", ImageView.class);
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    newsMainActivity target = this.target;
    // The local copy is taken before the field is nulled, so the activity's fields can still be
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbind.
    target.newsMianButton1 = null;
    target.newsMianButton2 = null;
    target.newsMianButton3 = null;
    target.newsMianButton4 = null;
    target.newsMianButton5 = null;
    target.activityNewsMain = null;
    target.NickLogin = null;

    // Removing each listener breaks the link from the view to the anonymous class, which holds the
    // activity as target.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
  }
}
