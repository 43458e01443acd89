// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api.player;

/** A player integration; cleaned up when the session ends. */
public interface IPlayerInterface {

  void cleanup();
}
