// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

/** The customer key and where and how often a client would report. */
public class ClientSettings {

  public final String customerKey;
  /**
   * Null unless set here, while the SDK's settings default to Conviva's own gateway.
   */
  public String gatewayUrl;
  /** Seconds between heartbeats. */
  public int heartbeatInterval = 20;

  public ClientSettings(String customerKey) {
    this.customerKey = customerKey;
  }
}
