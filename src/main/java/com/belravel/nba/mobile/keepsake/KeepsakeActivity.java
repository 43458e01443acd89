/*
 * Hosts the keepsake flow as three fragments swapped in one frame: a result screen, a pick screen
 * that lists keepsakes, and an edit screen. Fragments ask for a screen through
 * requestFragmentForResult and report back through onFragmentResult, which picks the next screen
 * from the request code and forwards the result to that screen's onResult. Every swap goes through
 * selectFragment, which reuses a fragment the fragment manager already holds under its tag, or
 * otherwise creates one and pushes it on the back stack. The titlebar submit button is created
 * hidden and shown or hidden by the fragments.
 */
package com.belravel.nba.mobile.keepsake;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.config.Config;

import java.io.File;

public class KeepsakeActivity extends YinzMenuActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

	public final static String TAG = "KeepsakeActivity";

	public enum State {
		NEED_PREVIEW, S0_NEED_PHOTO, S1_EDIT, S2_SUBMITTING, S3_WAIT_SAVE, S4_SAVING
	}

	public enum FragmentType {
		RESULT, EDIT, PICK
	}

	public final static int RESULT_MEMORY_ERROR = 291;
	public final static int RESULT_WRITE_ERROR = 292;

	/**
	 * Request codes that onFragmentResult switches on; requestFragmentForResult accepts only the
	 * first two.
	 */
	public static final int REQUEST_PICK_KEEPSAKE = 1,
							REQUEST_EDIT_KEEPSAKE = 2,
							TWEET_COMPOSER_REQUEST_CODE = 100;

	public static final String EXTRA_TITLE = "Keepsake Activity title";

	/**
	 * Screen last chosen by selectFragment; it is saved across recreation so onCreate can restore
	 * it without building a fragment, since the fragment manager restores its own fragments.
	 */
	private FragmentType currentFragType;

	private KeepsakePickFragment pickFragment;
	private KeepsakeEditFragment editFragment;
	private KeepsakeResultFragment resultFragment;

	private final static String
			BUNDLE_CURRENT_FRAGMENT = "BUNDLE_CURRENT_FRAGMENT",
			BUNDLE_KEEPSAKE_STATE = "BUNDLE_KEEPSAKE_STATE";

	private final static String
			PICK_FRAG_TAG = "PICK_FRAG_TAG",
			EDIT_FRAG_TAG = "EDIT_FRAG_TAG",
			RESULT_FRAG_TAG = "RESULT_FRAG_TAG";

	private View submitButton;
	private String title;

	/**
	 * Chooses where an edit result goes: true returns straight to the result screen, false goes
	 * back through the pick screen first.
	 */
	private boolean single_keepsake;

	@Override
	public int getAnalyticsMajorResource(){ return R.string.analytics_res_major_keepsake; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");

		super.onCreate(savedInstanceState);

		// Only on a fresh start is the image cache cleared and the result screen pushed; after
		// recreation the restored back stack already holds the fragments.
		if (savedInstanceState == null) {

			ImageCache.clearCache();

			currentFragType = FragmentType.RESULT;

			selectFragment(currentFragType, null);

		} else {
			currentFragType = (FragmentType) savedInstanceState.getSerializable(BUNDLE_CURRENT_FRAGMENT);
		}

		// A title passed in the intent is only stored; the default from resources is also set on
		// the titlebar.
		if (getIntent().hasExtra(EXTRA_TITLE)) {
			this.title = getIntent().getStringExtra(EXTRA_TITLE);
		}
		else {
			//Default to the original title if none was provided
			this.title = getResources().getString(R.string.keepsake_titlebar_title);
			if(title !=null){setTitle(title);}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Only the screen type is saved here; the pick fragment saves its own keepsake list.
		bundle.putSerializable(BUNDLE_CURRENT_FRAGMENT, currentFragType);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.keepsake_activity);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		submitButton = titlebar.setRightIconButton(R.drawable.icon_check, R.layout.button_icon_titlebar,
				R.id.view_button_titlebar_icon, null, Config.RESOURCE_VERSION);
		submitButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_submit));
		// Starts hidden; fragments call showSubmitButton to reveal it, and the pick fragment hides
		// it again on each resume.
		submitButton.setVisibility(View.GONE);
	}



    //////////////////////////////////////////////////////////////////
	// Fragment Management
	//////////////////////////////////////////////////////////////////

	private void addLeagueToFragmentArgs(YinzFragment newMainFrag) {
        // overrideLeague is inherited; when set, it is written into the fragment's arguments,
        // creating the Bundle if the fragment has none, so each newly created fragment gets the
        // same league value.
        if (overrideLeague != null) {
            Bundle fragmentArgs;
            if (newMainFrag.getArguments() == null) {
                fragmentArgs = new Bundle();
                newMainFrag.setArguments(fragmentArgs);
            } else {
                fragmentArgs = newMainFrag.getArguments();
            }

            fragmentArgs.putString("loading fragment league param", overrideLeague);
        }
	}

	/**
	 * The type is recorded as current before anything else. For RESULT and PICK, an existing
	 * tagged fragment is reached by popping the back stack and the method returns early, so the
	 * transaction begun below is never committed. EDIT always replaces, reusing a found instance
	 * or building one from fragData; fragData is used only when a fragment is newly created.
	 * Example: result, then pick, then edit leaves entries RESULT, PICK, EDIT; selecting PICK
	 * again pops to the PICK entry and leaves it on top.
	 */
	private void selectFragment(FragmentType type, Bundle fragData) {

		this.currentFragType = type;

		String backstackTag = "";

		//Attempt to retrieve the appropriate cached fragment from the fragment manager

		resultFragment = (KeepsakeResultFragment) getSupportFragmentManager().findFragmentByTag(RESULT_FRAG_TAG);
		editFragment = (KeepsakeEditFragment) getSupportFragmentManager().findFragmentByTag(EDIT_FRAG_TAG);
		pickFragment = (KeepsakePickFragment) getSupportFragmentManager().findFragmentByTag(PICK_FRAG_TAG);

		//Start the transaction
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		//If we retrieved a cached fragment, use it.  If not, create a new one
		Log.d(TAG,"Selecting fragment type: "+currentFragType);
		switch (type) {
			case RESULT:
				if (resultFragment == null) {
					resultFragment = KeepsakeResultFragment.newInstance();
                    addLeagueToFragmentArgs(resultFragment);
					backstackTag = RESULT_FRAG_TAG;
					transaction.replace(R.id.keepsake_activity_frame, resultFragment, RESULT_FRAG_TAG);
					Log.d(TAG,"Adding Fragment to back stack: "+RESULT_FRAG_TAG);
				} else {
					Log.d(TAG,"Found frag already on back stack and popping to: "+RESULT_FRAG_TAG);

					// popBackStack without a name removes only the top entry, so this lands on the
					// result screen only when it sits directly below the current one.
					getSupportFragmentManager().popBackStack();
                    // The delayed runnable only logs the back stack count one second later; it
                    // does not affect navigation.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
							Log.d(TAG,"Back stack count after popping: "+getFragmentManager().getBackStackEntryCount());
                        }
                    }, 1000);
                     return;
				}
				break;
			case PICK:
				if (pickFragment == null) {
					Log.d(TAG,"Pick was null: "+PICK_FRAG_TAG);

					pickFragment = KeepsakePickFragment.newInstance(fragData);
                    addLeagueToFragmentArgs(pickFragment);
					backstackTag = PICK_FRAG_TAG;
					transaction.replace(R.id.keepsake_activity_frame, pickFragment, PICK_FRAG_TAG);
					Log.d(TAG,"Adding Fragment to back stack: "+PICK_FRAG_TAG);

				} else {
					Log.d(TAG,"Found frag already on back stack and popping to: "+PICK_FRAG_TAG);
					// Flag 0 pops every entry above the one named PICK_FRAG_TAG and keeps that
					// entry, making the existing pick screen visible again.
					getSupportFragmentManager().popBackStack(PICK_FRAG_TAG, 0);
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Log.d(TAG,"Back stack count after popping: "+getFragmentManager().getBackStackEntryCount());
						}
					}, 1000);
					return;
				}
				break;
			case EDIT:
				if (editFragment == null) {

					Log.d(TAG,"Added a new KeepsakeEditFragment.");
					// Writes the current call stack to the log so the caller that created a new
					// edit screen can be traced.
					Thread.dumpStack();

					editFragment = KeepsakeEditFragment.newInstance(fragData);
                    addLeagueToFragmentArgs(editFragment);
				}
				backstackTag = EDIT_FRAG_TAG;
				transaction.replace(R.id.keepsake_activity_frame, editFragment, EDIT_FRAG_TAG);
				Log.d(TAG,"Adding Fragment to back stack: "+EDIT_FRAG_TAG);

				break;
		}

		//Finish the transaction
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The tag set in the switch names the entry, which lets the PICK branch above find it by
		// name.
		transaction.addToBackStack(backstackTag);
		transaction.commit();

	}

	public void showSubmitButton(boolean show) {
		// The null check covers calls made before populateTitlebar has created the button.
		if (submitButton != null) {
			submitButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public View getSubmitButton() {
		return submitButton;
	}

	//////////////////////////////////////////////////////////////////
	// Lifecycle
	//////////////////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "CALLING ON DESTROY IN RESULT ACTIVITY");
	}


	/**
	 * Unknown type codes are ignored. The bundle becomes the new fragment's arguments only if no
	 * fragment of that type exists yet.
	 */
	public void requestFragmentForResult(int type, Bundle bundle) {
		switch (type) {
			case REQUEST_EDIT_KEEPSAKE:
				currentFragType = FragmentType.EDIT;
				selectFragment(FragmentType.EDIT, bundle);
				break;

			case REQUEST_PICK_KEEPSAKE:
				currentFragType = FragmentType.PICK;
				selectFragment(FragmentType.PICK, bundle);
		}
	}

	/**
	 * A tweet result goes to the result fragment, which must already be in the fragment manager; a
	 * pick result switches to the result screen and forwards to it; an edit result goes to the
	 * result screen when single_keepsake is set, otherwise to the pick screen, whose onResult
	 * calls back here with REQUEST_PICK_KEEPSAKE, so a multi-keepsake edit ends on the result
	 * screen after two hops.
	 */
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"Calling on Fragment result: "+currentFragType);

		switch (requestCode) {
			case TWEET_COMPOSER_REQUEST_CODE:
				resultFragment = (KeepsakeResultFragment) getSupportFragmentManager().findFragmentByTag(RESULT_FRAG_TAG);
				resultFragment.onResult(requestCode, resultCode, data);
				break;
			case REQUEST_PICK_KEEPSAKE:

				currentFragType = FragmentType.RESULT;
				selectFragment(currentFragType, null);

				// resultFragment was set by selectFragment, found by tag or freshly created; the
				// fragment swap is committed asynchronously, so onResult runs before the screen
				// change takes effect.
				resultFragment.onResult(requestCode, resultCode, data);
				break;

			case REQUEST_EDIT_KEEPSAKE:

				if (single_keepsake) {
					currentFragType = FragmentType.RESULT;
					selectFragment(currentFragType, null);
					resultFragment.onResult(requestCode, resultCode, data);
				}
				else {
					Log.d(TAG, "Calling PickFragment onResult for request code: " + requestCode
							+ " resultCOde: " + resultCode);

					currentFragType = FragmentType.PICK;
					selectFragment(currentFragType, null);
					// selectFragment gets a null bundle here, so a pick screen created rather than
					// popped to has no keepsake list.
					pickFragment.onResult(requestCode, resultCode, data);
				}


				break;
		}
	}

	public void setSingleKeepsake(boolean isSingle) {
		single_keepsake = isSingle;
	}

	//////////////////////////////////////////////////////////////////
	// Camera helpers
	//////////////////////////////////////////////////////////////////

	public static Uri getOutputMediaFileUri(Context con, String fileName){
		// Builds a content Uri through the FileProvider whose authority is the app package name
		// plus .fileprovider; that authority must match a provider declared for the app, or
		// getUriForFile throws.
		File file = KeepsakeActivity.getOutputMediaFile(con, fileName);
		if (file == null) {
			return null;
		}
		return FileProvider.getUriForFile(con,
				con.getApplicationContext().getPackageName() + ".fileprovider",
				file);
	}

	/**
	 * Returns null when the Pictures subdirectory is missing and cannot be created.
	 * getOutputMediaFileUri then returns null as well.
	 */
	public static File getOutputMediaFile(Context con, String fileName){
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), con.getResources().getString(R.string.media_directory_name));
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (! dir.exists()){
			// mkdirs also creates missing parent folders. The directory is a subfolder of the
			// shared public Pictures folder named by a string resource, and the File returned
			// below only names a path inside it; no file is created here.
			if (! dir.mkdirs()){
				return null;
			}
		}

		// Create a media file name
		return new File(dir, fileName);
	}
}
