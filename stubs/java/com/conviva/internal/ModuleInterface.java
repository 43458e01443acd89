// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.internal;

/** A player module the SDK sets up and releases. */
public interface ModuleInterface {

  void initializeModule();

  void releaseModule();
}
