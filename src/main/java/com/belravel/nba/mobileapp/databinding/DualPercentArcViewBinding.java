/*
 * Holds typed references to the views of the dual_percent_arc_view layout. That layout is a
 * LinearLayout with a shared stat label and, for a left and a right side, a PercentArcView with
 * its own label and description. inflate builds the view tree from that layout and passes it to
 * bind. bind looks up all seven children by ID in a fixed order and either returns a binding with
 * every field set or throws naming the first ID it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.PercentArcView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class DualPercentArcViewBinding implements ViewBinding {
  /**
   * Root of the layout and what getRoot returns; bind casts the passed view to LinearLayout, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null because bind returns only after each lookup has found its view.
   */
  @NonNull
  public final FontTextView dualPercentArcStatLabel;

  @NonNull
  public final FontTextView dualPercentLeftArcLabel;

  @NonNull
  public final PercentArcView dualPercentLeftArcView;

  @NonNull
  public final FontTextView dualPercentLeftDescription;

  @NonNull
  public final FontTextView dualPercentRightArcLabel;

  @NonNull
  public final PercentArcView dualPercentRightArcView;

  @NonNull
  public final FontTextView dualPercentRightDescription;

  private DualPercentArcViewBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView dualPercentArcStatLabel, @NonNull FontTextView dualPercentLeftArcLabel,
      @NonNull PercentArcView dualPercentLeftArcView,
      @NonNull FontTextView dualPercentLeftDescription,
      @NonNull FontTextView dualPercentRightArcLabel,
      @NonNull PercentArcView dualPercentRightArcView,
      @NonNull FontTextView dualPercentRightDescription) {
    this.rootView = rootView;
    this.dualPercentArcStatLabel = dualPercentArcStatLabel;
    this.dualPercentLeftArcLabel = dualPercentLeftArcLabel;
    this.dualPercentLeftArcView = dualPercentLeftArcView;
    this.dualPercentLeftDescription = dualPercentLeftDescription;
    this.dualPercentRightArcLabel = dualPercentRightArcLabel;
    this.dualPercentRightArcView = dualPercentRightArcView;
    this.dualPercentRightDescription = dualPercentRightDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DualPercentArcViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and then added by hand when
   * attachToParent is true, so bind always receives the layout's own root rather than the parent;
   * passing true requires a non-null parent.
   */
  @NonNull
  public static DualPercentArcViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dual_percent_arc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPercentArcViewBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labeled block to the error path below; reaching the
    // return means all seven views were found.
    missingId: {
      id = R.id.dual_percent_arc_stat_label;
      FontTextView dualPercentArcStatLabel = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentArcStatLabel == null) {
        break missingId;
      }

      id = R.id.dual_percent_left_arc_label;
      FontTextView dualPercentLeftArcLabel = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentLeftArcLabel == null) {
        break missingId;
      }

      id = R.id.dual_percent_left_arc_view;
      PercentArcView dualPercentLeftArcView = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentLeftArcView == null) {
        break missingId;
      }

      id = R.id.dual_percent_left_description;
      FontTextView dualPercentLeftDescription = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentLeftDescription == null) {
        break missingId;
      }

      id = R.id.dual_percent_right_arc_label;
      FontTextView dualPercentRightArcLabel = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentRightArcLabel == null) {
        break missingId;
      }

      id = R.id.dual_percent_right_arc_view;
      PercentArcView dualPercentRightArcView = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentRightArcView == null) {
        break missingId;
      }

      id = R.id.dual_percent_right_description;
      FontTextView dualPercentRightDescription = ViewBindings.findChildViewById(rootView, id);
      if (dualPercentRightDescription == null) {
        break missingId;
      }

      return new DualPercentArcViewBinding((LinearLayout) rootView, dualPercentArcStatLabel,
          dualPercentLeftArcLabel, dualPercentLeftArcView, dualPercentLeftDescription,
          dualPercentRightArcLabel, dualPercentRightArcView, dualPercentRightDescription);
    }
    // Example: if the stat label and left arc label are found but the left arc view is not, id
    // still holds R.id.dual_percent_left_arc_view, and its resource name ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
