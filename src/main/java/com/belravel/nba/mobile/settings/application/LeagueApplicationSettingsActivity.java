/*
 * Shows the app settings screen: it loads the stored auto-refresh, article text size and beacon
 * opt-in choices from one private preferences file and builds a view for each entry of a row list,
 * followed by a block of buttons. populateViews reads the preferences, inflates the layout and
 * buttons, then calls setupList to fill the row list and populateList to turn it into views. That
 * order matters, because populateList reads the fields and the buttons view that populateViews
 * sets. User changes arrive through onClick and the text size spinner listener. Each one updates
 * the field, pushes the value into static fields read elsewhere, and commits it back to the same
 * preferences file.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class LeagueApplicationSettingsActivity extends YinzMenuActivity {

    /**
     * These strings are the stored preference file name and keys, so changing one makes settings
     * already saved under it unreadable, and the defaults in populateViews apply again.
     */
    public static final String	APP_SETTINGS_PREF_FILENAME	= "Application Settings Preferences Filename";
    public static final String  PREFERENCE_AUTOREFRESH_ENABLED  = "Application Settings Preference Auto Refresh Enabled";
    public static final String	PREFERENCE_ARTICLE_TEXT_SIZE	= "Application Settings Preference Article Text Size";
    public static final String	PREFERENCE_AUTOREFRESH_PERIOD	= "Application Settings Preference Auto Refresh";
    public static final String	PREFERENCE_OPT_IN_BEACONS		= "Application Settings Preference User Opten In to Beacons";

    private static final int REQUEST_AUTOREFRESH    = 0;
    private static final int REQUEST_ARTICLE_TEXT_SIZE  = 1;
    private static final int REQUEST_ZOS_SERVICE		= 2;
    private static final int REQUEST_HOME_LIST		= 3;

    private int articleTextSize;
    /**
     * Rows in display order. populateList walks this list and builds one view per supported row
     * type.
     */
    private ArrayList<ApplicationSettingsRow>	        array;
    private boolean             zosServiceEnabled;
    /**
     * Filled by getRefreshArray and getTextSizeArray, and read by the matching position lookups,
     * so each getter must run before its lookup.
     */
    private ArrayList<KeyValuePair<Long>> refreshRates;
    private ArrayList<KeyValuePair<Integer>> textSizes;
    private boolean pending;
    private boolean pushEnableddFromPopup = false;
    public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
    private boolean disabling = false;
    public static final String EXTRA_TEST_TAG = "Notifications include test tag";

    private LinearLayout		listFrame;
    private View							buttonFAQ;
    private View							buttonStore;
    private View							buttonSupport;
    private View							buttonEnvironment;
    private View							buttonFeedback;
    private View							buttonNotifications;
    private View							buttonTerms;
    private View							buttonsView;

    /**
     * Mirrors both the stored enabled flag and which refresh box is checked. onClick uses it to
     * skip clicks that would not change the setting.
     */
    private boolean refreshEnabled;
    private CheckBox refreshOn;
    private CheckBox refreshOff;
    private CheckBox enabled;
    private CheckBox disabled;
    private ArrayList<CheckBox> enableBoxes;
    private ArrayList<CheckBox> disableBoxes;
    private CheckBox[] box_old;
    private CheckBox[] box_new;

    private CheckBox beaconEnabled;
    private CheckBox beaconDisabled;
    private boolean testing = false;

    private View rootView;

    private boolean beaconsOptedIn;

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void populateViews()
	{
        // When a key is absent the defaults are: auto-refresh on, text size 16 and beacons opted
        // out.
        SharedPreferences pref = super.getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);

        refreshEnabled = pref.getBoolean(PREFERENCE_AUTOREFRESH_ENABLED, true);
        // The period is derived from the enabled flag alone, giving either DEFAULT_PERIOD or 0.
        // The stored period key is not read here.
        updatePeriod = refreshEnabled ? AutoupdateManager.DEFAULT_PERIOD : 0;

        AutoupdateManager.AUTOUPDATE_PERIOD = updatePeriod;

        articleTextSize = pref.getInt(PREFERENCE_ARTICLE_TEXT_SIZE, 16);

        beaconsOptedIn = pref.getBoolean(PREFERENCE_OPT_IN_BEACONS, false);

        disableBoxes = new ArrayList<CheckBox>();
        enableBoxes = new ArrayList<CheckBox>();

        // The content view must be set before findViewById, otherwise root and the list frame come
        // back null.
        setContentView(R.layout.league_settings_activity);
		rootView = findViewById(R.id.root);

        //inflate the buttons
        buttonsView = inflate.inflate(R.layout.settings_buttons, null);
        buttonFeedback = buttonsView.findViewById(R.id.feedback_button);
        buttonFeedback.setOnClickListener(this);

        buttonTerms = buttonsView.findViewById(R.id.privacy_button);
        buttonTerms.setOnClickListener(this);

        buttonNotifications = buttonsView.findViewById(R.id.notifications_button);
        buttonNotifications.setOnClickListener(this);

        String versionString = null;
		try {
			// Builds a label such as "Version <versionName> (Tablet)" when Config.isTabletApp is
			// set.
			versionString = "Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (Config.isTabletApp) {
                versionString += " (Tablet)";
            }
			TextView version = (TextView)buttonsView.findViewById(R.id.app_version);
			version.setText(versionString);
		}catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the version label keeps whatever text the layout gives it.
			DLog.e("Error getting package version", e);				
		}
        listFrame = (LinearLayout)findViewById(R.id.table_list_frame);
		// setupList must run first, because populateList iterates array and would fail on a null
		// list.
		setupList();
		populateList();

		super.setTitle("APPLICATION SETTINGS");
	}

	private void setupList()
	{
        // Only these two rows exist, so only the AUTOREFRESH and ARTICLE_TEXT_SIZE cases in
        // populateList run; other types build views only if rows of that type are added here.
        array = new ArrayList<ApplicationSettingsRow>(Arrays.asList(
			   new ApplicationSettingsRow("Auto-Refresh", ApplicationSettingsRow.Type.AUTOREFRESH),
			   new ApplicationSettingsRow("Article Text Size", ApplicationSettingsRow.Type.ARTICLE_TEXT_SIZE)
		));
	}
	
	private void populateList()
	{
		// Clears earlier rows so that a repeated call does not stack duplicates.
		listFrame.removeAllViews();
        View convert;
		
		for (ApplicationSettingsRow row : array)	{
            switch (row.type) {
                case HEADER:
                    convert = getHeaderRow(row);
                    break;
                case AUTOREFRESH:
                    convert = getEnableSettingRow(row);
                    refreshOn = (CheckBox) convert.findViewById(R.id.setting_enabled_checkbox);
                    refreshOn.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    refreshOff = (CheckBox) convert.findViewById(R.id.setting_disabled_checkbox);
                    refreshOff.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    ((TextView)convert.findViewById(R.id.setting_label)).setText(row.header);
                    refreshOn.setOnClickListener(this);
                    // Exactly one of the two boxes starts checked, matching refreshEnabled.
                    refreshOn.setChecked(refreshEnabled);
                    refreshOff.setChecked(!refreshEnabled);
                    refreshOff.setOnClickListener(this);
                    break;
                case HOME_PLAYS_LIST:
                    convert = getChoiceSettingRow(row);
                    break;
                case ARTICLE_TEXT_SIZE:
                    convert = getChoiceSettingRow(row);

                    textSizeSpinner = (Spinner) convert.findViewById(R.id.setting_spinner);

                    AdapterView.OnItemSelectedListener onTextSizeSpinnerSelectList =
                            new AdapterView.OnItemSelectedListener(){
                                public void onItemSelected(AdapterView<?> parent,
                                                           View v, int pos, long rowId) {
                                    // Reads the pair from the spinner itself and stores its
                                    // Integer value, for example 18 when "Medium" is chosen.
                                    KeyValuePair<Integer> item = (KeyValuePair<Integer>) textSizeSpinner.getSelectedItem();
                                    DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + item.getKey() + " value: " + item.getValue());
                                    setArticleTextSize(item.getValue());
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            };
                    // getTextSizeArray fills textSizes, which positionOfTextSizeValue on the next
                    // line searches, so this call has to come first.
                    setAdapterArray(getTextSizeArray(),textSizeSpinner);

                    // A stored 18 maps to position 2 ("Medium"). A value not in the list, such as
                    // 14, falls back to position 0 ("Extra Small").
                    int textSizePosition = positionOfTextSizeValue(articleTextSize);
                    textSizeSpinner.setSelection(textSizePosition);
                    // The saved position is selected before the listener is attached.
                    textSizeSpinner.setOnItemSelectedListener(onTextSizeSpinnerSelectList);
                    break;
                case ZOS_SERVICE:
                    convert = getEnableSettingRow(row);
                    break;
                case BEACON_ENABLE:
                    convert = getEnableSettingRow(row);
                    // the tag routes clicks on these boxes to onBeaconSettingClick
                    convert.setTag("BEACON");
                    beaconEnabled = (CheckBox) convert.findViewById(R.id.setting_enabled_checkbox);
                    beaconEnabled.setTag("BEACON");
                    beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    if(beaconsOptedIn){
                        beaconEnabled.setChecked(true);
                    }
                    beaconDisabled = (CheckBox) convert.findViewById(R.id.setting_disabled_checkbox);
                    beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    beaconDisabled.setTag("BEACON");
                    if(!beaconsOptedIn){
                        beaconDisabled.setChecked(true);
                    }

                    beaconEnabled.setOnClickListener(this);
                    beaconDisabled.setOnClickListener(this);
                    break;
                default:
                    // NOTIFICATION_ENABLE and NOTIFICATION_SETTING rows land here and are skipped
                    // without being added to the frame.
                    continue;
            }

			listFrame.addView(convert);
		}
		
		// The feedback, privacy and notifications buttons and the version label always come after
		// all setting rows.
		listFrame.addView(buttonsView);
	}

    private <T extends Object> void setAdapterArray(ArrayList<T> rates, Spinner spinner){
        // The spinner shows one entry per list item, in list order, using the given layouts for
        // the closed view and the drop-down rows.
        ArrayAdapter<T> listAdapter = new ArrayAdapter<T>(this, R.layout.settings_spinner, rates);
        listAdapter.setDropDownViewResource(R.layout.settings_spinner_item);
        spinner.setAdapter(listAdapter);
    }

    private Spinner textSizeSpinner;
    private ArrayList<KeyValuePair<Integer>> getTextSizeArray()
    {
        textSizes = new ArrayList<KeyValuePair<Integer>>();
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(12), 12));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(16), 16));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(18), 18));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(20), 20));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(24), 24));
        return textSizes;
    }
    /**
     * Linear search by value; it returns 0 when nothing matches, so unknown sizes select the first
     * entry.
     */
    private int positionOfTextSizeValue(int textSize){
        for(int i = 0; i < textSizes.size(); i++){
            if(textSizes.get(i).getValue() == textSize){
                return i;
            }
        }
        return 0;
    }


    private ArrayList<KeyValuePair<Long>> getRefreshArray()
    {
        // Labels come from getTimeString: 0 gives "Off", 15000 gives "15 sec", 30000 gives "30
        // sec" and 60000 gives "1 min".
        refreshRates = new ArrayList<KeyValuePair<Long>>();
        refreshRates.add(new KeyValuePair<Long>(getTimeString(0L), 0L));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(15000L), 15000L));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(30000L), 30000L));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(60000L), 60000L));
        return refreshRates;
    }

    /**
     * Reads refreshRates, so getRefreshArray must have run first or the loop hits a null list.
     * Unmatched rates return 0, the "Off" entry.
     */
    private int positionOfRefreshValue(long refreshRate){

        for(int i = 0; i < refreshRates.size(); i++){
            if(refreshRates.get(i).getValue() == refreshRate){
                return i;
            }
        }
        return 0;
    }

	private View getChoiceSettingRow(ApplicationSettingsRow row)
	{
		// Each call inflates a fresh, detached view, so one row view is never shared between rows.
		View view = inflate.inflate(R.layout.settings_item_choice, null);
        format.formatTextView(view, R.id.setting_label, row.header);
		return view;
	}	
	private View getEnableSettingRow(ApplicationSettingsRow row)	
	{
		View view = inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(view, R.id.setting_label, row.header);
		return view;
	}	
	
	private View getHeaderRow(ApplicationSettingsRow row)
	{
		View view = inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(view, R.id.table_header_row_text, row.header);
		return view;
	}

	private long updatePeriod;
    /**
     * Writes the period under its own key and into the shared static. populateViews does not read
     * this key; it derives the period from the enabled flag.
     */
    private void setAutorefreshPeriod(long period)
	{
		updatePeriod = period;
		AutoupdateManager.AUTOUPDATE_PERIOD = updatePeriod;

		SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(PREFERENCE_AUTOREFRESH_PERIOD, updatePeriod);
		editor.commit();
	}

    /**
     * Persists only the enabled flag. The next populateViews rebuilds the period from it, giving
     * DEFAULT_PERIOD or 0.
     */
    private void toggleAutorefresh(boolean on)
    {
        refreshEnabled = on;
        AutoupdateManager.AUTOUPDATE_PERIOD = refreshEnabled ? AutoupdateManager.DEFAULT_PERIOD : 0;
        DLog.v("Setting autorefresh period to :"+AutoupdateManager.AUTOUPDATE_PERIOD);
        SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFERENCE_AUTOREFRESH_ENABLED, refreshEnabled);
        editor.commit();
    }

    /**
     * Pushes the size into both article fragments' static fields so that open or later articles
     * pick it up, then persists it for the next launch.
     */
    private void setArticleTextSize(int size){
        articleTextSize = size;
        ArticleFragment.ARTICLE_TEXT_SIZE = size;
        RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = size;
        SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREFERENCE_ARTICLE_TEXT_SIZE, articleTextSize);
        editor.commit();
    }

	/**
	 * Integer division truncates at each step. For example, 90000 ms gives 90 s, then 1 min, so "1
	 * min". 7200000 ms gives 120 min, then "2 hours". Anything under 1000 ms gives "Off".
	 */
	private static String getTimeString(long milliseconds)	{
		long seconds = milliseconds/(1000);
		if (seconds == 0)	{
			return "Off";
		}else if(seconds == 1)	{
			return "1 sec";
		}else if (seconds < 60)	{
			return seconds + " sec";
		}
		long minutes = seconds/60;
		if (minutes == 1)	{
			return "1 min";
		}else if (minutes < 60)	{
			return minutes + " min";
		}
		long hours = minutes/60;
		if (hours == 1)	{
			return "1 hour";
		}else	{
			return hours + " hours";
		}		
	}
	
	@Override
	public int getAnalyticsMajorResource()	{
		return R.string.analytics_res_major_settings_app;
	}

    /**
     * Any tagged view other than beaconEnabled takes the opt-out branch. Both branches keep
     * exactly one box checked and commit the choice.
     */
    public void onBeaconSettingClick(View view){
        if(view.equals(beaconEnabled)){
            beaconDisabled.setChecked(false);
            beaconEnabled.setChecked(true);
            beaconsOptedIn = true;
            SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, true);
            editor.commit();
        } else {
            beaconDisabled.setChecked(true);
            beaconEnabled.setChecked(false);
            beaconsOptedIn = false;
            SharedPreferences pref = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, false);
            editor.commit();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Every button and checkbox in this screen uses this activity as its click listener, so
        // views are told apart here by identity and then by tag.
        if (view.equals(buttonFeedback))	{
            startActivity(new Intent(this, FeedbackActivity.class));
        }else if (view.equals(buttonTerms)) {
            // With a privacy URL set, the policy opens in WebActivity, configured through literal
            // string extras. Otherwise the local PrivacyPolicyActivity is shown.
            if(ApplicationSettingsActivity.PRIVACY_URL != null) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("Web activity extra title", "PRIVACY POLICY");
                intent.putExtra("Web activity extra url", ApplicationSettingsActivity.PRIVACY_URL);
                intent.putExtra("Web Activity extra overview mode", true);
                intent.putExtra("Web Activity extra wide viewport", true);
                intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_privacy));
                intent.putExtra("Web activity extra analytics minor res", "");
                startActivity(intent);
            }else {
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
            }
		}   else if (view.equals(buttonNotifications)){
            startActivity(new Intent(this, NotificationSettingsActivity.class));
        }
		else if (view.equals(refreshOn))	{
            // Acts only when the state would change, so a click on the already active option
            // leaves the stored flag alone.
            if(!refreshEnabled){
                refreshOn.setChecked(true);
                refreshOff.setChecked(false);
                toggleAutorefresh(true);
            }
		}else if(view.equals(refreshOff))	{
            if(refreshEnabled){
                refreshOn.setChecked(false);
                refreshOff.setChecked(true);
                toggleAutorefresh(false);
            }
        }else if (view.getTag() != null && "BEACON".equals(view.getTag())){
            onBeaconSettingClick(view);
        }
	}

    /**
     * Only the five sizes offered in getTextSizeArray have labels; any other size gets an empty
     * string.
     */
    private static String getArticleTextSizeString(int size){
        switch(size){
            case 12: return "Extra Small";
            case 16: return "Small";
            case 18: return "Medium";
            case 20: return "Large";
            case 24: return "Extra Large";
            default: return "";
        }

    }

	
	/**
	 * One entry of the settings list. populateList reads only header and type; tag and value are
	 * carried but not used in this class.
	 */
	public static class ApplicationSettingsRow	{
		public enum Type	{
			HEADER,	
			ARTICLE_TEXT_SIZE,
			AUTOREFRESH,
			HOME_PLAYS_LIST,
			ZOS_SERVICE,
			NOTIFICATION_ENABLE,
			NOTIFICATION_SETTING,
            BEACON_ENABLE
		}
		
		public String header;
		public NotificationTag tag;
		public String value;
		public Type type;
			
		/**
		 * A header-only row, typed HEADER and drawn with the table header layout.
		 */
		public ApplicationSettingsRow(String header)	{
			this.header = header;
			this.type = Type.HEADER;
		}
		public ApplicationSettingsRow(String header, Type type)	{
			this.header = header;
			this.type = type;
		}
		/**
		 * Takes its label from the tag's description and is typed NOTIFICATION_SETTING, which
		 * populateList skips.
		 */
		public ApplicationSettingsRow(NotificationTag tag)	{
			this.header = tag.description;
			this.tag = tag;
			this.type = Type.NOTIFICATION_SETTING;
		}
	}

}
