/*
 * Connects AflwYCRegisterFragment's @BindView fields and @OnClick methods to views of the inflated
 * layout when ButterKnife.bind runs in onCreateView, and undoes that in unbind. The constructor
 * looks up each required view by id and attaches debouncing click listeners that call skip,
 * register and showPrivacy on the fragment. The three clicked views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.belravel.nba.mobile.accounts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

// Generated code from Butter Knife. Do not modify!
public class AflwYCRegisterFragment_ViewBinding implements Unbinder {
  private AflwYCRegisterFragment target;

  private View view7f0a0101;

  private View view7f0a1123;

  private View view7f0a1124;

  public AflwYCRegisterFragment_ViewBinding(final AflwYCRegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.aflw_onboarding_skip, "field 'skip' and method 'skip'");
    target.skip = view;
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // findRequiredViewAsType also casts, so a view of another type under this id fails here rather
    // than at first use.
    target.first = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first'", EditText.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.privacyDesc = Utils.findRequiredViewAsType(source, R.id.register_privacy_desc, "field 'privacyDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yc_register_btn, "method 'register'");
    view7f0a1123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.yc_register_privacy_btn, "method 'showPrivacy'");
    view7f0a1124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    AflwYCRegisterFragment target = this.target;
    // target is nulled just below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.first = null;
    target.last = null;
    target.email = null;
    target.password = null;
    target.privacyDesc = null;

    // Removing the listeners stops the views from holding the fragment through the click
    // callbacks.
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a1123.setOnClickListener(null);
    view7f0a1123 = null;
    view7f0a1124.setOnClickListener(null);
    view7f0a1124 = null;
  }
}
