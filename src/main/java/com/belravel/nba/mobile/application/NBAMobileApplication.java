/*
 * Base Application that fixes start-up order for every league build: outside SDK set-up is skipped
 * under Robolectric, and the message-centre link is routed to a screen the subclass supplies.
 * Subclasses fill in getMessageCenterIntent and unitTestGatedInit, both of which do nothing by
 * default, and must have loaded the config first.
 */
package com.belravel.nba.mobile.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.HashMap;

/**
 * The platform's Application. A league's application extends it, loads the config with
 * {@link #loadConfig()} before calling {@link #onCreate()}, and reports screens and media to its
 * third-party analytics through {@link ThirdPartyAnalyticsInterface}, to which screens cast the
 * application. Start-up that must not run under unit tests (outside SDKs) goes in
 * {@link #unitTestGatedInit()}.
 */
public abstract class NBAMobileApplication extends Application implements ThirdPartyAnalyticsInterface {

    /** Inline videos whose page view is open or was opened: media id to the page view key. */
    public static HashMap<String, String> inlineVideosViewed = new HashMap<>();

    /**
     * Order here: the framework's onCreate, then SDK start-up, then the resolver, which is
     * registered on every launch, tests included.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Robolectric, the unit-test host, reports this fingerprint.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // The check compares the whole fingerprint, so any device or emulator build runs the
            // SDK start-up.
            unitTestGatedInit();
        }

        // The message centre opens through its link (yc://feature/MESSAGE_CENTER), to the
        // screen that the league's application names.
        YCUrlResolver.get().addFeatureResolver(new AbstractYcUrlResolver() {
            @Override
            public String[] getFeatures() {
                return new String[]{"MESSAGE_CENTER"};
            }

            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                // The link and context are not used, so every MESSAGE_CENTER link opens the same
                // screen.
                return getMessageCenterIntent();
            }
        });
    }

    /** Loads the static config, then the config documents that need this context. */
    public void loadConfig() {
        Config.loadStaticConfig();
        Config.loadContextConfig(this);
    }

    /** Start-up of outside SDKs; called from {@link #onCreate()} except under unit tests. */
    protected void unitTestGatedInit() {
    }

    /**
     * The Intent of the league's message centre screen; null (the link opens nothing) in a
     * build without one.
     */
    protected Intent getMessageCenterIntent() {
        return null;
    }
}
