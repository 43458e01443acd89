package com.velmenix.android.player.exoplayer.multiaudio;

import com.google.android.exoplayer2.Format;

/**
 * Holds state about a particular audio track.
 */
public class AudioTrack {
    private int groupIndex;
    private int trackIndex;
    private String trackTitle;
    private String language;
    private String additionalInfo;
    private Format format;
    private boolean groupIsAdaptive;

    /**
     * Constructor that holds onto only the information specified
     * @param groupIndex the representation group index of the audio track
     * @param trackIndex the representation track index of the audio track
     * @param format the format of the audio track
     * @param groupIsAdaptive whether the track's group supports adaptive selection
     */
    public AudioTrack(int groupIndex, int trackIndex, Format format, boolean groupIsAdaptive) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.format = format;
        // Language and additionalInfo are copied from the format at construction; format must not
        // be null.
        this.language = format.language;
        // The format id serves as extra text for telling tracks apart in HLS titles.
        this.additionalInfo = format.id;
        this.groupIsAdaptive = groupIsAdaptive;
    }

    /**
     * Gets the representation group index of the audio track
     * @return the representation group index of the audio track
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    /**
     * Gets the representation track index of the audio track
     * @return the representation track index of the audio track
     */
    public int getTrackIndex() {
        return trackIndex;
    }

    /**
     * Gets the title of the audio track
     * @return the title of the audio track
     */
    public String getTrackTitle() {
        return trackTitle;
    }

    /**
     * Gets the language of the audio track
     * @return the language of the audio track
     */
    public String getLanguage() {
        return language;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isGroupAdaptive() {
        return groupIsAdaptive;
    }

    public Format getFormat() {
        return this.format;
    }

    /**
     * Sets the title of the audio track
     * @param trackTitle the title of the audio track
     */
    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    /**
     * Compares every field, including the mutable title, so equality and hash change after
     * setTrackTitle.
     */
    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }

        // Subclasses of AudioTrack are accepted on either side.
        if (!AudioTrack.class.isAssignableFrom(otherObject.getClass())) {
            return false;
        } else {
            AudioTrack otherAudioTrack = (AudioTrack) otherObject;
            return (trackTitle == null
                    ? otherAudioTrack.trackTitle == null
                    : trackTitle.equals(otherAudioTrack.trackTitle))
                    && (language == null
                    ? otherAudioTrack.language == null
                    : language.equals(otherAudioTrack.language))
                    && (additionalInfo == null
                    ? otherAudioTrack.additionalInfo == null
                    : additionalInfo.equals(otherAudioTrack.additionalInfo))
                    && (format == null
                    ? otherAudioTrack.format == null
                    : format.equals(otherAudioTrack.format))
                    && trackIndex == otherAudioTrack.trackIndex
                    && groupIndex == otherAudioTrack.groupIndex
                    && groupIsAdaptive == otherAudioTrack.groupIsAdaptive;
        }
    }

    /**
     * Uses the same fields as equals; changing the title changes the hash, so a track in a hash
     * set should not be renamed.
     */
    @Override
    public int hashCode() {
        int result = 3;
        final int prime = 53;
        result = prime * result + (trackTitle != null ? trackTitle.hashCode() : 0);
        result = prime * result + (language != null ? language.hashCode() : 0);
        result = prime * result + (additionalInfo != null ? additionalInfo.hashCode() : 0);
        result = prime * result + (format != null ? format.hashCode() : 0);
        result = prime * result + (groupIsAdaptive ? 1 : 0);
        result = prime * result + groupIndex;
        result = prime * result + trackIndex;
        return result;
    }
}
