// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.notifications;

/** The data of a "bitrateChanged" notification (bits per second). */
public class BitrateChangedNotificationInfo {

  private final int mOldBitrate;
  private final int mNewBitrate;

  public BitrateChangedNotificationInfo(int oldBitrate, int newBitrate) {
    mOldBitrate = oldBitrate;
    mNewBitrate = newBitrate;
  }

  public int getNewBitrate() {
    return mNewBitrate;
  }

  @Override
  public String toString() {
    return "bitrate " + mOldBitrate + " -> " + mNewBitrate;
  }
}
