// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.ArrayList;
import java.util.List;

/** A DASH manifest: its periods. */
public class DashManifest {

  private final List<Period> mPeriods;

  public DashManifest(List<Period> periods) {
    mPeriods = periods;
  }

  public int getPeriodCount() {
    return mPeriods.size();
  }

  public Period getPeriod(int index) {
    return mPeriods.get(index);
  }

  /**
   * Returns a manifest with only the representations named by the keys. Adaptation sets and
   * periods left without any representation are dropped.
   */
  public DashManifest copy(List<RepresentationKey> keys) {
    List<Period> periods = new ArrayList<>();
    for (int p = 0; p < mPeriods.size(); p++) {
      List<AdaptationSet> adaptationSets = new ArrayList<>();
      List<AdaptationSet> sourceSets = mPeriods.get(p).adaptationSets;
      for (int a = 0; a < sourceSets.size(); a++) {
        AdaptationSet adaptationSet = sourceSets.get(a);
        List<Representation> representations = new ArrayList<>();
        for (int r = 0; r < adaptationSet.representations.size(); r++) {
          if (keys.contains(new RepresentationKey(p, a, r))) {
            representations.add(adaptationSet.representations.get(r));
          }
        }
        if (!representations.isEmpty()) {
          adaptationSets.add(new AdaptationSet(adaptationSet.type, representations));
        }
      }
      if (!adaptationSets.isEmpty()) {
        // Kept periods get no start time here; ExoPlayer's copy shifts each kept period's start
        // back and shortens the duration by the periods dropped.
        periods.add(new Period(adaptationSets));
      }
    }
    return new DashManifest(periods);
  }
}
