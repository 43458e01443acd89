/*
 * Hosts the start and the end of the keepsake flow. populateViews wires the Create and Share
 * buttons and shows any finished keepsake. It then loads the template list through a DataLoader,
 * or reuses the list restored from saved state. Create hands control to the activity, and the
 * outcome comes back through onResult, which stores the finished image's Uri and redraws. The
 * template list and the result Uri are kept across recreation, the list under the pick fragment's
 * argument key.
 */
package com.belravel.nba.mobile.keepsake;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The keepsake screen's first and last step. It loads the keepsake templates, starts the
 * pick (or, with a single template, the photo choice) on "Create", and shows the finished
 * keepsake that the edit step wrote, with a share button.
 */
public class KeepsakeResultFragment extends YinzFragment implements View.OnClickListener {

	private static final String TAG = "KeepsakeResultFragment";

	private static final String BUNDLE_RESULT_URI = "Keepsake Result bundle result uri";

	private ArrayList<Keepsake> keepsakes;
	private Uri resultUri;

	private ImageView resultImage;
	private TextView resultText;
	private View createButton;
	private View shareButton;

	/**
	 * Set while a template load is in flight, so repeated populateViews calls do not start a
	 * second one.
	 */
	private boolean loading;

	public static KeepsakeResultFragment newInstance() {
		return new KeepsakeResultFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			resultUri = savedInstanceState.getParcelable(BUNDLE_RESULT_URI);
			// The list was saved under the pick fragment's key as an ArrayList of Serializable
			// Keepsakes; the unchecked cast relies on that.
			keepsakes = (ArrayList<Keepsake>) savedInstanceState.getSerializable(KeepsakePickFragment.ARG_KEEPSAKE_DATA);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (resultUri != null) {
			outState.putParcelable(BUNDLE_RESULT_URI, resultUri);
		}
		if (keepsakes != null) {
			outState.putSerializable(KeepsakePickFragment.ARG_KEEPSAKE_DATA, keepsakes);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.keepsake_result_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		if (ka != null) {
			// This step has its own Create button, so the activity's submit button stays hidden.
			ka.showSubmitButton(false);
		}
	}

	@Override
	protected void populateViews() {
		View root = getView();
		if (root == null) {
			return;
		}
		resultImage = (ImageView) root.findViewById(R.id.keepsake_result_image);
		resultText = (TextView) root.findViewById(R.id.keepsake_result_text);
		createButton = root.findViewById(R.id.keepsake_result_button_create);
		shareButton = root.findViewById(R.id.keepsake_result_button_share);
		createButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// The result view is drawn before the templates arrive, so a restored keepsake shows at
		// once.
		showResult();

		if (keepsakes == null) {
			loadKeepsakes();
		} else {
			showKeepsakes();
		}
	}

	private void loadKeepsakes() {
		if (loading || getActivity() == null) {
			return;
		}
		loading = true;
		// Create stays disabled until the load finishes and showKeepsakes decides.
		createButton.setEnabled(false);
		final ArrayList<Keepsake> loaded = new ArrayList<Keepsake>();
		DataLoader loader = new DataLoader(0, getActivity()) {
			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_KEEPSAKES;
			}
		};
		loader.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node node) {
				// Parsed templates collect in loaded, which replaces keepsakes only in
				// populateCallback.
				loaded.addAll(Keepsake.listFromNode(node));
			}

			@Override
			public void populateCallback() {
				loading = false;
				keepsakes = loaded;
				DLog.v(TAG, "Loaded keepsakes: " + keepsakes.size());
				showKeepsakes();
			}
		}, false);
	}

	private void showKeepsakes() {
		// Needs the views and an attached activity. A load that finishes while detached is shown
		// by the next populateViews, which finds keepsakes already set.
		if (createButton == null || getActivity() == null) {
			return;
		}
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		// Tells the activity whether the flow has a single template. With one template, Create
		// skips the pick screen.
		ka.setSingleKeepsake(keepsakes.size() == 1);
		createButton.setEnabled(!keepsakes.isEmpty());
		// The empty-feed message replaces the prompt only when no finished keepsake is on screen.
		if (keepsakes.isEmpty() && resultUri == null) {
			resultText.setText(R.string.keepsake_result_none);
		}
	}

	private void showResult() {
		if (resultImage == null) {
			return;
		}
		// With no result, the image and the Share button are hidden and the prompt text is shown.
		if (resultUri != null) {
			resultImage.setImageURI(resultUri);
			resultImage.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			resultText.setText(R.string.keepsake_result_done);
		} else {
			resultImage.setImageDrawable(null);
			resultImage.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			resultText.setText(R.string.keepsake_result_prompt);
		}
	}

	@Override
	public void onClick(View v) {
		KeepsakeActivity ka = (KeepsakeActivity) getActivity();
		if (ka == null) {
			return;
		}
		if (v == createButton) {
			// There is nothing to start before the load finishes, or when the feed is empty.
			if (keepsakes == null || keepsakes.isEmpty()) {
				return;
			}
			if (keepsakes.size() == 1) {
				// A single template skips the pick screen.
				KeepsakePickFragment.getUserPhoto(ka, keepsakes.get(0));
			} else {
				Bundle bundle = new Bundle();
				// With several templates, the whole list goes to the pick step in its arguments.
				bundle.putSerializable(KeepsakePickFragment.ARG_KEEPSAKE_DATA, keepsakes);
				ka.requestFragmentForResult(KeepsakeActivity.REQUEST_PICK_KEEPSAKE, bundle);
			}
		} else if (v == shareButton && resultUri != null) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, resultUri);
			// Lets the receiving app read the keepsake's Uri.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The chooser's outcome returns under TWEET_COMPOSER_REQUEST_CODE, and
			// onActivityResult passes it on to the activity.
			startActivityForResult(Intent.createChooser(share, getString(R.string.keepsake_result_share)),
					KeepsakeActivity.TWEET_COMPOSER_REQUEST_CODE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the share request is forwarded to the activity's onFragmentResult; other codes end
		// here.
		if (requestCode == KeepsakeActivity.TWEET_COMPOSER_REQUEST_CODE) {
			KeepsakeActivity ka = (KeepsakeActivity) getActivity();
			if (ka != null) {
				ka.onFragmentResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * A share result, or the outcome of the pick/edit steps: on success the intent's data is the
	 * finished keepsake; the memory and write errors are reported; a cancel changes nothing.
	 */
	protected void onResult(int requestCode, int resultCode, Intent data) {
		DLog.v(TAG, "onResult request " + requestCode + " result " + resultCode);
		Activity act = getActivity();
		if (requestCode == KeepsakeActivity.TWEET_COMPOSER_REQUEST_CODE) {
			// A share shows a toast only when the chooser reports RESULT_OK, and it leaves the
			// result Uri untouched.
			if (resultCode == Activity.RESULT_OK && act != null) {
				Toast.makeText(act, R.string.keepsake_result_shared, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		switch (resultCode) {
			case Activity.RESULT_OK:
				// A success that carries no data leaves the current result in place.
				if (data != null && data.getData() != null) {
					resultUri = data.getData();
					showResult();
				}
				break;
			case KeepsakeActivity.RESULT_MEMORY_ERROR:
				if (act != null) {
					Popup.popup(act, getString(R.string.keepsake_error_title), getString(R.string.keepsake_error_memory));
				}
				break;
			case KeepsakeActivity.RESULT_WRITE_ERROR:
				if (act != null) {
					Popup.popup(act, getString(R.string.keepsake_error_title), getString(R.string.keepsake_error_write));
				}
				break;
		}
	}
}
