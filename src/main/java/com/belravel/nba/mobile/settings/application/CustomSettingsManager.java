/*
 * Keeps a static, process-wide list of extra settings rows that each build their own view.
 * hasCustomSettings tells whether there are any. getCustomSettings hands out a snapshot.
 */
package com.belravel.nba.mobile.settings.application;

import android.view.LayoutInflater;
import android.view.View;

import com.belravel.common.android.ui.ViewFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings rows a build adds to the application settings screen beyond the standard ones. Each
 * custom row builds its own view.
 */
public class CustomSettingsManager {

    private static final List<CustomSetting> mCustomSettings = new ArrayList<>();

    public static boolean hasCustomSettings() {
        return !mCustomSettings.isEmpty();
    }

    public static List<CustomSetting> getCustomSettings() {
        // Returns a copy, so callers can reorder or clear their list without touching the shared
        // one.
        return new ArrayList<>(mCustomSettings);
    }

    /**
     * A settings row of type CUSTOM that inflates its own view.
     */
    public static abstract class CustomSetting extends ApplicationSettingsActivity.ApplicationSettingsRow {

        public CustomSetting(String header) {
            // The row type is always CUSTOM, so the settings screen knows to ask the row for its
            // own view.
            super(header, Type.CUSTOM);
        }

        /**
         * Receives the screen's inflater and formatter and returns the finished row view.
         */
        public abstract View getSettingsRow(LayoutInflater inflater, ViewFormatter format);
    }
}
