package com.belravel.common.android.thirdparty;

import com.belravel.common.android.util.DLog;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hub of the third-party integrations (Rover...). An integration registers itself with
 * {@link #addProfileListener} when it starts; the app then hands it the push token, incoming
 * pushes and sign-out through the static methods here. Screens report analytics to the
 * integrations' analytics listeners.
 */
public class YinzThirdPartyIntegrationManager {

    private static final String TAG = "YinzThirdParty";

    /** Hears the screens' analytics reports (major, minor and an optional event). */
    public interface AnalyticsListener {
        void onAnalyticsEvent(String major, String minor, String event);
    }

    private static YinzThirdPartyIntegrationManager sInstance;

    private final List<YinzThirdPartyIntegration> mIntegrations = new ArrayList<>();
    private final List<AnalyticsListener> mAnalyticsListeners = new ArrayList<>();
    private String mPushToken;

    private YinzThirdPartyIntegrationManager() {
    }

    /** Creates the hub; call once at application start, before any integration starts. */
    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new YinzThirdPartyIntegrationManager();
        }
    }

    public static synchronized YinzThirdPartyIntegrationManager getInstance() {
        init();
        return sInstance;
    }

    /**
     * Registers an integration; it hears the signed-in profile, the push token (at once when it is
     * already known), pushes and sign-out.
     */
    public synchronized void addProfileListener(YinzThirdPartyIntegration integration) {
        if (!mIntegrations.contains(integration)) {
            mIntegrations.add(integration);
            if (mPushToken != null) {
                integration.setPushToken(mPushToken);
            }
        }
    }

    public synchronized void addAnalyticsListener(AnalyticsListener listener) {
        if (!mAnalyticsListeners.contains(listener)) {
            mAnalyticsListeners.add(listener);
        }
    }

    /** Keeps the new push token and gives it to every integration. */
    public static void setPushToken(String token) {
        YinzThirdPartyIntegrationManager manager = getInstance();
        List<YinzThirdPartyIntegration> integrations;
        synchronized (manager) {
            manager.mPushToken = token;
            integrations = new ArrayList<>(manager.mIntegrations);
        }
        for (YinzThirdPartyIntegration integration : integrations) {
            integration.setPushToken(token);
        }
    }

    /** The signed-in user's profile for a linked (or unlinked) segment was fetched: hands it to every integration. */
    public static void linkedProfileAvailable(boolean success, boolean linked, String segment, HashMap<String, String> profileMap) {
        for (YinzThirdPartyIntegration integration : getInstance().integrations()) {
            integration.linkedProfileAvailable(success, linked, segment, profileMap);
        }
    }

    /**
     * True when an integration claims the push (and handles it); false leaves it to the app.
     */
    public static boolean isThirdPartyPush(RemoteMessage message) {
        for (YinzThirdPartyIntegration integration : getInstance().integrations()) {
            if (integration.handleThirdPartyPush(message)) {
                DLog.v(TAG, "Push handled by " + integration.getClass().getSimpleName());
                return true;
            }
        }
        return false;
    }

    /** After sign-out: forgets the push token and signs every integration out. */
    public static void uninitializePush() {
        YinzThirdPartyIntegrationManager manager = getInstance();
        synchronized (manager) {
            manager.mPushToken = null;
        }
        for (YinzThirdPartyIntegration integration : manager.integrations()) {
            integration.ycSSOLogout();
        }
    }

    public static void notifyAnalyticsListeners(String major, String minor, String event) {
        List<AnalyticsListener> listeners;
        YinzThirdPartyIntegrationManager manager = getInstance();
        synchronized (manager) {
            listeners = new ArrayList<>(manager.mAnalyticsListeners);
        }
        for (AnalyticsListener listener : listeners) {
            listener.onAnalyticsEvent(major, minor, event);
        }
    }

    private synchronized List<YinzThirdPartyIntegration> integrations() {
        return new ArrayList<>(mIntegrations);
    }
}
