// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

import com.google.gson.annotations.SerializedName;

/** What the cast receiver needs to look the video up in the Brightcove catalog (a Gson DTO). */
public class CatalogParams {

  public enum AssetType {
    @SerializedName("video")
    VIDEO
  }

  private final String policyKey;
  private final String id;
  private final AssetType type;
  private final String bcovAuthToken;
  private final String adConfigId;
  private final String watermarkingToken;

  public CatalogParams(String policyKey, String id, AssetType type, String bcovAuthToken,
      String adConfigId) {
    this(policyKey, id, type, bcovAuthToken, adConfigId, null);
  }

  public CatalogParams(String policyKey, String id, AssetType type, String bcovAuthToken,
      String adConfigId, String watermarkingToken) {
    this.policyKey = policyKey;
    this.id = id;
    this.type = type;
    this.bcovAuthToken = bcovAuthToken;
    this.adConfigId = adConfigId;
    this.watermarkingToken = watermarkingToken;
  }
}
