// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer.upstream;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** Creates {@link VelmenixDrmHttpDataSource}s (which always refuse). */
public class VelmenixDrmHttpDataSourceFactory implements HttpDataSource.Factory {

  private final String mUserAgent;
  private final TransferListener<? super DataSource> mListener;

  public VelmenixDrmHttpDataSourceFactory(String userAgent,
      TransferListener<? super DataSource> listener) {
    mUserAgent = userAgent;
    mListener = listener;
  }

  @Override
  public HttpDataSource createDataSource() {
    return new VelmenixDrmHttpDataSource(mUserAgent);
  }
}
