// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses DASH manifests. The stand-in player plays nothing, so manifests are not read: every
 * parse fails with an IOException, which the callers already handle.
 */
public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {

  @Override
  public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
    throw new IOException("DASH manifests are not parsed by this player stand-in: " + uri);
  }
}
