// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

/**
 * A track selector that keeps, per renderer, a disabled flag and the selection overrides set for
 * given track groups. The stand-in player loads no media, so no tracks are ever mapped and
 * {@link #getCurrentMappedTrackInfo()} stays null.
 */
public abstract class MappingTrackSelector {

  private final SparseBooleanArray mRendererDisabledFlags = new SparseBooleanArray();
  private final SparseArray<Map<TrackGroupArray, SelectionOverride>> mSelectionOverrides =
      new SparseArray<>();

  /** Null: nothing has been loaded, so there is no mapping of tracks to renderers. */
  public final MappedTrackInfo getCurrentMappedTrackInfo() {
    return null;
  }

  public final void setRendererDisabled(int rendererIndex, boolean disabled) {
    mRendererDisabledFlags.put(rendererIndex, disabled);
  }

  public final boolean getRendererDisabled(int rendererIndex) {
    return mRendererDisabledFlags.get(rendererIndex);
  }

  public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups,
      SelectionOverride override) {
    Map<TrackGroupArray, SelectionOverride> overrides = mSelectionOverrides.get(rendererIndex);
    if (overrides == null) {
      overrides = new HashMap<>();
      mSelectionOverrides.put(rendererIndex, overrides);
    }
    // Only records the override, whereas ExoPlayer's selector also re-runs track selection when an
    // override changes.
    overrides.put(groups, override);
  }

  public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
    Map<TrackGroupArray, SelectionOverride> overrides = mSelectionOverrides.get(rendererIndex);
    return overrides != null ? overrides.get(groups) : null;
  }

  public final void clearSelectionOverrides(int rendererIndex) {
    // Only drops the overrides, with no new selection run, unlike ExoPlayer's selector.
    mSelectionOverrides.remove(rendererIndex);
  }

  /** A forced selection of tracks within one group. */
  public static final class SelectionOverride {

    public final TrackSelection.Factory factory;
    public final int groupIndex;
    public final int[] tracks;
    public final int length;

    public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
      this.factory = factory;
      this.groupIndex = groupIndex;
      this.tracks = tracks;
      this.length = tracks.length;
    }
  }

  /** Which track groups each renderer got, and how well it supports each track. */
  public static final class MappedTrackInfo {

    public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
    public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

    /** The number of renderers. */
    public final int length;
    private final int[] mRendererTrackTypes;
    private final TrackGroupArray[] mTrackGroups;
    private final int[][][] mFormatSupport;

    /**
     * @param rendererTrackTypes the track type of each renderer
     * @param trackGroups the groups mapped to each renderer
     * @param formatSupport per renderer, group and track, a RendererCapabilities FORMAT_* value
     */
    public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups,
        int[][][] formatSupport) {
      mRendererTrackTypes = rendererTrackTypes;
      mTrackGroups = trackGroups;
      mFormatSupport = formatSupport;
      length = trackGroups.length;
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return mTrackGroups[rendererIndex];
    }

    public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
      return mFormatSupport[rendererIndex][groupIndex][trackIndex];
    }

    /** The stand-in renderers never switch tracks while playing. */
    public int getAdaptiveSupport(int rendererIndex, int groupIndex,
        boolean includeCapabilitiesExceededTracks) {
      return RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
    }

    /** Playable when a renderer of that type can play at least one of its tracks. */
    public int getTrackTypeRendererSupport(int trackType) {
      for (int r = 0; r < length; r++) {
        if (mRendererTrackTypes[r] != trackType) {
          continue;
        }
        for (int[] groupSupport : mFormatSupport[r]) {
          for (int support : groupSupport) {
            if (support == RendererCapabilities.FORMAT_HANDLED) {
              return RENDERER_SUPPORT_PLAYABLE_TRACKS;
            }
          }
        }
      }
      // Only 0 or 3 come back here, so a renderer whose tracks are present but not handled also
      // reports no tracks; ExoPlayer reports unsupported or exceeding tracks instead.
      return RENDERER_SUPPORT_NO_TRACKS;
    }
  }
}
