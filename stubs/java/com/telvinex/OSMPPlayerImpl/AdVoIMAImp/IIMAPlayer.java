// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl.AdVoIMAImp;

import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;

/**
 * The player seen by the IMA ad glue: content and ads play through it in turn. Times are in ms.
 */
public interface IIMAPlayer {

    /** Playback state changes reported to the ad glue. */
    interface PlayerCallback {
        void onPlay();

        void onPause();

        void onResume();

        void onError();

        void onCompleted();
    }

    void ima_play();

    void ima_pause();

    long ima_getCurrentPosition();

    void ima_seekTo(long positionMs);

    long ima_getDuration();

    void ima_stopPlayback();

    void ima_setVideoPath(String videoPath, String subtitlePath);

    void ima_addPlayerCallback(PlayerCallback callback);

    void ima_removePlayerCallback(PlayerCallback callback);

    View ima_getVideoView();

    VOCommonPlayer ima_getPlayer();

    void onPlayerClose();

    void handleErrorCB();

    void handlePlayCompleteCB();
}
