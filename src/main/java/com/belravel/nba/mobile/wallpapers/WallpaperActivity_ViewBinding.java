/*
 * Connects WallpaperActivity's recycler view and its empty-list text to views found by resource
 * id, and sets them back to null on unbind.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
  private WallpaperActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set for the ids
   * to be found.
   */
  public WallpaperActivity_ViewBinding(WallpaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an error that names this field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallpaper_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoWallpapers = Utils.findRequiredViewAsType(source, R.id.no_wallpapers, "field 'mNoWallpapers'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperActivity target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoWallpapers = null;
  }
}
