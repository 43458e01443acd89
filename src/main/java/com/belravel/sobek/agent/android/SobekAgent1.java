/*
 * The constructor resolves the device id once, through the callbacks' load and store. getReportUrl
 * reads the builder's url fields on every call, so later changes to that builder show up in the
 * url but never in the id.
 */
package com.belravel.sobek.agent.android;

import java.util.UUID;

/**
 * The Sobek tracking agent, as built by SobekAgent1Builder. It gives the install a lasting
 * device id, kept through the app's persistent store under the configured UUID key, and keeps
 * the report settings (endpoint, queue sizes, intervals) it was built with.
 */
public class SobekAgent1 {

    private final SobekAgent1Builder mSettings;
    private final String mDeviceId;

    SobekAgent1(SobekAgent1Builder settings) {
        mSettings = settings;
        // A null or empty key falls back to "SOBEK_UUID", so agents built without a key share that
        // slot.
        String key = settings.uuidKey == null || settings.uuidKey.length() == 0 ? "SOBEK_UUID" : settings.uuidKey;
        String id = settings.cbs.loadPersistentData(key);
        // null means never stored: a new random UUID is stored, and later agents on the same store
        // reuse it.
        if (id == null) {
            id = UUID.randomUUID().toString();
            settings.cbs.storePersistentData(key, id);
        }
        mDeviceId = id;
    }

    /** The install's lasting device id. */
    public String getDeviceId() {
        return mDeviceId;
    }

    /** The url reports are sent to: the base url joined with the report endpoint. */
    public String getReportUrl() {
        String base = mSettings.sobekBaseUrl == null ? "" : mSettings.sobekBaseUrl;
        String endpoint = mSettings.reportEndpoint == null ? "" : mSettings.reportEndpoint;
        // Example: base "a/" with endpoint "/r" drops one slash, and "a" with "r" gains one, both
        // giving "a/r". An empty endpoint leaves the base as is, and two nulls give an empty
        // string.
        if (base.endsWith("/") && endpoint.startsWith("/")) {
            endpoint = endpoint.substring(1);
        } else if (!base.endsWith("/") && !endpoint.startsWith("/") && endpoint.length() > 0) {
            endpoint = "/" + endpoint;
        }
        return base + endpoint;
    }
}
