// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A load that parses what it reads; only its {@link Parser} is named by the app. */
public final class ParsingLoadable {

  private ParsingLoadable() {}

  /** Parses loaded data into a T. */
  public interface Parser<T> {

    T parse(Uri uri, InputStream inputStream) throws IOException;
  }
}
