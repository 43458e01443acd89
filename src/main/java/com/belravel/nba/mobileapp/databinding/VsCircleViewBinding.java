/*
 * Holds typed references to the four views of the vs_circle_view layout under its LinearLayout
 * root: an arc view, two value texts and a stat label. Callers either inflate the layout, which
 * then calls bind, or hand an already inflated view to bind. bind resolves every child by ID and
 * throws if any is absent, so once an instance exists all its public fields are non-null. The
 * fields are final and are set only by the private constructor.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.Percent180ArcView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class VsCircleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Percent180ArcView dualPercentLeftArcView;

  @NonNull
  public final TextView vsCircleLeftValue;

  @NonNull
  public final TextView vsCircleRightValue;

  @NonNull
  public final FontTextView vsCircleStatLabel;

  private VsCircleViewBinding(@NonNull LinearLayout rootView,
      @NonNull Percent180ArcView dualPercentLeftArcView, @NonNull TextView vsCircleLeftValue,
      @NonNull TextView vsCircleRightValue, @NonNull FontTextView vsCircleStatLabel) {
    this.rootView = rootView;
    this.dualPercentLeftArcView = dualPercentLeftArcView;
    this.vsCircleLeftValue = vsCircleLeftValue;
    this.vsCircleRightValue = vsCircleRightValue;
    this.vsCircleStatLabel = vsCircleStatLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsCircleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so the caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsCircleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new layout root rather than
    // parent, and bind needs that root; passing parent still lets the inflater build matching
    // layout params. Attaching is done by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vs_circle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsCircleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view, checked in field order; the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.dual_percent_left_arc_view;
      Percent180ArcView dualPercentLeftArcView = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentLeftArcView == null) {
        break missingId;
      }

      id = R.id.vs_circle_left_value;
      TextView vsCircleLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (vsCircleLeftValue == null) {
        break missingId;
      }

      id = R.id.vs_circle_right_value;
      TextView vsCircleRightValue = ViewBindings.findChildViewById(rootView, id);
      if (vsCircleRightValue == null) {
        break missingId;
      }

      id = R.id.vs_circle_stat_label;
      FontTextView vsCircleStatLabel = ViewBindings.findChildViewById(rootView, id);
      if (vsCircleStatLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new VsCircleViewBinding((LinearLayout) rootView, dualPercentLeftArcView,
          vsCircleLeftValue, vsCircleRightValue, vsCircleStatLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
