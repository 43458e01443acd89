// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

/** A request for the ads of an ad tag. Created by {@link ImaSdkFactory}. */
public class AdsRequest {

  private String mAdTagUrl;
  private AdDisplayContainer mAdDisplayContainer;
  private ContentProgressProvider mContentProgressProvider;

  AdsRequest() {}

  public void setAdTagUrl(String adTagUrl) {
    mAdTagUrl = adTagUrl;
  }

  String getAdTagUrl() {
    return mAdTagUrl;
  }

  public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
    mAdDisplayContainer = adDisplayContainer;
  }

  public void setContentProgressProvider(ContentProgressProvider contentProgressProvider) {
    mContentProgressProvider = contentProgressProvider;
  }

  @Override
  public String toString() {
    return "AdsRequest(" + mAdTagUrl + ", " + mAdDisplayContainer + ", "
        + mContentProgressProvider + ")";
  }
}
