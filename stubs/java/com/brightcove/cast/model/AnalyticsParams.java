// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

/** Who watches, for the receiver's analytics (a Gson DTO). */
public class AnalyticsParams {

  private final String userId;
  private final String applicationId;

  public AnalyticsParams(String userId, String applicationId) {
    this.userId = userId;
    this.applicationId = applicationId;
  }
}
