/*
 * Binds a filter button layout: it inflates R.layout.media_filter_button and resolves a
 * RelativeLayout container, an icon ImageView and a label TextView, all three required. bind looks
 * up the ids in that order inside a labeled block. The first missing one breaks out and is
 * reported as a NullPointerException naming the resource. A binding is built only when all three
 * views are found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class MediaFilterButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found among the root's descendants by findChildViewById, so it is a different view from
   * rootView, nested inside it.
   */
  @NonNull
  public final RelativeLayout homeFilterButton;

  @NonNull
  public final ImageView homeFilterButtonIcon;

  @NonNull
  public final TextView homeFilterButtonText;

  private MediaFilterButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeFilterButton, @NonNull ImageView homeFilterButtonIcon,
      @NonNull TextView homeFilterButtonText) {
    this.rootView = rootView;
    this.homeFilterButton = homeFilterButton;
    this.homeFilterButtonIcon = homeFilterButtonIcon;
    this.homeFilterButtonText = homeFilterButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so bind gets the layout root.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.media_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFilterButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view.
    missingId: {
      id = R.id.home_filter_button;
      RelativeLayout homeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (homeFilterButton == null) {
        break missingId;
      }

      id = R.id.home_filter_button_icon;
      ImageView homeFilterButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeFilterButtonIcon == null) {
        break missingId;
      }

      id = R.id.home_filter_button_text;
      TextView homeFilterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (homeFilterButtonText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new MediaFilterButtonBinding((RelativeLayout) rootView, homeFilterButton,
          homeFilterButtonIcon, homeFilterButtonText);
    }
    // For example, without an icon, id is R.id.home_filter_button_icon and the message ends with
    // its package:id/home_filter_button_icon name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
