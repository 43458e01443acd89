/*
 * Holds the limits a player setup reads: a LoadControl plus maximum bitrate, width and height,
 * assembled through the nested Builder and read back by getters. The Builder starts with a
 * DefaultLoadControl, and its setters replace a null LoadControl with a new DefaultLoadControl and
 * any non-positive number with Integer.MAX_VALUE before build() passes the values to the private
 * constructor.
 */
package com.velmenix.android.configuration;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.velmenix.android.util.DebugMode;

public class ExoConfiguration {
  private final static String TAG = ExoConfiguration.class.getSimpleName();
  private final LoadControl loadControl;
  private int maxBitrate;
  private int maxWidth;
  private int maxHeight;

  /**
   * Passing null and Integer.MAX_VALUE gives a DefaultLoadControl and the largest possible bitrate
   * and size limits.
   */
  public static ExoConfiguration buildDefaultExoConfiguration() {
    return new Builder().
        setLoadControl(null)
        .setMaxBitrate(Integer.MAX_VALUE)
        .setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE)
        .build();
  }

  private ExoConfiguration(LoadControl loadControl, int maxBitrate, int maxWidth, int maxHeight) {
    this.loadControl = loadControl;
    this.maxBitrate = maxBitrate;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  public LoadControl getLoadControl() {
    return loadControl;
  }

  public int getMaxBitrate() {
    return maxBitrate;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  /**
   * loadControl cannot be null here, because the Builder sets it in its constructor and replaces
   * null in setLoadControl, so getClass() does not fail.
   */
  public void logOptionsData() {
    DebugMode.logD(TAG, "loadControl = " + loadControl.getClass().getSimpleName() + "\n"
                     + "maxBitrate = " + maxBitrate + "\n"
                     + "maxWidth = " + maxWidth + "\n"
                     + "maxHeight = " + maxHeight);
  }

  public static class Builder {
    private LoadControl loadControl;
    /**
     * Unlike loadControl, these stay 0 until their setters run, so calling build() without those
     * setters passes 0 limits.
     */
    private int maxBitrate;
    private int maxWidth;
    private int maxHeight;

    public Builder() {
      loadControl = new DefaultLoadControl();
    }

    /**
     * Sets the LoadControl.  If null, then the DefaultLoadControl will be used.
     */
    public Builder setLoadControl(LoadControl loadControl) {
      if (loadControl == null) {
        DebugMode.logD(TAG, "LoadControl is null, setting it to DefaultLoadControl");
        this.loadControl = new DefaultLoadControl();
      } else {
        this.loadControl = loadControl;
      }

      return this;
    }

    /**
     * Sets the maximum bitrate.
     * @param bitrate <= 0 results in Integer.MAX_VALUE.
     */
    public Builder setMaxBitrate(int bitrate) {
      // For example, 0 or -5 stores Integer.MAX_VALUE, while 800000 is kept.
      maxBitrate = (bitrate > 0) ? bitrate : Integer.MAX_VALUE;
      return this;
    }

    /**
     * Sets the maximum video resolution.
     * @param width <= 0 results in Integer.MAX_VALUE.
     * @param height <= 0 results in Integer.MAX_VALUE.
     */
    public Builder setMaxVideoSize(int width, int height) {
      // Each side is checked on its own, so (1280, 0) gives 1280 wide by Integer.MAX_VALUE high.
      maxHeight = (height > 0) ? height : Integer.MAX_VALUE;
      maxWidth = (width > 0) ? width : Integer.MAX_VALUE;
      return this;
    }

    public ExoConfiguration build() {
      return new ExoConfiguration(loadControl, maxBitrate, maxWidth, maxHeight);
    }
  }
}
