// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

import java.util.Map;

/** What is being watched. */
public class ContentMetadata {

  public enum StreamType {
    LIVE,
    VOD
  }

  public String assetName;
  public String applicationName;
  public String viewerId;
  public String streamUrl;
  public StreamType streamType;
  /** In seconds. */
  public int duration;
  public Map<String, String> custom;
}
