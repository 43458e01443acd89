// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.model;

/** One source (URL) of a video. */
public class Source {

  private final String mUrl;

  public Source(String url) {
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }
}
