// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** An event: its type (an {@link EventType} value) and its properties. */
public class Event {

  /** Property key of the Exception of an {@link EventType#ERROR} event. */
  public static final String ERROR = "error";

  public final Map<String, Object> properties;
  private final String mType;
  /** Set on requests: the key of the listener that {@link EventEmitter#respond} answers. */
  int mRequestToken = -1;

  public Event(String type, Map<String, Object> properties) {
    mType = type;
    this.properties = properties != null ? properties : new HashMap<>();
  }

  public String getType() {
    return mType;
  }
}
