/*
 * Builds the settings screen from an ordered list of ApplicationSettingsRow descriptors, turning
 * each into an inflated view inside listFrame, and routes every click through the single onClick
 * dispatcher. populateViews loads stored preferences and tag data, then setupList fills the
 * descriptor list, populateList inflates it, and the seal and config buttons follow. Auto-refresh
 * period, article text size and beacon opt-in are written to shared preferences and copied into
 * static fields that other screens read. Push opt-in and per-tag changes go to BetterC2DMManager
 * with this activity as the listener. While a request is outstanding the pending flag blocks
 * further notification clicks, and the callbacks hide the spinner and repair or roll back the
 * checkboxes.
 */
package com.belravel.nba.mobile.settings.application;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.LinkAccountActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData.SSOFeatureType;
import com.belravel.nba.mobile.accounts.data.SSOGateConfigData;
import com.belravel.nba.mobile.accounts.events.UserProfileLoadedEvent;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow.Type;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.SubMenuActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Allows for setting of application preferences
 */
public class ApplicationSettingsActivity extends YinzMenuActivity implements BetterC2DMManager.RegistrationListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so it outlives this activity; loadConfig overwrites it only when the config has a
     * PrivacyUrl child, and while it is null the privacy button opens PrivacyPolicyActivity
     * instead of a web page.
     */
    public static String PRIVACY_URL;
    /**
     * Seal image and link come from the TrustE config node; populateViews calls populateTrustE
     * before loadConfig, so the seal is drawn from whatever values an earlier loadConfig left in
     * these statics.
     */
    public static String TRUSTE_IMAGE_URL;
    public static String TRUSTE_LINK;

    /**
     * Row descriptors in screen order; setupList rebuilds it from scratch and populateList walks
     * it front to back, so the order of the add calls is the on-screen order.
     */
    private ArrayList<ApplicationSettingsRow> array;
    private TextView appVersion;

    private ImageView trusteSeal;

    private View rootView;
    private TextView accountLabel;
    private View linkAccountsView;
    private View logoutButton;
    private View buttonLeft;
    private View buttonRight;
    private LinearLayout customButtonsGroup;
    private LinearLayout listFrame;

    /**
     * Name of the preferences file shared by the three keys below; the key strings themselves are
     * what is stored, so renaming any of them loses values saved under the old name.
     */
    public final static String APP_SETTINGS_PREF_FILENAME = "Application Settings Preferences Filename";

    public final static String PREFERENCE_ARTICLE_TEXT_SIZE = "Application Settings Preference Article Text Size";
    public final static String PREFERENCE_AUTOREFRESH_PERIOD = "Application Settings Preference Auto Refresh";
    public final static String PREFERENCE_OPT_IN_BEACONS = "Application Settings Preference User Opten In to Beacons";
    /**
     * Used as a separate preferences file name, not as a key in the file above; onClick reads
     * PREVIEW_MODE_REDUCE_CLICK_STATUS from this file.
     */
    public final static String PREFERENCE_PREVIEW_REDUCE_CLICK = "Application preview Preferences Filename";
    public final static String PREVIEW_MODE_REDUCE_CLICK_STATUS = "Application preview mode workflow status";

    /**
     * Filled by getRefreshArray; positionOfRefreshValue scans it, so the array must be built
     * before a position is looked up.
     */
    private ArrayList<KeyValuePair<Long>> refreshRates;
    /**
     * Filled by getTextSizeArray and scanned by positionOfTextSizeValue in the same way as
     * refreshRates.
     */
    private ArrayList<KeyValuePair<Integer>> textSizes;

    private Spinner textSizeSpinner;
    private Spinner refreshSpinner;

    /**
     * In-memory copies of the three stored preferences, loaded in populateViews and used to pick
     * the initial spinner and checkbox states.
     */
    private long updatePeriod;
    private int articleTextSize;
    private boolean beaconsOptedIn;

    /**
     * Master enable and disable boxes; they stay null until populateList builds a
     * NOTIFICATION_ENABLE row, which is why onCreate and onRegistrationError check for null first.
     */
    private CheckBox enabled;
    private CheckBox disabled;
    /**
     * Per-tag boxes from the current build; each box carries its NotificationTag as the view tag,
     * and checkBoxForId pairs an enable box with its disable box by tag id.
     */
    private ArrayList<CheckBox> enableBoxes;
    private ArrayList<CheckBox> disableBoxes;
    private CheckBox beaconEnabled;
    private CheckBox beaconDisabled;
    /**
     * Last view passed to onNotificationSettingClick; onRequestPermissionsResult replays a click
     * on it once the notification permission is granted.
     */
    private View notificationViewClicked;
    private CheckBox bettingEnabled;
    private CheckBox bettingDisabled;

    /**
     * True while an opt-in or opt-out request is outstanding; onNotificationSettingClick ignores
     * every click until one of the four listener callbacks clears it.
     */
    private boolean pending;
    /**
     * Marks the first step of a user-initiated disable; after the tag update finishes,
     * onSettingsUpdateSuccess opts out and onSettingsUpdateError reports an unregistration error.
     */
    private boolean disabling = false;
    /**
     * While false, addTagRows skips every tag marked isTest.
     */
    private boolean testing = false;
    private NotificationTags tag_data;

    private final static int REQUEST_AUTOREFRESH = 0;
    private final static int REQUEST_ARTICLE_TEXT_SIZE = 1;
    final public static String EXTRA_PRIVACY_URL = "Privacy policy url";
    private final static int REQUEST_ZOS_SERVICE = 2;
    private final static int REQUEST_HOME_LIST = 3;
    final public static String EXTRA_FROM_POPUP = "Notifications enabled from popup";
    final public static String EXTRA_TEST_TAG = "Notifications include test tag";

    private boolean loggingIn;
    /**
     * Counts consecutive taps on the version label; any other click in onClick resets it to zero.
     */
    private int secretClickCount = 0;
    private Toast hiddenSettingsToast;
    /**
     * Copied from EXTRA_FROM_POPUP in onCreate; when true the screen opts in to push as soon as it
     * is created.
     */
    boolean pushEnableddFromPopup = false;

    private Subscription mRxBusSubscription;
    /**
     * Rollback set for a failed per-tag update: onSettingsUpdateError re-checks every box in
     * box_old and unchecks every box in box_new.
     */
    private CheckBox[] box_old, box_new;
    /**
     * Snapshot of Config.BETTING_ENABLED taken in onCreate; populateList uses it to pick which
     * betting box starts checked.
     */
    private boolean isBettingEnabled;
    /**
     * Set just before a single tag is enabled; while true, onRegistrationSuccess does not apply
     * the default tag states.
     */
    private boolean isRegisterWhileSingle = false;

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_settings_app;
    }

    /**
     * The extra and the betting flag are read before super.onCreate, so they are already set if
     * the base class builds views during that call.
     */
    public void onCreate(Bundle icicles) {
        pushEnableddFromPopup = getIntent().getBooleanExtra(EXTRA_FROM_POPUP, false);
        isBettingEnabled = Config.BETTING_ENABLED;
        super.onCreate(icicles);

        // if permission is denied, turn off all notifications
        if(!hasNotificationPermission(false)) {
            // Silent disable: all tags are sent as off with no spinner, and pending and disabling
            // stay false, so no opt-out request follows the tag update.
            disableNotifications(true);
        }

        if (pushEnableddFromPopup) {
            // The flag is cleared before opting in. enableNotifications sets pending and shows the
            // spinner, and the master boxes are checked only if the list already holds a
            // NOTIFICATION_ENABLE row.
            pushEnableddFromPopup = false;
            enableNotifications();
            if (enabled != null) {
                enabled.setChecked(true);
                disabled.setChecked(false);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // When Belravel login completed, re-poulate list
        if (loggingIn) {
            // loggingIn is set by onAccountButtonClick before login starts, so returning from the
            // login flow rebuilds the list with the new account state.
            loggingIn = false;
            populateList();
        }

        // Registered on every resume and released in onPause, so at most one subscription is live
        // while the screen is in front.
        mRxBusSubscription = RxBus.getInstance().register(UserProfileLoadedEvent.class, new Action1<UserProfileLoadedEvent>() {
            @Override
            public void call(UserProfileLoadedEvent event) {
                // The event can arrive off the main thread, and populateList touches views, so the
                // rebuild is posted to the UI thread.
                ApplicationSettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        populateList();
                    }
                });

                // Clears the last sticky event so a later registration does not receive the same
                // profile event again.
                RxBus.getInstance().removeLastStickyEvent();
            }
        });
    }

    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; without it each resume would add another
        // listener that rebuilds the list.
        if(mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()){
            mRxBusSubscription.unsubscribe();
        }
    }

    @Override
    protected void populateViews() {

        // Defaults when nothing is stored: AutoupdateManager.DEFAULT_PERIOD for refresh, 16 for
        // text size and false for beacons.
        SharedPreferences settings = super.getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        this.updatePeriod = settings.getLong(PREFERENCE_AUTOREFRESH_PERIOD, AutoupdateManager.DEFAULT_PERIOD);
        DLog.v("Update period from prefs: " + updatePeriod);
        this.articleTextSize = settings.getInt(PREFERENCE_ARTICLE_TEXT_SIZE, 16);
        this.beaconsOptedIn = settings.getBoolean(PREFERENCE_OPT_IN_BEACONS, false);
        // The box lists must exist before populateList, which clears them at the start of each
        // build.
        disableBoxes = new ArrayList<CheckBox>();
        enableBoxes = new ArrayList<CheckBox>();
        tag_data = BetterC2DMManager.getTagData();
        // With no tag data, an empty Node stands in, so the tag code sees zero tags instead of
        // null.
        if (tag_data == null) {
            tag_data = new NotificationTags(new Node());
        }
        setContentView(R.layout.settings_activity);

        rootView = findViewById(R.id.root);

        buttonLeft = findViewById(R.id.settings_button_left);
        ((TextView) buttonLeft.findViewById(R.id.button_item_box_text)).setText("APP FEEDBACK");
        buttonLeft.setOnClickListener(this);

        buttonRight = findViewById(R.id.settings_button_right);
        ((TextView) buttonRight.findViewById(R.id.button_item_box_text)).setText("PRIVACY POLICY");
        buttonRight.setOnClickListener(this);

        customButtonsGroup = (LinearLayout)findViewById(R.id.custom_button_group);
        // Hidden until loadConfig adds at least one configured button.
        customButtonsGroup.setVisibility(View.GONE);

        trusteSeal = (ImageView) findViewById(R.id.truste_seal);

        appVersion = (TextView) findViewById(R.id.app_version);
        appVersion.setOnClickListener(this);

        try {
            // Reads this package's own version name; if the lookup fails, the label keeps its
            // layout text and the error is logged.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e("Error getting package version", e);
        }

        listFrame = (LinearLayout) findViewById(R.id.table_list_frame);

        // setupList must run first, because populateList only renders the descriptors already in
        // array.
        setupList();
        populateList();
        populateTrustE();
        loadConfig();

    }


    private void loadConfig() {
        // Each Button child becomes a label with a YCUrl tag; onClick resolves any clicked view
        // whose tag is a YCUrl.
        Node config = ConfigLoader.retrieveConfig("app_settings_config");

        for (Node child : config.getChildrenWithName("Button")) {
            String labelName = child.getTextForChild("Label");
            String url = child.getTextForChild("Url");

            View customButton = inflate.inflate(R.layout.button_item_box_no_icon, customButtonsGroup, false);

            // button needs to be fixed width to button_item_box_icon
            // then set params of button
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this), 1.0f);
            customButton.setLayoutParams(params);

            // now populate the rest of properties
            TextView buttonLabel = (TextView) customButton.findViewById(R.id.button_item_box_text);
            buttonLabel.setText(labelName);
            customButton.setTag(new YCUrl(url));
            customButton.setOnClickListener(this);

            customButtonsGroup.addView(customButton);
            // Set inside the loop, so the group becomes visible only if at least one Button child
            // exists.
            customButtonsGroup.setVisibility(View.VISIBLE);
        }

        if (config.hasChildWithName("PrivacyUrl")) {
            PRIVACY_URL = config.getTextForChild("PrivacyUrl");
        }

        if (config.hasChildWithName("TrustE")) {
            Node trustENode = config.getChildWithName("TrustE");
            // Missing attributes are passed through as returned by getAttributeWithName;
            // populateTrustE treats a null image URL as no seal and a null link as no click
            // handler.
            TRUSTE_IMAGE_URL = trustENode.getAttributeWithName("ImageUrl");
            TRUSTE_LINK = trustENode.getAttributeWithName("Link");
            // Overwrites the global compliance flag; populateTrustE shows the seal only when this
            // flag is true and an image URL is set.
            Config.TRUSTE_COMPLIANT = trustENode.getBooleanAttributeWithName("Compliant");
        }
    }

    private void populateTrustE() {
        if (Config.TRUSTE_COMPLIANT && TRUSTE_IMAGE_URL != null) {
            // A cached bitmap is applied at once; otherwise the image is fetched through
            // mainHandler and the seal is shown only if a non-null bitmap comes back.
            if (ThumbnailCache.containsImageForUrl(TRUSTE_IMAGE_URL)) {
                Bitmap trusteBitmap = ThumbnailCache.cachedImageForUrl(TRUSTE_IMAGE_URL);
                format.formatImageView(trusteSeal, trusteBitmap);
            } else {
                ThumbnailCache.retreiveImage(mainHandler, TRUSTE_IMAGE_URL, new ImageCache.ImageCacheListener() {
                    @Override
                    public void onImageRetreived(String url, Bitmap bitmap, Object identifier) {
                        if (bitmap != null) {
                            trusteSeal.setImageBitmap(bitmap);
                            trusteSeal.setVisibility(View.VISIBLE);
                        }
                    }
                }, null);
            }
        } else {
            trusteSeal.setVisibility(View.GONE);
        }
        // The click handler depends only on the link, so it is attached even when the seal itself
        // is hidden.
        if (TRUSTE_LINK != null) {
            trusteSeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplicationSettingsActivity.this, WebActivity.class);
                    intent.putExtra("Web activity extra title", "TRUSTe");
                    intent.putExtra("Web activity extra url", TRUSTE_LINK);
                    intent.putExtra("Web activity extra analytics major res", "TRUSTE");
                    intent.putExtra("Web activity extra analytics minor res", "");
                    intent.putExtra("Web Activity extra overview mode", true);
                    intent.putExtra("Web Activity extra wide viewport", true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void populateTitlebar() {
        // Set before super.populateTitlebar so the base title bar is built without the avatar
        // icon.
        showAvatarIconInTitleBar = false;
        super.populateTitlebar();
        setTitle("Settings");
    }

    private void setupList() {
        array = new ArrayList<ApplicationSettingsRow>();

        // The two branches add the same four groups in different orders: account, tags,
        // application, custom in the first, and application, account, custom, tags in the second.
        if (Config.isAFLApp()) {
            addAccountRows();

            addTagRows();

            addRefreshAndTextSizeRows();

            addCustomSettings();
        } else {
            addRefreshAndTextSizeRows();

            addAccountRows();

            addCustomSettings();

            addTagRows();
        }
    }

    private void addRefreshAndTextSizeRows() {
        array.add(new ApplicationSettingsRow("APPLICATION"));

        // The betting row is added whenever this group is added; Config.BETTING_ENABLED only
        // decides which of its boxes starts checked.
        array.add(new ApplicationSettingsRow("Hide Betting Odds", Type.BETTING_ENABLE));

        array.add(new ApplicationSettingsRow("Auto-Refreshing", Type.AUTOREFRESH));
        array.add(new ApplicationSettingsRow("Article Text Size", Type.ARTICLE_TEXT_SIZE));
    }

    // add the account rows when settings has accounts configured, the SSO gate is dynamic,
    // or the user is already logged in
    private void addAccountRows() {
        SSOGateConfigData ssoGateConfigData = BelravelAccountManager.getSsoGateConfigData();
        if ((!BelravelAccountManager.DONT_SHOW_LOGIN_IN_SETTINGS
                && (BelravelAccountManager.getFeatureConfig(SSOFeatureType.SETTINGS).optionalAccounts.size() > 0
                || BelravelAccountManager.getFeatureConfig(SSOFeatureType.SETTINGS).requiredAccounts.size() > 0))
                || ((ssoGateConfigData != null && ssoGateConfigData.getSettingsMode() == SSOGateConfigData.SettingsMode.DYNAMIC)
                || BelravelAccountManager.isUserAuthenticated())
                ) {
            array.add(new ApplicationSettingsRow("ACCOUNT"));
            array.add(new ApplicationSettingsRow("Not Logged In", Type.ACCOUNT_LOGIN));

            // Linked Accounts section
            if (BelravelAccountManager.getSSOConfig().accounts.size() > 1 && BelravelAccountManager.getSSOConfig().getNumberOfWorflowsWithLinkAccountsEnabled() > 1) {
                array.add(new ApplicationSettingsRow("Linked Accounts", Type.LINKED_ACCOUNTS));
            }
        }
    }


    private void addCustomSettings() {
        if (CustomSettingsManager.hasCustomSettings()) {
            // populateList casts every CUSTOM row to CustomSettingsManager.CustomSetting, so the
            // rows added here are expected to be that type.
            array.addAll(CustomSettingsManager.getCustomSettings());
        }
    }

    private void addTagRows() {
        if (tag_data != null) {
            // tag_data is never null here after populateViews, but the check keeps this method
            // usable on its own.
            if (Config.isNBADLeagueApp() || Config.isAFLWApp()) {
                // NBAD app (and AFLW App) get a link to the NotificationSettings page
                // instead of one row per tag
                array.add(new ApplicationSettingsRow("NOTIFICATIONS"));
                array.add(new ApplicationSettingsRow("Enable Notifications", Type.NOTIFICATION_ENABLE));
                array.add(new ApplicationSettingsRow("Notification Settings", Type.NOTIFICATION_LINK));
            } else {
                // Without tags there is no master enable row. onCreate then leaves the enabled
                // box untouched.
                if (tag_data.size() > 0) {
                    array.add(new ApplicationSettingsRow("NOTIFICATIONS"));
                    array.add(new ApplicationSettingsRow("Enable Notifications", Type.NOTIFICATION_ENABLE));
                }

                for (NotificationTag tag : tag_data) {
                    // Hidden tags are skipped before the permission check, so their enabled flag
                    // is left as it was.
                    if (tag.hidden) {
                        continue;
                    }
                    if (!hasNotificationPermission(false)) {
                        // Changes the shared tag object itself, so without permission every
                        // visible tag box is drawn unchecked, whatever state was stored.
                        tag.enabled = false;
                    }
                    if (tag.isTest && !testing) {
                        continue;
                    }
                    // The three account-gated tags are left off the screen until their matching
                    // authorization or login check passes; setDefaultTags applies the same gates
                    // to their default states.
                    if (tag.tag_id.equalsIgnoreCase("STH") && !TicketmasterManager.isAuthorized()) {
                        DLog.v("IGNORING STH TAG");
                        continue;
                    }
                    if (tag.tag_id.equals("PENS_POINTS") && !BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("IGNORING PENS_POINTS TAG");
                        continue;
                    }
                    if (tag.tag_id.equals("SSO_EXCLUSIVES") && !BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("IGNORING SSO_EXCLUSIVES TAG");
                        continue;
                    }
                    // Header tags become plain HEADER rows using the tag's description as the
                    // text.
                    if (tag.isHeader) {
                        array.add(new ApplicationSettingsRow(tag.description));
                    } else {
                        array.add(new ApplicationSettingsRow(tag));
                    }
                }
            }
        }
    }

    private void populateList() {
        // The frame is cleared first so repeated calls (login, profile events) rebuild rather than
        // append. enableBoxes and disableBoxes are cleared too, so they hold only the boxes of
        // this build.
        listFrame.removeAllViews();
        enableBoxes.clear();
        disableBoxes.clear();
        
        // The analytics event fires on every call, so each rebuild after login or a profile event
        // is tracked again.
        if (getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            ((ThirdPartyAnalyticsInterface) getApplicationContext()).trackEvent("settings");
        }

        for (ApplicationSettingsRow settingsRow : array) {
            View row = null;
            switch (settingsRow.type) {
                case HEADER:
                    row = getHeaderRow(settingsRow);
                    break;
                case ARTICLE_TEXT_SIZE:
                    row = getChoiceSettingRow(settingsRow);
                    // Spinner lookups are stored in fields because the listeners read the selected
                    // item from the field, not from the parent argument.
                    this.textSizeSpinner = ((Spinner) row.findViewById(R.id.setting_spinner));
                    AdapterView.OnItemSelectedListener textSizeListener = new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            KeyValuePair<Integer> selectedItem = (KeyValuePair<Integer>) textSizeSpinner.getSelectedItem();
                            DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue());
                            setArticleTextSize(selectedItem.getValue());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    };
                    setAdapterArray(getTextSizeArray(), textSizeSpinner);
                    // setAdapterArray must come first, because getTextSizeArray fills textSizes,
                    // which this lookup scans; a stored size missing from the list, such as 14,
                    // falls back to position 0, the 12 entry.
                    int positionT = positionOfTextSizeValue(articleTextSize);
                    textSizeSpinner.setSelection(positionT);
                    textSizeSpinner.setOnItemSelectedListener(textSizeListener);
                    break;
                case AUTOREFRESH:
                    row = getChoiceSettingRow(settingsRow);
                    this.refreshSpinner = ((Spinner) row.findViewById(R.id.setting_spinner));

                    AdapterView.OnItemSelectedListener refreshListener = new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            KeyValuePair<Long> selectedItem = (KeyValuePair<Long>) refreshSpinner.getSelectedItem();
                            DLog.v("Called AUTOREFRESH onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue());
                            setAutorefreshPeriod(selectedItem.getValue());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    };
                    setAdapterArray(getRefreshArray(), refreshSpinner);
                    // A stored period that is not one of the five choices, such as 45000, falls
                    // back to position 0, which is Off.
                    int position = positionOfRefreshValue(updatePeriod);
                    refreshSpinner.setSelection(position);
                    refreshSpinner.setOnItemSelectedListener(refreshListener);
                    break;

                case NOTIFICATION_ENABLE:
                    row = getEnableSettingRow(settingsRow);
                    enabled = ((CheckBox) row.findViewById(R.id.setting_enabled_checkbox));
                    enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    disabled = ((CheckBox) row.findViewById(R.id.setting_disabled_checkbox));
                    disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    enabled.setOnClickListener(this);
                    disabled.setOnClickListener(this);
                    // Both master boxes mirror BetterC2DMManager.HAS_OPTED_IN, so exactly one of
                    // them starts checked.
                    enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                    disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
                    break;
                // Each box carries the tag object, which lets onClick reach
                // onNotificationSettingClick and lets checkBoxForId find the matching partner box
                // by tag id.
                case NOTIFICATION_SETTING:
                    row = getEnableSettingRow(settingsRow);
                    NotificationTag tag = settingsRow.tag;
                    CheckBox enabledBox = ((CheckBox) row.findViewById(R.id.setting_enabled_checkbox));
                    enabledBox.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    CheckBox disabledBox = ((CheckBox) row.findViewById(R.id.setting_disabled_checkbox));
                    disabledBox.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    TextView label = (TextView) row.findViewById(R.id.setting_label);
                    label.setText(tag.description);
                    enabledBox.setOnClickListener(this);
                    enabledBox.setChecked(tag.enabled);
                    enabledBox.setTag(tag);
                    disabledBox.setChecked(!tag.enabled);
                    disabledBox.setOnClickListener(this);
                    disabledBox.setTag(tag);
                    enableBoxes.add(enabledBox);
                    disableBoxes.add(disabledBox);
                    break;
                case BEACON_ENABLE:
                    row = getEnableSettingRow(settingsRow);
                    // The row and both boxes carry the string tag BEACON, which onClick routes to
                    // onBeaconSettingClick.
                    row.setTag("BEACON");
                    this.beaconEnabled = (CheckBox) row.findViewById(R.id.setting_enabled_checkbox);
                    beaconEnabled.setTag("BEACON");
                    beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    if(beaconsOptedIn) {
                        beaconEnabled.setChecked(true);
                    }

                    this.beaconDisabled = (CheckBox) row.findViewById(R.id.setting_disabled_checkbox);
                    beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    beaconDisabled.setTag("BEACON");
                    if(!beaconsOptedIn) {
                        beaconDisabled.setChecked(true);
                    }
                    beaconEnabled.setOnClickListener(this);
                    beaconDisabled.setOnClickListener(this);
                    break;

                // These types get a plain row with no click handling attached.
                case HOME_PLAYS_LIST:
                    row = getChoiceSettingRow(settingsRow);
                    break;
                case ZOS_SERVICE:
                    row = getEnableSettingRow(settingsRow);
                    break;
                case ACCOUNT_LOGIN:
                    row = getButtonSettingRow(settingsRow);
                    row.setPadding(row.getPaddingLeft(), 20, row.getPaddingRight(), 20);
                    logoutButton = row.findViewById(com.facebook.R.id.button);
                    logoutButton.setTag("ACCOUNT");
                    logoutButton.setOnClickListener(this);
                    accountLabel = (TextView) row.findViewById(R.id.setting_label);
                    // A logged-in user sees the label from getUserAccountLabel and a Log Out
                    // button.
                    if(BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("SSO", "FOund user autheniticated when populating settings");
                        ((TextView)logoutButton).setText(R.string.log_out);
                        accountLabel.setText(getUserAccountLabel());
                        logoutButton.setVisibility(View.VISIBLE);
                    } else {
                        DLog.v("SSO", "FOund user NOT autheniticated when populating settings");
                        accountLabel.setText("Not Logged In");
                        ((TextView)logoutButton).setText(R.string.log_in);
                        // When logged out, INVISIBLE rather than GONE keeps the button's space in
                        // the row when V2 workflows are off.
                        logoutButton.setVisibility(BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
                case LINKED_ACCOUNTS:
                    row = getButtonFullSettingRow(settingsRow);
                    TextView labelTw = row.findViewById(R.id.setting_label);
                    labelTw.setText("Linked Accounts");
                    row.setOnClickListener(this);
                    row.setTag("LINKED_ACCOUNTS");
                    // Kept in linkAccountsView so the logout action can hide this row without a
                    // rebuild.
                    row.setVisibility(BelravelAccountManager.isUserAuthenticated() && BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED ? View.VISIBLE : View.GONE);
                    linkAccountsView = row;
                    break;
                case MANAGE_PROFILE:
                    // No view is made, so row stays null and nothing is added for this type.
                    break;
                case NOTIFICATION_LINK:
                    // getNotificationLinkRow tags the row with its Type, which onClick matches
                    // against NOTIFICATION_LINK.
                    row = getNotificationLinkRow(settingsRow);
                    row.setOnClickListener(this);
                    break;
                case BETTING_ENABLE:
                    row = getEnableSettingRow(settingsRow);
                    row.setTag("BETTING");
                    bettingEnabled = (CheckBox) row.findViewById(R.id.setting_enabled_checkbox);
                    // The BETTING string tag routes clicks on either box to the betting branch of
                    // onClick.
                    bettingEnabled.setTag("BETTING");
                    bettingDisabled = ((CheckBox) row.findViewById(R.id.setting_disabled_checkbox));
                    bettingDisabled.setTag("BETTING");
                    bettingEnabled.setOnClickListener(this);
                    bettingDisabled.setOnClickListener(this);

                    // the row reads "Hide Betting Odds", so the disabled box is checked while betting is enabled
                    if (isBettingEnabled)
                        bettingDisabled.setChecked(true);
                    else
                        bettingEnabled.setChecked(true);

                    break;
                case CUSTOM:
                    row = ((CustomSettingsManager.CustomSetting)settingsRow).getSettingsRow(inflate, format);
                    break;
            }

            // Skips types that produce no view, such as MANAGE_PROFILE.
            if(row != null) {
                listFrame.addView(row);
            }
        }

    }

    /**
     * Picks the first non-empty of full name and email, else a default chosen by the app variant;
     * for example an empty full name with an email on file returns the email.
     */
    private String getUserAccountLabel() {
        DLog.v("SSO", "User name: " + BelravelAccountManager.getUserName());
        DLog.v("SSO", "User full name: " + BelravelAccountManager.getUserFullName());
        DLog.v("SSO", "User email: " + BelravelAccountManager.getUserEmail());
        String fullName = BelravelAccountManager.getUserFullName();
        String email = BelravelAccountManager.getUserEmail();
        String defaultLabel = Config.isAFLApp() ? "Symetia Customer" : "Logged In";
        return fullName.length() > 0 ? fullName : (email.length() > 0 ? email : defaultLabel);
    }

    private <T> void setAdapterArray(ArrayList<T> values, Spinner spinner) {
        // The spinner shows the adapter's text for each KeyValuePair, and the drop-down uses its
        // own item layout.
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(ApplicationSettingsActivity.this,
                R.layout.settings_spinner, values);
        adapter.setDropDownViewResource(R.layout.settings_spinner_item);
        spinner.setAdapter(adapter);
    }

    private ArrayList<KeyValuePair<Integer>> getTextSizeArray() {
        // Rebuilt on each call, so textSizes always matches the adapter just set; the five values
        // 12, 16, 18, 20 and 24 map to labels in getArticleTextSizeString.
        this.textSizes = new ArrayList<KeyValuePair<Integer>>();
        this.textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(12), 12));
        this.textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(16), 16));
        this.textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(18), 18));
        this.textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(20), 20));
        this.textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(24), 24));
        return this.textSizes;
    }

    private int positionOfTextSizeValue(int value) {
        for (int i = 0; i < this.textSizes.size(); i++) {
            // getValue returns a boxed Integer, which is unboxed for the comparison, so equal
            // sizes match by value; the first match wins.
            if (this.textSizes.get(i).getValue() == value) {
                return i;
            }
        }
        return 0;
    }

    private ArrayList<KeyValuePair<Long>> getRefreshArray() {
        // Values are milliseconds; getTimeString turns them into Off, 10 sec, 15 sec, 30 sec and 1
        // min.
        this.refreshRates = new ArrayList<KeyValuePair<Long>>();
        this.refreshRates.add(new KeyValuePair<Long>(getTimeString(0), 0L));
        this.refreshRates.add(new KeyValuePair<Long>(getTimeString(10000), 10000L));
        this.refreshRates.add(new KeyValuePair<Long>(getTimeString(15000), 15000L));
        this.refreshRates.add(new KeyValuePair<Long>(getTimeString(30000), 30000L));
        this.refreshRates.add(new KeyValuePair<Long>(getTimeString(60000), 60000L));
        return this.refreshRates;
    }

    private int positionOfRefreshValue(long value) {
        for (int i = 0; i < this.refreshRates.size(); i++) {
            // Same lookup as for text size, with the boxed Long unboxed to compare against the
            // long value.
            if (this.refreshRates.get(i).getValue() == value) {
                return i;
            }
        }
        return 0;
    }

    private View getButtonSettingRow(ApplicationSettingsRow settingsRow) {
        // Inflated without a parent; the row gets its layout params when populateList adds it to
        // listFrame.
        View row = this.inflate.inflate(R.layout.settings_item_button, null);
        return row;
    }

    private View getButtonFullSettingRow(ApplicationSettingsRow settingsRow) {
        View row = this.inflate.inflate(R.layout.settings_item_button_full, null);
        return row;
    }

    private View getChoiceSettingRow(ApplicationSettingsRow settingsRow) {
        View row = this.inflate.inflate(R.layout.settings_item_choice, null);
        format.formatTextView(row, R.id.setting_label, settingsRow.header);
        return row;
    }
    
    private View getNotificationLinkRow(ApplicationSettingsRow settingsRow) {
        View row = this.inflate.inflate(R.layout.settings_item_link, null);
        // The row's tag is its Type, which is how onClick recognises a notification link click.
        row.setTag(settingsRow.type);
        format.formatTextView(row, R.id.settings_link_text, settingsRow.header);
        return row;
    }

    private View getEnableSettingRow(ApplicationSettingsRow settingsRow) {
        View row = this.inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(row, R.id.setting_label, settingsRow.header);
        return row;
    }

    private View getHeaderRow(ApplicationSettingsRow settingsRow) {
        View row = this.inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(row, R.id.table_header_row_text, settingsRow.header);
        return row;
    }


    private void setAutorefreshPeriod(long updatePeriod) {
        this.updatePeriod = updatePeriod;
        // The static is updated as well as the preference, so the new period applies in this
        // process without reading the preferences again.
        AutoupdateManager.AUTOUPDATE_PERIOD = updatePeriod;
        SharedPreferences settings = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(PREFERENCE_AUTOREFRESH_PERIOD, this.updatePeriod);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    private void setArticleTextSize(int articleTextSize) {
        this.articleTextSize = articleTextSize;
        // The three article screens each read their own static, so all three are set on every
        // change.
        ArticleFragment.ARTICLE_TEXT_SIZE = this.articleTextSize;
        RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = this.articleTextSize;
        BlogActivity.ARTICLE_TEXT_SIZE = this.articleTextSize;
        SharedPreferences settings = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCE_ARTICLE_TEXT_SIZE, this.articleTextSize);
        editor.commit();
    }

    /**
     * Integer division truncates at each step: 90000 gives 90 seconds, then 1 minute, so 1 min;
     * 999 gives 0 seconds, so Off; 7200000 gives 120 minutes, then 2 hours.
     */
    private static String getTimeString(long millis) {
        long seconds = millis / 1000;
        if (seconds == 0) {
            return "Off";
        }
        if (seconds == 1) {
            return "1 sec";
        }
        if (seconds < 60) {
            return seconds + " sec";
        }
        long minutes = seconds / 60;
        if (minutes == 1) {
            return "1 min";
        }
        if (minutes < 60) {
            return minutes + " min";
        }
        long hours = minutes / 60;
        if (hours == 1) {
            return "1 hour";
        }
        return hours + " hours";
    }

    public void onClick(View v) {
        super.onClick(v);
        // with preview mode set, the version label opens hidden settings right away
        if (v.equals(appVersion)) {
            SharedPreferences settings;
            settings = getSharedPreferences(PREFERENCE_PREVIEW_REDUCE_CLICK, MODE_PRIVATE);
            boolean previewEnable = settings.getBoolean(PREVIEW_MODE_REDUCE_CLICK_STATUS, false);
            // In preview mode the hidden screen opens on every tap, and the tap counter is not
            // advanced.
            if (previewEnable) {
                // Preview mode enabled
                Intent i = new Intent(this, HiddenSettingsActivity.class);
                startActivity(i);
            } else if (++secretClickCount > 5) {
                if (hiddenSettingsToast == null) {
                    hiddenSettingsToast = Toast.makeText(this, "You are " + (10 - secretClickCount) + " taps away from accessing hidden settings", Toast.LENGTH_SHORT);
                } else {
                    hiddenSettingsToast.setText("You are " + (10 - secretClickCount) + " taps away from accessing hidden settings");
                }
                hiddenSettingsToast.show();
            }

            if (secretClickCount == 10) {
                secretClickCount = 0;
                Intent i = new Intent(this, HiddenSettingsActivity.class);
                startActivity(i);
            }
            return;
        } else {
            // Any click other than the version label restarts the tap count, so the taps have to
            // be consecutive.
            secretClickCount = 0;
            if (v.equals(buttonLeft)) {
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
            }
            else if (v.equals(buttonRight)) {
                if (PRIVACY_URL != null) {
                    // A non-null PRIVACY_URL only decides this branch; for the variant checked
                    // here a submenu with a fixed config file opens instead of that URL.
                    if (Config.isAFLWApp()) {
                        Intent intent = new Intent(this, SubMenuActivity.class);
                        intent.putExtra("submenu activity extra title", "PRIVACY POLICY");
                        intent.putExtra("submenu activity extra config file", "http://resources.example/shared/xml/submenu_privacy_link_1.xml");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("Web activity extra title", "PRIVACY POLICY");
                        intent.putExtra("Web activity extra url", PRIVACY_URL);
                        intent.putExtra("Web Activity extra overview mode", true);
                        intent.putExtra("Web Activity extra wide viewport", true);
                        intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_privacy));
                        intent.putExtra("Web activity extra analytics minor res", "");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            } else if(v.getTag() != null && v.getTag() instanceof YCUrl) {
                YCUrl url = ((YCUrl)v.getTag());
                YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
            } else if(v.getTag() != null && "BEACON".equals(v.getTag())) {
                onBeaconSettingClick(v);
            } else if(v.getTag() != null && v.getTag() instanceof Type) {
                // Of the Type tags, only NOTIFICATION_LINK has an action; other Type tags do
                // nothing.
                if(v.getTag().equals(ApplicationSettingsRow.Type.NOTIFICATION_LINK)) {
                    Intent intent = new Intent(this, NotificationSettingsActivity.class);
                    startActivity(intent);
                }
            } else if(v.getTag() != null && "ACCOUNT".equals(v.getTag())) {
                onAccountButtonClick(v);
            } else if (v.getTag() != null && "LINKED_ACCOUNTS".equals(v.getTag())) {
                SSOGateConfigData ssoGateConfigData = BelravelAccountManager.getSsoGateConfigData();
                // With no gate config, or STATIC mode, the built-in link screen opens with the SSO
                // config; in any other mode the configured link URL is resolved, and an empty URL
                // does nothing.
                if (ssoGateConfigData == null || ssoGateConfigData.getSettingsMode() == SSOGateConfigData.SettingsMode.STATIC) {
                    // Show the linked accounts activity
                    Intent intent = new Intent(this, LinkAccountActivity.class);
                    intent.putExtra("LinkAccountActivity accounts config", BelravelAccountManager.getSSOConfig());
                    startActivity(intent);
                } else {
                    // Open up the url set by the link accounts url
                    if (!TextUtils.isEmpty(ssoGateConfigData.getSettingsLinkUrl())) {
                        YCUrlResolver.get().resolveUrl(ssoGateConfigData.getSettingsLinkUrl(), this);
                    }
                }
            } else if (v.getTag() != null && "BETTING".equals(v.getTag())) {
                // The box labelled enabled means the odds are hidden, so checking it sets
                // Config.BETTING_ENABLED to false, and the other box sets it to true.
                if (v.equals(bettingEnabled)) {
                    bettingDisabled.setChecked(false);
                    bettingEnabled.setChecked(true);
                    Config.BETTING_ENABLED = false;
                } else if (v.equals(bettingDisabled)) {
                    bettingDisabled.setChecked(true);
                    bettingEnabled.setChecked(false);
                    Config.BETTING_ENABLED = true;
                }
            } else {
                // Anything not matched above, including the master boxes and the per-tag boxes
                // whose tags are NotificationTag objects, is handled as a notification click.
                onNotificationSettingClick(v);
            }
        }
    }

    /**
     * A logged-in user gets a confirmation popup whose OK action logs out and resets the account
     * views in place, while Cancel does nothing; otherwise login starts and loggingIn asks
     * onResume to rebuild the list on return.
     */
    public void onAccountButtonClick(View v) {
        if (BelravelAccountManager.isUserAuthenticated()) {
            Popup.actionPopup(this, "Log Out", "Are you sure you want to log out?",
                    new Runnable() {
                        public void run() {
                            BelravelAccountManager.logoutSync(ApplicationSettingsActivity.this);
                            accountLabel.setText("No Account Linked");

                            //Fires analytics
                            IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");

                            // Make sure to correctly update the UI components
                            ((TextView) logoutButton).setText(R.string.log_in);
                            logoutButton.setVisibility(BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED ? View.VISIBLE : View.INVISIBLE);
                            // The linked accounts row exists only when addAccountRows added it, so
                            // the view may be null.
                            if (linkAccountsView != null) {
                                // Hide the link account button
                                linkAccountsView.setVisibility(View.GONE);
                            }
                            // Reset the third party push integration
                            YinzThirdPartyIntegrationManager.uninitializePush();
                        }
                    },
                    getString(com.belravel.nbamoji.R.string.ok), new Runnable() {
                        public void run() {
                        }
                    }, getString(R.string.cancel));
        } else {
            loggingIn = true;
            // SSO case start SSO login
            startBelravelLogin();
        }
    }

    private void startBelravelLogin() {
        SSOGateConfigData ssoGateConfigData = BelravelAccountManager.getSsoGateConfigData();
        // With no gate config, or STATIC mode, the landing page for the SETTINGS feature opens; in
        // any other mode the configured login URL is resolved, and nothing happens if it is empty.
        if (ssoGateConfigData == null || ssoGateConfigData.getSettingsMode() == SSOGateConfigData.SettingsMode.STATIC) {
            // Load the LandingPage for the SETTINGS section
            BelravelAccountManager.getLandingPromoConfig(SSOFeatureType.SETTINGS);
            BelravelAccountManager.initLandingPage(ApplicationSettingsActivity.this, SSOFeatureType.SETTINGS, null, true);
        } else {
            // Open up the url set by the login url
            if (!TextUtils.isEmpty(ssoGateConfigData.getSettingsLoginUrl())) {
                YCUrlResolver.get().resolveUrl(ssoGateConfigData.getSettingsLoginUrl(), this);
            }
        }
    }

    public void onBeaconSettingClick(View v) {
        // Any BEACON-tagged view other than beaconEnabled counts as opting out; both paths keep
        // the two boxes opposite and commit the choice at once.
        if (v.equals(beaconEnabled)) {
            beaconDisabled.setChecked(false);
            beaconEnabled.setChecked(true);
            beaconsOptedIn = true;
            SharedPreferences settings = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, true);
            editor.commit();
        } else {
            beaconDisabled.setChecked(true);
            beaconEnabled.setChecked(false);
            beaconsOptedIn = false;
            SharedPreferences settings = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, false);
            editor.commit();
        }
    }

    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DLog.v("SSO", "onActivityResult rquest code: " + requestCode);
        // Only request code 12 is handled: RESULT_OK shows the account as logged in, and any other
        // result logs out and resets the label and button.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                accountLabel.setText(getUserAccountLabel());
                ((TextView)logoutButton).setText("Log Out");
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                BelravelAccountManager.logoutSync(this);
                accountLabel.setText("No Account Linked");
                ((TextView)logoutButton).setText("Log In");
            }
        }
    }

    public void onNotificationSettingClick(View v) {
        // While a request is outstanding, clicks are ignored and the boxes keep the state the
        // click itself gave them.
        if (pending) { return; }
        notificationViewClicked = v;
        // Without permission the request dialog opens, and the box the click just checked is
        // unchecked; onRequestPermissionsResult replays this click from notificationViewClicked if
        // permission is then granted.
        if(!hasNotificationPermission(true)) {
            if (v.equals(enabled) && enabled.isChecked()) {
                // User had notifications enabled but not permission, disable now
                enabled.setChecked(false);
            }
            if (enableBoxes.contains(v)) {
                // User clicked a local notification box, disable now
                ((CheckBox)v).setChecked(false);
            }
            return;
        }
        // A CheckBox toggles before its click listener runs, so isChecked is the state after the
        // click: an unchecked master box means it was already on and is simply re-checked, while a
        // checked one means it was just turned on and opts in.
        if (v.equals(enabled)) {
            disabled.setChecked(false);
            if (!enabled.isChecked()) {
                enabled.setChecked(true);
                DLog.v("enabled was already checked do nothing");
            } else {
                DLog.v("enabling");
                enabled.setChecked(true);
                enableNotifications();
            }
        } else if (v.equals(disabled)) {

            enabled.setChecked(false);
            // Same toggle-first logic: if disabled was already on it is re-checked, otherwise the
            // non-silent disable starts the two-step tag update and opt-out.
            if (!disabled.isChecked()) {
                disabled.setChecked(true);
                DLog.v("disabled is already checked do nothing");
            } else {
                DLog.v("disabling");
                disabled.setChecked(true);
                disableNotifications(false);
            }
        } else if (enableBoxes.contains(v)) {
            CheckBox clicked = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            // checkBoxForId returns an unattached CheckBox when no box matches, so these
            // setChecked calls never fail but may change nothing on screen.
            CheckBox disabledActual = checkBoxForId(disableBoxes, tag.tag_id);
            disabledActual.setChecked(false);
            if (!clicked.isChecked()) {
                DLog.v(tag.description + " already on, do nothing");
                clicked.setChecked(true);
            } else {
                // Turning on one tag while the master is off flips the master boxes to on as well.
                if (disabled.isChecked()) {
                    disabled.setChecked(false);
                    enabled.setChecked(true);
                }
                clicked.setChecked(true);
                box_new = new CheckBox[1];
                box_new[0] = clicked;
                box_old = new CheckBox[1];
                box_old[0] = disabledActual;
                // If the exclusive partner is on, both tags are sent in a single update, this one
                // on and the partner off, and box_new and box_old hold two boxes each so a failure
                // can undo both.
                if (tag.exclusive_id.length() > 0) {
                    CheckBox exclusive = checkBoxForId(enableBoxes, tag.exclusive_id);
                    NotificationTag ex_tag = (NotificationTag) exclusive.getTag();
                    CheckBox ex_disabled = checkBoxForId(disableBoxes, tag.exclusive_id);
                    NotificationTag ex_disabled_tag = (NotificationTag) ex_disabled.getTag();
                    if (exclusive.isChecked()) {
                        ex_disabled.setChecked(true);
                        exclusive.setChecked(false);
                        box_new = new CheckBox[2];
                        box_new[0] = clicked;
                        box_new[1] = ex_disabled;
                        box_old = new CheckBox[2];
                        box_old[0] = disabledActual;
                        box_old[1] = exclusive;
                        changeSettingStatus(new String[]{tag.tag_id, tag.exclusive_id}, new boolean[]{true, false});
                        DLog.v("turning off exclusive for: " + tag.exclusive_id);
                        return;
                    } else {
                        DLog.v(tag.exclusive_id + " already off, do nothing");
                        ex_disabled.setChecked(true);
                        exclusive.setChecked(false);
                    }
                }
                // Marks that this update may trigger registration, so a following
                // onRegistrationSuccess keeps the user's single choice instead of applying
                // defaults.
                isRegisterWhileSingle = true;
                changeSettingStatus(tag.tag_id, true);
            }
        } else if (disableBoxes.contains(v)) {
            CheckBox clicked = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            CheckBox enabledActual = checkBoxForId(enableBoxes, tag.tag_id);
            enabledActual.setChecked(false);
            // A checked box here means the click just turned it on, so the tag is sent as off; an
            // unchecked box means it was already on and is re-checked.
            if (clicked.isChecked()) {
                clicked.setChecked(true);
                box_new = new CheckBox[1];
                box_new[0] = clicked;
                box_old = new CheckBox[1];
                box_old[0] = enabledActual;
                changeSettingStatus(tag.tag_id, false);
                DLog.v("turning off: " + tag.description);
            } else {
                DLog.v(tag.description + " already off, do nothing");
                clicked.setChecked(true);
            }
        }
    }

    private boolean hasNotificationPermission(boolean request) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices always
        // return true here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (request) {
                    // Request code 6 is the code onRequestPermissionsResult checks for before
                    // replaying the click.
                    requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 6);
                }
                return false;
            }
        }
        return true;
    }

    // ------------------------------------
    // Utility Functions
    // ------------------------------------

    private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String id) {
        for (CheckBox c : boxes) {
            // Every box in both lists carries a NotificationTag, so the cast holds; the first box
            // whose tag_id equals the id is returned.
            if (((NotificationTag) c.getTag()).tag_id.equals(id)) {
                return c;
            }
        }
        // A fresh unattached box stands in for a missing id, so callers can call setChecked
        // without null checks.
        return new CheckBox(this);
    }


    // ------------------------------------
    // C2DM Functions
    // ------------------------------------
    private void enableNotifications() {
        // pending is set before the request so further notification clicks wait for
        // onRegistrationSuccess or onRegistrationError.
        pending = true;
        changeNotificationStatus(true);
    }

    private void disableNotifications(boolean silent) {
        if(!silent){
        	 pending = true;
        	 disabling = true;
        }
        // The arrays cover every tag in tag_data, including hidden and skipped ones, so every tag
        // is sent as off.
        String tag_ids[] = new String[tag_data.size()];
        boolean enabled_status[] = new boolean[tag_data.size()];
        for (int i = 0; i < tag_data.size(); i++) {
            tag_ids[i] = tag_data.get(i).tag_id;
            enabled_status[i] = false;
        }
        // The spinner is shown only for a user-initiated disable; the silent path sends the update
        // with no visible feedback.
        changeSettingStatus(tag_ids, enabled_status, !silent);
    }

    private void changeNotificationStatus(boolean enabled, boolean spinner) {
        // The outcome arrives through onRegistrationSuccess or onRegistrationError on this
        // activity.
        if(spinner) postShowSpinner();
        BetterC2DMManager.optIn(enabled, this);
    }

    private void changeNotificationStatus(boolean enabled) {
        changeNotificationStatus(enabled, true);
    }

    private void changeSettingStatus(String tag, boolean enabled, boolean spinner) {
        if(spinner)postShowSpinner();
        BetterC2DMManager.updateSetting(tag, enabled, this);
        // Every tag update also re-initialises GeofenceManager with false, for single and batch
        // changes alike.
        GeofenceManager.init(getApplication(), false);
    }

    private void changeSettingStatus(String tag, boolean enabled) {
        changeSettingStatus(tag, enabled, true);
    }

    private void changeSettingStatus(String tags_ids[], boolean enabled_status[], boolean spinner) {
        if(spinner)postShowSpinner();
        BetterC2DMManager.updateSetting(tags_ids, enabled_status, this);
        GeofenceManager.init(getApplication(), false);
    }

    private void changeSettingStatus(String tags_ids[], boolean enabled_status[]) {
      changeSettingStatus(tags_ids, enabled_status, true);

    }

    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode extra) {
        // Each listener callback hides the spinner and clears pending first, so the next click is
        // accepted whatever the outcome.
        postHideSpinner();
        pending = false;
        switch (extra) {
            case REGISTRATION_SUCCESS:
                String message = "You are now registered to receive push notifications! Please select your desired message types.";
                Popup.popup(this, "Registration Successful", message);
                // Posted to the UI thread because setDefaultTags changes checkboxes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isRegisterWhileSingle) {
                            setDefaultTags();
                        }
                        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
                        IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");
                    }
                });
                break;
            case UNREGISTRATION_SUCCESS:
                // The unregistration path reports the tag data as it stands after the opt-out.
                Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
                IntegrationEventManager.performActionEvent("gcm tag unregister action type", BetterC2DMManager.getTagData());
                break;
            default:
                break;
        }
    }

    private void setDefaultTags() {
        String tag_ids[] = new String[tag_data.size()];
        boolean enabled_status[] = new boolean[tag_data.size()];
        for (int i = 0; i < tag_data.size(); i++) {
            NotificationTag tag = tag_data.get(i);
            tag_ids[i] = tag.tag_id;
            // The three account-gated tags default to on only when enabled_by_default is true and
            // their authorization or login check also passes.
            if (tag.tag_id.equalsIgnoreCase("STH")) {
                enabled_status[i] = tag.enabled_by_default && TicketmasterManager.isAuthorized();
            } else if (tag.tag_id.equals("PENS_POINTS")) {
                enabled_status[i] = tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated();
            } else if (tag.tag_id.equals("SSO_EXCLUSIVES")) {
                enabled_status[i] = tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated();
            } else {
                enabled_status[i] = tag.enabled_by_default;
            }
            CheckBox enabledBoxForTag = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox disabledBoxForTag = checkBoxForId(disableBoxes, tag.tag_id);
            disabledBoxForTag.setChecked(!tag.enabled_by_default);
            enabledBoxForTag.setChecked(tag.enabled_by_default);
        }
        // Sent without a spinner and without setting pending, so the success or error callback is
        // the only feedback.
        changeSettingStatus(tag_ids, enabled_status, false);
    }

    @Override
    protected void onStop() {
        // each time the activity stops, reset the BetterC2DMManager
        super.onStop();
        // Runs after the base class has stopped.
        BetterC2DMManager.clearState();
    }

    public void onRegistrationError(BetterC2DMManager.C2DMCode extra) {
        postHideSpinner();
        pending = false;
        String title = "";
        String message = "";
        // Only the three listed codes show a popup; any other code just resyncs the master boxes.
        switch (extra) {
            case REGISTRATION_ERROR_GENERAL:
                title = "Registration Error";
                message = "There was a problem registering your device.  Please check your network connection and try again.";
                Popup.popup(this, title, message);
                break;
            case UNREGISTRATION_ERROR_GENERAL:
                title = "Unregistration Error";
                message = "There was a problem unregistering your device.  Please check your network connection and try again.";
                Popup.popup(this, title, message);
                break;
            case REGISTRATION_ERROR_DEVICE_ID:
                title = "Registration Error";
                message = "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@appvendor.example and specify your device model and OS version.";
                Popup.popup(this, title, message);
                break;
            default:
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers screens with no master enable row, such as one built from
                // zero tags.
                if (enabled == null || disabled == null)
                    return;
                // Resyncs the master boxes to the manager's actual opt-in state after a failed
                // request.
                enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
            }
        });
    }

    @Override
    public void onSettingsUpdateSuccess() {
        postHideSpinner();
        pending = false;

        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());

        // Second step of a user-initiated disable: once every tag is off, the device opts out of
        // push, and the result reaches the registration callbacks.
        if (disabling) {
        	disabling = false;
            changeNotificationStatus(false);
        }
    }

    @Override
    public void onSettingsUpdateError() {
        postHideSpinner();
        pending = false;

        // A failed first step of a disable is reported as an unregistration error, which also
        // resyncs the master boxes.
        if (disabling) {
        	disabling = false;
            onRegistrationError(BetterC2DMManager.C2DMCode.UNREGISTRATION_ERROR_GENERAL);
        } else {
            String title = getResources().getString(R.string.push_error_title);
            String message = getResources().getString(R.string.push_error_message);
            Popup.popup(this, title, message);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Undoes the last per-tag click; for example, enabling tag A while its
                    // exclusive partner B was on re-checks A's disable box and B's enable box, and
                    // unchecks A's enable box and B's disable box.
                    if (box_old != null && box_old.length > 0) {
                        for (int i = 0; i < box_old.length; i++) {
                            box_old[i].setChecked(true);
                        }
                    }
                    if (box_new != null && box_new.length > 0) {
                        for (int i = 0; i < box_new.length; i++) {
                            box_new[i].setChecked(false);
                        }
                    }
                }
            });
        }
    }

    public void onRequestPermissionsResult(int resCode, String[] perm, int[] grantRes) {
        super.onRequestPermissionsResult(resCode, perm, grantRes);
        // 6 matches the request code used in hasNotificationPermission, and the manager is told
        // the prompt was answered whether or not it was granted.
        if(resCode == 6) {
            BetterC2DMManager.onAcked();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // performClick toggles the box again before its listener runs, so the box that
                    // the denied branch unchecked becomes checked and the original enable goes
                    // ahead.
                    notificationViewClicked.performClick();
                }
            }
        }
    }

    private static String getArticleTextSizeString(int size) {
        // Labels match the five sizes built in getTextSizeArray; any other size gets an empty
        // label.
        switch (size) {
            case 12:
                return "Extra Small";
            case 16:
                return "Small";
            case 18:
                return "Medium";
            case 20:
                return "Large";
            case 24:
                return "Extra Large";
            default:
                return "";
        }
    }

    /**
     * Plain descriptor for one screen row; populateList switches on type to pick a layout, and
     * header also serves as the label text.
     */
    public static class ApplicationSettingsRow {
        /**
         * populateList's switch has a case for every constant; MANAGE_PROFILE adds no view.
         */
        public enum Type { HEADER, ARTICLE_TEXT_SIZE, AUTOREFRESH, HOME_PLAYS_LIST, ZOS_SERVICE, NOTIFICATION_ENABLE, NOTIFICATION_SETTING, NOTIFICATION_LINK, BEACON_ENABLE, ACCOUNT_LOGIN, LINKED_ACCOUNTS, MANAGE_PROFILE, BETTING_ENABLE, CUSTOM }

        public Type type;
        public String header;
        public String value;
        public NotificationTag tag;

        /**
         * A header-only row always becomes a HEADER section title.
         */
        public ApplicationSettingsRow(String header) {
            this.header = header;
            this.type = Type.HEADER;
        }

        public ApplicationSettingsRow(String header, Type type) {
            this.header = header;
            this.type = type;
        }

        /**
         * A tag row uses the tag's description as its label, and populateList reads tag for the
         * initial checked state.
         */
        public ApplicationSettingsRow(NotificationTag tag) {
            this.header = tag.description;
            this.tag = tag;
            this.type = Type.NOTIFICATION_SETTING;
        }
    }

}
