/*
 * Turns a chosen AudioTrack into a selection override on a MappingTrackSelector for one renderer.
 * init must run first: it caches the renderer's track groups, which groups allow adaptive
 * selection, and the selector's current disabled flag and override for that renderer.
 * setAudioTrack then builds an override, either one fixed track or, for an adaptive group, the
 * list of every handled track. After each change it writes the cached state back to the selector.
 */
package com.velmenix.android.player.exoplayer.multiaudio;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection.Factory;

import java.util.Arrays;

/**
 * Selects audio tracks on a {@link MappingTrackSelector}.
 */
public final class TrackSelectionHelper {

    /**
     * Shared factories: the fixed one serves single-track overrides, and the random one serves
     * multi-track overrides in a group without adaptive support.
     */
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();
    private static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();

    private final MappingTrackSelector selector;
    private final Factory adaptiveTrackSelectionFactory;

    /**
     * The fields from here down are reset by init, edited by the selection methods, and written
     * back by applyAudioTrackSelection.
     */
    private int rendererIndex;
    private TrackGroupArray trackGroups;
    private boolean[] trackGroupsAdaptive;
    private boolean haveAdaptiveTracks;

    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private boolean isDisabled;
    private MappingTrackSelector.SelectionOverride override;

    /**
     * @param selector                     Selects tracks from a list of available tracks.
     * @param adaptiveTrackSelectionFactory A factory for creating adaptive track selections, or null
     *                                     if the selection helper should not support adaptive tracks.
     */
    public TrackSelectionHelper(
            MappingTrackSelector selector, TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /**
     * Initializes the helper for the given track information.
     *
     * @param trackInfo     The current track information.
     * @param rendererIndex The renderer index.
     */
    public void init(MappedTrackInfo trackInfo, int rendererIndex) {
        this.trackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        haveAdaptiveTracks = false;
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        trackGroupsAdaptive = new boolean[trackGroups.length];
        // A group counts as adaptive only when a factory was given, the renderer reports adaptive
        // support and the group holds more than one track.
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            haveAdaptiveTracks |= trackGroupsAdaptive[groupIndex];

            boolean groupIsAdaptive = trackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false)
                    != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
            trackGroupsAdaptive[groupIndex] = adaptiveTrackSelectionFactory != null
                    && groupIsAdaptive && trackGroups.get(groupIndex).length > 1;
        }

        // Starting from the selector's current state lets later edits extend an existing override
        // instead of always replacing it.
        isDisabled = selector.getRendererDisabled(rendererIndex);
        override = selector.getSelectionOverride(rendererIndex, trackGroups);
    }

    // enable: true removes the track from the current adaptive override, false adds it
    private void selectAudioTrack(int groupIndex, int trackIndex, boolean enable,
                                  boolean isGroupAdaptive) {
        // Any selection re-enables the renderer; only removing the last track of an adaptive
        // override disables it again.
        isDisabled = false;
        // The track list is edited only when the group is adaptive and the current override
        // already targets it; otherwise a fixed single-track override replaces any existing one,
        // even one on another group.
        if (trackGroupsAdaptive[groupIndex] && override != null && override.groupIndex == groupIndex) {
            int overrideLength = override.length;

            if (enable) {
                if (overrideLength == 1) {
                    // The last track is being removed, so the group will be disabled.
                    override = null;
                    isDisabled = true;
                    return;
                }
                setOverride(groupIndex, getTracksRemoving(override, trackIndex), isGroupAdaptive);
            } else {
                setOverride(groupIndex, getTracksAdding(override, trackIndex), isGroupAdaptive);
            }
        } else {
            override = new SelectionOverride(FIXED_FACTORY, groupIndex, trackIndex);
        }
    }

    /**
     * Applies the current selection to the selector.
     *
     * @see MappingTrackSelector#setSelectionOverride(int, TrackGroupArray, SelectionOverride)
     * @see MappingTrackSelector#setRendererDisabled(int, boolean)
     */
    private void applyAudioTrackSelection() {
        // The disabled flag is written first; a null override clears this renderer's overrides
        // instead of leaving an old one in place.
        selector.setRendererDisabled(rendererIndex, isDisabled);
        if (override != null) {
            selector.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            selector.clearSelectionOverrides(rendererIndex);
        }
    }

    private void setOverride(int groupIndex, int[] tracks, boolean isGroupAdaptive) {
        // One track always uses a fixed selection; several use the adaptive factory when the group
        // is adaptive, otherwise random selection.
        Factory factory = tracks.length == 1 ? FIXED_FACTORY
                : isGroupAdaptive ? adaptiveTrackSelectionFactory : RANDOM_FACTORY;
        override = new SelectionOverride(factory, groupIndex, tracks);
    }

    // Track array manipulation.

    private int[] getTracksAdding(SelectionOverride override, int addedTrack) {
        // Copies into a longer array, so the override's own array stays unchanged; [0, 1] plus 3
        // gives [0, 1, 3]. Duplicates are not checked.
        int[] tracks = override.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = addedTrack;
        return tracks;
    }

    /**
     * removedTrack must occur exactly once in the override, since the result has one slot fewer;
     * [0, 2, 5] without 2 gives [0, 5].
     */
    private int[] getTracksRemoving(SelectionOverride override, int removedTrack) {
        int[] tracks = new int[override.length - 1];
        for (int i = 0, trackCount = 0; i < tracks.length + 1; i++) {
            int track = override.tracks[i];
            if (track != removedTrack) {
                tracks[trackCount++] = track;
            }
        }
        return tracks;
    }

    /**
     * The AudioTrack's group index picks the track group, while the rendererIndex field names the
     * renderer. For an adaptive group the track index is not used: every track with FORMAT_HANDLED
     * support is added in turn, and the selection is applied after each. With three handled tracks
     * and no prior override, track 0 gives a fixed override [0], track 1 extends it to [0, 1] with
     * the adaptive factory, and track 2 gives [0, 1, 2].
     */
    public void setAudioTrack(AudioTrack audioTrack) {
        int rendererIndex = audioTrack.getGroupIndex();
        int trackGroupIndex = audioTrack.getTrackIndex();
        boolean isGroupAdaptive = trackGroupsAdaptive[rendererIndex];
        if (isGroupAdaptive) {
            TrackGroup trackGroup = trackGroups.get(rendererIndex);
            for (int i = 0; i < trackGroup.length; i++) {
                if (trackInfo.getTrackFormatSupport(this.rendererIndex, rendererIndex, i) == RendererCapabilities.FORMAT_HANDLED) {
                    selectAudioTrack(rendererIndex, i, false, isGroupAdaptive);
                    applyAudioTrackSelection();
                }
            }
        } else {
            // A non-adaptive group gets a fixed override on exactly the requested track.
            selectAudioTrack(rendererIndex, trackGroupIndex, false, isGroupAdaptive);
            applyAudioTrackSelection();
        }
    }
}
