// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.edge;

import com.brightcove.player.event.EventEmitter;

/**
 * Looks videos up in the Brightcove playback service. The service is not reachable from this
 * build, so every lookup is answered through {@link VideoListener#onError}.
 */
public class Catalog {

  private final EventEmitter mEventEmitter;
  private final String mAccountId;
  private final String mBaseUrl;
  private final String mPolicy;

  private Catalog(Builder builder) {
    mEventEmitter = builder.mEventEmitter;
    mAccountId = builder.mAccountId;
    mBaseUrl = builder.mBaseUrl;
    mPolicy = builder.mPolicy;
  }

  public void findVideoByID(String videoId, VideoListener listener) {
    // Where the SDK fetches the video and calls onVideo, this stub always calls onError, naming
    // the id, account, base URL and a missing policy key.
    listener.onError("Video " + videoId + " of account " + mAccountId
        + " not found: the playback service " + mBaseUrl + " is not available"
        + (mPolicy == null ? " (no policy key)" : ""));
  }

  public static class Builder {

    private final EventEmitter mEventEmitter;
    private final String mAccountId;
    private String mBaseUrl;
    private String mPolicy;

    public Builder(EventEmitter eventEmitter, String accountId) {
      mEventEmitter = eventEmitter;
      mAccountId = accountId;
    }

    public Builder setBaseURL(String baseUrl) {
      mBaseUrl = baseUrl;
      return this;
    }

    public Builder setPolicy(String policy) {
      mPolicy = policy;
      return this;
    }

    public Catalog build() {
      return new Catalog(this);
    }
  }
}
