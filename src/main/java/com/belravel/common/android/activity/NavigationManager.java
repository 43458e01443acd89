/*
 * Keeps a static list of live activities in creation order, with the root at index 0, and offers
 * pop and replace operations on its top. setRootActivity must be called first: once per process it
 * installs lifecycle callbacks that append each created activity and remove each destroyed one, so
 * the list mirrors what is alive. All list access is synchronized on the list itself, while
 * finishing runs on the activity's UI thread.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The app's stack of open screens, root (the home screen) first. Once the root is set, every
 * activity the app creates is added on top and taken off when it is destroyed, so a screen can be
 * closed, or swapped for another, without knowing who opened it.
 */
public class NavigationManager {

    /**
     * Guarded by synchronizing on itself; the last element is the top screen.
     */
    private static final ArrayList<Activity> sStack = new ArrayList<>();
    /**
     * Set once so the lifecycle callbacks are registered a single time, however often a root is
     * set.
     */
    private static boolean sTracking;

    /** Makes the activity the bottom of the stack and starts following the app's activities. */
    public static void setRootActivity(Activity root) {
        synchronized (sStack) {
            // Removing first keeps the root from appearing twice when it was already tracked or is
            // set again.
            sStack.remove(root);
            sStack.add(0, root);
        }
        if (!sTracking) {
            sTracking = true;
            root.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (sStack) {
                        // The contains check keeps an activity that is already listed, such as a
                        // root placed at index 0, from being appended a second time.
                        if (!sStack.contains(activity)) sStack.add(activity);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroyed activities leave the list whether they were popped, replaced or
                    // closed some other way.
                    removeActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    /** Takes the activity off the stack without closing it (it is closing itself). */
    public static void removeActivity(Activity activity) {
        synchronized (sStack) {
            sStack.remove(activity);
        }
    }

    /** Closes the top screen, with the usual transition. */
    public static void popActivity() {
        popActivity(true);
    }

    /** Closes the top screen; without animation it disappears at once. The root is never closed. */
    public static void popActivity(final boolean animated) {
        final Activity top;
        synchronized (sStack) {
            // With only the root, or nothing, left there is nothing to pop, so the root is never
            // finished here.
            if (sStack.size() <= 1) return;
            // The top is removed under the lock before it finishes, so a second pop call takes the
            // next screen rather than the same one.
            top = sStack.remove(sStack.size() - 1);
        }
        top.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                top.finish();
                // Overriding the transition with 0, 0 right after finish suppresses the exit
                // animation.
                if (!animated) top.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Opens the intent in place of the current screen (the context's activity): the new screen
     * starts and the current one closes, with no transition, so the back stack keeps one entry.
     */
    public static void replaceTopActivity(Context current, Intent intent) {
        // The new screen is started before the current one finishes; a context that is not an
        // activity only starts the intent, since there is nothing to close.
        current.startActivity(intent);
        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            // Removed from the list at once rather than waiting for onActivityDestroyed, so a pop
            // made in the meantime does not target this closing screen.
            removeActivity(activity);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
