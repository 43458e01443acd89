/*
 * Holds one download in a final field, set once by the constructor.
 */
package com.belravel.nba.mobile.media.audio;

import com.belravel.nba.mobile.wallpapers.Downloadable;

/**
 * One row of the audio downloads list.
 */
public class AudioRow {

    public final Downloadable item;

    public AudioRow(Downloadable item) {
        this.item = item;
    }
}
