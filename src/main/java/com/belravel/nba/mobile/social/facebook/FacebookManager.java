/*
 * Signs the user out of Facebook on this device only. If the Facebook SDK is not running yet, it
 * is started first, because the login manager needs an initialized SDK.
 */
package com.belravel.nba.mobile.social.facebook;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

/**
 * The app's use of the Facebook SDK's sign-in.
 */
public class FacebookManager {

    /**
     * Ends the Facebook session kept on this device (the access token and profile), e.g. after the
     * Facebook account was unlinked; nothing happens on the server.
     */
    public static void logoutLocal(Context context) {
        if (!FacebookSdk.isInitialized()) {
            // The application context is passed so that the SDK keeps no reference to a
            // short-lived activity.
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        LoginManager.getInstance().logOut();
    }
}
