// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

/** What the player passes to its observers: a name ("stateChanged", "seekStarted"...) and data. */
public class VelmenixNotification {

  private final String mName;
  private final Object mData;

  public VelmenixNotification(String name) {
    this(name, null);
  }

  public VelmenixNotification(String name, Object data) {
    mName = name;
    mData = data;
  }

  public Object getData() {
    return mData;
  }

  /** The name of a notification (or the string itself); "unknown" for anything else. */
  public static String getNameOrUnknown(Object arg) {
    if (arg instanceof VelmenixNotification) {
      return ((VelmenixNotification) arg).mName;
    }
    if (arg instanceof String) {
      return (String) arg;
    }
    return "unknown";
  }
}
