// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;

/** Builds the Android {@link SystemInterface}. */
public final class AndroidSystemInterfaceFactory {

  private AndroidSystemInterfaceFactory() {}

  /** The system interface over the application context; not initialized without a context. */
  public static SystemInterface buildSecure(Context context) {
    return new SystemInterface(context != null ? context.getApplicationContext() : null);
  }
}
