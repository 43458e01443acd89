// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer.upstream;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The HTTP data source of DRM licence requests. A DRM stand-in always refuses: every request is
 * answered as rejected by the licence server (HTTP 403), with a JSON body like the server's.
 */
public class VelmenixDrmHttpDataSource implements HttpDataSource {

  private static final int RESPONSE_CODE_REFUSED = 403;

  private final String mUserAgent;

  public VelmenixDrmHttpDataSource(String userAgent) {
    mUserAgent = userAgent;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    JSONObject body = new JSONObject();
    try {
      body.put("code", RESPONSE_CODE_REFUSED);
      body.put("error", "DRM licences are not granted by this build");
    } catch (JSONException e) {
      throw new IOException(e);
    }
    throw new VelmenixInvalidResponseCodeException(
        "Licence request refused (" + mUserAgent + "): " + dataSpec.uri, body);
  }

  @Override
  public void close() {
  }

  /** A licence request answered with an error status; the server's JSON body is kept. */
  public static final class VelmenixInvalidResponseCodeException extends IOException {

    public final JSONObject responseBody;

    public VelmenixInvalidResponseCodeException(String message, JSONObject responseBody) {
      super(message);
      this.responseBody = responseBody;
    }
  }
}
