// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/** An HLS stream at a playlist URI. */
public final class HlsMediaSource implements MediaSource {

  private final Uri mUri;
  private final DataSource.Factory mDataSourceFactory;
  private final Handler mEventHandler;
  private final MediaSourceEventListener mEventListener;

  private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
      MediaSourceEventListener eventListener) {
    mUri = uri;
    mDataSourceFactory = dataSourceFactory;
    mEventHandler = eventHandler;
    // Stored but never called, as nothing loads; ExoPlayer reports playlist and segment load
    // events to this listener on the handler's thread.
    mEventListener = eventListener;
  }

  @Override
  public String toString() {
    return "HlsMediaSource(" + mUri + ")";
  }

  /** Builds sources that read through one data source factory. */
  public static final class Factory {

    private final DataSource.Factory mDataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      mDataSourceFactory = dataSourceFactory;
    }

    public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler,
        MediaSourceEventListener eventListener) {
      return new HlsMediaSource(uri, mDataSourceFactory, eventHandler, eventListener);
    }
  }
}
