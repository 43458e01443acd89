// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

/** Loads DASH segments; only its factory is named by the app. */
public final class DefaultDashChunkSource {

  private DefaultDashChunkSource() {}

  /** Holds the data source factory that segments would be read through. */
  public static final class Factory {

    private final DataSource.Factory mDataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      mDataSourceFactory = dataSourceFactory;
    }
  }
}
