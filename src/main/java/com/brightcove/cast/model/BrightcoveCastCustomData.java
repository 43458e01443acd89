/*
 * Builds the JSON custom data that goes with a cast load request for a Video. Instances are made
 * through Builder, and getCustomData is the main entry point. It serializes a CastVideo (account
 * id, optional catalog parameters, analytics, tracks) with Gson, then adds optional keySystems,
 * emeHeaders and playerUrl entries. If catalog parameters cannot be formed, it falls back to a
 * Widevine license URL taken from the video's properties.
 */
package com.brightcove.cast.model;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.brightcove.player.model.Video;
import com.brightcove.player.util.Objects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrightcoveCastCustomData implements CustomData {

    private static final String TAG = BrightcoveCastCustomData.class.getSimpleName();
    private static final String JSON_KEY_LICENSE_URL = "url";
    private static final String JSON_KEY_KEY_SYSTEMS = "keySystems";
    private static final String JSON_KEY_EME_HEADERS = "emeHeaders";
    private static final String JSON_PLAYER_URL = "playerUrl";
    private static final String JSON_WATERMARKING_TOKEN = "watermarkingToken";
    /**
     * serializeNulls makes null fields of the serialized CastVideo appear as explicit JSON nulls
     * instead of being left out. For example, a missing catalog parameter object still shows up as
     * a key in the payload.
     */
    private static final Gson GSON_PARSER = new GsonBuilder()
            .serializeNulls()
            .create();
    private Context mContext;
    private String mAccountId;
    private String mPolicyKey;
    private String mUserId;
    private String mApplicationId;
    private String mBrightcoveAuthorizationToken;
    /**
     * Starts as the map given to the Builder, but each getCustomData call replaces it with tracks
     * read from that video's properties. After any call, getTracks returns the tracks of the last
     * video processed.
     */
    private Map<String, String> mTracks;
    private String mAdConfigId;
    private String playerUrl;
    private String watermarkingToken;
    private Map<String, String> emeHeaders;

    /**
     * The two maps are assigned by reference, so later changes to a map passed to the Builder show
     * up in this object.
     */
    private BrightcoveCastCustomData(Builder builder) {
        mContext = builder.context;
        mAccountId = builder.accountId;
        mPolicyKey = builder.policyKey;
        mUserId = builder.userId;
        mApplicationId = builder.applicationId;
        mBrightcoveAuthorizationToken = builder.brightcoveAuthorizationToken;
        mAdConfigId = builder.adConfigId;
        mTracks = builder.selectedTextAndAudioLanguages;
        playerUrl = builder.playerUrl;
        watermarkingToken = builder.watermarkingToken;
        emeHeaders = builder.emeHeaders;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Return a {@link String} representing the Brightcove account id.
     */
    public String getAccountId() {
        return mAccountId;
    }

    /**
     * Return a {@link String} representing the Brightcove policy key.
     */
    public String getPolicyKey() {
        return mPolicyKey;
    }

    /**
     * Return a {@link String} representing the user id.
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Return a {@link String} representing the application id.
     */
    public String getApplicationId() {
        return mApplicationId;
    }

    /**
     * Return a {@link String} representing the Brightcove Authorization Token.
     */
    public String getBrightcoveAuthorizationToken() {
        return mBrightcoveAuthorizationToken;
    }

    /**
     * Return a {@link Map} of the selected text and audio tracks
     * (track type -> selected track).
     *
     * @return A {@link Map} or null.
     */
    public Map<String, String> getTracks() {
        return mTracks;
    }

    /**
     * Return a {@link String} representing the ad configuration id.
     */
    public String getAdConfigId() {
        return mAdConfigId;
    }

    /**
     * Get the player URL. Can be null.
     *
     * @return the player URL
     */
    public String getPlayerUrl() {
        return playerUrl;
    }

    /**
     * Get watermarking token. Can be null.
     *
     * @return the watermarking token
     */
    public String getWatermarkingToken() {
        return watermarkingToken;
    }

    /**
     * Get EME headers to be sent when requesting a license. Can be null or empty.
     *
     * @return a map of EME headers. Can be null or empty.
     */
    public Map<String, String> getEmeHeaders() {
        return emeHeaders;
    }

    /**
     * Gives {"com.widevine.alpha": {"url": <license url>}} only when the "defaultUrl" property is
     * a non-empty String. An absent or non-String value returns null without logging, and an empty
     * String logs an error and returns null.
     */
    JSONObject buildDrmCallbackUrlJson(Video video) {
        JSONObject drmJson = null;
        Object url = video.getProperties().get("defaultUrl");
        if (url instanceof String) {
            String licenceUrl = (String) url;
            if (!TextUtils.isEmpty(licenceUrl)) {
                JSONObject widevineObject;
                try {
                    widevineObject = new JSONObject();
                    widevineObject.putOpt(JSON_KEY_LICENSE_URL, licenceUrl);
                    drmJson = new JSONObject();
                    drmJson.putOpt("com.widevine.alpha", widevineObject);
                } catch (JSONException e) {
                    // ignore
                }
            } else {
                Log.e(TAG, "Remote license URL was null. Not creating a keySystems JSON object.");
            }
        }
        return drmJson;
    }

    /**
     * Returns null for a null or empty header map. Otherwise it returns a JSONObject built from
     * the map's entries, and any exception during that conversion also gives null.
     */
    JSONObject buildEmeHeadersJson() {
        JSONObject emeHeadersJSON = null;
        try {
            if (getEmeHeaders() != null && !getEmeHeaders().isEmpty()) {
                emeHeadersJSON = new JSONObject(getEmeHeaders());
            }
        } catch (Exception e) {
            // ignore
        }
        return emeHeadersJSON;
    }

    @Override
    public JSONObject getCustomData(Video video) throws JSONException {
        JSONObject drmJson = null;
        CatalogParams catalogParams = null;
        // Catalog parameters need a non-empty video id plus at least one of policy key or
        // authorization token. For example, id "123" with an empty policy key and token "abc"
        // still builds them, while id "123" with both empty skips them.
        if (!TextUtils.isEmpty(video.getId()) && (!TextUtils.isEmpty(getPolicyKey()) || !TextUtils.isEmpty(getBrightcoveAuthorizationToken()))) {
            // The watermarking token is passed only when non-empty, through the six-argument
            // constructor. Otherwise the five-argument form is used.
            if (!TextUtils.isEmpty(getWatermarkingToken())) {
                catalogParams = new CatalogParams(getPolicyKey(), video.getId(), CatalogParams.AssetType.VIDEO,
                        getBrightcoveAuthorizationToken(), getAdConfigId(), getWatermarkingToken());
            } else {
                catalogParams = new CatalogParams(getPolicyKey(), video.getId(), CatalogParams.AssetType.VIDEO,
                        getBrightcoveAuthorizationToken(), getAdConfigId());
            }
        }
        String userId = getUserId();
        // Only a null user id falls back to the device's ANDROID_ID. An empty string is kept as
        // the user id.
        if (userId == null) {
            // Requires a non-null Context. The Builder(Context) constructor guarantees one, but
            // the copy constructor passes on whatever the original held.
            userId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        AnalyticsParams analytics = new AnalyticsParams(userId, getApplicationId());
        Map<String, String> tracks = new HashMap<>();
        // The property value is cast straight to String, so a non-String value throws
        // ClassCastException. A key that is present with a null value puts a null track entry.
        if (video.getProperties().containsKey("selectedTextTrackLabel")) {
            tracks.put("text", ((String) video.getProperties().get("selectedTextTrackLabel")));
        }
        if (video.getProperties().containsKey("selectedAudioTrack")) {
            tracks.put("audio", ((String) video.getProperties().get("selectedAudioTrack")));
        }
        // Tracks read from the video replace any map supplied through
        // setSelectedTextAndAudioLanguages. That means the builder's map never reaches the payload
        // built here.
        mTracks = tracks;
        CastVideo castVideo;
        // The license-URL keySystems entry is built only on the path without catalog parameters.
        // With catalog parameters, drmJson stays null and no keySystems key is added.
        if (catalogParams != null) {
            castVideo = new CastVideo(getAccountId(), catalogParams, analytics, getTracks());
        } else {
            castVideo = new CastVideo(getAccountId(), null, analytics, getTracks());
            drmJson = buildDrmCallbackUrlJson(video);
        }

        // The Gson string is parsed back into an org.json object so the optional keys below can be
        // added to it.
        JSONObject customData = new JSONObject(GSON_PARSER.toJson(castVideo));
        if (drmJson != null) {
            customData.putOpt(JSON_KEY_KEY_SYSTEMS, drmJson);
        }
        JSONObject emeHeadersJson = buildEmeHeadersJson();
        if (emeHeadersJson != null) {
            customData.putOpt(JSON_KEY_EME_HEADERS, emeHeadersJson);
        }
        // The player URL is added only when non-empty, so a null or "" value leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(getPlayerUrl())) {
            customData.putOpt(JSON_PLAYER_URL, getPlayerUrl());
        }
        return customData;
    }

    /**
     * Collects optional settings for BrightcoveCastCustomData. Only the context is checked; every
     * other field may stay null.
     */
    public static class Builder {
        private Context context;
        private String accountId;
        private String policyKey;
        private String userId;
        private String applicationId;
        private String brightcoveAuthorizationToken;
        private Map<String, String> selectedTextAndAudioLanguages;
        private String adConfigId;
        private String playerUrl;
        private String watermarkingToken;
        private Map<String, String> emeHeaders;

        /**
         * Fails fast on a null context. It keeps the application context, so the built object does
         * not hold a reference to an Activity.
         */
        public Builder(Context context) {
            Objects.requireNonNull(context, "Context cannot be null");
            this.context = context.getApplicationContext();
        }

        /**
         * Copies every field, including the current tracks map, which getCustomData may have
         * replaced. The maps are shared with the original rather than copied.
         */
        public Builder(BrightcoveCastCustomData originalObject) {
            this.context = originalObject.getContext();
            this.accountId = originalObject.getAccountId();
            this.policyKey = originalObject.getPolicyKey();
            this.userId = originalObject.getUserId();
            this.applicationId = originalObject.getApplicationId();
            this.brightcoveAuthorizationToken = originalObject.getBrightcoveAuthorizationToken();
            this.selectedTextAndAudioLanguages = originalObject.getTracks();
            this.adConfigId = originalObject.getAdConfigId();
            this.playerUrl = originalObject.getPlayerUrl();
            this.watermarkingToken = originalObject.getWatermarkingToken();
            this.emeHeaders = originalObject.getEmeHeaders();
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setPolicyKey(String policyKey) {
            this.policyKey = policyKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setBrightcoveAuthorizationToken(String brightcoveAuthorizationToken) {
            this.brightcoveAuthorizationToken = brightcoveAuthorizationToken;
            return this;
        }

        public Builder setAdConfigId(String adConfigId) {
            this.adConfigId = adConfigId;
            return this;
        }

        public Builder setSelectedTextAndAudioLanguages(Map<String, String> selectedTextAndAudioLanguages) {
            this.selectedTextAndAudioLanguages = selectedTextAndAudioLanguages;
            return this;
        }

        public Builder setPlayerUrl(String playerUrl) {
            this.playerUrl = playerUrl;
            return this;
        }

        public Builder setWatermarkingToken(String watermarkingToken) {
            this.watermarkingToken = watermarkingToken;
            return this;
        }

        public Builder setEmeHeaders(Map<String, String> emeHeaders) {
            this.emeHeaders = emeHeaders;
            return this;
        }

        /**
         * No validation happens here. Missing ids, keys or tokens only show up later, when
         * getCustomData decides which fields to emit.
         */
        public BrightcoveCastCustomData build() {
            return new BrightcoveCastCustomData(this);
        }
    }
}
