// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

import com.brightcove.player.model.Video;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the custom data sent to the cast receiver with a video's load request. */
public interface CustomData {

  JSONObject getCustomData(Video video) throws JSONException;
}
