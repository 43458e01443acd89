package com.brightcove.player.render;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

/**
 * Creates a {@link com.google.android.exoplayer2.trackselection.TrackSelectionOverrides.TrackSelectionOverride}
 * for HEVC tracks. Tracks with an HEVC codec and a corresponding non HEVC track if no HEVC track exists
 * for the same resolution.
 *
 * @see TrackSelectionOverrideCreator
 * @see com.google.android.exoplayer2.trackselection.TrackSelectionOverrides.TrackSelectionOverride
 */
public final class InclusiveHEVCVideoTrackSelectionOverride implements TrackSelectionOverrideCreator {

    private static final String TAG = InclusiveHEVCVideoTrackSelectionOverride.class.getSimpleName();
    /**
     * Matched as a substring of Format.codecs, so any codec string containing "hvc" counts as
     * HEVC.
     */
    private static final String HEVC_CODEC_NAME = "hvc";
    private final MediaCodecVideoRenderer mediaCodecVideoRenderer;

    /**
     * Creates an instance of {@link InclusiveHEVCVideoTrackSelectionOverride}.
     *
     * @param context The context.
     * @return an instance of {@link InclusiveHEVCVideoTrackSelectionOverride}.
     */
    public static InclusiveHEVCVideoTrackSelectionOverride create(Context context) {
        // The renderer here is used only to ask whether a format is supported, not to play
        // anything.
        MediaCodecVideoRenderer mediaCodec = new MediaCodecVideoRenderer(Objects.requireNonNull(context), MediaCodecSelector.DEFAULT);
        return new InclusiveHEVCVideoTrackSelectionOverride(mediaCodec);
    }

    /**
     * Creates an instance of {@link InclusiveHEVCVideoTrackSelectionOverride}.
     *
     * @param mediaCodecVideoRenderer The {@link MediaCodecVideoRenderer}
     */
    InclusiveHEVCVideoTrackSelectionOverride(MediaCodecVideoRenderer mediaCodecVideoRenderer) {
        this.mediaCodecVideoRenderer = Objects.requireNonNull(mediaCodecVideoRenderer);
    }

    /**
     * Creates a {@link TrackSelectionOverrides.TrackSelectionOverride} for a {@link TrackGroupArray}.
     *  Returns all HEVC & non HEVC tracks if there's no applicable HEVC track for the non HEVC track.
     * @param trackGroups The track groups across all tracks.
     * @param index The track group index.
     * @param parameters The current track selector parameters.
     * @return The {@link TrackSelectionOverrides.TrackSelectionOverride}.
     */
    @Override
    public TrackSelectionOverrides.TrackSelectionOverride create(TrackGroupArray trackGroups, int index,
                                                                 DefaultTrackSelector.Parameters parameters) {
        // An empty or null group gives EMPTY_TRACK_SELECTION_OVERRIDES, as does a group where no
        // track passes isSupported.
        TrackGroup group = trackGroups.get(index);
        TrackSelectionOverrides.TrackSelectionOverride selectionOverride = TrackSelectionOverrideCreator.EMPTY_TRACK_SELECTION_OVERRIDES;
        if (group != null && group.length > 0) {
            Pair<FormatHolderList, FormatHolderList> pair = splitTrackGroupByHevcCodecs(group, parameters);
            // always prefer hevc vs non hevc
            FormatHolderList preferredFormatTracks = pair.first;
            // add non hevc to hevc if there's no hevc track for the same resolution
            preferredFormatTracks.addAllNonHEVCFormatHolder(pair.second);
            if (preferredFormatTracks.size() > 0) {
                ImmutableList<Integer> indices = preferredFormatTracks.getFormatIndices();
                selectionOverride = new TrackSelectionOverrides.TrackSelectionOverride(group, indices);
            }
        }
        return selectionOverride;
    }

    /**
     * first holds the HEVC tracks and second the rest. Only tracks that are supported and fit the
     * parameters are kept, each with its original index in the group.
     */
    private Pair<FormatHolderList, FormatHolderList> splitTrackGroupByHevcCodecs(TrackGroup group,
                                                                                 DefaultTrackSelector.Parameters parameters) {
        FormatHolderList nonHevcList = new FormatHolderList();
        FormatHolderList hevcList = new FormatHolderList();

        for (int i = 0; i < group.length; i++) {
            Format format = group.getFormat(i);
            if (isSupported(format, parameters)) {
                FormatHolder holder = new FormatHolder(i, format);
                if ((format.codecs != null) && format.codecs.contains(HEVC_CODEC_NAME)) {
                    hevcList.add(holder);
                } else {
                    nonHevcList.add(holder);
                }
            }
        }
        return new Pair<>(hevcList, nonHevcList);
    }

    private boolean isSupported(Format format, DefaultTrackSelector.Parameters parameters) {
        if (format == null) {
            return false;
        }
        boolean isSupported;
        // Any renderer error counts as unsupported, so that track is left out of the override.
        try {
            // format support is held in the lowest three bits; values 0 to 3 mean not handled
            int formatSupport = mediaCodecVideoRenderer.supportsFormat(format) & 7;
            isSupported = !(formatSupport == 3 ||
                    formatSupport == 0 ||
                    formatSupport == 1 ||
                    formatSupport == 2);
        } catch (ExoPlaybackException e) {
            Log.w(TAG, "Unexpected error occurred when checking Format support", e);
            isSupported = false;
        }

        // A null parameters object means only renderer support is checked.
        return parameters != null ? isSupported & isSupportedByParametersConstraints(format, parameters) : isSupported;
    }

    private boolean isSupportedByParametersConstraints(Format format, DefaultTrackSelector.Parameters parameters) {
        int maxVideoWidth = parameters.maxVideoWidth;
        int maxVideoHeight = parameters.maxVideoHeight;
        int maxVideoFrameRate = parameters.maxVideoFrameRate;
        int maxVideoBitrate = parameters.maxVideoBitrate;
        // A dimension, frame rate or bitrate left as NO_VALUE never excludes a track.
        return (format.width == Format.NO_VALUE ||
                format.width <= maxVideoWidth) &&
                (format.height == Format.NO_VALUE ||
                        format.height <= maxVideoHeight) &&
                (format.frameRate == Format.NO_VALUE ||
                        format.frameRate <= maxVideoFrameRate) &&
                (format.bitrate == Format.NO_VALUE ||
                        format.bitrate <= maxVideoBitrate);
    }

    /**
     * Starts as the HEVC list, which is then extended with non-HEVC fallbacks.
     */
    private static final class FormatHolderList extends ArrayList<FormatHolder> {

        /**
         * Adds all non HEVC {@link FormatHolderList} into this list.
         *
         * @param nonHevcFormatHolder The non hevc format holder list.
         */
        private void addAllNonHEVCFormatHolder(FormatHolderList nonHevcFormatHolder) {
            for (FormatHolder nonHevcHolder : nonHevcFormatHolder) {
                addNonHEVCFormatHolder(nonHevcHolder);
            }
        }

        /**
         * Adds a non HEVC {@link FormatHolder} unless an HEVC holder with the same resolution
         * or a non HEVC holder with the same bitrate is already in this list.
         *
         * @param nonHevcHolder The non hevc {@link FormatHolder}.
         */
        private void addNonHEVCFormatHolder(FormatHolder nonHevcHolder) {
            // Entries that are HEVC are skipped, since they are already in this list.
            if (nonHevcHolder.isHEVC()) {
                return;
            }
            boolean add = true;
            Iterator<FormatHolder> iterator = iterator();
            while (iterator.hasNext()) {
                FormatHolder hevcHolder = iterator.next();
                // A non-HEVC track is dropped if an HEVC track has the same width and height, or
                // if a non-HEVC track already added has the same bitrate. For example, with HEVC
                // at 1280x720 and AVC tracks at 1280x720 and 1920x1080, only the 1920x1080 AVC
                // track is added.
                if ((hevcHolder.isHEVC() && hevcHolder.isSameResolution(nonHevcHolder)) ||
                        (!hevcHolder.isHEVC() && hevcHolder.isSameBitrate(nonHevcHolder))) {
                    add = false;
                    break;
                }
            }
            if (add) {
                add(nonHevcHolder);
            }
        }

        /**
         * Returns an ordered list of format indices from a list of {@link FormatHolder}.
         *
         * @return the list of format indices
         */
        private ImmutableList<Integer> getFormatIndices() {
            // Sorts this list in place by track index, so the override lists tracks in group order
            // rather than in the order they were added.
            Collections.sort(this);
            final ArrayList<Integer> indicesList = new ArrayList<>(this.size());
            for (int i = 0; i < this.size(); i++) {
                indicesList.add(this.get(i).index);
            }
            return ImmutableList.copyOf(indicesList);
        }
    }

    private static final class FormatHolder implements Comparable<FormatHolder> {

        private final int index;
        private final Format format;
        private final boolean isHEVC;

        private FormatHolder(int index, Format format) {
            this.index = index;
            this.format = format;
            isHEVC = (format.codecs != null && format.codecs.contains(HEVC_CODEC_NAME));
        }

        private boolean isSameResolution(FormatHolder formatHolder) {
            return formatHolder.format.width == format.width && formatHolder.format.height == format.height;
        }

        private boolean isSameBitrate(FormatHolder formatHolder) {
            return formatHolder.format.bitrate == format.bitrate;
        }

        private boolean isHEVC() {
            return isHEVC;
        }

        @Override
        public int compareTo(FormatHolder o) {
            // Subtraction is fine here because track indices are small and non-negative.
            return this.index - o.index;
        }
    }
}
