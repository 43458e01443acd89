// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** Where ads would be shown and which player would play them. Created by {@link ImaSdkFactory}. */
public class AdDisplayContainer {

  private VideoAdPlayer mPlayer;
  private ViewGroup mAdContainer;

  AdDisplayContainer() {}

  public void setPlayer(VideoAdPlayer player) {
    mPlayer = player;
  }

  public void setAdContainer(ViewGroup adContainer) {
    mAdContainer = adContainer;
  }

  @Override
  public String toString() {
    return "AdDisplayContainer(player=" + mPlayer + ", container=" + mAdContainer + ")";
  }
}
