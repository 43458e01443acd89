/*
 * Holds typed references to the views of the sign-up form layout and offers static factories that
 * inflate that layout or bind an existing view to it. The views are the first-name, last-name,
 * email, password and confirm-password fields with their labels and group containers, a title,
 * detail copy, show-password and create-account text views, a top image and a plain view. Each
 * overload without a component argument forwards to its counterpart with DataBindingUtil's default
 * component. The component-taking variants hand R.layout.layout_sso_signup to ViewDataBinding's
 * inflate and bind methods. Because the class is abstract, whatever those return is a concrete
 * subclass instance.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public abstract class LayoutSsoSignupBinding extends ViewDataBinding {
  @NonNull
  public final EditText signupConfirmPassword;

  @NonNull
  public final LinearLayout signupConfirmPasswordGroup;

  @NonNull
  public final TextView signupConfirmPasswordLabel;

  @NonNull
  public final TextView signupCreateAccountButton;

  @NonNull
  public final TextView signupDetailCopy;

  @NonNull
  public final EditText signupEmail;

  @NonNull
  public final LinearLayout signupEmailGroup;

  @NonNull
  public final TextView signupEmailLabel;

  @NonNull
  public final EditText signupFirstName;

  @NonNull
  public final LinearLayout signupFirstNameGroup;

  @NonNull
  public final TextView signupFirstNameLabel;

  @NonNull
  public final EditText signupLastName;

  @NonNull
  public final LinearLayout signupLastNameGroup;

  @NonNull
  public final TextView signupLastNameLabel;

  @NonNull
  public final EditText signupPassword;

  @NonNull
  public final LinearLayout signupPasswordGroup;

  @NonNull
  public final TextView signupPasswordLabel;

  @NonNull
  public final TextView signupShowPassword;

  @NonNull
  public final TextView signupTitle;

  @NonNull
  public final ImageView topImageUrl;

  @NonNull
  public final View view;

  /**
   * Subclasses pass their mapped views in exactly this parameter order. Many neighbours share a
   * type (for example several TextViews), so swapping two arguments would still compile but would
   * wire the wrong view to a field.
   */
  protected LayoutSsoSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText signupConfirmPassword, LinearLayout signupConfirmPasswordGroup,
      TextView signupConfirmPasswordLabel, TextView signupCreateAccountButton,
      TextView signupDetailCopy, EditText signupEmail, LinearLayout signupEmailGroup,
      TextView signupEmailLabel, EditText signupFirstName, LinearLayout signupFirstNameGroup,
      TextView signupFirstNameLabel, EditText signupLastName, LinearLayout signupLastNameGroup,
      TextView signupLastNameLabel, EditText signupPassword, LinearLayout signupPasswordGroup,
      TextView signupPasswordLabel, TextView signupShowPassword, TextView signupTitle,
      ImageView topImageUrl, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signupConfirmPassword = signupConfirmPassword;
    this.signupConfirmPasswordGroup = signupConfirmPasswordGroup;
    this.signupConfirmPasswordLabel = signupConfirmPasswordLabel;
    this.signupCreateAccountButton = signupCreateAccountButton;
    this.signupDetailCopy = signupDetailCopy;
    this.signupEmail = signupEmail;
    this.signupEmailGroup = signupEmailGroup;
    this.signupEmailLabel = signupEmailLabel;
    this.signupFirstName = signupFirstName;
    this.signupFirstNameGroup = signupFirstNameGroup;
    this.signupFirstNameLabel = signupFirstNameLabel;
    this.signupLastName = signupLastName;
    this.signupLastNameGroup = signupLastNameGroup;
    this.signupLastNameLabel = signupLastNameLabel;
    this.signupPassword = signupPassword;
    this.signupPasswordGroup = signupPasswordGroup;
    this.signupPasswordLabel = signupPasswordLabel;
    this.signupShowPassword = signupShowPassword;
    this.signupTitle = signupTitle;
    this.topImageUrl = topImageUrl;
    this.view = view;
  }

  /**
   * attachToRoot has the same meaning as in LayoutInflater.inflate; root may be null when the
   * caller only wants the detached hierarchy.
   */
  @NonNull
  public static LayoutSsoSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is the key that tells the data binding machinery which layout to inflate and
    // which binding class to build for it.
    return ViewDataBinding.<LayoutSsoSignupBinding>inflateInternal(inflater, R.layout.layout_sso_signup, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the result's root view to a
   * hierarchy itself.
   */
  @NonNull
  public static LayoutSsoSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSsoSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSsoSignupBinding>inflateInternal(inflater, R.layout.layout_sso_signup, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated layout_sso_signup hierarchy.
   */
  public static LayoutSsoSignupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSsoSignupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (LayoutSsoSignupBinding)bind(component, view, R.layout.layout_sso_signup);
  }
}
