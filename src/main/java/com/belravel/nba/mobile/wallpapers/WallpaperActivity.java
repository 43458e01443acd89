/*
 * Shows a list of downloadable wallpapers and saves a tapped one to the public Pictures storage.
 * populateViews sets up the list, loadWithNode builds WallpaperData from the parsed node, and
 * populate hands its wallpapers to the adapter, so loadWithNode must run before populate. A tap
 * reads the row's Downloadable, asks for confirmation, fetches the full image through
 * WallpaperCache, then writes the cached bytes on a new thread. Storage permission is requested at
 * creation, and the screen closes if it is refused.
 */
package com.belravel.nba.mobile.wallpapers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.MediaPermissionUtil;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.xml.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public class WallpaperActivity extends LoadingActivity implements View.OnClickListener {

	private TextView description;
	private TextView previewText;

	private Button buttonSelect;
	private Button buttonSubmit;

	private Bitmap previewPhoto;

	private ImageView previewThumb;
	private String userPhotoTemporaryPath;

	private byte[] resultPhotoBytes;

	private Map<String, Bitmap> previewMap = new TreeMap<String, Bitmap>();

	/**
	 * One request code covers both permission variants that askPhotoPermission can request.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 22;

	private enum State { NEED_PREVIEW, S0_NEED_PHOTO,  S1_WAIT_SUBMIT, S2_SUBMITTING, S3_WAIT_SAVE, S4_SAVING,  }
	private State state;

	private static final int REQUEST_TAKE_USER_PHOTO = 1;
	private static final int REQUEST_PICK_USER_PHOTO = 2;
	private static final int REQUEST_SELECT_KEEPSAKE = 3;

	private Bitmap userPhoto = null;
	private Bitmap resultPhoto = null;
	private Downloadable selectedKeepsake = null;

	private WallpaperData data;

    @BindView(R.id.wallpaper_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.no_wallpapers) TextView mNoWallpapers;

    private WallpaperRecyclerViewAdapter mWallpaperRecyclerViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		state = State.NEED_PREVIEW;
		super.onCreate(savedInstanceState);

		// Ask for permission to save images
        MediaPermissionUtil mediaPermissionUtil = new MediaPermissionUtil(this);
        // The request is made only when the permission is not already granted, so a granted user
        // sees no prompt.
        if (!mediaPermissionUtil.checkPhotoFilePermissionGranted()) {
            askPhotoPermission();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		switch (requestCode) {
			// An empty result array (a cancelled request) or a first result that is not granted
			// both finish the activity.
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length <= 0
						|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {

					// Permission denied, close the screen.
					finish();
				}
				return;
			}
		}
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.wallpaper_activity);
        // Binding has to follow setContentView because the fields are looked up in the window's
        // views.
        ButterKnife.bind(this);

        // Setup recycler view and adapter
        mWallpaperRecyclerViewAdapter = new WallpaperRecyclerViewAdapter();
        // Stable ids come from the adapter's getItemId, which parses each wallpaper id as a
        // number.
        mWallpaperRecyclerViewAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWallpaperRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to three off-screen rows bound so that scrolling back does not reload them at
        // once.
        mRecyclerView.setItemViewCacheSize(3);
	}

	protected void populateTitlebar()
	{
		super.populateTitlebar();
		this.titlebar.setCenterTitle(R.string.wallpapers_title);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_wallpapers;
	}

	protected boolean usesRefreshButton()
	{
		return true;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_WALLPAPERS;
	}

	@Override
	protected void loadWithNode(Node node)
	{
		data = new WallpaperData(node);
	}

	@Override
	protected void populate()
	{
	    // data is null until loadWithNode has run, so populate depends on that call coming first.
	    if (data.wallpapers.isEmpty()) {
            mNoWallpapers.setVisibility(View.VISIBLE);
        } else {
            mNoWallpapers.setVisibility(View.GONE);
        }
		// setItems only swaps the list reference, so notifyDataSetChanged is what makes the view
		// redraw.
		mWallpaperRecyclerViewAdapter.setItems(data.wallpapers);
        mWallpaperRecyclerViewAdapter.notifyDataSetChanged();
		mWallpaperRecyclerViewAdapter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	    // Rows carry their Downloadable as a tag. A view without a tag skips the popup and goes
	    // straight to super.onClick.
	    final Downloadable wallpaper = (Downloadable) v.getTag();
	    if (wallpaper != null) {
            Popup.actionPopup(this, "Save Wallpaper", "Would you like to save this wallpaper to your device?",
                    new Runnable() {
                        @Override
                        public void run() {
                            postShowSpinner();
                            // The wallpaper is passed as the tag and returned in the callback,
                            // which reads it there as w.
                            WallpaperCache.retreiveImage(mainHandler, wallpaper.download_url, new ImageCache.ImageCacheListener() {
                                @Override
                                public void onImageRetreived(String url, Bitmap b, Object tag) {
                                    postHideSpinner();
                                    Downloadable w = (Downloadable) tag;
                                    // A missing bitmap or tag is treated as a failed download and
                                    // shows a retry message instead of saving.
                                    if (w == null || b == null) {
                                        Popup.popup(WallpaperActivity.this, "Problem Downloading Wallpaper","There was a problem downloading the wallpaper.  Please try again.");
                                    } else {
                                        saveWallpaper(w);
                                    }
                                }
                            }, wallpaper);
                        }
                    },
                    "OK",
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    },
                    "Cancel"
            );
        }
		// Runs for every click, row taps included, after any popup has been shown.
		super.onClick(v);
	}

	/**
	 * Records a save analytics event, reads the image bytes already in WallpaperCache under
	 * download_url, and writes them on a new thread.
	 */
	private void saveWallpaper(Downloadable wallpaper) {
		state = State.S4_SAVING;
		super.showSpinner();

		Resources res=getResources();
		String saveEventName= res.getString(R.string.analytics_event_minor_keepsake_save);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), saveEventName);

		// The bytes are read here and captured as final for the worker thread. They come from the
		// same URL that the retrieval step just fetched.
		final byte[] data = WallpaperCache.cachedBytesForUrl(wallpaper.download_url);
		Thread runThread = new Thread() {
			public void run() {
				saveResultImageSync(data);
			}
		};
		runThread.start();
	}

	/**
	 * Runs on the worker thread started by saveWallpaper. Null bytes mean the cache held nothing
	 * for the URL, so it reports an error and hides the spinner.
	 */
	private void saveResultImageSync(byte[] wallpaperData) {
		if (wallpaperData == null) {
			Popup.popup(this, "Unable to Save Wallpaper", "There was a problem saving the wallpaper.  Please try again.");
			super.postHideSpinner();
			return;
		}

		// This local state is the storage state string and hides the activity's state field inside
		// this method.
		String state = Environment.getExternalStorageState();
		DLog.v("...External Storage state: " + state);

		boolean mExternalStorageAvailable;
		boolean mExternalStorageWriteable;
		// Only MEDIA_MOUNTED allows both reading and writing. A read-only mount, or any other
		// state, falls to the unavailable branch below.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;		// Can read and write the media
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;    // Can only read the media
		} else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;		// Can't read or write
		}


		if (mExternalStorageAvailable && mExternalStorageWriteable) {
			File filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File outputDir = new File(filesDir, getResources().getString(R.string.media_directory_name));
			// The current time in milliseconds names the file; for example 123456 gives
			// image123456.jpg inside the media directory.
			String time = String.valueOf(System.currentTimeMillis());
			File fileToSave = new File(outputDir, "image"+time+".jpg");
			try {
				// mkdirs returns false when the folder already exists, which is harmless here
				// because its result is not checked.
				outputDir.mkdirs();
				DLog.v("...Attempting to save file to : " + fileToSave.getAbsolutePath());
				OutputStream fos = new FileOutputStream(fileToSave);
				fos.write(wallpaperData);
				fos.close();
				// Scanning registers the new file so that gallery apps can list it.
				MediaFileScanner client = new MediaFileScanner(this, fileToSave);
				client.scanFile();
				Popup.popup(this, "Wallpaper Saved", "The wallpaper has been successfully saved to your " + getResources().getString(R.string.media_directory_name)+" media directory.  To set your device's wallpaper, go to Settings > Display and choose the image from the Gallery.");
			} catch (IOException ex) {
				// A write failure is only logged; the spinner is still hidden below.
				DLog.v("ExternalStorage Error writing " + fileToSave + ": " + ex.getMessage());
			}
		} else {
			DLog.v("Device storage media unavailable: state:" + state);
			Popup.popup(this, "Unable to Save Wallpaper", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
		}
		// Both the success path and the failure paths reach this point, so the spinner shown in
		// saveWallpaper is always hidden.
		super.postHideSpinner();
	}

	/**
	 * Request photo storage permission from the user.
	 */
	private void askPhotoPermission() {
		// From API level 33 (TIRAMISU) the media images permission is requested instead of write
		// storage.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_MEDIA_IMAGES},
					MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		}
	}
}
