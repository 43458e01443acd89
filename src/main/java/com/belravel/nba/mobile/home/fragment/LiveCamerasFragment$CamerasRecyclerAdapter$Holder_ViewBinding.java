/*
 * Wires a camera grid cell's views into its holder: the constructor finds the label and thumbnail
 * by id inside the item view and stores them in the holder's fields, and unbind clears them again.
 */
package com.belravel.nba.mobile.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class LiveCamerasFragment$CamerasRecyclerAdapter$Holder_ViewBinding implements Unbinder {

  private LiveCamerasFragment.CamerasRecyclerAdapter.Holder target;

  public LiveCamerasFragment$CamerasRecyclerAdapter$Holder_ViewBinding(LiveCamerasFragment.CamerasRecyclerAdapter.Holder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.camera_selection_item_label, "field 'label'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.camera_selection_item_thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveCamerasFragment.CamerasRecyclerAdapter.Holder target = this.target;
    // Because target is nulled on the first call, a second unbind fails fast here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.thumb = null;
  }
}
