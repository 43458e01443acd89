/*
 * Wraps the Conviva client SDK in static state that every method shares, so the class holds at
 * most one client, one session id and one player state manager at a time. init must run first: it
 * builds the system interface, settings, factory and Client from a Params object made by the
 * nested Builder. registerMetaDataAndStartSession then collects content, device, network and Adobe
 * tags and calls startSession, which creates the session and gets the PlayerStateManager.
 * updateMetaData and the report methods push changes into that session, and closeSession ends it
 * and releases the state manager.
 */
package com.belravel.nba.mobile.application.conviva;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;
import com.conviva.platforms.android.AndroidMetadataInterface;
import com.velmenix.android.VelmenixPlayer;
import com.belravel.common.android.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages creation and reporting of data and events to the conviva module, without actually performing any analytics logic
 */
public class ConvivaManager {
    
    private static final String TAG = "CONVIVA";
    public static boolean CONVIVA_ENABLED = true;

    public static final String METADATA_TAG = "CONVIVA";
    /**
     * Becomes true only after init has built the Client, so a true value implies client is set.
     * The session and metadata methods return early while it is false.
     */
    public static boolean initialized;
    /**
     * -2 marks that no session id has been assigned yet; closeSession and reportError skip the SDK
     * call while it still holds this value.
     */
    private static int sessionID = -2;
    private static Params params;
    private static SystemInterface systemInterface;
    private static SystemFactory systemFactory;
    private static SystemSettings systemSettings;
    private static Client client;
    private static ClientSettings clientSettings;
    private static ContentMetadata convivaMetaData;
    private static PlayerStateManager playerStateManager;
    private static VelmenixPlayer player;

    /**
     * Returns false without building anything when the secure system interface reports it is not
     * initialized, because it returns the current flag. When an earlier call succeeded, that flag
     * is already true. On success it replaces every SDK object and returns true.
     */
    public static boolean init(Context activity, Params p) {
        params = p;
        Log.v(TAG, "Initializing Conviva");
        systemInterface = AndroidSystemInterfaceFactory.buildSecure(activity);
        if (!systemInterface.isInitialized()) {
            return initialized;
        }
        // Setting up system configuration
        systemSettings = new SystemSettings();
        // The single testEnvironment flag also picks the dev or prod API key and the gateway URL
        // below, so log level and backend always switch together.
        systemSettings.logLevel = params.testEnvironment ? SystemSettings.LogLevel.DEBUG : SystemSettings.LogLevel.ERROR;
        systemSettings.allowUncaughtExceptions = false;

        // Construct a SystemFactory object with this configuration
        systemFactory = new SystemFactory(systemInterface, systemSettings);

        // Initializing conviva client object
        clientSettings = new ClientSettings(params.testEnvironment ? params.endpoints.devApiKey : params.endpoints.prodApiKey);
        clientSettings.heartbeatInterval = 5;
        clientSettings.gatewayUrl = params.testEnvironment ? params.endpoints.devEndpoint : params.endpoints.prodEndpoint;
        client = new Client(clientSettings, systemFactory);
        initialized = true;
        return true;
    }

    /**
     * Map the media item data from our data object to the format that conviva needs to see, and start the session
     */
    public static void registerMetaDataAndStartSession(Context activity, String chapterTitle, String streamId, int streamDurationMS, boolean isLive, Map<String, String> customMetaData) {
        // Does nothing until init has succeeded. It fills convivaMetaData first because
        // startSession passes that object to createSession.
        Log.v(TAG, "called registerMetaDataAndStartSession");
        if (!initialized || client == null) {
            return;
        }

        // Creating a ContentMetadata object to describe this Content.
        try {
            // Every tag goes into this map, which becomes convivaMetaData.custom at the end. A
            // later put replaces an earlier one with the same key. For example, a customMetaData
            // entry for "CDN" overrides "INHOUSE", but one for "connectionType" is overwritten by
            // the detected value put afterwards.
            Map<String, String> tags = new HashMap<String, String>();
            convivaMetaData = new ContentMetadata();

            AndroidMetadataInterface andMetadataInterface = new AndroidMetadataInterface(activity);
            convivaMetaData.assetName = chapterTitle;
            tags.put("assetID", streamId);
            tags.put("CDN", "INHOUSE");
            if (isLive) {
                convivaMetaData.streamType = ContentMetadata.StreamType.LIVE;
            } else {
                convivaMetaData.streamType = ContentMetadata.StreamType.VOD;
            }

            convivaMetaData.applicationName = params.appName;

            // custom fields
            tags.put("c3.pt", "Android");
            tags.put("c3.player.name", params.playerName);
            tags.put("c3.device.type", "MOBILE");
            tags.put("Device Type", "MOBILE");
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // advertising id held by AnalyticsManager.
            convivaMetaData.viewerId = TextUtils.isEmpty(params.advertisingId) ? AnalyticsManager.advertisingId : params.advertisingId;

            tags.put("c3.device.brand", andMetadataInterface.getDeviceBrand()); //Android Specific
            tags.put("c3.device.manufacturer", andMetadataInterface.getDeviceManufacturer()); //Android Specific
            tags.put("c3.device.model", andMetadataInterface.getDeviceModel()); //Android Specific
            tags.put("c3.pt.os.ver", andMetadataInterface.getOperatingSystemVersion()); //Android Specific

            // A null map only logs a message, so the session still starts with the built-in tags
            // alone.
            if (customMetaData != null) {
                tags.putAll(customMetaData);
            } else {
                Log.v(TAG, "Unable to append media item metadata because it was null");
            }

            tags.put("streamProtocol", "HLS");

            // Stays "UNKNOWN" when there is no active network, when it is neither connected nor
            // connecting, or when its type is neither Wi-Fi nor mobile.
            String connectionType = "UNKNOWN";
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "WiFi";
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // For mobile data, the tag is the radio subtype name that NetworkInfo reports,
                    // such as "LTE". It comes from a second query of the connectivity service
                    // rather than from activeNetwork.
                    connectionType = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getSubtypeName();
                }
            }

            tags.put("connectionType", connectionType);

            tags.put("carrier", params.carrierString);
            // Unlike viewerId above, this tag gets an empty string, not the AnalyticsManager
            // fallback, when no advertising id was supplied.
            tags.put("deviceID", TextUtils.isEmpty(params.advertisingId) ? "" : params.advertisingId);
            tags.put("playerVendor", "Velmenix");
            tags.put("playerVersion", params.velmenixPlayerVersion);
            tags.put("OmnitureID", params.adobeUserId);

            // These three values come from the caller's AdobeValues implementation and are read
            // again on every call. Builder.build guarantees params.adobe is non-null.
            tags.put("AdobeDeviceID", params.adobe.getTMDeviceId());
            tags.put("MUID", params.adobe.getTMUID());
            tags.put("SiebelID", params.adobe.getTMSeibelId());

            String versionName = "";
            // If the package lookup fails, the "appBuild" tag is simply left out and the session
            // setup continues.
            try {
                versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                tags.put("appBuild", versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Error getting package version", e);
            }

            convivaMetaData.custom = tags;
            // Reporting a new video viewing session (once per playback in the player)
            startSession();
            // playerStateManager is set by startSession; if createSession throws there, the error
            // is only logged and the manager may still be null, so nothing more is set here.
            if (playerStateManager == null) {
                return;
            }
            // The millisecond duration passed in goes to the state manager unchanged, while
            // updateMetaData later sets the metadata duration in seconds.
            playerStateManager.setDuration(streamDurationMS);
            playerStateManager.setPlayerType("Velmenix Android");
            playerStateManager.setPlayerVersion(params.velmenixPlayerVersion);
        } catch (ConvivaException ce) {
            Log.e(TAG, "Error starting Conviva startSession", ce);
        }
    }

    /**
     * Creates a session - receives the data about the media item that we have accumulated and sends it to conviva so
     * conviva knows what data to expect
     */
    public static void startSession() {
        // client is only checked indirectly, since initialized becomes true only after init has
        // assigned it.
        if (!initialized) {
            return;
        }
        try {
            Log.v(TAG, "called startSession");
            // Initialize the player state manager for this session and attach
            // to conviva session.
            sessionID = client.createSession(convivaMetaData);

            // The first session, and the first after closeSession nulls the manager, fetches a new
            // manager from the client. Otherwise the existing one is reset and reused.
            if (playerStateManager == null) {
                playerStateManager = client.getPlayerStateManager();
            } else {
                playerStateManager.reset(); //Reset the conviva metadata to defaults
            }

            // The state manager is attached only if setPlayer stored a non-null player before this
            // call; without that, state reports still go to the manager but it is not attached to
            // the session.
            if (player != null) {
                client.attachPlayer(sessionID, playerStateManager);
            }
        } catch (ConvivaException ce) {
            Log.e(TAG, "Error starting Conviva startSession", ce);
        }
    }

    /**
     * Updates the description of the media item once it is discovered by our code so conviva code can read it
     */
    public static void updateMetaData(String streamUrl, int bitrateKbps, int totalTime, boolean isLiveStream) {
        // Also requires that a session and state manager already exist. Any failure, including a
        // null playerStateManager, is caught as Exception and only logged.
        if (!initialized) {
            return;
        }

        try {
            Log.v(TAG, "called updateMetaData");
            playerStateManager.setBitrateKbps(bitrateKbps);
            convivaMetaData.streamUrl = streamUrl;
            if (!isLiveStream) {
                // Integer division turns milliseconds into whole seconds, for example 125900
                // becomes 125. Live streams keep whatever duration the metadata already had.
                convivaMetaData.duration = totalTime / 1000;
            }

            client.updateContentMetadata(sessionID, convivaMetaData);
        } catch (Exception e) {
            Log.e(TAG, "Error updating conviva meta data", e);
        }
    }

    /**
     * Must follow a started session to have any effect. Releasing the manager and setting it to
     * null makes every report method a no-op until the next startSession.
     */
    public static void closeSession() {
        Log.v(TAG, "called closeSession");
        if (!initialized || client == null) {
            Log.v(TAG, "Unable to close startSession because init failed");
            return;
        }

        try {
            // Report end of video playback and cleanup session.
            if (client != null && sessionID != -2) {
                client.cleanupSession(sessionID);
            }

            if (client != null && playerStateManager != null) {
                client.releasePlayerStateManager(playerStateManager);
                playerStateManager = null;
            }
        } catch (ConvivaException ce) {
            Log.e(TAG, "Error closing Conviva startSession", ce);
        }
    }

    public static void reportError(String error) {
        Log.v(TAG, "called reportError");
        // An error is sent only once a session id has been assigned.
        if (!initialized || client == null || sessionID == -2) {
            return;
        }

        // Reporting a fatal error to Conviva Service.
        try {
            // Every error reported through this method is marked FATAL.
            client.reportError(sessionID, error, Client.ErrorSeverity.FATAL);
        } catch (ConvivaException ce) {
            Log.e(TAG, "Error reporting player error to Conviva", ce);
        }
    }

    /**
     * The state report methods do not check initialized. They depend only on playerStateManager,
     * which is set only by startSession and cleared by closeSession, so before a session or after
     * closing one they silently do nothing.
     */
    public static void reportBuffering() {
        Log.v(TAG, "called reportBuffering");
        try {
            // Reporting a buffering event to Conviva.
            if (playerStateManager != null) {
                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    public static void reportStopped() {
        Log.v(TAG, "called reportStopped");
        try {
            // Reporting a stopped event to Conviva.
            if (playerStateManager != null) {
                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    public static void reportPlay() {
        Log.v(TAG, "called reportPlay");
        try {
            // Reporting a play event to Conviva.
            if (playerStateManager != null) {
                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    public static void reportPause() {
        Log.v(TAG, "called reportPause");
        try {
            // Reporting a paused event to Conviva.
            if (playerStateManager != null) {
                playerStateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    public static void reportSeekStart(int seekTargetMS) {
        try {
            // Reporting a seek start event to Conviva.
            if (playerStateManager != null) {
                Log.v(TAG, "called reportSeekStart to " + seekTargetMS);
                // The seek target is passed in milliseconds, exactly as the caller gives it.
                playerStateManager.setPlayerSeekStart(seekTargetMS);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    /**
     * Pairs with reportSeekStart; the SDK receives the end marker with no argument.
     */
    public static void reportSeekEnd() {
        try {
            // Reporting a seek end event to Conviva.
            if (playerStateManager != null) {
                Log.v(TAG, "called reportSeekEnd");
                playerStateManager.setPlayerSeekEnd();
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    public static void reportBitrateChange(int newBitrateKbps) {
        try {
            // Reporting a bitrate change to Conviva.
            if (playerStateManager != null) {
                Log.v(TAG, "called reportSeekEnd");
                playerStateManager.setBitrateKbps(newBitrateKbps);
            }
        } catch (Exception ce) {
            Log.e(TAG, "Error reporting player state to conviva", ce);
        }
    }

    /**
     * The player is stored only so startSession can decide whether to attach the state manager. It
     * therefore has to be set before the session starts.
     */
    public static void setPlayer(VelmenixPlayer player) {
        ConvivaManager.player = player;
    }

    /**
     * Immutable settings read by init and registerMetaDataAndStartSession. They can only be
     * created through Builder, because the constructor is private.
     */
    public static class Params {
        public final String carrierString;
        public final String advertisingId;
        public final String velmenixPlayerVersion;
        public final String adobeUserId;
        public final boolean testEnvironment;
        public final String appName;
        public final String playerName;
        public final Endpoints endpoints;
        public final AdobeValues adobe;

        private Params(String carrierString, String advertisingId, String velmenixPlayerVersion, String adobeUserId, String appName, String playerName, boolean testEnvironment, Endpoints endpoints, AdobeValues adobe) {
            this.carrierString = carrierString;
            this.advertisingId = advertisingId;
            this.velmenixPlayerVersion = velmenixPlayerVersion;
            this.adobeUserId = adobeUserId;
            this.testEnvironment = testEnvironment;
            this.appName = appName;
            this.playerName = playerName;
            this.endpoints = endpoints;
            this.adobe = adobe;
        }

        /**
         * init reads the dev key and endpoint when testEnvironment is true, and the prod pair
         * otherwise.
         */
        public static class Endpoints {
            public final String prodApiKey;
            public final String prodEndpoint;
            public final String devApiKey;
            public final String devEndpoint;

            public Endpoints(String prodApiKey, String prodEndpoint, String devApiKey, String devEndpoint) {
                this.prodApiKey = prodApiKey;
                this.prodEndpoint = prodEndpoint;
                this.devApiKey = devApiKey;
                this.devEndpoint = devEndpoint;
            }
        }

        /**
         * Each setter stores one value and returns the same builder so calls can be chained.
         * Calling a setter again replaces the earlier value.
         */
        public static class Builder {
            /**
             * Defaults to false, so Params built without testEnv(true) use the production
             * endpoints.
             */
            boolean test;
            /**
             * Slots 0 to 5 map in order to carrier, advertisingId, velmenixPlayerVersion,
             * adobeUserId, appName and playerName in build(); slots 6 to 8 are never written.
             * Unset string slots pass through as null.
             */
            String vals[] = new String[9];
            AdobeValues adobeValues;
            Endpoints ep;

            public Builder carrier(String carrier) {
                vals[0] = carrier;
                return this;
            }

            public Builder advertisingId(String advertisingId) {
                vals[1] = advertisingId;
                return this;
            }

            public Builder velmenixPlayer(String velmenixPlayer) {
                vals[2] = velmenixPlayer;
                return this;
            }

            public Builder adobeUser(String adobeUser) {
                vals[3] = adobeUser;
                return this;
            }

            public Builder adobeValues(AdobeValues adobe) {
                this.adobeValues = adobe;
                return this;
            }

            public Builder appName(String appName) {
                vals[4] = appName;
                return this;
            }

            public Builder playerName(String playerName) {
                vals[5] = playerName;
                return this;
            }

            public Builder testEnv(boolean testEnvironment) {
                this.test = testEnvironment;
                return this;
            }

            /**
             * All four values are wrapped together, so this one call satisfies the endpoints check
             * in build.
             */
            public Builder withEndpoints(String prodApiKey, String prodEndpoint, String devApiKey, String devEndpoint) {
                ep = new Endpoints(prodApiKey, prodEndpoint, devApiKey, devEndpoint);
                return this;
            }

            /**
             * Fails fast on the two objects that init and registerMetaDataAndStartSession
             * dereference directly. String values that were never set pass through as null, and a
             * null playerName or carrier simply becomes a null tag value.
             */
            public Params build() {
                if (ep == null) {
                    throw new IllegalArgumentException("Endpoints not set for Conviva manager");
                }
                if (adobeValues == null) {
                    throw new IllegalArgumentException("adobe values not provided for Conviva manager");
                }

                return new Params(vals[0], vals[1], vals[2], vals[3], vals[4], vals[5], test, ep, adobeValues);
            }
        }
    }

    /**
     * Supplies the three ids that registerMetaDataAndStartSession puts into the "AdobeDeviceID",
     * "MUID" and "SiebelID" tags. The getters are called each time a session is registered.
     */
    public static abstract class AdobeValues {
        public abstract String getTMDeviceId();

        public abstract String getTMUID();

        public abstract String getTMSeibelId();
    }
}
