// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

/** The image the cast receiver shows while nothing plays (a Gson DTO). */
public class SplashScreen {

  private final String imageUrl;

  public SplashScreen(String imageUrl) {
    this.imageUrl = imageUrl;
  }
}
