/*
 * Binds the player layout: a LinearLayout root holding a BrightcoveVideoView and a
 * MediaRouteButton, both exposed as final fields. inflate builds the view tree and passes its root
 * to bind, which requires both children and throws otherwise.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brightcove.player.view.BrightcoveVideoView;
import com.belravel.nba.mobileapp.R;

public final class BrightCovePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrightcoveVideoView brightcoveVideoView;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  private BrightCovePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull BrightcoveVideoView brightcoveVideoView,
      @NonNull MediaRouteButton mediaRouteButton) {
    this.rootView = rootView;
    this.brightcoveVideoView = brightcoveVideoView;
    this.mediaRouteButton = mediaRouteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrightCovePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightCovePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added afterwards, so the returned root is the
    // layout's own LinearLayout. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bright_cove_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrightCovePlayerBinding bind(@NonNull View rootView) {
    int id;
    // The video view is checked first, so if both children are missing the error names
    // brightcove_video_view.
    missingId: {
      id = R.id.brightcove_video_view;
      BrightcoveVideoView brightcoveVideoView = ViewBindings.findChildViewById(rootView, id);
      if (brightcoveVideoView == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      // Assigning to the typed local casts the found view, so a view of another class under this
      // ID throws ClassCastException instead of reaching the null check.
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      return new BrightCovePlayerBinding((LinearLayout) rootView, brightcoveVideoView,
          mediaRouteButton);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
