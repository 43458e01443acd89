// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

/** How the SDK behaves on the device. */
public class SystemSettings {

  public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
  }

  public LogLevel logLevel = LogLevel.ERROR;
  public boolean allowUncaughtExceptions = true;
}
