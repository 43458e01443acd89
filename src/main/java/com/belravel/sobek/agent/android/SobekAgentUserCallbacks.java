/*
 * Everything the agent needs from the host app; SobekAgent1 uses only loadPersistentData and
 * storePersistentData, to keep its device id.
 */
package com.belravel.sobek.agent.android;

import android.content.Context;

/**
 * What the Sobek tracking agent needs from the app: its context, identity, storage folder and a
 * small persistent key/value store.
 */
public interface SobekAgentUserCallbacks {

    Context getApplicationContext();

    /** The stored value, or null when the key was never stored. */
    String loadPersistentData(String key);

    /**
     * Called once for each new id, after a load returned null.
     */
    void storePersistentData(String key, String value);

    String getApplicationIdentifier();

    String getApplicationVersion();

    /** The folder the agent keeps its queue files in. */
    String getStorageDirectoryPath();
}
