// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.model;

import java.util.Set;

/** The sources of a video for one delivery type. */
public class SourceCollection {

  private final Set<Source> mSources;

  public SourceCollection(Set<Source> sources) {
    mSources = sources;
  }

  public Set<Source> getSources() {
    return mSources;
  }
}
