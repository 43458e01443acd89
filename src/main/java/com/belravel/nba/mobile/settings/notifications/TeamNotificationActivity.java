/*
 * Shows a team's push notification tags as pairs of on/off checkboxes and sends each change to
 * BetterC2DMManager. The team arrives either as a serialized Node extra or as the string extras
 * from buildIntent, and isRuNZL picks which source later lookups read. populateViews fetches the
 * tags, setupList turns visible ones into rows, and populateList inflates them into enableBoxes
 * and disableBoxes. onClick updates the boxes at once, records them in box_new and box_old, then
 * opts in or updates a setting. The listener callbacks hide the spinner, clear pending and, after
 * a failed update, restore the recorded boxes.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.data.TeamData;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Serves as the click listener for every checkbox and as the listener for registration, settings
 * and permission results; request code 6 ties the permission request in hasNotificationPermission
 * to onRequestPermissionsResult.
 */
public class TeamNotificationActivity extends YinzMenuActivity implements BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback
{

    /**
     * When this extra is absent, onCreate reads the team_id, team_tricode, team_push_prefix and
     * team_name strings instead.
     */
    public static final String EXTRA_TEAM = "Team Notification Activity Team";

    /**
     * Read for the title, the tag lookup and each settings update on the Node path; being static,
     * it is shared by all instances of the activity.
     */
    public static Node team;

    // set when the team comes from TeamData extras instead of a team Node
    private boolean isRuNZL = false;
    /**
     * Filled only on the string-extra path, where they replace the Node's Id, TriCode and Name
     * attributes.
     */
    private String teamId;
    private String teamTricode;
    private String teamPushPrefix;
    private String teamName;

    private LinearLayout listFrame;
    /**
     * Boxes that the last request-sending click checked; onSettingsUpdateError unchecks them.
     */
    private CheckBox[] box_new;
    /**
     * Boxes that the same click unchecked; onSettingsUpdateError checks them again.
     */
    private CheckBox[] box_old;
    /**
     * Rows built by setupList, with the header first when any tag exists.
     */
    private ArrayList<ApplicationSettingsRow> array;
    private NotificationTags tag_data;
    /**
     * Only enableNotifications sets this; every listener callback clears it, and onClick ignores
     * taps while it is true.
     */
    private boolean pending;

    /**
     * Holds one box per shown tag, paired with disableBoxes through a shared NotificationTag;
     * membership tells onClick which side was tapped, and checkBoxForId finds a box by tag_id.
     */
    private ArrayList<CheckBox> enableBoxes;
    private ArrayList<CheckBox> disableBoxes;

    /**
     * Set once an enable tap has been handled; while true, a REGISTRATION_SUCCESS callback skips
     * setDefaultTags.
     */
    private boolean isRegisterWhileSingle = false;
    /**
     * Last tapped view, replayed by onRequestPermissionsResult when the permission is granted.
     */
    private View notificationViewClicked;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TEAM))
        {
            // The title, the tag lookup and the settings updates read this Node's Name, TriCode
            // and Id attributes.
            team = (Node) intent.getSerializableExtra(EXTRA_TEAM);
            isRuNZL = false;
        }
        else
        {
            DLog.v("PushSettings", "Setting isRuNZL");
            isRuNZL = true;
            teamId = intent.getStringExtra("team_id");
            teamTricode = intent.getStringExtra("team_tricode");
            teamPushPrefix = intent.getStringExtra("team_push_prefix");
            teamName = intent.getStringExtra("team_name");
        }

        array = new ArrayList<ApplicationSettingsRow>();

        super.onCreate(savedInstanceState);

        if (!isRuNZL)
        {
            this.setTitle(team.getAttributeWithName("Name").toUpperCase(Locale.US));
        }
        else
        {
            this.setTitle(teamName.toUpperCase(Locale.US));
        }
    }

    /**
     * Builds the string-extra form of the launch intent; since EXTRA_TEAM is not set, onCreate
     * takes the isRuNZL path.
     */
    public static Intent buildIntent(Context context, TeamData teamData)
    {
        Intent intent = new Intent(context, TeamNotificationActivity.class);
        intent.putExtra("team_id", teamData.id);
        intent.putExtra("team_push_prefix", teamData.pushPrefix);
        intent.putExtra("team_tricode", teamData.triCode);
        intent.putExtra("team_name", teamData.fullName);

        DLog.v("PushSettings", "Building Intent for TeamData object with values : " + teamData.id + " " + teamData.triCode + " " + teamData.fullName);

        return intent;
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.notifications_settings_activity);
        format.setViewVisibility(this, R.id.team_notifications_item, View.GONE);
        listFrame = (LinearLayout) findViewById(R.id.table_list_frame);

        // Both lists start empty on each call, so lookups see only the boxes populateList adds
        // next.
        disableBoxes = new ArrayList<>();
        enableBoxes = new ArrayList<>();

        if (!isRuNZL)
        {
            // The Node path passes only the tricode, while the string path also passes the team
            // id.
            tag_data = BetterC2DMManager.getTeamTagData(team.getAttributeWithName("TriCode"));
        }
        else
        {
            tag_data = BetterC2DMManager.getTeamTagData(teamTricode, teamId);
        }

        setupList();
        populateList();
    }

    private void setupList()
    {
        // The header is added whenever tags exist, even if all of them are hidden.
        if (tag_data.size() > 0)
        {
            DLog.v("PushSettings", " tag_data" + tag_data.toString());
            array.add(new ApplicationSettingsRow("REMINDERS AND UPDATES", ApplicationSettingsRow.Type.HEADER));
        }

        for (NotificationTag t : tag_data)
        {
            if (!t.hidden)
            {
                // Without the notification permission, show the tag as disabled
                if (!hasNotificationPermission(false))
                {
                    // This writes to the NotificationTag held in tag_data, so populateList checks
                    // the off box and setDefaultTags later reads false as well.
                    t.enabled = false;
                }
                array.add(new ApplicationSettingsRow(t));
            }
        }
    }

    private void populateList()
    {
        for (ApplicationSettingsRow r : array)
        {
            // Rows of any other type leave rView null and add no view.
            View rView = null;
            switch (r.type)
            {
                case NOTIFICATION_SETTING:
                    rView = getEnableSettingRow(r);
                    NotificationTag tag = r.tag;
                    CheckBox enable = ((CheckBox) rView.findViewById(R.id.setting_enabled_checkbox));
                    enable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    CheckBox disable = ((CheckBox) rView.findViewById(R.id.setting_disabled_checkbox));
                    disable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    ((TextView) rView.findViewById(R.id.setting_label)).setText(tag.description);
                    enable.setOnClickListener(this);
                    // enabled decides which box of the pair starts checked; exactly one of the two
                    // is.
                    enable.setChecked(tag.enabled);
                    // Both boxes carry the same NotificationTag object, so writing enabled through
                    // one is seen through the other.
                    enable.setTag(tag);

                    disable.setChecked(!tag.enabled);
                    disable.setOnClickListener(this);
                    disable.setTag(tag);

                    enableBoxes.add(enable);
                    disableBoxes.add(disable);

                    break;

                case HEADER:
                    rView = getHeaderRow(r);
                    break;

                default:
                    break;
            }
            if (null != rView)
            {
                listFrame.addView(rView);
            }
        }
    }

    private View getEnableSettingRow(ApplicationSettingsRow row)
    {
        View row_view = inflate.inflate(R.layout.settings_item_enable, null);
        // The label set here from row.header is replaced by tag.description in populateList.
        format.formatTextView(row_view, R.id.setting_label, row.header);
        return row_view;
    }


    private View getHeaderRow(ApplicationSettingsRow row)
    {
        View rowView = inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(rowView, R.id.table_header_row_text, row.header);
        return rowView;
    }

    @Override
    public void onClick(View v)
    {
        if (pending)
        {
            DLog.v("Pending request, returning");
            return;
        }

        notificationViewClicked = v;
        // Only turning a tag on needs the permission; without it the request dialog opens and the
        // box is unchecked again, while turning off never checks it.
        if (enableBoxes.contains(v) && !hasNotificationPermission(true))
        {
            // uncheck the box.
            if (enableBoxes.contains(v))
            {
                ((CheckBox) v).setChecked(false);
            }
            return;
        }

        if (enableBoxes.contains(v))
        {
            CheckBox enable = (CheckBox) v;
            NotificationTag enableTag = (NotificationTag) v.getTag();
            // Recorded before any request is made; only the checkbox states are rolled back if the
            // update fails.
            enableTag.enabled = true;

            CheckBox disable = checkBoxForId(disableBoxes, enableTag.tag_id);
            disable.setChecked(false);

            // A CheckBox toggles before onClick runs, so an unchecked enable box here means it was
            // checked before the tap; it is checked again and nothing is sent.
            if (!enable.isChecked())
            {
                DLog.v(enableTag.description + " already on, do nothing");
                enable.setChecked(true);
                return;
            }

            enable.setChecked(true);
            box_new = new CheckBox[]{enable};
            // Indexes pair up for rollback: box_new[i] is unchecked and box_old[i] checked if the
            // update fails.
            box_old = new CheckBox[]{disable};

            // turn off exclusive if necessary
            if (enableTag.exclusive_id.length() > 0)
            {
                CheckBox e = checkBoxForId(enableBoxes, enableTag.exclusive_id);
                NotificationTag t = (NotificationTag) e.getTag();
                CheckBox d = checkBoxForId(disableBoxes, enableTag.exclusive_id);
                NotificationTag t2 = (NotificationTag) d.getTag();
                if (e.isChecked())
                {
                    d.setChecked(true);
                    e.setChecked(false);
                    box_new = new CheckBox[]{enable, d};
                    box_old = new CheckBox[]{disable, e};
                    changeSettingStatus(new String[]{enableTag.tag_id, enableTag.exclusive_id}, new boolean[]{true, false});
                    DLog.v("turning off exclusive for: " + enableTag.exclusive_id);
                    return;
                }
                else
                {
                    DLog.v(enableTag.exclusive_id + " already off, do nothing");
                    d.setChecked(true);
                    e.setChecked(false);
                }
            }

            // changeNotificationStatus will handle the registering device portion
            if (!BetterC2DMManager.HAS_OPTED_IN)
            {
                // Opting in reports back through the registration callbacks instead of a settings
                // update, and pending blocks taps until one arrives.
                enableNotifications();
            }
            else
            {
                // just change the setting
                changeSettingStatus(enableTag.tag_id, true);
            }

            DLog.v("turning on: " + enableTag.description);
            isRegisterWhileSingle = true;
        }
        else if (disableBoxes.contains(v))
        {
            CheckBox disable = (CheckBox) v;
            NotificationTag disableTag = (NotificationTag) v.getTag();
            disableTag.enabled = false;
            CheckBox enable = checkBoxForId(enableBoxes, disableTag.tag_id);
            enable.setChecked(false);

            // Because of the toggle, a checked disable box means the tag was on before the tap, so
            // a false update is sent; otherwise it was already off and the box is simply checked
            // again.
            if (disable.isChecked())
            {
                disable.setChecked(true);
                box_new = new CheckBox[]{disable};
                box_old = new CheckBox[]{enable};
                changeSettingStatus(disableTag.tag_id, false);
                DLog.v("turning off: " + disableTag.description);
            }
            else
            {
                DLog.v(disableTag.description + " already off, do nothing");
                disable.setChecked(true);
            }
        }
    }

    private CheckBox checkBoxForId(ArrayList<CheckBox> arr, String tag_id)
    {
        // Linear search by tag_id. When nothing matches, a new CheckBox that belongs to no layout
        // is returned, so callers never get null and changes made to it are not shown.
        Iterator<CheckBox> it = arr.iterator();
        while (it.hasNext())
        {
            CheckBox c = it.next();
            NotificationTag tag = (NotificationTag) c.getTag();
            if (tag.tag_id.equals(tag_id))
            {
                return c;
            }
        }
        return new CheckBox(this);
    }

    private void enableNotifications()
    {
        pending = true;
        changeNotificationStatus(true, true);
    }

    /**
     * Checks the notification permission on Android 13 and above, optionally requesting it when it is missing.
     */
    private boolean hasNotificationPermission(boolean autoRequestAckPermission)
    {
        // The runtime notification permission exists from API 33; below that this always returns
        // true.
        if (Build.VERSION.SDK_INT >= 33)
        {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                if (autoRequestAckPermission)
                {
                    // Request code 6 is the value onRequestPermissionsResult checks for.
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 6);
                }
                return false;
            }
        }
        return true;
    }

    private void changeNotificationStatus(boolean opted_in, boolean post_show_spinner)
    {
        if (post_show_spinner)
        {
            postShowSpinner();
        }
        DLog.v("BELRAVEL C2DM Settings", "Calling optIn in changeNotificationStatus");
        // The result arrives through onRegistrationSuccess or onRegistrationError.
        BetterC2DMManager.optIn(opted_in, this);
    }

    private void changeSettingStatus(String tag, boolean enable, boolean post_show_spinner)
    {
        if (post_show_spinner)
        {
            postShowSpinner();
        }

        if (!isRuNZL)
        {
            // The single-tag Node path sends both TriCode and Id, while the multi-tag form below
            // sends only the tricode.
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), team.getAttributeWithName("Id"), tag, enable, this);
        }
        else
        {
            BetterC2DMManager.updateTeamSetting(teamTricode, teamId, tag, enable, this);
        }
    }

    private void changeSettingStatus(String tag, boolean enable)
    {
        // The two-argument forms always show the spinner; each update ends in
        // onSettingsUpdateSuccess or onSettingsUpdateError, which hide it.
        changeSettingStatus(tag, enable, true);
    }

    private void changeSettingStatus(String[] tags, boolean[] enables, boolean post_show_spinner)
    {
        if (post_show_spinner)
        {
            postShowSpinner();
        }

        if (!isRuNZL)
        {
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), tags, enables, this);
        }
        else
        {
            BetterC2DMManager.updateTeamSetting(teamTricode, tags, enables, this);
        }
    }

    private void changeSettingStatus(String[] tags, boolean[] enables)
    {
        changeSettingStatus(tags, enables, true);
    }

    @Override
    public void onRegistrationSuccess(C2DMCode code)
    {
        postHideSpinner();
        pending = false;
        switch (code)
        {
            case REGISTRATION_SUCCESS:
                DLog.v("BELRAVEL C2DM Settings", "Registration success.  Setting default tags.");
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Skipped after an enable tap, so registration does not reset the boxes to
                        // the tags' stored enabled values.
                        if (!isRegisterWhileSingle)
                        {
                            setDefaultTags();
                        }
                    }
                });

                // just show the popup, throw away the result
                Popup.popup(this, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }, "Registration Successful", "You are now registered to receive notifications! You can disable the service or adjust your category selections here in Settings at any time.");
                break;

            case UNREGISTRATION_SUCCESS:
                Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
                // Leaves every shown tag in the off position to match the unregistered state.
                uncheckAllBoxes();
                break;

            default:
                break;
        }
    }

    /**
     * Sets each checkbox pair from the matching tag's enabled value and logs every tag_id with its
     * value; hidden tags match no box, so their lookups return unattached boxes.
     */
    private void setDefaultTags()
    {
        String[] tags = new String[tag_data.size()];
        boolean[] values = new boolean[tag_data.size()];

        for (int i = 0; i < tag_data.size(); i++)
        {
            NotificationTag tag = tag_data.get(i);
            tags[i] = tag.tag_id;
            values[i] = tag.enabled;

            // update the checkboxes
            CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disable = checkBoxForId(disableBoxes, tag.tag_id);
            disable.setChecked(!tag.enabled);
            enable.setChecked(tag.enabled);
        }

        DLog.v("BELRAVEL C2DM Settings", "Submitting change request for default tags: ");
        for (int i = 0; i < tags.length; i++)
        {
            DLog.v("tags[" + i + "] = " + tags[i]);
            DLog.v("values[" + i + "] = " + values[i]);
        }
    }

    private void uncheckAllBoxes()
    {
        for (int i = 0; i < tag_data.size(); i++)
        {
            NotificationTag tag = tag_data.get(i);
            CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disable = checkBoxForId(disableBoxes, tag.tag_id);
            if (enable != null && disable != null)
            {
                disable.setChecked(true);
                enable.setChecked(false);
            }
        }
    }

    @Override
    public void onRegistrationError(C2DMCode code)
    {
        postHideSpinner();
        pending = false;
        switch (code)
        {
            case REGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Registration Error", "There was a problem registering your device.  Please check your network connection and try again.");
                break;

            case UNREGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Unregistration Error", "There was a problem unregistering your device.  Please check your network connection and try again.");
                break;

            case REGISTRATION_ERROR_DEVICE_ID:
                Popup.popup(this, "Registration Error", "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@appvendor.example and specify your device model and OS version.");
                break;

            default:
                break;
        }
    }

    @Override
    public void onSettingsUpdateSuccess()
    {
        postHideSpinner();
        pending = false;
    }

    @Override
    public void onSettingsUpdateError()
    {
        postHideSpinner();
        pending = false;
        Popup.popup(this, getResources().getString(R.string.push_error_title), getResources().getString(R.string.push_error_message));
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // reset the old values
                if (box_old != null && box_new != null)
                {
                    for (int i = 0; i < box_old.length; i++)
                    {
                        box_old[i].setChecked(true);
                    }
                    for (int i = 0; i < box_new.length; i++)
                    {
                        box_new[i].setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6)
        {
            // Called for every result of request 6, whether or not the permission was granted.
            BetterC2DMManager.onAcked();
            if (Build.VERSION.SDK_INT >= 33)
            {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                {
                    // performClick toggles the unchecked box back to checked and reruns onClick,
                    // so the enable path runs as if the tap had happened with the permission
                    // granted.
                    notificationViewClicked.performClick();
                }
            }
        }
    }

    @Override
    public int getAnalyticsMajorResource()
    {
        // Analytics resource that identifies this team settings screen.
        return R.string.analytics_res_major_push_settings_team;
    }

}
