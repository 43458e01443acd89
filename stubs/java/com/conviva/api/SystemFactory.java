// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

import com.conviva.api.system.SystemInterface;

/** The system interface together with its settings, handed to a {@link Client}. */
public class SystemFactory {

  private final SystemInterface mSystemInterface;
  private final SystemSettings mSettings;

  public SystemFactory(SystemInterface systemInterface, SystemSettings settings) {
    mSystemInterface = systemInterface;
    mSettings = settings;
  }

  @Override
  public String toString() {
    return "SystemFactory(initialized=" + mSystemInterface.isInitialized() + ", logLevel="
        + mSettings.logLevel + ")";
  }
}
