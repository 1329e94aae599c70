/*
 * Binds the five annotated fields of LoginActivity to their layout views by ID, in the shape
 * ButterKnife uses for a generated binding class. Each lookup requires the view to exist and to
 * have the declared type. unbind nulls the same five fields and the target, and calling it again
 * throws.
 */
package com.example.appf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.userPWImage2 = Utils.findRequiredViewAsType(source, R.id.userPWImage2, "field 'userPWImage2'", ImageView.class);
    target.userPW2 = Utils.findRequiredViewAsType(source, R.id.userPW2, "field 'userPW2'", EditText.class);
    target.userPWdLinear2 = Utils.findRequiredViewAsType(source, R.id.userPWdLinear2, "field 'userPWdLinear2'", LinearLayout.class);
    target.userFenGe2 = Utils.findRequiredViewAsType(source, R.id.userFenGe2, "field 'userFenGe2'", TextView.class);
    target.Login = Utils.findRequiredViewAsType(source, R.id.Login, "field 'Login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared once, so a second unbind fails fast here instead of silently nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPWImage2 = null;
    target.userPW2 = null;
    target.userPWdLinear2 = null;
    target.userFenGe2 = null;
    target.Login = null;
  }
}
