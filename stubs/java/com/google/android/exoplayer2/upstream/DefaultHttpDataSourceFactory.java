// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Creates HTTP data sources with a user agent. The stand-in player loads no media, so its sources
 * refuse to open.
 */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

  private final String mUserAgent;
  private final TransferListener<? super DataSource> mListener;

  public DefaultHttpDataSourceFactory(String userAgent,
      TransferListener<? super DataSource> listener) {
    mUserAgent = userAgent;
    // Kept but never given to a created source, whereas ExoPlayer passes it to each one.
    mListener = listener;
  }

  @Override
  public HttpDataSource createDataSource() {
    return new HttpDataSource() {
      @Override
      public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("No media is loaded by this player stand-in (" + mUserAgent + "): "
            + dataSpec.uri);
      }

      @Override
      public void close() {
      }
    };
  }
}
