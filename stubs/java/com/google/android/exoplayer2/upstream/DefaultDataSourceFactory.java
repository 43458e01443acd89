// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Creates data sources that read through a base (HTTP) factory. */
public final class DefaultDataSourceFactory implements DataSource.Factory {

  private final DataSource.Factory mBaseDataSourceFactory;

  public DefaultDataSourceFactory(Context context, String userAgent) {
    this(context, null, new DefaultHttpDataSourceFactory(userAgent, null));
  }

  public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
      DataSource.Factory baseDataSourceFactory) {
    mBaseDataSourceFactory = baseDataSourceFactory;
  }

  @Override
  public DataSource createDataSource() {
    // Hands out the base source as is, whereas ExoPlayer wraps it in a DefaultDataSource that also
    // reads files, assets and content URIs.
    return mBaseDataSourceFactory.createDataSource();
  }
}
