// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api.system;

import android.content.Context;

/** The device services (time, timers, storage, network) the SDK runs on. */
public class SystemInterface {

  private final Context mContext;

  public SystemInterface(Context context) {
    mContext = context;
  }

  /** True when built on a context. */
  public boolean isInitialized() {
    return mContext != null;
  }
}
