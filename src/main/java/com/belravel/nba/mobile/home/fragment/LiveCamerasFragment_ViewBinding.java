/*
 * Connects the camera-selection screen's layout to its fragment fields. The constructor finds each
 * required view by id inside the inflated root and assigns it, casting the typed ones, and unbind
 * releases them. The fragment must bind before touching any of these fields, since until then they
 * are null.
 */
package com.belravel.nba.mobile.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class LiveCamerasFragment_ViewBinding implements Unbinder {

  private LiveCamerasFragment target;

  public LiveCamerasFragment_ViewBinding(LiveCamerasFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.camera_selection_fragment_list, "field 'recycler'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerText'", TextView.class);
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.camera_selection_fragment_text, "field 'cameraText'", TextView.class);
    // headerView and overlayView are looked up without a type because their fields are plain View,
    // so no cast is needed.
    target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.overlayView = Utils.findRequiredView(source, R.id.yinz_menu_activity_overlay, "field 'overlayView'");
    target.overlayLabel = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_label, "field 'overlayLabel'", TextView.class);
    target.overlayHeader = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_header, "field 'overlayHeader'", TextView.class);
    target.overlayLogo = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_background, "field 'overlayLogo'", ImageView.class);
    target.overlaySponsor = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_overlay_sponsor, "field 'overlaySponsor'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveCamerasFragment target = this.target;
    // Nulling target before the fields makes unbind one-shot; a second call throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields gets null, so views must not be used
    // past unbind.
    target.recycler = null;
    target.headerText = null;
    target.cameraText = null;
    target.headerView = null;
    target.overlayView = null;
    target.overlayLabel = null;
    target.overlayHeader = null;
    target.overlayLogo = null;
    target.overlaySponsor = null;
  }
}
