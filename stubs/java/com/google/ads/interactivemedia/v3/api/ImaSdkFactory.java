// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/** Creates the SDK's objects. */
public class ImaSdkFactory {

  private static ImaSdkFactory sInstance;

  private ImaSdkFactory() {}

  public static synchronized ImaSdkFactory getInstance() {
    if (sInstance == null) {
      sInstance = new ImaSdkFactory();
    }
    return sInstance;
  }

  public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
    // Both arguments are ignored here; the IMA SDK builds its loader from them.
    return new AdsLoader();
  }

  public AdDisplayContainer createAdDisplayContainer() {
    return new AdDisplayContainer();
  }

  public AdsRequest createAdsRequest() {
    return new AdsRequest();
  }

  public AdsRenderingSettings createAdsRenderingSettings() {
    return new AdsRenderingSettings();
  }
}
