/*
 * Commands the host screen sends into the player fragment. RedesignAudioPlayerFragment applies
 * skips only once its audio is prepared, and a play or pause pressed during preparation decides
 * whether playback starts when ready.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.view;

/**
 * An audio player fragment as its host screen drives it.
 */
public interface AudioPlayerClientInterface {

    void playPauseAudio();

    /** Jumps back 15 seconds. */
    void rewindAudio();

    /** Jumps ahead 15 seconds. */
    void forwardAudio();

    /** Switches to the media item with this id; starts it at once when autoPlay is set. */
    void playNextAudio(String mediaItemId, boolean autoPlay);

    /** Stops playback and releases the player. */
    void playerCleanup();
}
