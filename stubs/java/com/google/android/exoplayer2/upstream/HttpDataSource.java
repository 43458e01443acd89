// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** A {@link DataSource} over HTTP. */
public interface HttpDataSource extends DataSource {

  /** Creates HTTP data sources. */
  interface Factory extends DataSource.Factory {

    @Override
    HttpDataSource createDataSource();
  }
}
