// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

import java.util.Map;

/** The video part of a cast load request (a Gson DTO). */
public class CastVideo {

  private final String accountId;
  private final CatalogParams catalogParams;
  private final AnalyticsParams analyticsParams;
  private final Map<String, String> tracks;

  public CastVideo(String accountId, CatalogParams catalogParams, AnalyticsParams analyticsParams,
      Map<String, String> tracks) {
    this.accountId = accountId;
    this.catalogParams = catalogParams;
    this.analyticsParams = analyticsParams;
    this.tracks = tracks;
  }
}
