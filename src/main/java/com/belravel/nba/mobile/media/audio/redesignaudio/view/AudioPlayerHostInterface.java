/*
 * Receives state pushed from the player fragment. Progress and the seek bar maximum are both in
 * milliseconds of audio, and times arrive already formatted.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.view;

import android.widget.SeekBar;

/**
 * The screen that hosts an audio player fragment (RedesignAudioPlayerFragment): it owns the
 * playback controls and the info pager dots, and the fragment keeps them up to date.
 */
public interface AudioPlayerHostInterface {

    /** The current audio finished; the host plays its next item, if any. */
    void onNextAudioRequested();

    /**
     * The fragment installs a listener that seeks only on user drags, once the audio is prepared.
     */
    void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekbarListener);

    void updatePlayerElapsedTime(String time);

    /**
     * A minus sign followed by m:ss, e.g. -2:00 with two minutes left.
     */
    void updatePlayerRemainingTime(String time);

    void updatePlayerProgress(int progress);

    void updatePlayerSeekBarMax(int maxValue);

    /** True when playback is paused (the button offers play), false while playing. */
    void setPlayPauseState(boolean shouldPlay);

    /** The info page the fragment shows (0 artwork, 1 description). */
    void updateInfoPager(int position);
}
