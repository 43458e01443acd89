/*
 * Connects AflwTeamLoginFragment to its inflated layout: the constructor looks up each required
 * view by id, assigns skip, email, password and teams on the fragment, and attaches debouncing
 * click listeners that call skip, login and forgotPassword. unbind undoes this, nulling the
 * fragment fields and removing the listeners, and may be called only once.
 */
package com.belravel.nba.mobile.accounts;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class AflwTeamLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AflwTeamLoginFragment target;

  private View skipView;

  private View loginButtonView;

  private View forgotPasswordView;

  public AflwTeamLoginFragment_ViewBinding(final AflwTeamLoginFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.aflw_onboarding_skip, "field 'skip' and method 'skip'");
    target.skip = view;
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.teams = Utils.findRequiredViewAsType(source, R.id.team_selection_spinner, "field 'teams'", AppCompatSpinner.class);
    // The login and forgot-password buttons have no fragment field; they are kept here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.yc_login_btn, "method 'login'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_forgot_pass_btn, "method 'forgotPassword'");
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
    AflwTeamLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.email = null;
    target.password = null;
    target.teams = null;

    // Listeners are removed so these views no longer call into the fragment after unbind.
    skipView.setOnClickListener(null);
    skipView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
