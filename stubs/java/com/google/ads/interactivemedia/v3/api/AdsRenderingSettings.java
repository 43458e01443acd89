// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;
import java.util.Set;

/** How ads are rendered. Created by {@link ImaSdkFactory}. */
public class AdsRenderingSettings {

  private Set<UiElement> mUiElements;
  private List<String> mMimeTypes;

  AdsRenderingSettings() {}

  public void setUiElements(Set<UiElement> uiElements) {
    mUiElements = uiElements;
  }

  public void setMimeTypes(List<String> mimeTypes) {
    mMimeTypes = mimeTypes;
  }

  @Override
  public String toString() {
    return "AdsRenderingSettings(ui=" + mUiElements + ", mimeTypes=" + mMimeTypes + ")";
  }
}
