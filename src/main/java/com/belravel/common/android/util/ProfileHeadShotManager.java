/*
 * Holds the headshot url in a static field for the life of the process and announces each change
 * on the default RxBus. Readers poll the getters; listeners for UserProfileImageUpdateEvent learn
 * when to read again.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.belravel.common.android.bus.events.UserProfileImageUpdateEvent;

/**
 * The signed-in user's headshot url, shown for example on the profile tab. Setting it posts a
 * {@link UserProfileImageUpdateEvent} on the default bus so views showing it reload.
 */
public class ProfileHeadShotManager {

    /**
     * volatile so that a url set on one thread is seen by getters on another; nothing is
     * persisted, so a new process starts with null.
     */
    private static volatile String sUrl;

    /** The headshot url; "" when there is none. */
    public static String getProfileHeadShotUrl() {
        // Callers never receive null, which lets them pass the result straight to string or
        // image-loading code.
        return sUrl == null ? "" : sUrl;
    }

    public static boolean profileHeadshotIsEmpty() {
        // True both before any set and after a set to null or "".
        return TextUtils.isEmpty(sUrl);
    }

    /** Keeps the url for this run of the app and announces the change. */
    public static void setProfileHeadShotUrl(Context context, String url) {
        sUrl = url;
        // An event is posted even when the url is unchanged. Because RxBus keeps it as the sticky
        // event, a later registration for this event class also gets it, unless another event is
        // posted first.
        RxBus.getInstance().post(new UserProfileImageUpdateEvent());
    }
}
