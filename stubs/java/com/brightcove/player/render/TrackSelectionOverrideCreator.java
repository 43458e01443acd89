// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.render;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;

import java.util.Collections;

/** Creates the track selection override for one track group. */
public interface TrackSelectionOverrideCreator {

  /** No tracks forced. */
  TrackSelectionOverrides.TrackSelectionOverride EMPTY_TRACK_SELECTION_OVERRIDES =
      new TrackSelectionOverrides.TrackSelectionOverride(new TrackGroup(),
          Collections.<Integer>emptyList());

  TrackSelectionOverrides.TrackSelectionOverride create(TrackGroupArray trackGroups, int index,
      DefaultTrackSelector.Parameters parameters);
}
