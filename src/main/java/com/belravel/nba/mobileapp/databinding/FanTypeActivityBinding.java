/*
 * Holds references to the views of the fan_type_activity layout, all under a FrameLayout root: a
 * background ImageView, a content FrameLayout, a ProgressSpinner and a RelativeLayout spinner
 * frame. inflate produces the view tree and passes it to bind. bind checks the four IDs in a fixed
 * order, returning a binding only when all are found and otherwise throwing with the name of the
 * first missing one.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public final class FanTypeActivityBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout when storing it here, so it must be the layout's root,
   * not one of its children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aflwOnboardingBgImg;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressSpinner yinzMenuActivitySpinner;

  @NonNull
  public final RelativeLayout yinzMenuActivitySpinnerFrame;

  private FanTypeActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView aflwOnboardingBgImg, @NonNull FrameLayout contentFrame,
      @NonNull ProgressSpinner yinzMenuActivitySpinner,
      @NonNull RelativeLayout yinzMenuActivitySpinnerFrame) {
    this.rootView = rootView;
    this.aflwOnboardingBgImg = aflwOnboardingBgImg;
    this.contentFrame = contentFrame;
    this.yinzMenuActivitySpinner = yinzMenuActivitySpinner;
    this.yinzMenuActivitySpinnerFrame = yinzMenuActivitySpinnerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attachToRoot false, then added manually if attachToParent is set; a null parent
   * works only when attachToParent is false.
   */
  @NonNull
  public static FanTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fan_type_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanTypeActivityBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can report which view was absent.
    int id;
    // Any null result breaks to the throw after this block; the block's return is reached only if
    // the spinner frame, checked last, is also found.
    missingId: {
      id = R.id.aflw_onboarding_bg_img;
      ImageView aflwOnboardingBgImg = ViewBindings.findChildViewById(rootView, id);
      if (aflwOnboardingBgImg == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner;
      ProgressSpinner yinzMenuActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinner == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner_frame;
      RelativeLayout yinzMenuActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinnerFrame == null) {
        break missingId;
      }

      return new FanTypeActivityBinding((FrameLayout) rootView, aflwOnboardingBgImg, contentFrame,
          yinzMenuActivitySpinner, yinzMenuActivitySpinnerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
