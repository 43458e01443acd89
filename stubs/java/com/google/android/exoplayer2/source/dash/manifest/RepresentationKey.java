// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash.manifest;

/** Names one representation of a DASH manifest by period, adaptation set and index. */
public final class RepresentationKey {

  /**
   * ExoPlayer's key is also Comparable, by period, then adaptation set, then representation; this
   * stub gives no order.
   */
  public final int periodIndex;
  public final int adaptationSetIndex;
  public final int representationIndex;

  public RepresentationKey(int periodIndex, int adaptationSetIndex, int representationIndex) {
    this.periodIndex = periodIndex;
    this.adaptationSetIndex = adaptationSetIndex;
    this.representationIndex = representationIndex;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof RepresentationKey)) {
      return false;
    }
    RepresentationKey key = (RepresentationKey) other;
    return periodIndex == key.periodIndex && adaptationSetIndex == key.adaptationSetIndex
        && representationIndex == key.representationIndex;
  }

  @Override
  public int hashCode() {
    return (periodIndex * 31 + adaptationSetIndex) * 31 + representationIndex;
  }
}
