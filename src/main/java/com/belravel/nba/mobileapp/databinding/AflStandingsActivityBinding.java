/*
 * Binds the standings screen layout, whose root is a FrameLayout. bind looks up four children: the
 * ladder overlay ImageView, the heading RelativeLayout, and two LinearLayout containers. It checks
 * them in that order and throws on the first one missing. inflate creates the view tree and then
 * runs the same bind path.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflStandingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aflwLadderOverlay;

  @NonNull
  public final LinearLayout standingsFrame;

  @NonNull
  public final RelativeLayout standingsHeading;

  @NonNull
  public final LinearLayout standingsScrollFrame;

  private AflStandingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView aflwLadderOverlay, @NonNull LinearLayout standingsFrame,
      @NonNull RelativeLayout standingsHeading, @NonNull LinearLayout standingsScrollFrame) {
    this.rootView = rootView;
    this.aflwLadderOverlay = aflwLadderOverlay;
    this.standingsFrame = standingsFrame;
    this.standingsHeading = standingsHeading;
    this.standingsScrollFrame = standingsScrollFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflStandingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflStandingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.afl_standings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflStandingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so the code after this labelled block can report
    // exactly which view is absent.
    missingId: {
      id = R.id.aflw_ladder_overlay;
      ImageView aflwLadderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (aflwLadderOverlay == null) {
        break missingId;
      }

      id = R.id.standings_frame;
      LinearLayout standingsFrame = ViewBindings.findChildViewById(rootView, id);
      if (standingsFrame == null) {
        break missingId;
      }

      id = R.id.standings_heading;
      RelativeLayout standingsHeading = ViewBindings.findChildViewById(rootView, id);
      if (standingsHeading == null) {
        break missingId;
      }

      id = R.id.standings_scroll_frame;
      LinearLayout standingsScrollFrame = ViewBindings.findChildViewById(rootView, id);
      if (standingsScrollFrame == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AflStandingsActivityBinding((FrameLayout) rootView, aflwLadderOverlay,
          standingsFrame, standingsHeading, standingsScrollFrame);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
