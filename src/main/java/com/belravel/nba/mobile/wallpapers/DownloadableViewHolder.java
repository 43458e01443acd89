/*
 * Shows one wallpaper entry in a list row. bind shows the spinner frame, asks Picasso to load the
 * preview image into the row's image view, and hides the spinner when that load succeeds or fails.
 * The bound entry is stored as the row view's tag, where the click listener given to the
 * constructor reads it back. cleanup undoes a bind so that a recycled row shows no stale image or
 * spinner.
 */
package com.belravel.nba.mobile.wallpapers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.recycler.Bindable;

class DownloadableViewHolder extends Bindable<Downloadable> {
    public static final String TAG = "DownloadableViewHolder";
    private View mView;

    @BindView(R.id.wallpaper) ImageView mWallpaperImage;
    @BindView(R.id.progress_spinner) ProgressSpinner mSpinner;
    @BindView(R.id.spinner_frame) View mSpinnerFrame;

    /**
     * The listener goes on the whole row, so a tap anywhere reaches it. Field binding must finish
     * before bind touches the image and spinner views.
     */
    DownloadableViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        mView = itemView;
        mView.setOnClickListener(listener);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(final Downloadable wallpaper) {
        // The spinner starts before the emptiness check. With an empty preview_url no load starts,
        // so nothing hides the spinner until cleanup.
        startAnimation();
        // The check and the image loaded both use preview_url.
        if(!TextUtils.isEmpty(wallpaper.preview_url)) {
            Picasso.get().load(wallpaper.preview_url).into(mWallpaperImage, new Callback() {
                @Override
                public void onSuccess() {
                    stopAnimation();
                }

                @Override
                public void onError(Exception e) {
                    stopAnimation();
                }
            });
        }
        // The tag is set even when no image loads, so the row still reports its wallpaper when
        // clicked.
        mView.setTag(wallpaper);
    }

    private void startAnimation() {
        mSpinnerFrame.setVisibility(View.VISIBLE);
        mSpinner.startAnimation();
    }

    private void stopAnimation() {
        mSpinnerFrame.setVisibility(View.GONE);
        mSpinner.stopAnimation();
    }

    @Override
    public void cleanup() {
        stopAnimation();
        // Cancelling before clearing the drawable stops a late load from filling a row that now
        // holds another item.
        Picasso.get().cancelRequest(mWallpaperImage);
        mWallpaperImage.setImageDrawable(null);
    }
}
