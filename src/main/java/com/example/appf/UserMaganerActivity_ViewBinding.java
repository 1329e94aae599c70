/*
 * ButterKnife binder for UserMaganerActivity that assigns six view fields and routes clicks on the
 * password and logout views to onViewClicked. It keeps the two clickable views so that unbind can
 * detach their listeners after clearing the activity's fields. A second unbind throws.
 */
package com.example.appf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.appf.utils.HeadView;

public class UserMaganerActivity_ViewBinding implements Unbinder {
    private UserMaganerActivity target;

    /**
     * The password-update view, kept so that unbind can remove its listener.
     */
    private View view2131296286;
    /**
     * The logout view, kept for the same reason.
     */
    private View view2131296282;

    @UiThread
    public UserMaganerActivity_ViewBinding(UserMaganerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMaganerActivity_ViewBinding(final UserMaganerActivity target, View source) {
        this.target = target;

        View view;
        target.NickUserName = Utils.findRequiredViewAsType(source, R.id.NickUserName, "field 'NickUserName'", TextView.class);
        target.NickUserAddress = Utils.findRequiredViewAsType(source, R.id.NickUserAddress, "field 'NickUserAddress'", TextView.class);
        target.NickUserOperator = Utils.findRequiredViewAsType(source, R.id.NickUserOperator, "field 'NickUserOperator'", TextView.class);
        target.NickUserMaganerHead = Utils.findRequiredViewAsType(source, R.id.NickUserMaganerHead, "field 'NickUserMaganerHead'", HeadView.class);
        // Looked up as a plain View first, because the raw view gets the listener and a cast copy
        // goes into the typed field.
        view = Utils.findRequiredView(source, R.id.NickUserPasswordUpdata, "field 'NickUserPasswordUpdata' and method 'onViewClicked'");
        target.NickUserPasswordUpdata = Utils.castView(view, R.id.NickUserPasswordUpdata, "field 'NickUserPasswordUpdata'", TextView.class);
        view2131296286 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.NickUserLogout, "field 'NickUserLogout' and method 'onViewClicked'");
        target.NickUserLogout = Utils.castView(view, R.id.NickUserLogout, "field 'NickUserLogout'", TextView.class);
        view2131296282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMaganerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.NickUserName = null;
        target.NickUserAddress = null;
        target.NickUserOperator = null;
        target.NickUserMaganerHead = null;
        target.NickUserPasswordUpdata = null;
        target.NickUserLogout = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbind.
        view2131296286.setOnClickListener(null);
        view2131296286 = null;
        view2131296282.setOnClickListener(null);
        view2131296282 = null;
    }
}
