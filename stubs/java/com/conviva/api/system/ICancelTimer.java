// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api.system;

/** Cancels a repeating timer. */
public interface ICancelTimer {

  void cancel();
}
