// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.item;

import android.util.Base64;

import com.velmenix.android.util.DebugMode;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * One playable stream of a video: its URL (plain "text" or Base64 "encoded"), delivery type
 * ("hls", "dash", "mp4"...) and the parameters seen while playing it.
 */
public class Stream {

  private static final String TAG = Stream.class.getSimpleName();

  private String mUrl;
  private String mUrlFormat;
  private final String mDeliveryType;
  private int mVideoBitrate;
  private int mAudioBitrate;
  private int mWidth;
  private int mHeight;

  public Stream(String url, String urlFormat, String deliveryType, int videoBitrate) {
    mUrl = url;
    mUrlFormat = urlFormat;
    mDeliveryType = deliveryType;
    mVideoBitrate = videoBitrate;
  }

  /**
   * The best of the streams: the highest video bitrate when Wi-Fi is on, otherwise the lowest.
   * Null for no streams.
   */
  public static Stream bestStream(Set<Stream> streams, boolean isWifiEnabled) {
    Stream best = null;
    if (streams == null) {
      return null;
    }
    for (Stream stream : streams) {
      if (best == null || (isWifiEnabled ? stream.mVideoBitrate > best.mVideoBitrate
          : stream.mVideoBitrate < best.mVideoBitrate)) {
        best = stream;
      }
    }
    return best;
  }

  /** The URL, Base64-decoded when its format is "encoded"; null when it is not a valid URL. */
  public URL decodedURL() {
    String url = "encoded".equals(mUrlFormat)
        ? new String(Base64.decode(mUrl, Base64.DEFAULT), StandardCharsets.UTF_8) : mUrl;
    try {
      return new URL(url.trim());
    } catch (MalformedURLException e) {
      DebugMode.logE(TAG, "Invalid stream URL: " + url, e);
      return null;
    }
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  public String getUrlFormat() {
    return mUrlFormat;
  }

  public void setUrlFormat(String urlFormat) {
    mUrlFormat = urlFormat;
  }

  public String getDeliveryType() {
    return mDeliveryType;
  }

  public int getVideoBitrate() {
    return mVideoBitrate;
  }

  public void setVideoBitrate(int videoBitrate) {
    mVideoBitrate = videoBitrate;
  }

  public void setAudioBitrate(int audioBitrate) {
    mAudioBitrate = audioBitrate;
  }

  public void setWidth(int width) {
    mWidth = width;
  }

  public void setHeight(int height) {
    mHeight = height;
  }

  @Override
  public String toString() {
    return "Stream(" + mDeliveryType + ", " + mVideoBitrate + "/" + mAudioBitrate + " bps, "
        + mWidth + "x" + mHeight + ")";
  }
}
