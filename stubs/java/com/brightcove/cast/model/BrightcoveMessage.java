// Stand-in for the Brightcove Cast plugin (com.brightcove.cast, not served): only the members this app calls.
package com.brightcove.cast.model;

/** A message on the Brightcove cast channel: its type and payload (a Gson DTO). */
public class BrightcoveMessage {

  private final String type;
  private final Object data;

  public BrightcoveMessage(String type, Object data) {
    this.type = type;
    this.data = data;
  }
}
