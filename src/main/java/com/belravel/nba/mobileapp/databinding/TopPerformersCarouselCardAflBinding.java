/*
 * View binding for top_performers_carousel_card_afl: a LinearLayout root with three required
 * children, an image and two text views. inflate inflates without attaching, adds the view to
 * parent on request, then hands it to bind. bind finds each child by id in a fixed order; the
 * first one absent ends the search, and an exception naming its id is thrown instead of a partial
 * binding being built.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class TopPerformersCarouselCardAflBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topPerformerImage;

  @NonNull
  public final TextView topPerformerName;

  @NonNull
  public final TextView topPerformerStats;

  private TopPerformersCarouselCardAflBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView topPerformerImage, @NonNull TextView topPerformerName,
      @NonNull TextView topPerformerStats) {
    this.rootView = rootView;
    this.topPerformerImage = topPerformerImage;
    this.topPerformerName = topPerformerName;
    this.topPerformerStats = topPerformerStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPerformersCarouselCardAflBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPerformersCarouselCardAflBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but the view is attached only on the next lines, if
    // at all.
    View root = inflater.inflate(R.layout.top_performers_carousel_card_afl, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPerformersCarouselCardAflBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run image, then name, then stats; if the image and the stats are both missing,
      // only the image id is reported.
      ImageView topPerformerImage = ViewBindings.findChildViewById(rootView, R.id.top_performer_image);
      if (topPerformerImage == null) {
        id = R.id.top_performer_image;
        // Jumps past the return to the throw below, with id naming the first view that was not
        // found.
        break missingId;
      }
      TextView topPerformerName = ViewBindings.findChildViewById(rootView, R.id.top_performer_name);
      if (topPerformerName == null) {
        id = R.id.top_performer_name;
        break missingId;
      }
      TextView topPerformerStats = ViewBindings.findChildViewById(rootView, R.id.top_performer_stats);
      if (topPerformerStats == null) {
        id = R.id.top_performer_stats;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TopPerformersCarouselCardAflBinding((LinearLayout) rootView, topPerformerImage,
          topPerformerName, topPerformerStats);
    }
    // Turns the numeric id into its resource name so the error message identifies which of the
    // three views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
