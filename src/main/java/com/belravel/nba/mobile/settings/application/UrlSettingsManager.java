/*
 * A lazily created singleton holding the registered environments and the current one. Environments
 * must be added through addEnvironment before either setCurrentEnvironment is called; otherwise
 * nothing can be found and the current one stays null. The one-argument setter restores the stored
 * choice. The two-argument one records a new choice from the hidden settings. Both end in apply,
 * which sets the current environment and the base URL.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The server environments (TEST, PROD, ...) the app can use. The one chosen in the hidden settings
 * is kept in preferences; PROD is used until another is chosen. The current environment's URL
 * becomes the app's base URL.
 */
public class UrlSettingsManager {

    private static final String PREFS = "Url Settings Prefs";
    private static final String PREF_ENVIRONMENT = "current environment";
    private static final String DEFAULT_ENVIRONMENT = "PROD";

    private static UrlSettingsManager sInstance;

    private final List<Environment> mEnvironments = new ArrayList<>();
    private Environment mCurrent;

    private UrlSettingsManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UrlSettingsManager getInstance() {
        if (sInstance == null) sInstance = new UrlSettingsManager();
        return sInstance;
    }

    /** Adds an environment; one with the same id replaces the earlier one. */
    public void addEnvironment(Environment environment) {
        for (int i = 0; i < mEnvironments.size(); i++) {
            // Replacing in place keeps the environment's position, which is the order the hidden
            // settings list it in.
            if (mEnvironments.get(i).id.equals(environment.id)) {
                mEnvironments.set(i, environment);
                return;
            }
        }
        mEnvironments.add(environment);
    }

    public List<Environment> getEnvironments() {
        // Returns the live list, not a copy.
        return mEnvironments;
    }

    public Environment getCurrentEnvironment() {
        // Null until a setCurrentEnvironment call finds an environment.
        return mCurrent;
    }

    /** Picks the stored environment (PROD when none is stored or it is unknown) and applies its URL. */
    public void setCurrentEnvironment(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Falls back to PROD when no choice was ever stored.
        String id = prefs.getString(PREF_ENVIRONMENT, DEFAULT_ENVIRONMENT);
        Environment chosen = find(id);
        if (chosen == null) chosen = find(DEFAULT_ENVIRONMENT);
        // If the stored id is "TEST", TEST is not registered and neither is PROD, the first
        // registered environment is used. With nothing registered, chosen stays null and apply
        // leaves the base URL as it was.
        if (chosen == null && !mEnvironments.isEmpty()) chosen = mEnvironments.get(0);
        apply(chosen);
    }

    /** Chooses an environment by id, keeps the choice and applies its URL; an unknown id is ignored. */
    public void setCurrentEnvironment(Context context, String id) {
        Environment chosen = find(id);
        // An unknown id changes neither the stored choice nor the current environment.
        if (chosen == null) return;
        // Stored before applying, so the next start restores this choice.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_ENVIRONMENT, id).apply();
        apply(chosen);
    }

    private Environment find(String id) {
        for (Environment environment : mEnvironments) {
            if (environment.id.equals(id)) return environment;
        }
        return null;
    }

    private void apply(Environment environment) {
        mCurrent = environment;
        // The current environment is always updated. The base URL changes only for a non-empty
        // URL, so an environment without one keeps the previous base URL in force.
        if (environment != null && environment.baseUrl != null && !environment.baseUrl.isEmpty()) {
            BaseConfig.setBaseUrl(environment.baseUrl);
            DLog.v("UrlSettings", "Environment " + environment.id + ": " + environment.baseUrl);
        }
    }
}
