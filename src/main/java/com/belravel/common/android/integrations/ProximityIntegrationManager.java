/*
 * Keeps a process-wide list of proximity integrations and forwards the home screen's create, start
 * and result callbacks to each one in registration order. Registering and reading the list are
 * synchronized on the class. Each forwarding call loops over a copy taken under that lock, so
 * callbacks run outside the lock, and an integration that registers another from inside a callback
 * does not disturb the loop.
 */
package com.belravel.common.android.integrations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a proximity (beacon / geofence) integration follow the home screen's life cycle. With no
 * integration registered the calls do nothing.
 */
public class ProximityIntegrationManager {

    /** A proximity integration that starts with the home screen. */
    public interface ProximityIntegration {
        void onActivityCreate(Bundle savedInstanceState, Activity activity);

        void onActivityStart(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
    }

    private static final List<ProximityIntegration> sIntegrations = new ArrayList<>();

    public static synchronized void register(ProximityIntegration integration) {
        // contains uses equals, so registering the same integration twice keeps one entry, and it
        // is called once per event.
        if (!sIntegrations.contains(integration)) {
            sIntegrations.add(integration);
        }
    }

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        for (ProximityIntegration integration : integrations()) {
            integration.onActivityCreate(savedInstanceState, activity);
        }
    }

    public static void onActivityStart(Activity activity) {
        for (ProximityIntegration integration : integrations()) {
            integration.onActivityStart(activity);
        }
    }

    /** Lets the integrations see results (e.g. of their permission or settings requests). */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        for (ProximityIntegration integration : integrations()) {
            integration.onActivityResult(requestCode, resultCode, data, activity);
        }
    }

    private static synchronized List<ProximityIntegration> integrations() {
        return new ArrayList<>(sIntegrations);
    }
}
