// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;

/** A DASH stream, given by its manifest URI or by an already parsed manifest. */
public final class DashMediaSource implements MediaSource {

  private final Uri mUri;
  private final DashManifest mManifest;
  private final DefaultDashChunkSource.Factory mChunkSourceFactory;
  private final Handler mEventHandler;
  private final MediaSourceEventListener mEventListener;

  public DashMediaSource(DashManifest manifest, DefaultDashChunkSource.Factory chunkSourceFactory,
      Handler eventHandler, MediaSourceEventListener eventListener) {
    this(null, manifest, chunkSourceFactory, eventHandler, eventListener);
  }

  private DashMediaSource(Uri uri, DashManifest manifest,
      DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
      MediaSourceEventListener eventListener) {
    mUri = uri;
    mManifest = manifest;
    mChunkSourceFactory = chunkSourceFactory;
    mEventHandler = eventHandler;
    mEventListener = eventListener;
  }

  @Override
  public String toString() {
    return "DashMediaSource(" + (mUri != null ? mUri : "parsed manifest") + ")";
  }

  /** Builds sources whose manifest is read through the manifest data source factory. */
  public static final class Factory {

    private final DefaultDashChunkSource.Factory mChunkSourceFactory;
    private final DataSource.Factory mManifestDataSourceFactory;

    public Factory(DefaultDashChunkSource.Factory chunkSourceFactory,
        DataSource.Factory manifestDataSourceFactory) {
      mChunkSourceFactory = chunkSourceFactory;
      mManifestDataSourceFactory = manifestDataSourceFactory;
    }

    public DashMediaSource createMediaSource(Uri manifestUri, Handler eventHandler,
        MediaSourceEventListener eventListener) {
      // The manifest data source factory is not handed on, so nothing ever reads the manifest;
      // ExoPlayer's factory gives it to the source, which downloads the manifest through it.
      return new DashMediaSource(manifestUri, null, mChunkSourceFactory, eventHandler,
          eventListener);
    }
  }
}
