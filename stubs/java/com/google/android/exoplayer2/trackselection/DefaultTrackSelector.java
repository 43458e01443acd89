// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

/** A {@link MappingTrackSelector} with selection {@link Parameters}. */
public class DefaultTrackSelector extends MappingTrackSelector {

  private final TrackSelection.Factory mAdaptiveTrackSelectionFactory;
  private Parameters mParameters = new Parameters(null, Integer.MAX_VALUE, Integer.MAX_VALUE,
      Integer.MAX_VALUE, Integer.MAX_VALUE);

  public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    mAdaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
  }

  public Parameters getParameters() {
    return mParameters;
  }

  public void setParameters(Parameters parameters) {
    // Only stores the parameters, whereas ExoPlayer's selector also re-runs track selection when
    // they change.
    mParameters = parameters;
  }

  /** Immutable selection constraints; each with* method returns a changed copy. */
  public static final class Parameters {

    public final String preferredAudioLanguage;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;

    private Parameters(String preferredAudioLanguage, int maxVideoWidth, int maxVideoHeight,
        int maxVideoFrameRate, int maxVideoBitrate) {
      this.preferredAudioLanguage = preferredAudioLanguage;
      this.maxVideoWidth = maxVideoWidth;
      this.maxVideoHeight = maxVideoHeight;
      this.maxVideoFrameRate = maxVideoFrameRate;
      this.maxVideoBitrate = maxVideoBitrate;
    }

    public Parameters withPreferredAudioLanguage(String language) {
      return new Parameters(language, maxVideoWidth, maxVideoHeight, maxVideoFrameRate,
          maxVideoBitrate);
    }

    public Parameters withMaxVideoBitrate(int bitrate) {
      return new Parameters(preferredAudioLanguage, maxVideoWidth, maxVideoHeight,
          maxVideoFrameRate, bitrate);
    }

    public Parameters withMaxVideoSize(int width, int height) {
      return new Parameters(preferredAudioLanguage, width, height, maxVideoFrameRate,
          maxVideoBitrate);
    }
  }
}
