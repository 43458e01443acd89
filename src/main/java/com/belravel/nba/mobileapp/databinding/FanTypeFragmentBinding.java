/*
 * Binds the fan_type_fragment layout, a RelativeLayout with a title, a description, a RecyclerView
 * list and a save button. inflate builds the views and calls bind. bind finds the four children by
 * ID in order and either returns a binding holding all of them or throws a NullPointerException
 * carrying the first missing ID's resource name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class FanTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four public fields are final and non-null, since bind creates an instance only after every
   * lookup has succeeded.
   */
  @NonNull
  public final TextView aflwCustomiseDesc;

  @NonNull
  public final RecyclerView aflwCustomiseList;

  @NonNull
  public final Button aflwCustomiseSaveBtn;

  @NonNull
  public final TextView aflwCustomizeTitle;

  private FanTypeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aflwCustomiseDesc, @NonNull RecyclerView aflwCustomiseList,
      @NonNull Button aflwCustomiseSaveBtn, @NonNull TextView aflwCustomizeTitle) {
    this.rootView = rootView;
    this.aflwCustomiseDesc = aflwCustomiseDesc;
    this.aflwCustomiseList = aflwCustomiseList;
    this.aflwCustomiseSaveBtn = aflwCustomiseSaveBtn;
    this.aflwCustomizeTitle = aflwCustomizeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the returned root then has no parent
   * layout params applied.
   */
  @NonNull
  public static FanTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fan_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches the views below rootView for one ID; the
   * label lets a null result skip straight to the error path.
   */
  @NonNull
  public static FanTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aflw_customise_desc;
      TextView aflwCustomiseDesc = ViewBindings.findChildViewById(rootView, id);
      if (aflwCustomiseDesc == null) {
        break missingId;
      }

      id = R.id.aflw_customise_list;
      RecyclerView aflwCustomiseList = ViewBindings.findChildViewById(rootView, id);
      if (aflwCustomiseList == null) {
        break missingId;
      }

      id = R.id.aflw_customise_save_btn;
      Button aflwCustomiseSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (aflwCustomiseSaveBtn == null) {
        break missingId;
      }

      id = R.id.aflw_customize_title;
      TextView aflwCustomizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aflwCustomizeTitle == null) {
        break missingId;
      }

      return new FanTypeFragmentBinding((RelativeLayout) rootView, aflwCustomiseDesc,
          aflwCustomiseList, aflwCustomiseSaveBtn, aflwCustomizeTitle);
    }
    // For example, if the description, list and save button are found but the title is not, id is
    // R.id.aflw_customize_title and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
