/*
 * Holds the single refresh period that every loading screen reads when it resumes and each time it
 * reschedules.
 */
package com.belravel.common.android.loading.autoupdate;

/**
 * How often loading screens refresh their data on their own, in milliseconds; 0 turns the
 * refresh off. The app settings screen sets it from the user's choice.
 */
public class AutoupdateManager {

    /** One minute. */
    public static final long DEFAULT_PERIOD = 60 * 1000L;

    /**
     * Static and mutable; a change applies from the next scheduling, not to a refresh already
     * posted.
     */
    public static long AUTOUPDATE_PERIOD = DEFAULT_PERIOD;
}
