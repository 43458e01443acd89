/*
 * Carries only the tapped entry's position, fixed at construction; no item or id travels with it.
 */
package com.belravel.nba.mobile.media;

/**
 * Posted on the "VIDEO_Q_BUS" bus when an entry of the up-next list is tapped; the player then
 * plays the entry at {@link #index}.
 */
public class VideoClickedEvent {
    public final int index;

    public VideoClickedEvent(int index) {
        this.index = index;
    }
}
