package com.belravel.nba.mobile.video;

/** The screen hosting a VideoPlayerClientInterface, told when a video ends. */
public interface VideoPlayerHostInterface {

    /** Returns true when the host has a next item to play after the completed one. */
    boolean onMediaCompleted();

    /** Asks the host to play its next item. */
    void onNextVideoRequested();
}
