/*
 * Process-wide static holder for the jersey feature's base URL. It is set through initialize and
 * read statically afterwards, and getBaseUrl returns null until initialize has run.
 */
package com.belravel.nba.mobile.personalizedjersey;

import android.content.Context;

/**
 * Personalised jerseys, served from the jersey server (R.string.jersey_base_url). Config initialises it only when that base URL is set; the
 * feature's screens read the URL from here.
 */
public class PersonalizedJerseyManager {

    private static Context sContext;
    private static String sBaseUrl;

    private PersonalizedJerseyManager() {
    }

    public static void initialize(Context context, String baseUrl) {
        // The application context is preferred so the static field does not hold an activity, with
        // the passed context as the fallback.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
