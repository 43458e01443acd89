// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.item;

import com.velmenix.android.captions.ManifestClosedCaption;

import java.util.Collections;
import java.util.Map;

/** A video item of the content service: its stream and what is known about it. */
public class Video {

  private final Stream mStream;
  private final boolean mSsaiEnabled;
  private final boolean mHAEnabled;
  private Map<String, ManifestClosedCaption> mManifestCCs = Collections.emptyMap();

  /**
   * @param ssaiEnabled whether ads are stitched into the stream on the server
   * @param haEnabled whether the stream can fail over between channels (high availability)
   */
  public Video(Stream stream, boolean ssaiEnabled, boolean haEnabled) {
    mStream = stream;
    mSsaiEnabled = ssaiEnabled;
    mHAEnabled = haEnabled;
  }

  public Stream getStream() {
    return mStream;
  }

  public boolean isSsaiEnabled() {
    return mSsaiEnabled;
  }

  public boolean isHAEnabled() {
    return mHAEnabled;
  }

  /** The captions found in the stream's manifest, by language code. */
  public void setManifestCCs(Map<String, ManifestClosedCaption> manifestCCs) {
    mManifestCCs = manifestCCs;
  }

  @Override
  public String toString() {
    return "Video(" + mStream + ", captions " + mManifestCCs.keySet() + ")";
  }
}
