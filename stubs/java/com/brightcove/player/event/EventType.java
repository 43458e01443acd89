// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.event;

/** Event type names. Listening to "*" receives every event. */
public final class EventType {

  public static final String PLAY = "play";
  public static final String PAUSE = "pause";
  public static final String STOP = "stop";
  public static final String PROGRESS = "progress";
  public static final String COMPLETED = "completed";
  public static final String ERROR = "error";
  public static final String DID_SET_VIDEO = "didSetVideo";
  public static final String SOURCE_NOT_FOUND = "sourceNotFound";
  public static final String SOURCE_NOT_PLAYABLE = "sourceNotPlayable";
  public static final String ADS_REQUEST_FOR_VIDEO = "adsRequestForVideo";
  public static final String AD_STARTED = "adStarted";
  public static final String AD_COMPLETED = "adCompleted";
  public static final String DID_FAIL_TO_PLAY_AD = "didFailToPlayAd";

  private EventType() {}
}
