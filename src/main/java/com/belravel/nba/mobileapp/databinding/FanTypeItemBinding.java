/*
 * Binds the fan_type_item layout, a LinearLayout root with one TextView label, through inflate and
 * bind; bind returns a binding only when that label is found and otherwise throws naming its ID.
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

import com.belravel.nba.mobileapp.R;

public final class FanTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aflwCustomiseItemLbl;

  private FanTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aflwCustomiseItemLbl) {
    this.rootView = rootView;
    this.aflwCustomiseItemLbl = aflwCustomiseItemLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static FanTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fan_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanTypeItemBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only hold R.id.aflw_customise_item_lbl when the error path
    // runs.
    int id;
    missingId: {
      id = R.id.aflw_customise_item_lbl;
      TextView aflwCustomiseItemLbl = ViewBindings.findChildViewById(rootView, id);
      if (aflwCustomiseItemLbl == null) {
        break missingId;
      }

      // The cast makes bind accept only the layout's LinearLayout root.
      return new FanTypeItemBinding((LinearLayout) rootView, aflwCustomiseItemLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
