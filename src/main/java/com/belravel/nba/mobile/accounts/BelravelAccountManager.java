/*
 * A static entry point to the sign-on server. Every request runs on its own background thread or
 * inside an Observable, builds an XML body from Node objects, and reports through an
 * AccountRequestListener or the Observable's subscriber. Successful sign-ins pass through
 * STORE_TICKET, which writes the ticket, user details and linked accounts to shared preferences,
 * and the sign-in and feature checks read that stored state. The server's config, gate,
 * personalizations, stored profile and segmentation token live in static fields that requests
 * replace. initializeBelraVelAccount must run before anything reads preferences, because it sets
 * the context and the base URL.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.afl.aflw.android.R;
import com.belravel.common.android.bus.events.UserSSOConfigLoadedEvent;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.api.base.RestMethodResult;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.accounts.data.Personalization;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.data.SSOGateConfigData;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;
import com.belravel.nba.mobile.accounts.events.UserProfileLoadedEvent;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 * The user's BelraVel (YinzID) account: signing in (BelraVel email and password, club Ticketmaster
 * login, Facebook, anonymous), registering, linking accounts, password reset, profile segments,
 * the segmentation token and the sign-on config that says which features need a signed-in user.
 * <p>
 * The sign-on server is {@code R.string.signon_server_url}; every request is XML:
 * <ul>
 * <li>{@code GET /config/sso}: the {@link SSOConfigData} document, with {@code <Gate>} and
 * {@code <Personalizations>} children;</li>
 * <li>{@code POST /auth/<TYPE>/login}, {@code /auth/<TYPE>/register}: {@code <AuthRequest>} with
 * Email, Password, FirstName, LastName, AppId, Token, DeviceId, AdvertisingId; answer
 * {@code <AuthResponse>} ({@link AuthTicketInfo}, optional {@code <LinkedAccounts><Account>TYPE</Account>});</li>
 * <li>{@code GET /auth/<TYPE>/available?identity=..}: 200 when the identity is free;</li>
 * <li>{@code POST /auth/<TYPE>/link}, {@code /auth/<TYPE>/unlink}, {@code /auth/logout} (with the ticket);</li>
 * <li>{@code POST /password/reset/begin|validate|finish}: {@code <PasswordReset>} with Email, Pin, NewPassword;</li>
 * <li>{@code GET /segmentation/token}: {@link SegmentationToken};</li>
 * <li>{@code /profile2/user/segment/<segment>} and {@code /profile2/user/combined/query}.</li>
 * </ul>
 * Any answer other than 2xx is a failure, and the listener gets the server's error. Callbacks come
 * on a background thread. The sign-in state is kept in shared preferences.
 */
public class BelravelAccountManager {

    private static final String TAG = "YCAuth";
    /**
     * Name of the shared preferences file. logoutSync clears all of it, so only sign-in state
     * belongs in it.
     */
    private static final String PREFS = "BelraVel Account Prefs";
    /**
     * STORE_TICKET writes these keys together. Renaming one leaves the values stored under the old
     * key unread, so existing users would appear signed out or without a name.
     */
    private static final String PREF_TICKET = "access ticket";
    private static final String PREF_YINZ_ID = "yinz id";
    private static final String PREF_FIRST = "first name";
    private static final String PREF_LAST = "last name";
    private static final String PREF_EMAIL = "email";
    private static final String PREF_USER_NAME = "user name";
    /**
     * Set for anonymous sign-ins, which still store a ticket; isUserAuthenticated treats such a
     * ticket as not signed in.
     */
    private static final String PREF_ANONYMOUS = "anonymous";
    /**
     * A set of strings naming account types; setLinked shows why it is copied before any change.
     */
    private static final String PREF_LINKED = "linked accounts";
    /**
     * Given as a string, so renaming or moving that activity is not caught when building and only
     * fails when the intent starts.
     */
    private static final String LANDING_ACTIVITY = "com.belravel.nba.mobile.accounts.WaflSSOLandingActivity";

    /** Sign-on server base URL, set from {@code R.string.signon_server_url}. */
    public static String YC_AUTH_BASE_URL = "";
    /** The app config's {@code YCAccountEnabled@SSOv2}: the newer login/logout rows in settings. */
    public static boolean SSO_V2_WORKFLOWS_ENABLED = false;
    /** Leaves the login row out of the settings screen. */
    public static boolean DONT_SHOW_LOGIN_IN_SETTINGS = false;

    /**
     * Calls arrive on the request's worker thread, so an implementation that touches views must
     * move that work to the main thread itself.
     */
    public interface AccountRequestListener {
        /**
         * extraData is the handler's result: AuthTicketInfo for sign-in and registration,
         * ProfileData for profile requests, and otherwise the parsed response Node or null.
         */
        void onSuccess(AccountRequestType requestType, Object extraData);

        /**
         * errorCode is the HTTP status for server requests and the error's code for profile
         * requests.
         */
        void onFailure(AccountRequestType requestType, int errorCode, SSOErrorResponse ssoErrorResponse);
    }

    /** The error an account observable ends with, carrying the server's title and message. */
    public static class ObservableAuthException extends Exception {
        private final String mTitle;
        private final int mCode;

        /**
         * Keeps the error's title and code so that listener-style callers can rebuild an
         * SSOErrorResponse from the exception.
         */
        public ObservableAuthException(SSOErrorResponse error) {
            super(error.errorMessage);
            mTitle = error.errorTitle;
            mCode = error.code;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getCode() {
            return mCode;
        }
    }

    /**
     * The application context once it has been set. prefs() dereferences it, so it must be set
     * before any method that writes preferences.
     */
    private static Context sContext;
    /**
     * Starts as a config built from no node, so lookups have an object before the server's config
     * arrives; loadSSOConfig replaces it whole.
     */
    private static SSOConfigData sSSOConfig = new SSOConfigData(null);
    /**
     * Null until a loaded config has a Gate element, and reset to null when a later config has
     * none.
     */
    private static SSOGateConfigData sGateConfig;
    /**
     * Replaced with a new list on each load rather than changed in place, so a list already handed
     * out never changes under its reader.
     */
    private static List<Personalization> sPersonalizations = new ArrayList<>();
    /**
     * Set only by a fetch of the USER segment and cleared by logoutSync.
     */
    private static ProfileData sStoredProfile;
    /**
     * The cached token. Sign-in, logout and a segment save that asks for it all drop the token, so
     * the next observable call fetches a new one.
     */
    private static SegmentationToken sSegmentationToken;

    /**
     * No instances are made; every member is static.
     */
    private BelravelAccountManager() {
    }

    /** Reads the stored sign-in state and loads the sign-on config in the background. */
    public static void initializeBelraVelAccount(Context context) {
        // Keeps the application context when there is one, so the static field outlives any single
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Every request URL is this base plus a path, so it must be set before any request runs.
        YC_AUTH_BASE_URL = sContext.getString(R.string.signon_server_url);
        // Runs on a separate thread because Android refuses network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadSSOConfig();
            }
        }, "SSOConfig").start();
    }

    static void loadSSOConfig() {
        Connection con = ConnectionFactory.getConnection(YC_AUTH_BASE_URL + "/config/sso", ConnectionFactory.RequestMethod.GET,
                null, null, null, true);
        // Only 200 counts here. A failure or an answer that does not parse keeps the previous
        // config, gate and personalizations.
        if (con.code == 200 && con.data != null) {
            Node node = NodeFactory.nodeFromBytes(con.data);
            if (node != null) {
                sSSOConfig = new SSOConfigData(node);
                Node gate = node.getChildWithName("Gate");
                sGateConfig = gate == null ? null : new SSOGateConfigData(gate);
                List<Personalization> personalizations = new ArrayList<>();
                Node pNode = node.getChildWithName("Personalizations");
                if (pNode != null) {
                    // Only Personalization children of Personalizations are read; other elements
                    // are skipped.
                    for (Node p : pNode.getChildrenWithName("Personalization")) {
                        personalizations.add(new Personalization(p));
                    }
                }
                sPersonalizations = personalizations;
            }
        } else {
            DLog.v(TAG, "SSO config not loaded [" + con.code + "]");
        }
        // Posted after success and failure alike, so anything waiting on the config always hears
        // when loading ends.
        RxBus.getInstance().post(new UserSSOConfigLoadedEvent());
    }

    private static SharedPreferences prefs() {
        // Throws while sContext is null, so it needs initializeBelraVelAccount or logoutSync to
        // have run first.
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String pref(String key) {
        // Unlike prefs(), this returns null before initialization instead of throwing.
        return sContext == null ? null : prefs().getString(key, null);
    }

    //region Sign-in state

    public static String getCachedAccessTicket() {
        return pref(PREF_TICKET);
    }

    /** True when a real (not anonymous) account is signed in. */
    public static boolean isUserAuthenticated() {
        // The ticket is checked first. It can be non-null only after sContext is set, so prefs()
        // is reached only then.
        return getCachedAccessTicket() != null && !prefs().getBoolean(PREF_ANONYMOUS, false);
    }

    public static String getYinzId() {
        return pref(PREF_YINZ_ID);
    }

    public static String getUserName() {
        // Holds the email from the last sign-in, because STORE_TICKET stores the email under this
        // key as well.
        return pref(PREF_USER_NAME);
    }

    public static String getUserEmail() {
        return pref(PREF_EMAIL);
    }

    public static String getUserFullName() {
        String first = pref(PREF_FIRST);
        String last = pref(PREF_LAST);
        // Joins the non-empty parts: "Ann" and "Lee" give "Ann Lee", and a missing first name
        // gives "Lee". With both missing, it returns whatever last holds, null or "".
        if (first == null || first.isEmpty()) return last;
        return last == null || last.isEmpty() ? first : first + " " + last;
    }

    public static boolean isAccountLinked(AuthenticationType type) {
        // Checks the enum constant's name() against the stored set, and is false for an anonymous
        // or signed-out user whatever the set holds.
        return sContext != null && isUserAuthenticated()
                && prefs().getStringSet(PREF_LINKED, new HashSet<String>()).contains(type.name());
    }

    public static ProfileData getStoredUserProfile() {
        return sStoredProfile;
    }

    //endregion

    //region Config

    public static SSOConfigData getSSOConfig() {
        return sSSOConfig;
    }

    public static SSOGateConfigData getSsoGateConfigData() {
        return sGateConfig;
    }

    public static List<Personalization> getPersonalizations() {
        return sPersonalizations;
    }

    public static SSOConfigData.Workflow getWorkflow(SSOConfigData.WorkflowType type) {
        // Null when the config has no workflow under the type's string form.
        return sSSOConfig.workflows.get(SSOConfigData.WorkflowType.toString(type));
    }

    public static SSOConfigData.AuthAccount getAuthAccountConfig(AuthenticationType type) {
        // The first account entry of the type wins; the result is null when none matches or the
        // config lists none.
        for (SSOConfigData.AuthAccount account : sSSOConfig.accounts) {
            if (account.type == type) return account;
        }
        return null;
    }

    /** The feature's config; a feature the config does not name needs no account. */
    public static SSOConfigData.SSOFeature getFeatureConfig(SSOConfigData.SSOFeatureType type) {
        // Features are keyed by the type's string form, as workflows are.
        SSOConfigData.SSOFeature feature = sSSOConfig.features.get(SSOConfigData.SSOFeatureType.toString(type));
        if (feature == null) {
            // Built from a bare Feature element that carries only the id, so callers never get
            // null.
            Node empty = new Node("Feature");
            empty.setAttribute("id", SSOConfigData.SSOFeatureType.toString(type));
            feature = new SSOConfigData.SSOFeature(empty);
        }
        return feature;
    }

    /** The promo the landing page shows for this feature, or null. */
    public static String getLandingPromoConfig(SSOConfigData.SSOFeatureType type) {
        // May be null; getFeatureConfig shows what features the config does not name give back.
        return getFeatureConfig(type).landingPromo;
    }

    /** True when the sign-on config gates this feature behind sign-in. */
    public static boolean isSSOFeature(SSOConfigData.SSOFeatureType type) {
        // A null type is not gated. This checks only that the feature is present in the config,
        // not what it requires.
        return type != null && sSSOConfig.features.containsKey(SSOConfigData.SSOFeatureType.toString(type));
    }

    /**
     * True when the user may use the feature: signed in, with every account the feature requires
     * linked (or signed in with). An ungated feature only needs a signed-in user.
     */
    public static boolean isFeatureAuthenticated(SSOConfigData.SSOFeatureType type) {
        // Order matters: a signed-out user fails even an ungated feature before any config lookup.
        if (!isUserAuthenticated()) return false;
        if (!isSSOFeature(type)) return true;
        // Example: a feature that requires two account types passes only when both are in the
        // linked set; if one is missing, the loop returns false when it reaches it.
        for (AuthenticationType required : getFeatureConfig(type).requiredAccounts) {
            if (!isAccountLinked(required)) return false;
        }
        return true;
    }

    //endregion

    //region Landing page

    public static Intent initLandingPage(Context context, SSOConfigData.SSOFeatureType featureType, YCUrl ycUrl, boolean triggerAfterLogin) {
        // Passes generateNewSSO as false, so the cached segmentation token is kept.
        return initLandingPage(context, featureType, ycUrl, triggerAfterLogin, false);
    }

    public static Intent initLandingPage(Context context, String featureId, YCUrl ycUrl, boolean triggerAfterLogin) {
        return initLandingPage(context, SSOConfigData.SSOFeatureType.fromString(featureId), ycUrl, triggerAfterLogin, false);
    }

    public static Intent initLandingPage(Context context, String featureId, YCUrl ycUrl, boolean triggerAfterLogin, boolean generateNewSSO) {
        return initLandingPage(context, SSOConfigData.SSOFeatureType.fromString(featureId), ycUrl, triggerAfterLogin, generateNewSSO);
    }

    /**
     * The sign-in landing page for a feature, carrying the link to open after sign-in.
     *
     * @param triggerAfterLogin start the landing page now (the caller only gets the intent otherwise)
     * @param generateNewSSO    drop the cached segmentation token so a new one is fetched after sign-in
     */
    public static Intent initLandingPage(Context context, SSOConfigData.SSOFeatureType featureType, YCUrl ycUrl,
                                         boolean triggerAfterLogin, boolean generateNewSSO) {
        // Dropped before the landing page starts, so the next getSegmentationTokenObservable call
        // fetches a new token.
        if (generateNewSSO) clearSegmentationToken();
        // Named, not referenced, so that this manager (which the start-up needs) does not wait on
        // the landing page's onboarding fragments; the extras are WaflSSOLandingActivity's.
        Intent intent = new Intent().setClassName(context, LANDING_ACTIVITY);
        // The extra keys below must match what the landing activity reads; a null feature type
        // sends a null id.
        intent.putExtra("WaflSSOLandingActivity Extra Feature Id", featureType == null ? null : SSOConfigData.SSOFeatureType.toString(featureType));
        if (ycUrl != null) intent.putExtra("WaflSSOLandingActivity Extra YC Url", ycUrl.toStringUrl());
        intent.putExtra("WaflSSOLandingActivity feature embedded", true);
        if (triggerAfterLogin) {
            // Android refuses to start an activity from a non-Activity context unless the intent
            // asks for a new task.
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Returned whether or not it was started, so the caller can start it later or use it as it
        // is.
        return intent;
    }

    //endregion

    //region Requests

    private static Node authRequest(String email, String password, String first, String last, String appId, String token,
                                    String deviceId, String advertisingId) {
        // Children are added in a fixed order and only for non-null values, so an anonymous
        // request carries just DeviceId and AdvertisingId.
        Node node = new Node("AuthRequest");
        addField(node, "Email", email);
        addField(node, "Password", password);
        addField(node, "FirstName", first);
        addField(node, "LastName", last);
        addField(node, "AppId", appId);
        addField(node, "Token", token);
        addField(node, "DeviceId", deviceId);
        addField(node, "AdvertisingId", advertisingId);
        return node;
    }

    private static void addField(Node node, String name, String value) {
        // A null value adds no element rather than an empty one; an empty string still adds one.
        if (value != null) node.addChild(new Node(name, value));
    }

    private static Node credentialsNode(Object credentials) {
        // Chooses the body by the credentials' runtime class. An unrecognised or null object falls
        // through to an empty AuthRequest.
        if (credentials instanceof RegistrationData) {
            RegistrationData rd = (RegistrationData) credentials;
            return authRequest(rd.getEmail(), rd.getPassword(), rd.getFirst(), rd.getLast(), null, null, null, null);
        } else if (credentials instanceof AccountCredentials) {
            AccountCredentials ac = (AccountCredentials) credentials;
            return authRequest(ac.email, ac.password, null, null, ac.appId, ac.token, null, null);
        } else if (credentials instanceof AnonymousLoginCredentials) {
            AnonymousLoginCredentials an = (AnonymousLoginCredentials) credentials;
            // The anonymous user id is sent in the DeviceId field.
            return authRequest(null, null, null, null, null, null, an.userId, an.advertisingId);
        } else if (credentials instanceof ForgotPasswordData) {
            ForgotPasswordData fp = (ForgotPasswordData) credentials;
            // The same PasswordReset shape serves all three reset steps; each step sends whichever
            // of its fields the data holds.
            Node node = new Node("PasswordReset");
            addField(node, "Email", fp.getEmail());
            addField(node, "Pin", fp.getUserPinEntry());
            addField(node, "NewPassword", fp.getNewPassword());
            return node;
        }
        return new Node("AuthRequest");
    }

    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        // XML in both directions, matching the bodies that request builds and the responses it
        // parses.
        headers.put("Content-Type", "application/xml");
        headers.put("Accept", "application/xml");
        String ticket = getCachedAccessTicket();
        // An anonymous user's ticket is sent too, since only its presence is checked here.
        if (ticket != null) headers.put("X-BelraVel-Ticket", ticket);
        return headers;
    }

    private interface ResponseHandler {
        /**
         * Receives the parsed response, which is null for an empty or non-XML body, and returns
         * what the listener's onSuccess gets.
         */
        Object handle(Node node);
    }

    /** Runs one request off the UI thread and reports it to the listener. */
    private static void request(final AccountRequestType type, final ConnectionFactory.RequestMethod method, final String path,
                                final Map<String, String> params, final Node body, final AccountRequestListener listener,
                                final ResponseHandler handler) {
        // One new thread per request. Nothing orders two requests started close together, so their
        // callbacks may arrive in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body gets an XML declaration in front; requests without a body send none.
                Connection con = ConnectionFactory.getConnection(YC_AUTH_BASE_URL + path, method,
                        body == null ? null : "<?xml version=\"1.0\"?>" + body.toNetworkString(), headers(), params, true, true, true);
                // Parsed before the status check so that a failure can pass the server's error
                // document to SSOErrorResponse.
                Node node = con.data != null && con.data.length > 0 ? NodeFactory.nodeFromBytes(con.data) : null;
                // Any 2xx succeeds. A 204 with no body gives the handler a null node, and with no
                // handler the listener gets null.
                if (con.code >= 200 && con.code < 300) {
                    Object result = handler == null ? node : handler.handle(node);
                    // With a null listener the request simply runs; handler side effects such as
                    // storing the ticket still happen.
                    if (listener != null) listener.onSuccess(type, result);
                } else {
                    DLog.v(TAG, type + " failed [" + con.code + "]");
                    // node may be null here as well, for example when the error answer has no
                    // body.
                    if (listener != null) listener.onFailure(type, con.code, new SSOErrorResponse(node, con.code));
                }
            }
        }, "SSO " + type).start();
    }

    /** Keeps the ticket and user of a successful sign-in and tells the app. */
    private static final ResponseHandler STORE_TICKET = new ResponseHandler() {
        @Override
        public Object handle(Node node) {
            // A success with no body is read as an empty AuthResponse, so AuthTicketInfo always
            // gets a node.
            if (node == null) node = new Node("AuthResponse");
            AuthTicketInfo info = new AuthTicketInfo(node);
            Set<String> linked = new HashSet<>();
            Node linkedNode = node.getChildWithName("LinkedAccounts");
            if (linkedNode != null) {
                // Each Account element's trimmed text is stored as given, and the new set replaces
                // the previous linked set entirely.
                for (Node account : linkedNode.getChildrenWithName("Account")) linked.add(account.getText().trim());
            }
            // An empty ticket is stored as null, which SharedPreferences treats as removing the
            // key, so getCachedAccessTicket reads null. commit writes synchronously before the
            // event below goes out, so listeners that read preferences see the new state.
            prefs().edit()
                    .putString(PREF_TICKET, info.accessTicket.isEmpty() ? null : info.accessTicket)
                    .putString(PREF_YINZ_ID, info.yinzId)
                    .putString(PREF_FIRST, info.firstName)
                    .putString(PREF_LAST, info.lastName)
                    .putString(PREF_EMAIL, info.email)
                    .putString(PREF_USER_NAME, info.email)
                    .putBoolean(PREF_ANONYMOUS, info.anonymous)
                    .putStringSet(PREF_LINKED, linked)
                    .commit();
            // A new user means the old segmentation token no longer applies.
            sSegmentationToken = null;
            // True only for a real account with a ticket; an anonymous sign-in announces false.
            RxBus.getInstance().post(new UserSSOEvent(!info.anonymous && !info.accessTicket.isEmpty()));
            return info;
        }
    };

    public static void authenticateUser(AuthenticationType type, AccountRequestListener listener, Object credentials) {
        // The type's string form picks the path, as in /auth/TYPE/login.
        request(AccountRequestType.AUTHENTICATE, ConnectionFactory.RequestMethod.POST, "/auth/" + AuthenticationType.toString(type) + "/login", null,
                credentialsNode(credentials), listener, STORE_TICKET);
    }

    /** A club account sign-in: the credentials for the club whose app id is given. */
    public static void authenticateUser(AuthenticationType type, AccountRequestListener listener, AccountCredentials credentials, String appId) {
        Node body = credentialsNode(credentials);
        // AppId is added only when the credentials lack one, and it goes after the other fields.
        if (credentials.appId == null && appId != null) body.addChild(new Node("AppId", appId));
        request(AccountRequestType.AUTHENTICATE, ConnectionFactory.RequestMethod.POST, "/auth/" + AuthenticationType.toString(type) + "/login", null,
                body, listener, STORE_TICKET);
    }

    public static void registerUser(AuthenticationType type, AccountRequestListener listener, RegistrationData data) {
        // Registration also goes through STORE_TICKET, so the answer's ticket and user are stored
        // just as for a sign-in.
        request(AccountRequestType.REGISTER, ConnectionFactory.RequestMethod.POST, "/auth/" + AuthenticationType.toString(type) + "/register", null,
                credentialsNode(data), listener, STORE_TICKET);
    }

    /** Succeeds when no account of this type uses the identity (email) yet. */
    public static void checkIdentityAvailability(AuthenticationType type, AccountRequestListener listener, String identity) {
        Map<String, String> params = new HashMap<>();
        // Sent as the identity parameter with no body; the listener gets whatever node the answer
        // parses to.
        params.put("identity", identity);
        request(AccountRequestType.CHECK_IDENTITY, ConnectionFactory.RequestMethod.GET, "/auth/" + AuthenticationType.toString(type) + "/available", params,
                null, listener, null);
    }

    public static void linkAccount(AccountRequestListener listener, final AccountCredentials credentials) {
        // The path uses the credentials' own accountType rather than a separate argument.
        request(AccountRequestType.LINK_ACCOUNT, ConnectionFactory.RequestMethod.POST, "/auth/" + AuthenticationType.toString(credentials.accountType) + "/link",
                null, credentialsNode(credentials), listener, new ResponseHandler() {
                    @Override
                    public Object handle(Node node) {
                        // The local linked set changes only after a 2xx answer, so a failed link
                        // leaves it as it was.
                        setLinked(credentials.accountType, true);
                        return node;
                    }
                });
    }

    public static void unlinkAccount(AccountRequestListener listener, final AuthenticationType type) {
        // Sends no body; the ticket in the headers identifies the user.
        request(AccountRequestType.UNLINK_ACCOUNT, ConnectionFactory.RequestMethod.POST, "/auth/" + AuthenticationType.toString(type) + "/unlink",
                null, null, listener, new ResponseHandler() {
                    @Override
                    public Object handle(Node node) {
                        setLinked(type, false);
                        return node;
                    }
                });
    }

    private static void setLinked(AuthenticationType type, boolean linked) {
        // Copied because a set returned by getStringSet must not be changed in place; editing it
        // directly could leave the change unsaved.
        Set<String> set = new HashSet<>(prefs().getStringSet(PREF_LINKED, new HashSet<String>()));
        if (linked) set.add(type.name());
        else set.remove(type.name());
        // Stores type.name(), the same form that isAccountLinked checks.
        prefs().edit().putStringSet(PREF_LINKED, set).commit();
    }

    public static void beginPasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        // The first of three steps. Begin, validate and finish share the PasswordReset body and
        // have no response handler, so the listener gets the parsed node.
        request(AccountRequestType.PW_RESET_BEGIN, ConnectionFactory.RequestMethod.POST, "/password/reset/begin", null,
                credentialsNode(data), listener, null);
    }

    public static void validatePasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        request(AccountRequestType.PW_RESET_VALIDATE, ConnectionFactory.RequestMethod.POST, "/password/reset/validate", null,
                credentialsNode(data), listener, null);
    }

    public static void finishPasswordReset(AccountRequestListener listener, ForgotPasswordData data) {
        request(AccountRequestType.PW_RESET_END, ConnectionFactory.RequestMethod.POST, "/password/reset/finish", null,
                credentialsNode(data), listener, null);
    }

    /**
     * Signs out at once: the stored ticket, user, profile and token are dropped here, and the
     * server is told in the background.
     */
    public static void logoutSync(Context context) {
        // Lets logout work even when initialization never ran.
        if (sContext == null) sContext = context.getApplicationContext();
        // Read before clearing, because the background call below still needs it.
        final String ticket = getCachedAccessTicket();
        // Clears the whole preferences file, linked accounts and the anonymous flag included; the
        // server config and personalizations stay.
        prefs().edit().clear().commit();
        sStoredProfile = null;
        sSegmentationToken = null;
        if (ticket != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Headers are built by hand because headers() would read the ticket that has
                    // already been cleared.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("X-BelraVel-Ticket", ticket);
                    // The answer is ignored; the local sign-out stands whatever the server says.
                    ConnectionFactory.getConnection(YC_AUTH_BASE_URL + "/auth/logout", ConnectionFactory.RequestMethod.POST,
                            null, headers, null, true, true, true);
                }
            }, "SSO logout").start();
        }
        // Posted whether or not a ticket existed.
        RxBus.getInstance().post(new UserSSOEvent(false));
    }

    //endregion

    //region Profile

    private static ProfileData fetchProfileSegment(String segment) throws ObservableAuthException {
        // A blocking call on the current thread, which is why the public methods wrap it in a
        // thread or an Observable.
        RestMethodResult<ProfileData> result = new ProfileSegmentMethod(segment).execute();
        if (!result.isSuccessful()) throw new ObservableAuthException(result.getError());
        ProfileData data = result.getResource();
        // Only the USER segment becomes the stored profile and posts UserProfileLoadedEvent; other
        // segments are only returned.
        if ("USER".equals(segment)) {
            sStoredProfile = data;
            RxBus.getInstance().post(new UserProfileLoadedEvent());
        }
        return data;
    }

    /** Loads a profile segment; the USER segment also becomes the stored profile. */
    public static void getProfileSegment(final String segment, final AccountRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // listener is used without a null check, so unlike request, this method
                    // requires one.
                    listener.onSuccess(AccountRequestType.GET_PROFILE_SEGMENT, fetchProfileSegment(segment));
                } catch (ObservableAuthException e) {
                    // The exception is turned back into an SSOErrorResponse, so listener callers
                    // see the same shape as other failures.
                    listener.onFailure(AccountRequestType.GET_PROFILE_SEGMENT, e.getCode(),
                            new SSOErrorResponse(e.getTitle(), e.getMessage(), e.getCode()));
                }
            }
        }, "SSO profile").start();
    }

    public static Observable<ProfileData> getProfileSegmentObservable(final String segment) {
        // Nothing runs until subscription. Each subscription fetches again, on the subscribing
        // thread unless the caller picks a scheduler.
        return Observable.create(new Observable.OnSubscribe<ProfileData>() {
            @Override
            public void call(Subscriber<? super ProfileData> subscriber) {
                try {
                    subscriber.onNext(fetchProfileSegment(segment));
                    subscriber.onCompleted();
                } catch (ObservableAuthException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private static ProfileData postProfileSegment(String segment, ProfileData data) throws ObservableAuthException {
        // The segment name goes into toNode so the body is shaped for that segment.
        String body = "<?xml version=\"1.0\"?>" + data.toNode(segment).toNetworkString();
        RestMethodResult<ProfileData> result = new ProfileSegmentMethod(segment, body).execute();
        if (!result.isSuccessful()) throw new ObservableAuthException(result.getError());
        // Returns the server's answer, not the data that was sent.
        return result.getResource();
    }

    /** Saves the given fields into a profile segment. */
    public static void updateProfileSegment(final String segment, List<? extends KeyValuePair> fields, final AccountRequestListener listener) {
        // Built on the caller's thread before the worker starts, so later changes to fields do not
        // reach the request.
        final ProfileData data = new ProfileData(null, segment);
        for (KeyValuePair pair : fields) {
            // String.valueOf turns a null value into the text "null" and the number 5 into "5".
            data.put(pair.getKey(), new ProfileValue(String.valueOf(pair.getValue()), segment));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProfileData saved = postProfileSegment(segment, data);
                    // Merges the values sent, not the server's answer, and only when a USER
                    // profile was already loaded.
                    if ("USER".equals(segment) && sStoredProfile != null) sStoredProfile.putAll(data);
                    listener.onSuccess(AccountRequestType.UPDATE_PROFILE_SEGMENT, saved);
                } catch (ObservableAuthException e) {
                    listener.onFailure(AccountRequestType.UPDATE_PROFILE_SEGMENT, e.getCode(),
                            new SSOErrorResponse(e.getTitle(), e.getMessage(), e.getCode()));
                }
            }
        }, "SSO profile update").start();
    }

    /**
     * Saves a whole profile segment.
     *
     * @param refreshSegmentation drop the segmentation token, as the user's segments may change
     */
    public static Observable<ProfileData> updateProfileSegmentObservable(final String segment, final ProfileData data,
                                                                         final boolean refreshSegmentation) {
        return Observable.create(new Observable.OnSubscribe<ProfileData>() {
            @Override
            public void call(Subscriber<? super ProfileData> subscriber) {
                try {
                    ProfileData saved = postProfileSegment(segment, data);
                    // Dropped only after a successful save, so a failed save keeps the current
                    // token.
                    if (refreshSegmentation) sSegmentationToken = null;
                    subscriber.onNext(saved);
                    subscriber.onCompleted();
                } catch (ObservableAuthException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    //endregion

    //region Segmentation token

    public static SegmentationToken getSegmentationToken() {
        return sSegmentationToken;
    }

    public static void clearSegmentationToken() {
        sSegmentationToken = null;
    }

    /**
     * The user's segmentation token: the cached one while it is valid, else a new one from the
     * server. Emits null when there is none (not signed in, or the server refused).
     */
    public static Observable<SegmentationToken> getSegmentationTokenObservable() {
        return Observable.create(new Observable.OnSubscribe<SegmentationToken>() {
            @Override
            public void call(Subscriber<? super SegmentationToken> subscriber) {
                SegmentationToken token = sSegmentationToken;
                // Fetches only when the cache is empty or expired and a ticket is stored;
                // otherwise the cached value goes out as it is.
                if ((token == null || token.isExpired()) && getCachedAccessTicket() != null) {
                    Connection con = ConnectionFactory.getConnection(YC_AUTH_BASE_URL + "/segmentation/token",
                            ConnectionFactory.RequestMethod.GET, null, headers(), null, true, true, true);
                    // Any answer other than 200, an empty body or XML that does not parse yields
                    // null.
                    Node node = con.code == 200 && con.data != null ? NodeFactory.nodeFromBytes(con.data) : null;
                    token = node == null ? null : new SegmentationToken(node);
                    // A failed fetch also clears the cache, so the next call tries again.
                    sSegmentationToken = token;
                }
                // onError is never called; a failure arrives as a null token.
                subscriber.onNext(token);
                subscriber.onCompleted();
            }
        });
    }

    /** The token's text, or "" when there is none. */
    public static Observable<String> getSegmentationTokenStringObservable() {
        return getSegmentationTokenObservable().map(new rx.functions.Func1<SegmentationToken, String>() {
            @Override
            public String call(SegmentationToken token) {
                // Maps a missing token to "", so subscribers always get a string rather than null.
                return token == null ? "" : token.getToken();
            }
        });
    }

    //endregion
}
