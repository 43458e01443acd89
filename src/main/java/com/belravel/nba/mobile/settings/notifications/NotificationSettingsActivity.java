/*
 * Screen where the user turns push notifications on or off as a whole and per category, with a
 * separate favorite-player switch in the D-League build. setupList builds the rows once from the
 * manager's tag data, and populateList turns them into paired enable/disable checkboxes on every
 * resume. Clicks update the boxes at once and send async requests to BetterC2DMManager, which
 * reports back through the registration and settings-update callbacks. Those callbacks clear the
 * pending flag, chain the two-step disable, or roll the boxes back on failure. A click that lacks
 * the POST_NOTIFICATIONS permission is stored, and it is replayed once the permission is granted.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class NotificationSettingsActivity extends YinzMenuActivity implements View.OnClickListener, BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback
{

	/**
	 * Intent extra key; when true, the screen turns notifications on as soon as it opens and
	 * closes after the success popup is dismissed.
	 */
	public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
	/**
	 * Shared preference key holding the favorite-player switch, read when the D-League row is
	 * built and written by its two boxes.
	 */
	public static final String PLAYER_PUSH_ENABLED = "Player push enabled shared pref";

	private boolean enabledFromPopup = false;

	private LinearLayout listFrame;
	/**
	 * Rows built once by setupList and turned into views again by each populateList call; the
	 * master row comes first when any tags exist.
	 */
	private ArrayList<ApplicationSettingsRow> array;


	/**
	 * Boxes of the master "Enable Notifications" row, reassigned whenever populateList runs; they
	 * stay null until then, which the error callback checks.
	 */
	private CheckBox enabled, disabled;

	/**
	 * One entry per visible tag row, rebuilt on each populateList; every box carries its
	 * NotificationTag as its view tag, which checkBoxForId matches on.
	 */
	private ArrayList<CheckBox> enableBoxes, disableBoxes;


	//keeps track of pending request
	private boolean pending = false;



	/*
	 * Updating a notification value (enabled/disabled) is async.  If it fails, we want to reset the
	 * values checked.  So store the old ones and restore them on failure message.
	 */
	private CheckBox[] box_old, box_new;

	/*
	 * Set when a single tag is turned on, so that default tags are not
	 * applied on registration success
	 */
	private boolean isRegisterWhileSingle = false;

	/*
	 * Notification tags from the C2DM manager
	 */
	private NotificationTags tag_data;




	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		enabledFromPopup = getIntent().getBooleanExtra(EXTRA_FROM_POPUP, false);
		// Created before the superclass call so setupList can add rows to it whenever the views
		// get built.
		array = new ArrayList<ApplicationSettingsRow>();
		super.onCreate(savedInstanceState);
		titlebar.setCenterTitle("NOTIFICATION SETTINGS");
		if (enabledFromPopup)
			enableNotifications();

		// Runs after any popup-driven enable, so a missing permission leaves every tag turned off;
		// the internal call sets neither pending nor disabling.
		if(!hasNotificationPermission(false)) {
			/*
			 *	Without the permission, turn off all tags without showing the spinner.
			*/
			disableNotifications(true);
		}
	}



	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilding on each resume picks up tag changes made elsewhere, such as in the team
		// picker, and gives fresh box lists that onClick then relies on.
		populateList();
	}




	@Override
	protected void populateViews()
	{        
		setContentView(R.layout.notifications_settings_activity);


		listFrame = (LinearLayout)findViewById(R.id.table_list_frame);

		teamButton = findViewById(R.id.team_notifications_item);
		if (teamButton != null)
			teamButton.setOnClickListener(this);

		// The same tag objects are kept here and placed in the rows, so the enabled flags set in
		// setupList show in the boxes.
		tag_data = BetterC2DMManager.getTagData();

		setupList();
	}


	private View teamButton;




	private void setupList()
	{
		// With no tags at all, not even the master switch is shown.
		if(tag_data.size() > 0)
			array.add(new ApplicationSettingsRow(
					"Enable Notifications",
					ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));

		for (NotificationTag tag : tag_data) {
			// Hidden tags are skipped before the permission reset, so their enabled flag stays as
			// it was; test tags are reset but get no row.
			if (tag.hidden) {
				continue;
			}
			if(!hasNotificationPermission(false)) {
				tag.enabled = false;
			}
			if(tag.isTest)
				continue;

			array.add(new ApplicationSettingsRow(tag));
		}





	}

	private void populateList()
	{
		listFrame.removeAllViews();
		View row = null;

		this.disableBoxes = new ArrayList<CheckBox>();
		this.enableBoxes = new ArrayList<CheckBox>();


		for (ApplicationSettingsRow r : array)
		{
			switch (r.type)
			{
			// The master row's checked state comes from the manager's opt-in flag, not from any
			// tag.
			case NOTIFICATION_ENABLE:
				row = getEnableSettingRow(r);

				enabled = (CheckBox)row.findViewById(R.id.setting_enabled_checkbox);
				enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

				disabled = (CheckBox)row.findViewById(R.id.setting_disabled_checkbox);
				disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

				enabled.setOnClickListener(this);
				disabled.setOnClickListener(this);

				enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
				disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);

				break;

			case NOTIFICATION_SETTING:
				row = getEnableSettingRow(r);

				NotificationTag t = r.tag;

				// These locals shadow the master-row fields on purpose, so the fields keep
				// pointing at the master boxes.
				CheckBox enabled = (CheckBox)row.findViewById(R.id.setting_enabled_checkbox);
				enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

				CheckBox disabled = (CheckBox)row.findViewById(R.id.setting_disabled_checkbox);
				disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

				TextView tv = (TextView)row.findViewById(R.id.setting_label);
				tv.setText(t.description);

				enabled.setOnClickListener(NotificationSettingsActivity.this);
				enabled.setChecked(t.enabled);
				enabled.setTag(t);

				disabled.setChecked(!t.enabled);
				disabled.setOnClickListener(NotificationSettingsActivity.this);
				disabled.setTag(t);

				enableBoxes.add(enabled);
				disableBoxes.add(disabled);

				break;
			case HEADER:
				row = getHeaderRow(r);

				break;

			// Unhandled row types add no view; the continue skips the addView below.
			default:

				continue;
			}

			listFrame.addView(row);
		}

		// The favorite-player row stores its state only in preferences and a static flag on the
		// manager; it skips the pending guard, the spinner and the rollback used by the tag rows.
		if(Config.isNBADLeagueApp()) {
			final View playerPushRow = inflate.inflate(R.layout.settings_item_enable, listFrame, false);

			TextView playerpushLabel = (TextView) playerPushRow.findViewById(R.id.setting_label);

			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			boolean isPlayerToggled = prefs.getBoolean(PLAYER_PUSH_ENABLED, false);

			if(playerpushLabel != null) {
				playerpushLabel.setText("Favorite Player Notifications");

				// If the label is missing the row is still added, just without text or listeners.
				final CheckBox enable = (CheckBox) playerPushRow.findViewById(R.id.setting_enabled_checkbox);
				final CheckBox disable = (CheckBox) playerPushRow.findViewById(R.id.setting_disabled_checkbox);
				enable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				enable.setChecked(isPlayerToggled);
				enable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						prefs.edit().putBoolean(PLAYER_PUSH_ENABLED, true).commit();
						BetterC2DMManager.playerPushEnabled = true;
						enable.setChecked(true);
						disable.setChecked(false);
						BetterC2DMManager.addRemovePlayerPush();
					}
				});
				disable.setChecked(!isPlayerToggled);
				disable.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						prefs.edit().putBoolean(PLAYER_PUSH_ENABLED, false).commit();
						BetterC2DMManager.playerPushEnabled = false;
						enable.setChecked(false);
						disable.setChecked(true);
						BetterC2DMManager.addRemovePlayerPush();
					}
				});
				disable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
			}
			listFrame.addView(playerPushRow);

		}

	}

	/**
	 * Returns permission status based on the platform's SDK version
	 * @param requestPermission whether to request the permission when it is missing
	 * @return true if notifications may be posted
	 */
	private boolean hasNotificationPermission(boolean requestPermission){

	    // POST_NOTIFICATIONS exists only from API 33; below that, posting needs no runtime grant
	    // and the method returns true.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                // If we can request permission, then request it
                if(requestPermission)
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 6);

                // Requesting is async, so even when a request was just sent the caller gets false
                // and must undo its change; onRequestPermissionsResult replays the click later.
                return false;
            }
            return true;
        } /* else granted by default */
        return true;
    }


	/*
	 * ---------------Helpers---------------
	 */

	private View getEnableSettingRow(ApplicationSettingsRow r)
	{
		// Used for both the master row and the tag rows; the tag label is overwritten afterwards
		// with the tag's description.
		View row = inflate.inflate(R.layout.settings_item_enable, null);

		format.formatTextView(row, R.id.setting_label, r.header);

		return row;
	}

	private View getHeaderRow(ApplicationSettingsRow r)
	{        
		View row = inflate.inflate(R.layout.table_header_row, null);

		format.formatTextView(row, R.id.table_header_row_text, r.header);

		return row;
	}

	private View notificationViewClicked;

	/*
	 * ---------------Click Listener---------------
	 */
	@Override
	public void onClick(View v)
	{
		/*
		 * Return if the last click request is still awaiting processing
		 */
		if(pending) { 
			DLog.v("Pending request or notification , returning"); 
			return; 
		}

		// Kept so that onRequestPermissionsResult can repeat this exact click once permission is
		// granted.
		this.notificationViewClicked = v;

		// Passing true sends the permission prompt; the undo below stops the box from showing as
		// on while nothing was sent.
		if (!hasNotificationPermission(true)) {
			// Undo the main enable toggle
			if ((v.equals(enabled)) && (enabled.isChecked())) {enabled.setChecked(false);}
			// Handle checkmark toggle rollback
			if (enableBoxes.contains(v)) {((CheckBox) v).setChecked(false);}
			return;
		}

		if (v.equals(teamButton)) {
			startActivity(new Intent(this, TeamPickerActivity.class));
		} else if (v.equals(enabled))
		{
			// A CheckBox toggles itself before its click listener runs, so isChecked is the new
			// state. Example: enabled was off, the tap makes it checked, and notifications are
			// enabled; if it was on, the tap unchecked it and the else branch checks it again.
			disabled.setChecked(false);

			if (enabled.isChecked()) {
				DLog.v("enabling");
				enabled.setChecked(true);
				enableNotifications();
			}
			else
			{
				enabled.setChecked(true);
				DLog.v("enabled was already checked do nothing");
			}
		}
		else if (v.equals(disabled))
		{
			// Mirrors the enable branch; only a newly checked box starts the two-step disable.
			enabled.setChecked(false);

			if (disabled.isChecked())
			{
				DLog.v("disabling");
				disabled.setChecked(true);
				disableNotifications(false);
			}
			else
			{
				disabled.setChecked(true);
				DLog.v("disabled is already checked do nothing");
			}
		}
		else if (enableBoxes.contains(v)) {

			CheckBox tapped = (CheckBox)v;
			NotificationTag t = (NotificationTag)v.getTag();
			// The disable box is looked up by tag id because the two boxes of a row are stored in
			// separate lists.
			CheckBox disabledFromTapped = checkBoxForId(disableBoxes, t.tag_id);

			//the tapped tag now needs to *not* have its disable box checked
			disabledFromTapped.setChecked(false);

			if (tapped.isChecked()) {

				// Turning on one tag while the master switch shows disabled only flips the master
				// boxes in the UI; no opt-in request is sent here.
				if (disabled.isChecked()) {
					disabled.setChecked(false);
					enabled.setChecked(true);
				}

				tapped.setChecked(true);

				//ensure that old/new setting change arrays are filled 
				//in case of failure
				box_new =  new CheckBox[]{tapped};
				// Recorded before the request so onSettingsUpdateError can restore them: box_old
				// is checked again and box_new unchecked.
				box_old = new CheckBox[]{disabledFromTapped};

				// Tags with an exclusive partner cannot both be on. Example: tapping A whose
				// exclusive_id is B while B is on turns B off, and both changes go in one request,
				// so a failure rolls back both.
				if (t.exclusive_id.length() > 0) {
					CheckBox y = checkBoxForId(enableBoxes, t.exclusive_id);
					CheckBox x = checkBoxForId(disableBoxes, t.exclusive_id);

					if (y.isChecked()) {
						x.setChecked(true);
						y.setChecked(false);

						box_new =  new CheckBox[]{tapped, x};
						box_old = new CheckBox[]{disabledFromTapped,y};

						changeSettingStatus(new String[]{t.tag_id, t.exclusive_id}, new boolean[]{true, false});
						DLog.v("turning off exclusive for: " + t.exclusive_id);
						return;
					}
					// When the partner is already off, only the tapped tag is sent, after its
					// boxes are set again.
					DLog.v(t.exclusive_id+" already off, do nothing");
					x.setChecked(true);
					y.setChecked(false);
				}
				// Set so that a registration success arriving after this change skips
				// setDefaultTags and keeps the user's choice.
				isRegisterWhileSingle = true;
				changeSettingStatus(t.tag_id, true);
				DLog.v("turning on: " + t.description);

			}
			else
			{
				// The tap just unchecked an already-on box; checking it again keeps the row as it
				// was, and no request is sent.
				DLog.v(t.description + " already on, do nothing");
				tapped.setChecked(true);
			}


		}
		else if (disableBoxes.contains(v)) {
			CheckBox disabledFromTapped = (CheckBox)v;
			NotificationTag t = (NotificationTag)v.getTag();
			// The row's enable box is cleared first, whichever branch follows.
			CheckBox toggledFromDisabled = checkBoxForId(enableBoxes, t.tag_id);

			//Denied box is now checked, so enabled should be false
			toggledFromDisabled.setChecked(false);

			if (disabledFromTapped.isChecked()) {
				disabledFromTapped.setChecked(true);

				//ensure that old/new setting change arrays are filled 
				//in case of failure
				box_new =  new CheckBox[]{disabledFromTapped};
				box_old = new CheckBox[]{toggledFromDisabled};

				changeSettingStatus(t.tag_id, false);
				DLog.v("turning off: " + t.description);

			}
			else
			{
				DLog.v(t.description + " already off, do nothing");
				// Tapping an already-checked disable box unchecked it, so it is checked again.
				disabledFromTapped.setChecked(true);
			}
		}
	}

	/**
	 * Linear search by tag_id; when no box matches, such as for hidden or test tags, it returns a
	 * new detached CheckBox, so callers may call setChecked without a null check and the change
	 * shows nowhere.
	 */
	private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String tag_id)
	{
		for (CheckBox cb : boxes) {

			NotificationTag t = (NotificationTag)cb.getTag();

			if (t.tag_id.equals(tag_id))
				return cb;
		}

		return new CheckBox(this);
	}

	/*
	 * ---------------Notification Registration Changes---------------
	 */

	private void enableNotifications()
	{
		// Pending blocks further clicks until onRegistrationSuccess or onRegistrationError clears
		// it.
		pending = true;
		changeNotificationStatus(true);
	}

	/**
	 * Marks the first step of a user-started disable: all tags are switched off first, then
	 * onSettingsUpdateSuccess unregisters the device.
	 */
	private boolean disabling = false;
	private void disableNotifications(boolean calledInternally)
	{
		if(!calledInternally) {
			pending = true;
			disabling = true;
		}

		// Covers every tag in tag_data, hidden and test tags included, not only the visible rows.
		String[] disabledSettings = new String[this.tag_data.size()];
		boolean[] associatedValues = new boolean[this.tag_data.size()];

		for (int i = 0; i < this.tag_data.size(); i++) {
			disabledSettings[i] = this.tag_data.get(i).tag_id;
			associatedValues[i] = false;
		}
		changeSettingStatus(disabledSettings, associatedValues, !calledInternally);
	}


	private void changeNotificationStatus(boolean is, boolean showMessage)
	{
		if(showMessage)
			postShowSpinner();
		DLog.v("APPCO C2DM Settings", "Calling optIn in changeNotificationStatus");
		// The result arrives at onRegistrationSuccess or onRegistrationError, since this activity
		// is passed as the listener.
		BetterC2DMManager.optIn(is, this);
	}

	private void changeNotificationStatus(boolean is)
	{
		changeNotificationStatus(is, true);
	}


	/**
	 * The result arrives at onSettingsUpdateSuccess or onSettingsUpdateError.
	 */
	private void changeSettingStatus(String tag_id, boolean enabled, boolean showMessage)
	{
		if(showMessage)
			postShowSpinner();
		BetterC2DMManager.updateSetting(tag_id, enabled, this);
	}

	private void changeSettingStatus(String tag_id, boolean enabled)
	{
		changeSettingStatus(tag_id, enabled, true);
	}

	private void changeSettingStatus(String[] tag_id, boolean[] enabled, boolean showMessage)
	{
		if(showMessage)
			postShowSpinner();
		BetterC2DMManager.updateSetting(tag_id, enabled, this);
	}

	private void changeSettingStatus(String[] tag_id, boolean[] enabled)
	{
		changeSettingStatus(tag_id, enabled, true);
	}


	/*
	 * ---------------Registration success/errors---------------
	 */
	@Override
	public void onRegistrationSuccess(C2DMCode code) {


		// Both cases end a request, so the spinner goes and clicks are accepted again.
		postHideSpinner();
		pending = false;
		switch (code) {
		case REGISTRATION_SUCCESS:
			DLog.v("APPCO C2DM Settings", "Registration success.  Setting default tags.");
			/*
			 * Apply the default tags on the UI thread, unless a single tag was just turned on
			 */
			runOnUiThread(new Runnable() {
				// Box changes are posted to the UI thread, as in the other callbacks.
				@Override
				public void run() {
					if(!isRegisterWhileSingle) {
						setDefaultTags();
					}
				}});
			Popup.popup(this, 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// When the screen was opened from the enable popup, dismissing this
							// dialog closes the screen.
							if(enabledFromPopup) {
								finish();
							}
						}    		
					}, "Registration Successful", "You are now registered to receive notifications! You can disable the service or adjust your category selections here in Settings at any time.");
			break;
		case UNREGISTRATION_SUCCESS:
			Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
			// Every tag row is shown as disabled after the device is unregistered.
			uncheckAllBoxes();
		default:
			break;
		}
	}

	private void uncheckAllBoxes()
	{
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{    	
				for (int i = 0; i < tag_data.size(); i++) {
					NotificationTag n = tag_data.get(i);

					CheckBox enable = checkBoxForId(enableBoxes, n.tag_id);
					CheckBox disable = checkBoxForId(disableBoxes, n.tag_id);

					// checkBoxForId does not return null, so both boxes are always set here.
					if (enable == null || disable == null)
						continue;

					disable.setChecked(true);
					enable.setChecked(false);
				}

			}
		});
	}

	/**
	 * Resets every tag to its enabled_by_default value, in the UI and in one request, after a
	 * fresh registration.
	 */
	private void setDefaultTags() {

		String[] tags = new String[this.tag_data.size()];
		boolean[] values = new boolean[this.tag_data.size()];
		for (int i = 0; i < this.tag_data.size(); i++) {
			NotificationTag tag = this.tag_data.get(i);

			tags[i] = tag.tag_id;
			values[i] = tag.enabled_by_default;

			CheckBox cb1 = checkBoxForId(enableBoxes, tag.tag_id);
			CheckBox cb2 = checkBoxForId(disableBoxes, tag.tag_id);

			// For tags without a row these calls land on detached boxes, but the tags are still
			// part of the request.
			cb2.setChecked(!tag.enabled_by_default);
			cb1.setChecked(tag.enabled_by_default);
		}

		DLog.v("APPCO C2DM Settings", "Submitting change request for default tags: ");
		for (int i = 0; i < tags.length; i++) {
			DLog.v("tags["+i+"] = "+tags[i]);
			DLog.v("values["+i+"] = "+values[i]);
		}

		/*
		 * default tags change request is submitted without showing the spinner
		 */
		changeSettingStatus(tags, values, false);

	}


	@Override
	public void onRegistrationError(C2DMCode code)
	{
		// Each code gets its own popup; codes not listed show none but still reach the resync
		// below.
		postHideSpinner();
		pending = false;
		switch (code) {
		case REGISTRATION_ERROR_GENERAL:
			Popup.popup(this, "Registration Error", "There was a problem registering your device.  Please check your network connection and try again.");
			break;
		case UNREGISTRATION_ERROR_GENERAL:
			Popup.popup(this, "Unregistration Error", "There was a problem unregistering your device.  Please check your network connection and try again.");
			break;
		case REGISTRATION_ERROR_DEVICE_ID:
			Popup.popup(this, "Registration Error", "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@appco.example and specify your device model and OS version.");
			break;
		default:
			break;
		}




		// The master boxes were set before the request; resetting them from HAS_OPTED_IN undoes
		// that when the request failed.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (enabled == null || disabled == null)
					return;
				enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
				disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
			}
		});
	}




	/*
	 * ---------------Settings update success/errors---------------
	 */

	@Override
	public void onSettingsUpdateSuccess() {

		// Shared by every settings request, including the silent ones sent by setDefaultTags and
		// the internal disable.
		postHideSpinner();
		pending = false;
		// Second step of a user-started disable: the tags are off, so the device now opts out,
		// which calls back into onRegistrationSuccess or onRegistrationError.
		if (disabling)
		{
			disabling = false;
			changeNotificationStatus(false); //disable	
		}
	}

	@Override
	public void onSettingsUpdateError() {

		postHideSpinner();
		pending = false;
		// A failed first step of a disable is reported as an unregistration error, which shows
		// that popup and resyncs the master boxes.
		if (disabling) {
			disabling = false;
			onRegistrationError(C2DMCode.UNREGISTRATION_ERROR_GENERAL);
		}
		else
		{
			Popup.popup(
					this,
					getResources().getString(R.string.push_error_title),
					getResources().getString(R.string.push_error_message)
					);

			runOnUiThread(new Runnable()
			{
				@Override
				public void run() {

					// Both arrays stay null until a tag box has been tapped, so there may be
					// nothing to restore.
					if(box_old == null || box_new == null)
						return;

					// restore the previous check states
					for (CheckBox cb : box_old)
						cb.setChecked(true);

					for (CheckBox cb : box_new)
						cb.setChecked(false);

				}
			});
		}
	}

	/**
	 * Request code 6 matches the one used in hasNotificationPermission.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 6){
            // If granted, performClick toggles the stored box again and reruns onClick. Example: a
            // tapped enable box was unchecked on denial; the replay checks it and now takes the
            // normal enable path.
            BetterC2DMManager.onAcked();

            // Repeat the click that triggered the permission request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {notificationViewClicked.performClick();}
        }
    }

	/**
	 * String resource used as the major analytics label for this screen.
	 */
	@Override
	public int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_push_settings;
	}

}
