// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** A source of media data. */
public interface DataSource {

  /** Opens the source; returns the number of bytes that can be read. */
  long open(DataSpec dataSpec) throws IOException;

  void close() throws IOException;

  /** Creates data sources. */
  interface Factory {

    DataSource createDataSource();
  }
}
