/*
 * A sign-in screen that never signs anyone in. When created, it logs, tells any registered
 * embedded listener that the attempt failed, and closes with a cancelled result. The static
 * listener is shared state set from outside by whoever opens the screen. It is read once per
 * creation and never cleared here, so it still holds the last value assigned.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;

/**
 * Stand-in for the Ticketmaster Presence sign-in screen. The Ticketmaster service is not here, so
 * every attempt fails: the embedded listener is told of the failure and the screen closes
 * cancelled. No account is ever signed in by it.
 */
public class TicketmasterPresSSOLoginActivity extends YinzActivity {

    /**
     * Listener of an embedded flow, told how the sign-in ended.
     */
    public static TMSSOListener mEmbeddedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.v("SSO|Ticketmaster", "Ticketmaster sign-in is not available");

        if (mEmbeddedListener != null) {
            // shouldReprompt is false and the code is 0, so the failure carries no server status,
            // and the given title and message are used as they are.
            mEmbeddedListener.onTMSSOFailure(false, new SSOErrorResponse("Ticketmaster", "Ticketmaster sign-in is not available.", 0));
        }
        // The result is set before finish, so the caller's result callback receives
        // RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
