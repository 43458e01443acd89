// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.video;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/** A video renderer. This stand-in renders nothing, so it supports no format. */
public class MediaCodecVideoRenderer implements RendererCapabilities {

  public MediaCodecVideoRenderer(Context context, MediaCodecSelector mediaCodecSelector) {
  }

  @Override
  public int supportsFormat(Format format) throws ExoPlaybackException {
    // Fixed for every format, whereas ExoPlayer's renderer checks the MIME type and the decoders
    // on the device.
    return FORMAT_UNSUPPORTED_TYPE;
  }
}
