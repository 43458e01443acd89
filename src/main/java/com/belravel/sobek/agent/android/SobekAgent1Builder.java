/*
 * Fluent settings holder. Each setter stores its value unchecked and returns this builder for
 * chaining, and createSobekAgent1 refuses to build without callbacks, then passes the builder
 * itself to the agent. Settings never set keep Java defaults, null for strings and 0 for numbers.
 * The agent treats a null base url or endpoint as empty, and a null or empty UUID key as its
 * default key.
 */
package com.belravel.sobek.agent.android;

/**
 * Collects the settings of a SobekAgent1 (from the app's "sobek_config") and creates it.
 * Intervals and timeouts are in the units the config gives (seconds unless named _MS).
 */
public class SobekAgent1Builder {

    String uuidKey;
    String entryQueueFileName;
    String retryQueueFileName;
    int entriesPerSegment;
    long csaeCheckInterval;
    long reportCheckInterval;
    long reportMaxInterval;
    /**
     * Joined with reportEndpoint by getReportUrl, which adds or drops one slash where the two
     * meet.
     */
    String sobekBaseUrl;
    String reportEndpoint;
    long reportConnectTimeout;
    long reportReadTimeout;
    long networkRetries;
    long maxReportsPerCycle;
    long maxEntriesInQueue;
    String csaeScriptSourceUrl;
    String walledGardenUrl;
    int walledGardenSocketTimeoutMs;
    /**
     * Required: the agent reads and stores its device id through these during construction.
     */
    SobekAgentUserCallbacks cbs;

    /**
     * Setters overwrite, so the last call for a field wins.
     */
    public SobekAgent1Builder setUUID_KEY(String value) { uuidKey = value; return this; }

    public SobekAgent1Builder setENTRY_QUEUE_FILE_NAME(String value) { entryQueueFileName = value; return this; }

    public SobekAgent1Builder setRETRY_QUEUE_FILE_NAME(String value) { retryQueueFileName = value; return this; }

    public SobekAgent1Builder setENTRIES_PER_SEGMENT(int value) { entriesPerSegment = value; return this; }

    public SobekAgent1Builder setCSAE_CHECK_INTERVAL(long value) { csaeCheckInterval = value; return this; }

    public SobekAgent1Builder setREPORT_CHECK_INTERVAL(long value) { reportCheckInterval = value; return this; }

    public SobekAgent1Builder setREPORT_MAX_INTERVAL(long value) { reportMaxInterval = value; return this; }

    public SobekAgent1Builder setSOBEK_BASE_URL(String value) { sobekBaseUrl = value; return this; }

    public SobekAgent1Builder setREPORT_ENDPOINT(String value) { reportEndpoint = value; return this; }

    public SobekAgent1Builder setREPORT_CONNECT_TIMEOUT(long value) { reportConnectTimeout = value; return this; }

    public SobekAgent1Builder setREPORT_READ_TIMEOUT(long value) { reportReadTimeout = value; return this; }

    public SobekAgent1Builder setNETWORK_RETRIES(long value) { networkRetries = value; return this; }

    public SobekAgent1Builder setMAX_REPORTS_PER_CYCLE(long value) { maxReportsPerCycle = value; return this; }

    public SobekAgent1Builder setMAX_ENTRIES_IN_QUEUE(long value) { maxEntriesInQueue = value; return this; }

    public SobekAgent1Builder setCSAE_SCRIPT_SOURCE_URL(String value) { csaeScriptSourceUrl = value; return this; }

    public SobekAgent1Builder setWALLED_GARDEN_URL(String value) { walledGardenUrl = value; return this; }

    public SobekAgent1Builder setWALLED_GARDEN_SOCKET_TIMEOUT_MS(int value) { walledGardenSocketTimeoutMs = value; return this; }

    public SobekAgent1Builder setCbs(SobekAgentUserCallbacks value) { cbs = value; return this; }

    /** The agent; the callbacks must have been set. */
    public SobekAgent1 createSobekAgent1() {
        // Checked here because the agent's constructor calls cbs straight away.
        if (cbs == null) {
            throw new IllegalStateException("SobekAgent1 needs its user callbacks");
        }
        // The agent keeps this same object, not a copy, so setters called on it afterwards change
        // what getReportUrl returns.
        return new SobekAgent1(this);
    }
}
