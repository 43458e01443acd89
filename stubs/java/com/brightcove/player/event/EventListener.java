// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.event;

/** Receives events of an {@link EventEmitter}. */
public interface EventListener {

  void processEvent(Event event);
}
