// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player;

/** A movie player that plays through a base {@link StreamPlayer}, created on first use. */
public abstract class MoviePlayer {

  private StreamPlayer mBasePlayer;

  protected abstract StreamPlayer createStreamPlayer();

  public StreamPlayer getBasePlayer() {
    if (mBasePlayer == null) {
      mBasePlayer = createStreamPlayer();
    }
    return mBasePlayer;
  }
}
