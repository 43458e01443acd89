/*
 * Makes an ExoStreamPlayer the stream player of this MoviePlayer and exposes that player's
 * multi-audio controls through MultiAudioProvider.
 */
package com.velmenix.android.player;

import com.velmenix.android.player.exoplayer.ExoStreamPlayer;
import com.velmenix.android.player.exoplayer.multiaudio.MultiAudioPlayer;
import com.velmenix.android.player.exoplayer.multiaudio.MultiAudioProvider;
import com.velmenix.android.util.DebugMode;

/**
 * Implementation of MoviePlayer backed by an {@link ExoStreamPlayer}.
 * 
 * @see MoviePlayer
 * @see StreamPlayer
 */
public class ExoMoviePlayer extends MoviePlayer implements
        MultiAudioProvider {
  private static final String TAG = ExoMoviePlayer.class.getSimpleName();

  protected StreamPlayer createStreamPlayer() {
    return new ExoStreamPlayer();
  }

  public MultiAudioPlayer getMultiAudio() {
    StreamPlayer basePlayer = this.getBasePlayer();
    // Returns null, after logging an error, when no base player exists or it reports no
    // multi-audio support; the cast expects any player reporting support to implement
    // MultiAudioPlayer.
    if (basePlayer != null && basePlayer.isMultiAudioAvailable()) {
      return (MultiAudioPlayer)basePlayer;
    }
    DebugMode.logE(TAG, "Trying to get BaseExoPlayer without a Base Player");
    return null;
  }
}
