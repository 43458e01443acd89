/*
 * Plain holder pairing a preferred audio language string with an AudioTrack; both start null and
 * are set independently.
 */
package com.velmenix.android.player.exoplayer.multiaudio;

public class DefaultAudioParams {
    private String language;
    private AudioTrack audioTrack;

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
