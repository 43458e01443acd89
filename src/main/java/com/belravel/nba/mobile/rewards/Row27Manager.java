/*
 * Static client that asks the sign-on server for a reward when a signed-in user does something.
 * Its configuration lives in public static fields. Each request body is built on the caller's
 * thread and sent from a new thread that only logs the status.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The Row27 rewards service (the app config's {@code <Row27 Enabled SiteId VendorId Key>}): asks
 * for the reward of an action by the signed-in user. Nothing is asked for a user who is not
 * signed in. Server: the app's sign-on server, {@code POST /row27/reward} with
 * {@code <Reward action site vendor user/>}, the key in header {@code X-Row27-Key}.
 */
public class Row27Manager {

    public static boolean ROW_27_SERVICE_ENABLED = false;
    public static String SITE_ID;
    public static String VENDOR_ID;
    public static String SECRET_KEY;

    public enum RewardedAction {
        OPEN_APP
    }

    private static Context sContext;

    private Row27Manager() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void requestReward(final RewardedAction action) {
        // Checked at call time: a disabled service or a signed-out user returns before any body or
        // thread is made.
        if (!ROW_27_SERVICE_ENABLED || !BelravelAccountManager.isUserAuthenticated()) return;
        final Node body = new Node("Reward");
        body.setAttribute("action", action.name());
        body.setAttribute("site", SITE_ID);
        body.setAttribute("vendor", VENDOR_ID);
        // The user id is captured when the request is made, not when the thread runs.
        body.setAttribute("user", BelravelAccountManager.getYinzId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/xml");
                headers.put("X-Row27-Key", SECRET_KEY);
                // The headers are built on the worker thread, so the access ticket is whichever
                // one is cached when the request is sent.
                headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
                // The target is the account manager's sign-on base URL rather than a separate
                // host.
                Connection con = ConnectionFactory.getConnection(BelravelAccountManager.YC_AUTH_BASE_URL + "/row27/reward",
                        ConnectionFactory.RequestMethod.POST, body.toNetworkString(), headers, null, true);
                DLog.v("Row27Manager", "Reward " + action + " [" + con.code + "]");
            }
        }, "Row27").start();
    }
}
