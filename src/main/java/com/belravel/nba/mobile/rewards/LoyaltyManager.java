/*
 * Static client for the points server, whose configuration lives in public static fields.
 * setGameday and setGameIsActive record game state that every reported action carries.
 * reportAction and submitLoyaltyCodeAction build an XML body on the caller's thread and post it
 * from a new thread that only logs the status. validateLoyaltyCode sends a GET and hands a parsed
 * or synthesised node to its listener. initLandingPage chooses between the hub and the sign-in
 * screen.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * YinzCam loyalty points (the app config's {@code <YCLoyalty Enabled HubUrl ServerUrl>}): actions
 * the signed-in user earns points for, loyalty codes, and the loyalty hub. Nothing is reported for
 * a user who is not signed in, and the hub asks for sign-in first.
 * <p>
 * Server ({@link #SERVER_URL}, with the user's ticket): {@code POST /Action} with
 * {@code <UserAction type title id gameday gameActive/>}; {@code GET /Code/Validate?code=..} (200 gives
 * {@code <UUID/><Campaign/><Group/>}, other codes {@code <UserMessage><Title/><Content/></UserMessage>});
 * {@code POST /Code/Submit} with {@code <LoyaltyCode><UUID/><Campaign/><Group/></LoyaltyCode>}.
 */
public class LoyaltyManager {

    private static final String TAG = "Loyalty";

    /**
     * This configuration is public and mutable, and canReport reads it on every call, so changes
     * take effect with the next report.
     */
    public static boolean YC_LOYALTY_ENABLED = false;
    public static String HUB_URL;
    public static String SERVER_URL;

    public enum UserActionType {
        OPEN_APP, SHARE_CONTENT, TWEET, VIEW_ARTICLE, VIEW_BOX_SCORE, VIEW_GALLERY, LISTEN_POD
    }

    /** Something the user did that may earn points, with the content it was about. */
    public static class UserAction {
        public final UserActionType type;
        public final String title;
        public final String id;

        public UserAction(UserActionType type) {
            this(type, null, null);
        }

        public UserAction(UserActionType type, String title, String id) {
            this.type = type;
            this.title = title;
            this.id = id;
        }
    }

    /** Called on a background thread with the server's answer. */
    public interface ValidateLoyaltyCodeListener {
        void success(Node node);

        void failure(Node node);
    }

    private static Context sContext;
    /**
     * These hold the last values passed to the setters, and each report stamps them as the strings
     * "true" or "false".
     */
    private static boolean sGameday;
    private static boolean sGameActive;

    private LoyaltyManager() {
    }

    public static void init(Context context) {
        // The application context is kept when available, so the static field does not pin an
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DLog.v(TAG, "Loyalty enabled, server " + SERVER_URL);
    }

    public static void setGameday(boolean gameday) {
        sGameday = gameday;
    }

    public static void setGameIsActive(boolean active) {
        sGameActive = active;
    }

    /**
     * The loyalty hub for a signed-in user, else the sign-in landing page.
     *
     * @param launch also start it
     */
    public static Intent initLandingPage(Context context, boolean launch) {
        Intent intent;
        // A signed-out user gets the sign-in landing page built by the account manager instead of
        // the hub.
        if (!BelravelAccountManager.isUserAuthenticated()) {
            intent = BelravelAccountManager.initLandingPage(context, (String) null, null, false);
        } else {
            // buildUpon keeps any query the hub URL already has and appends yinzid after it. A
            // null HUB_URL is parsed as "", which gives a link that carries only the yinzid
            // parameter.
            Uri hub = Uri.parse(HUB_URL == null ? "" : HUB_URL).buildUpon()
                    .appendQueryParameter("yinzid", BelravelAccountManager.getYinzId()).build();
            intent = new Intent(Intent.ACTION_VIEW, hub);
        }
        // With launch false the intent is only returned, for the caller to use.
        if (launch) context.startActivity(intent);
        return intent;
    }

    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml");
        // The ticket is read every time headers() runs, on the worker thread, so a request carries
        // whichever ticket is cached when it is actually sent.
        headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
        return headers;
    }

    private static boolean canReport() {
        // All three conditions must hold at call time, and a missing server URL alone is enough to
        // skip reporting.
        return YC_LOYALTY_ENABLED && SERVER_URL != null && BelravelAccountManager.isUserAuthenticated();
    }

    private static void post(final String path, final Node body) {
        // Each post gets its own thread. The status is logged, and nothing is returned to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection con = ConnectionFactory.getConnection(SERVER_URL + path, ConnectionFactory.RequestMethod.POST,
                        body.toNetworkString(), headers(), null, true);
                DLog.v(TAG, path + " [" + con.code + "]");
            }
        }, "Loyalty").start();
    }

    /** Reports an action of the signed-in user; does nothing when loyalty is off or no one is signed in. */
    public static void reportAction(Context context, UserAction action) {
        if (!canReport()) return;
        Node node = new Node("UserAction");
        node.setAttribute("type", action.type.name());
        // Title and id are added only when set, so an action built with the one-argument
        // constructor sends just its type and the two game flags.
        if (action.title != null) node.setAttribute("title", action.title);
        if (action.id != null) node.setAttribute("id", action.id);
        node.setAttribute("gameday", String.valueOf(sGameday));
        node.setAttribute("gameActive", String.valueOf(sGameActive));
        post("/Action", node);
    }

    /** Asks the server whether the code is valid; the answer goes to the listener. */
    public static void validateLoyaltyCode(Context context, final String code, final ValidateLoyaltyCodeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                Connection con = ConnectionFactory.getConnection(SERVER_URL + "/Code/Validate", ConnectionFactory.RequestMethod.GET,
                        null, headers(), params, true);
                // When no node is obtained, a synthetic Error node is built in the shape of the
                // server's error reply, with a UserMessage holding Title and Content. The listener
                // therefore always receives a non-null node it can read the same way.
                Node node = con.data != null && con.data.length > 0 ? NodeFactory.nodeFromBytes(con.data) : null;
                if (node == null) {
                    node = new Node("Error");
                    Node message = new Node("UserMessage");
                    message.addChild(new Node("Title", "Error"));
                    message.addChild(new Node("Content", "The code could not be checked. Please try again later."));
                    node.addChild(message);
                }
                // Success or failure is decided by the status code alone: 200 goes to success and
                // any other code to failure, whatever the node holds.
                if (con.code == 200) listener.success(node);
                else listener.failure(node);
            }
        }, "LoyaltyCode").start();
    }

    /** Claims a validated code for the signed-in user. */
    public static void submitLoyaltyCodeAction(Context context, String uuid, String campaign, String group) {
        if (!canReport()) return;
        Node node = new Node("LoyaltyCode");
        // The children go in UUID, Campaign, Group order, matching the three values a successful
        // validation returns.
        node.addChild(new Node("UUID", uuid));
        node.addChild(new Node("Campaign", campaign));
        node.addChild(new Node("Group", group));
        post("/Code/Submit", node);
    }
}
