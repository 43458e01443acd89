// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api.player;

/** Measurements a player interface supplies on request. */
public interface IClientMeasureInterface {

  /** Playhead time in ms. */
  long getPHT();

  /** Buffered ms. */
  int getBufferLength();

  double getSignalStrength();

  int getFrameRate();

  /** Looks up the CDN server and reports it to the state manager. */
  void getCDNServerIP();
}
