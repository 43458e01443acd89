/*
 * Keeps a static list of listeners without duplicates and hands each event, on the caller's
 * thread, to a snapshot of that list.
 */
package com.belravel.common.integration;

import com.belravel.common.android.util.DLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes app events (sign-in, push tag changes, message centre launches...) to the integrations
 * that listen for them. An event has a type, e.g. "gcm tag register action type", and data
 * whose kind depends on the type (a tag map, a string, the launching activity).
 */
public class IntegrationEventManager {

    /** Hears the app's integration events. */
    public interface IntegrationEventListener {
        void onActionEvent(String actionType, Object data);
    }

    private static final List<IntegrationEventListener> sListeners = new ArrayList<>();

    public static synchronized void addListener(IntegrationEventListener listener) {
        // Duplicates are judged by equals, so adding the same listener twice registers it once.
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /** Hands the event to every listener. */
    public static void performActionEvent(String actionType, Object data) {
        List<IntegrationEventListener> listeners;
        synchronized (IntegrationEventManager.class) {
            // The snapshot lets listeners register others during dispatch without changing the
            // list being walked, and keeps the lock released while they run.
            listeners = new ArrayList<>(sListeners);
        }
        DLog.v("IntegrationEvent", actionType + " to " + listeners.size() + " listener(s)");
        for (IntegrationEventListener listener : listeners) {
            // A listener that throws ends the loop, so the listeners after it do not hear the
            // event.
            listener.onActionEvent(actionType, data);
        }
    }
}
