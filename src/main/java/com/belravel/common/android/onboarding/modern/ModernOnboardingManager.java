/*
 * init builds the single instance from the already loaded config document, keeping its Version
 * attribute and one OnboardingPage per Page child in document order. hasOnBoardingPagesToShow
 * compares that version with the one that setOnboardingShown stores in private SharedPreferences.
 * The screen must therefore call setOnboardingShown once the user is done. Each init call replaces
 * the instance and rereads the document.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding of the modern (paged) onboarding screen, read from the "onboarding" config
 * document: {@code <Onboarding Version="2"><Page .../>...</Onboarding>}. The slides are shown
 * once per config version: after the screen reports them shown, they come back only when the
 * version changes.
 */
public class ModernOnboardingManager implements OnboardingConfig {

    private static final String CONFIG_NAME = "onboarding";
    private static final String PREFS = "YINZ_MODERN_ONBOARDING";
    private static final String KEY_SHOWN_VERSION = "shown_version";

    private static ModernOnboardingManager sInstance;

    private final SharedPreferences mPrefs;
    private final List<OnboardingPage> mPages = new ArrayList<>();
    private String mVersion = "";

    private ModernOnboardingManager(Context context, String configBaseUrl) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Node config = ConfigLoader.retrieveConfig(CONFIG_NAME);
        if (config != null) {
            String version = config.getAttributeWithName("Version");
            // A missing Version counts as "", which still differs from the absent stored value, so
            // a first launch with slides shows them.
            mVersion = version == null ? "" : version;
            for (Node page : config.getChildrenWithName("Page")) {
                mPages.add(new OnboardingPage(page));
            }
        }
    }

    /**
     * Reads the onboarding config, which the app's config loading has already fetched from under
     * configBaseUrl. Call after the config is loaded.
     */
    public static void init(Context context, String configBaseUrl) {
        sInstance = new ModernOnboardingManager(context, configBaseUrl);
    }

    /** Null before init. */
    public static ModernOnboardingManager getInstance() {
        return sInstance;
    }

    @Override
    public boolean hasPage(OnboardingPage.PageActionType actionType) {
        for (OnboardingPage page : mPages) {
            if (page.actionType == actionType) return true;
        }
        return false;
    }

    /** True when there are slides and this config version has not been shown yet. */
    public boolean hasOnBoardingPagesToShow() {
        // For example, config Version="2" with "1" stored gives true; after setOnboardingShown
        // stores "2" it gives false until the config says "3". With no stored value getString
        // returns null, which never equals mVersion.
        return !mPages.isEmpty() && !mVersion.equals(mPrefs.getString(KEY_SHOWN_VERSION, null));
    }

    /** The slides, in config order. */
    public List<OnboardingPage> getPages() {
        // The live list is returned, not a copy.
        return mPages;
    }

    /** Called by the onboarding screen when the user has gone through the slides. */
    public void setOnboardingShown() {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following hasOnBoardingPagesToShow already sees the new value.
        mPrefs.edit().putString(KEY_SHOWN_VERSION, mVersion).apply();
    }
}
