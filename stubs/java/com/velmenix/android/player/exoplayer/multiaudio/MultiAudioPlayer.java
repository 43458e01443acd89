// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer.multiaudio;

import java.util.List;

/** A player with several audio tracks to choose from. */
public interface MultiAudioPlayer {

  boolean isMultiAudioAvailable();

  void setAudioTrack(String trackTitle);

  void setAudioTrack(AudioTrack audioTrack);

  List<AudioTrack> getAvailableAudioTracks();

  AudioTrack getCurrentAudioTrack();
}
