/*
 * exitApplication uses finishAndRemoveTask for a task root and a plain finish otherwise. The
 * isFinishing check keeps a closing player from being finished twice.
 */
package com.belravel.nba.mobile.video;

import android.app.Activity;

/**
 * Closes the video instance of the app: a player that is the root of its own task (as it is after
 * picture-in-picture) finishes and removes that task from the recent apps; any other player only
 * finishes, so the app's own screens below it stay.
 */
public class ExitActivity {

    public static void exitApplication(Activity activity) {
        if (activity.isTaskRoot()) {
            activity.finishAndRemoveTask();
        } else if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
