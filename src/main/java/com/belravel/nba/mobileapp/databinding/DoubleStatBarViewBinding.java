/*
 * Binds the double_stat_bar_view layout into final fields for a title and matching left and right
 * sets of bar, parent and value views. Both inflate overloads end in bind. bind checks seven child
 * ids in a fixed order and throws a NullPointerException naming the first one absent, so a binding
 * that is returned has all seven set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class DoubleStatBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * leftBar and rightBar are typed View and bound with no cast, so any View subclass is accepted
   * there, but callers get only View methods.
   */
  @NonNull
  public final View leftBar;

  @NonNull
  public final RelativeLayout leftParent;

  /**
   * leftValue and rightValue are plain TextView casts, while title is a FontTextView, so a title
   * of another class fails with ClassCastException.
   */
  @NonNull
  public final TextView leftValue;

  @NonNull
  public final View rightBar;

  @NonNull
  public final RelativeLayout rightParent;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final FontTextView title;

  private DoubleStatBarViewBinding(@NonNull LinearLayout rootView, @NonNull View leftBar,
      @NonNull RelativeLayout leftParent, @NonNull TextView leftValue, @NonNull View rightBar,
      @NonNull RelativeLayout rightParent, @NonNull TextView rightValue,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.leftBar = leftBar;
    this.leftParent = leftParent;
    this.leftValue = leftValue;
    this.rightBar = rightBar;
    this.rightParent = rightParent;
    this.rightValue = rightValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not built for any container, and the caller must
   * add getRoot() somewhere itself.
   */
  @NonNull
  public static DoubleStatBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleStatBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. addView then
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.double_stat_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleStatBarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are checked left side first, then right, then title. For example, if right_value and
      // title are both absent, only right_value is reported.
      id = R.id.left_bar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.left_parent;
      RelativeLayout leftParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftParent == null) {
        break missingId;
      }

      id = R.id.left_value;
      TextView leftValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.right_bar;
      View rightBar = ViewBindings.findChildViewById(rootView, id);
      if (rightBar == null) {
        break missingId;
      }

      id = R.id.right_parent;
      RelativeLayout rightParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightParent == null) {
        break missingId;
      }

      id = R.id.right_value;
      TextView rightValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // leftBar and rightBar share the View type, so swapping them here would still compile but
      // would bind each field to the other side's bar.
      return new DoubleStatBarViewBinding((LinearLayout) rootView, leftBar, leftParent, leftValue,
          rightBar, rightParent, rightValue, title);
    }
    // Reached only by a break, and it names the id of the failed lookup through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
