// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer.multiaudio;

/** Gives access to a {@link MultiAudioPlayer}, or null when there is none. */
public interface MultiAudioProvider {

  MultiAudioPlayer getMultiAudio();
}
