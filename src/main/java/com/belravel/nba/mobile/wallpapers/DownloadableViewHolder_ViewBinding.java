/*
 * Connects the three view fields of DownloadableViewHolder to child views of the row, found by
 * resource id, and sets them back to null on unbind.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ProgressSpinner;

public class DownloadableViewHolder_ViewBinding implements Unbinder {
  private DownloadableViewHolder target;

  public DownloadableViewHolder_ViewBinding(DownloadableViewHolder target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing from the row layout or
    // has the wrong view type.
    target.mWallpaperImage = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'mWallpaperImage'", ImageView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mSpinner'", ProgressSpinner.class);
    target.mSpinnerFrame = Utils.findRequiredView(source, R.id.spinner_frame, "field 'mSpinnerFrame'");
  }

  @Override
  public void unbind() {
    DownloadableViewHolder target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperImage = null;
    target.mSpinner = null;
    target.mSpinnerFrame = null;
  }
}
