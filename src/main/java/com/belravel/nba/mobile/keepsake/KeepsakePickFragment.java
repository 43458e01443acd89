/*
 * Shows the keepsakes from its arguments as thumbnails, two per row, and asks the user whether to
 * pick or take a photo for the one tapped. The list arrives as a serializable ArrayList, is saved
 * with instance state, and feeds populateViews, which builds the rows and two maps linking each
 * keepsake to its ImageView and each ImageView back to its keepsake. loadImages fills the
 * thumbnails through ThumbnailCache callbacks that use those maps. A tap sends the chosen keepsake
 * to the edit screen through KeepsakeActivity, and the edit result returns through onResult, which
 * hands it to the activity as a pick result.
 */
package com.belravel.nba.mobile.keepsake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.WallpaperCache;

import java.util.ArrayList;
import java.util.HashMap;

public class KeepsakePickFragment extends YinzFragment implements View.OnClickListener {

	/**
	 * Key for the keepsake list in both the arguments and the saved state.
	 */
	public final static String	ARG_KEEPSAKE_DATA = "Keepsake Pick Activity extra keepsake data",
								ARG_KEEPSAKE_SELECTED = "Keepsake Pick Activity extra selected keepsake";

	private static final String TAG = "KeepsakePickFragment";

	private ArrayList<Keepsake> keepsakes;

	private View rootView;
	private LinearLayout frame;

	private HashMap<Keepsake, ImageView> thumbMap = new HashMap<Keepsake, ImageView>();
	private HashMap<View, Keepsake> buttonMap = new HashMap<View, Keepsake>();

	private Keepsake selectedKeepsake;

	/**
	 * paused tells onResume that onPause dropped the maps and frame, so the views must be rebuilt;
	 * loading is true only while refresh runs.
	 */
	private boolean loading, resumed, paused;

	/**
	 * Null args leave the fragment without arguments, so onCreate finds no keepsake list and
	 * populateViews draws nothing.
	 */
	public static KeepsakePickFragment newInstance(Bundle args) {

		KeepsakePickFragment frag = new KeepsakePickFragment();

		if(args != null){

			frag.setArguments(args);
		}

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Saved state takes priority over arguments, so a recreated fragment uses the list it
		// saved.
		if (savedInstanceState != null) {
			keepsakes = (ArrayList<Keepsake>) savedInstanceState.getSerializable(ARG_KEEPSAKE_DATA);
		} else if (getArguments() != null) {
			keepsakes = (ArrayList<Keepsake>) getArguments().getSerializable(ARG_KEEPSAKE_DATA);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (keepsakes != null) {
			outState.putSerializable(ARG_KEEPSAKE_DATA, keepsakes);
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.keepsake_pick_fragment, parent, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		if (ka != null) {
			ka.showSubmitButton(false);
		}
		// The first resume skips this, since paused starts false; after a pause the maps and frame
		// are null and must be rebuilt before taps or image callbacks can use them.
		if (paused) {
			populateViews();
		}

		resumed = true;
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// With the maps nulled, late thumbnail callbacks return early, since the listener checks
		// thumbMap for null.
		thumbMap = null;
		buttonMap = null;
		frame = null;

		System.gc();

		resumed = false;
		paused = true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.keepsake_pick_fragment;
	}

	@Override
	protected void populateViews() {

		if (keepsakes == null) {
			return;
		}

		thumbMap = new HashMap<Keepsake, ImageView>();
		buttonMap = new HashMap<View, Keepsake>();

		frame = (LinearLayout) rootView.findViewById(R.id.keepsake_pick_activity_frame);
		frame.removeAllViews();

		// Index i goes left and i+1 right when it exists. With five keepsakes, i takes 0, 2 and 4,
		// giving three rows, the last holding only a left thumbnail.
		for (int i = 0; i < keepsakes.size(); i += 2) {

			View v = inflate.inflate(R.layout.keepsake_selection_row, null);
			frame.addView(v);

			Keepsake k = keepsakes.get(i);
			ImageView thumb = (ImageView) v.findViewById(R.id.keepsake_selection_row_thumb_left);
			// Each thumbnail is mapped both ways: thumbMap lets an image callback find its view,
			// buttonMap lets onClick find its keepsake.
			thumbMap.put(k, thumb);
			thumb.setOnClickListener(this);
			buttonMap.put(thumb, k);

			if ((i + 1) < keepsakes.size()) {
				k = keepsakes.get(i + 1);
				thumb = (ImageView) v.findViewById(R.id.keepsake_selection_row_thumb_right);
				thumbMap.put(k, thumb);
				thumb.setOnClickListener(this);
				buttonMap.put(thumb, k);
			}
		}

		loadImages();
	}

	private void loadImages() {

		for (final Keepsake k : keepsakes) {

			ImageCache.ImageCacheListener listener = new ImageCache.ImageCacheListener() {

				@Override
				public void onImageRetreived(String image_url, final Bitmap b, Object tag) {

					// The keepsake passed as the tag to retreiveImage comes back here and selects
					// the view; a null thumbMap means the fragment has paused since the request.
					final Keepsake key = (Keepsake) tag;
					if(thumbMap == null){return;}
					final ImageView thumb = thumbMap.get(key);
					// have to be careful to ensure that nothing in this code will run on a
					// background thread
					postOnUiThread(new Runnable() {
						public void run() {

							// A null bitmap leaves the thumbnail unchanged.
							if (b != null) {
								format.formatImageView(thumb, b);
							}
						}
					});

				}
			};

			ThumbnailCache.retreiveImage(handler, k.thumb_url, listener, k);
		}

		// Queued once every request has been issued, not when the images arrive.
		postHideSpinner();
	}

	public void refresh() {

		// loading covers only the synchronous body, so isLoading reports true only while refresh
		// is still issuing requests.
		loading = true;

		postShowSpinner();

		loadImages();

		postHideSpinner();

		loading = false;
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void onClick(View v) {

		// Only thumbnails registered by populateViews are handled; any other view is just logged.
		if (buttonMap.containsKey(v)) {

			selectedKeepsake = buttonMap.get(v);

			DLog.v("Keepsake", "Selected keepsake: " + selectedKeepsake.type.name());

			final FragmentActivity act = getActivity();

			if (act != null) {
				KeepsakePickFragment.getUserPhoto(act, selectedKeepsake);
			}
		} else {
			DLog.v("Keepsake","View not in thumb map.  Thumb map size: "+thumbMap.size());
		}
	}

	/**
	 * act must be a KeepsakeActivity, since both actions cast it. The popup's first action
	 * requests the edit screen in PICK_PHOTO mode, the second in TAKE_PHOTO mode, each with the
	 * keepsake in the bundle; the third does nothing. The bundle becomes the edit fragment's
	 * arguments only if no edit fragment exists yet.
	 */
	public static void getUserPhoto(final Activity act, final Keepsake selected_keepsake) {

		final String TAG = KeepsakePickFragment.TAG;

		Popup.actionPopup(act, "Choose an image",
				"Would you like to take a new picture or select one from your photo library?", new Runnable() {
			public void run() {

				Bundle bundle = new Bundle();
				bundle.putSerializable("Keepsake Edit Activity extra selected keepsake",selected_keepsake);
				Log.d(TAG,"Saving keepsake: + "+String.valueOf(selected_keepsake));
                bundle.putString("Keepsake Edit Activity extra photo mode", KeepsakeEditFragment.SelectMode.PICK_PHOTO.name());
                ((KeepsakeActivity) act).requestFragmentForResult(KeepsakeActivity.REQUEST_EDIT_KEEPSAKE,bundle);
			}
		}, "Pick Image", new Runnable() {
			public void run() {

				Bundle bundle = new Bundle();
				bundle.putSerializable("Keepsake Edit Activity extra selected keepsake",selected_keepsake);
				Log.d(TAG,"Saving keepsake: + "+String.valueOf(selected_keepsake));
				bundle.putString("Keepsake Edit Activity extra photo mode",KeepsakeEditFragment.SelectMode.TAKE_PHOTO.name());
				((KeepsakeActivity) act).requestFragmentForResult(KeepsakeActivity.REQUEST_EDIT_KEEPSAKE, bundle);
			}
		}, "Take image", new Runnable() {
			public void run() {

			}
		}, "Cancel");
	}

	protected void onResult(int requestCode, int resultCode, Intent data) {

		// Only edit results are handled: the wallpaper cache is cleared and the result is re-sent
		// to the activity as a pick result, which switches to the result screen.
		if (requestCode == KeepsakeActivity.REQUEST_EDIT_KEEPSAKE) {
            WallpaperCache.clearCache();
			KeepsakeActivity ka = (KeepsakeActivity) getActivity();
			if (ka != null) {
                DLog.v("Keepsake", "found activity for PickFragment and calling onFragmentResult");
                ka.onFragmentResult(KeepsakeActivity.REQUEST_PICK_KEEPSAKE, resultCode, data);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Spinner
	/////////////////////////////////////////////////////////////////////////////

	private void showSpinner() {
		YinzMenuActivity yma = (YinzMenuActivity) getActivity();
		if (yma != null) {
			yma.showSpinner();
		}
	}

	private void hideSpinner() {

		YinzMenuActivity yma = (YinzMenuActivity) getActivity();
		if (yma != null) {
			yma.hideSpinner();
		}
	}

	private void postShowSpinner() {
		// The activity is captured when the call is made, not when the runnable runs, so a call
		// while detached shows nothing even if the fragment attaches later.
		final YinzMenuActivity yma = (YinzMenuActivity) getActivity();

		postOnUiThread(new Runnable() {

			public void run() {
				if (yma != null) {
					yma.showSpinner();
				}

			}
		});
	}

	private void postHideSpinner() {
		final YinzMenuActivity yma = (YinzMenuActivity) getActivity();
		postOnUiThread(new Runnable() {

			public void run() {
				if (yma != null) {
					yma.hideSpinner();
				}

			}
		});
	}

}
