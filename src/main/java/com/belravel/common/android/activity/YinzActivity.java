/*
 * Base activity that ties each screen's lifecycle to analytics. onResume opens a session when
 * needed and starts a page view keyed by the major and minor strings, and onPause ends the tab
 * view and then the page view. Every lifecycle step is also forwarded to the static list of
 * registered extensions. Subclasses name themselves by overriding the resource getters and can add
 * context data through the Adobe hooks. The Adobe page view is sent once per showing: at resume
 * for ordinary screens, or when a LoadingAdobeTracker screen calls loadedAdobeExtraVarsReady after
 * its data is shown.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of all the app's screens. It names the screen for analytics (major/minor strings, from
 * getAnalyticsMajorResource unless overridden), reports its page view while it is shown (the
 * Adobe page view waits for loadedAdobeExtraVarsReady when the screen is an
 * AdobeManager.LoadingAdobeTracker), reports tab changes, holds the Facebook share dialog, and
 * tells the registered lifecycle extensions about each lifecycle step.
 */
public class YinzActivity extends AppCompatActivity {

    /** Told about the lifecycle steps of every screen. */
    public interface ActivityLifecycleExtension {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * The app's switches for optional screen features. Onboarding is answered by the Application
     * when it implements ProvideOnboardingConfig (none otherwise).
     */
    public static class AppCustomizations {
        /**
         * Always the application context, so the Application's onboarding interface is the one
         * checked and no activity is held.
         */
        private final Context mApplicationContext;

        public AppCustomizations(Context context) {
            mApplicationContext = context.getApplicationContext();
        }

        public boolean onboardingNeedsShown() {
            return mApplicationContext instanceof ProvideOnboardingConfig
                    && ((ProvideOnboardingConfig) mApplicationContext).onboardingNeedsShown();
        }

        /** The onboarding screen; null when the app has no onboarding. */
        public Intent getOnboardingIntent(Context context) {
            return mApplicationContext instanceof ProvideOnboardingConfig
                    ? ((ProvideOnboardingConfig) mApplicationContext).getOnboardingIntent(context) : null;
        }

        /** Standings tables draw the divider line the feed places (its divider index). */
        public boolean useStandingsDivider() {
            return true;
        }

        /** The focused event's image replaces the home background image. */
        public boolean useEventHeadlineImageAsBackground() {
            return false;
        }

        /** The home headline area is hidden when there are no headline items. */
        public boolean hideHeadlineArea(int headlineItemCount) {
            // Example: 0 items gives true and hides the area; 1 or more gives false.
            return headlineItemCount == 0;
        }

        /** Turner (NBA TV) videos are not shown in this app. */
        public boolean hideTurnerVideos() {
            return true;
        }

        /** Player cards use the high-resolution image when the feed has one. */
        public boolean useHiresPlayerImages() {
            return true;
        }

        /**
         * Always true here; a subclass of AppCustomizations can override this and the other
         * switches to turn a feature off.
         */
        public boolean showPlayerCardStats() {
            return true;
        }

        /** The schedule screens offer the calendar download (subscribe) button. */
        public boolean includeScheduelDownloadOnScheduleActivity() {
            return true;
        }

        /**
         * Same switch as above for the calendar screen; both return true here.
         */
        public boolean includeScheduleDownloadOnCalendarActivity() {
            return true;
        }
    }

    /**
     * Copy-on-write so the lifecycle loops can iterate while an extension registers, without a
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private static final List<ActivityLifecycleExtension> sLifecycleExtensions = new CopyOnWriteArrayList<>();

    public static void registerLifecycleExtension(ActivityLifecycleExtension extension) {
        // Null and duplicates are ignored, so an extension registered twice still gets one
        // callback per step.
        if (extension != null && !sLifecycleExtensions.contains(extension)) {
            sLifecycleExtensions.add(extension);
        }
    }

    /** The Facebook share dialog of this screen. */
    public ShareDialog shareDialog;
    /** The application as third-party analytics, when it is one. */
    protected ThirdPartyAnalyticsInterface analyticsInterface;
    /**
     * Key returned by startPageView. It is non-null only between onResume and onPause when a page
     * view was started, and it is used to end that exact view.
     */
    protected String analyticsKeyPageView;
    /** Whether onResume starts an analytics page view; a screen that records its own clears it. */
    protected boolean shouldRecordPageView = true;
    protected String analyticsKeyRequest;
    /**
     * Key of the open tab view; null when there is none, so forceEndTabView can be called
     * repeatedly.
     */
    protected String analyticsKeyTabView;
    /**
     * Created lazily by getAppCustomizations.
     */
    private AppCustomizations mAppCustomizations;
    /**
     * Whether the Adobe page view was sent for the current showing; it is reset on every resume.
     */
    private boolean mAdobePageTracked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built only when the Facebook SDK is initialized; otherwise shareDialog
        // stays null and callers must check it.
        if (FacebookSdk.isInitialized()) {
            shareDialog = new ShareDialog(this);
        }
        if (getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            analyticsInterface = (ThirdPartyAnalyticsInterface) getApplicationContext();
        }
        // Extensions are told only after super.onCreate has run and the fields above are set.
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session is ensured before the page view starts.
        if (!AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.startSession(this, true);
        }
        if (shouldRecordPageView) {
            // Strings come from the resource getters, so a screen without resources reports two
            // empty strings.
            analyticsKeyPageView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), null, null);
        }
        // Reset before tracking so each resume sends a fresh Adobe page view; tracker screens
        // instead wait for loadedAdobeExtraVarsReady.
        mAdobePageTracked = false;
        if (!(this instanceof AdobeManager.LoadingAdobeTracker)) {
            trackAdobePage(getAdobeExtraVars());
        }
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        // The tab view ends before the page view, and both end before super.onPause, so nested
        // views close inside out.
        forceEndTabView();
        if (analyticsKeyPageView != null) {
            AnalyticsManager.endPageView(analyticsKeyPageView);
            // Clearing the key makes a second pause without a resume end nothing twice.
            analyticsKeyPageView = null;
        }
        super.onPause();
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleExtension extension : sLifecycleExtensions) extension.onActivityDestroyed(this);
    }

    public AppCustomizations getAppCustomizations() {
        // Built on the first call and reused for the life of the screen.
        if (mAppCustomizations == null) mAppCustomizations = new AppCustomizations(this);
        return mAppCustomizations;
    }

    /** The string resource naming this screen for analytics; 0 when it has none. */
    protected int getAnalyticsMajorResource() {
        return 0;
    }

    /** The string resource of the screen's sub-page for analytics; 0 when it has none. */
    protected int getAnalyticsMinorResource() {
        return 0;
    }

    public String getAnalyticsMajorString() {
        int res = getAnalyticsMajorResource();
        // getString needs a real resource id; 0 means none and gives an empty string instead.
        return res != 0 ? getString(res) : "";
    }

    public String getAnalyticsMinorString() {
        int res = getAnalyticsMinorResource();
        return res != 0 ? getString(res) : "";
    }

    /** The team the screen is about, for analytics; null when none. */
    public String getAnalyticsTeamId() {
        return null;
    }

    /** The names reported for events that a link resolver or a fragment raises on this screen. */
    public String getAnalyticsMajorForResolver() {
        return getAnalyticsMajorString();
    }

    public String getAnalyticsMinorForResolver() {
        return getAnalyticsMinorString();
    }

    /** The item the screen shows, for analytics that need it; null when none. */
    public Object getAnalyticsExtraDataObject() {
        return null;
    }

    /** A detail appended to the Adobe page (e.g. a player's name); null when none. */
    protected String getAdobePageDetail() {
        return null;
    }

    /** The Adobe context data sent with the page view: the page detail when there is one. */
    protected HashMap<String, String> getAdobeExtraVars() {
        HashMap<String, String> vars = new HashMap<>();
        String detail = getAdobePageDetail();
        // Example: detail "X" gives {page_detail=X}; a null or empty detail gives an empty map,
        // never null.
        if (!TextUtils.isEmpty(detail)) vars.put("page_detail", detail);
        return vars;
    }

    /** Context data only known once the screen's data is shown; null when none. */
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return null;
    }

    /** The screen's data is shown: sends the Adobe page view once, with the loaded variables. */
    public void loadedAdobeExtraVarsReady() {
        loadedAdobeExtraVarsReady(false);
    }

    /** As loadedAdobeExtraVarsReady(); force sends it again even if already sent for this showing. */
    public void loadedAdobeExtraVarsReady(boolean force) {
        // A second call in the same showing is ignored unless forced; onResume clears the flag for
        // the next showing.
        if (mAdobePageTracked && !force) return;
        HashMap<String, String> vars = getAdobeExtraVars();
        HashMap<String, String> loaded = getLoadedAdobeExtraVars();
        if (loaded != null) {
            // Covers a subclass whose getAdobeExtraVars returns null.
            if (vars == null) vars = new HashMap<>();
            // Loaded values overwrite base ones with the same key; if both have page_detail, the
            // loaded one is kept.
            vars.putAll(loaded);
        }
        trackAdobePage(vars);
    }

    private void trackAdobePage(HashMap<String, String> vars) {
        // Every Adobe page view of this screen passes through here, so the flag always matches
        // what was sent.
        mAdobePageTracked = true;
        AdobeManager.trackPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), vars);
    }

    /** A tab of the screen was shown: ends the previous tab view and starts this one. */
    public void registerTabChange(String tab) {
        // Ending first means at most one tab view is open; selecting the same tab again starts a
        // new one.
        forceEndTabView();
        analyticsKeyTabView = AnalyticsManager.startTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tab);
        AdobeManager.trackTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), tab);
    }

    /** Ends the current tab view, if any. */
    public void forceEndTabView() {
        if (analyticsKeyTabView != null) {
            AnalyticsManager.endTabView(analyticsKeyTabView);
            analyticsKeyTabView = null;
        }
    }

    public boolean isLandscapeOrientation() {
        // Both checks are false when the configuration reports ORIENTATION_UNDEFINED.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortraitOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
