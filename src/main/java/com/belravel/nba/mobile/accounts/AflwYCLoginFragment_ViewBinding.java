/*
 * Connects AflwYCLoginFragment to its inflated layout: the constructor finds each required view by
 * id, assigns skip, email and password on the fragment, and attaches debouncing click listeners
 * for skip, register, login and forgotPassword. unbind reverses this once, nulling the fragment
 * fields and removing all four listeners.
 */
package com.belravel.nba.mobile.accounts;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class AflwYCLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released, and a second unbind
   * throws.
   */
  private AflwYCLoginFragment target;

  private View skipView;

  /**
   * The register, login and forgot-password buttons are held only here, so unbind can detach their
   * listeners.
   */
  private View registerView;

  private View loginButtonView;

  private View forgotPasswordView;

  public AflwYCLoginFragment_ViewBinding(final AflwYCLoginFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an error naming the skip field and
    // method.
    view = Utils.findRequiredView(source, R.id.aflw_onboarding_skip, "field 'skip' and method 'skip'");
    target.skip = view;
    skipView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not run skip
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yc_create_btn, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.yc_login_btn, "method 'login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.yc_login_forgot_btn, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    AflwYCLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.email = null;
    target.password = null;

    skipView.setOnClickListener(null);
    skipView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
