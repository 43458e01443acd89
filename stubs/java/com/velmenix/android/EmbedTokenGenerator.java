// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

import java.util.List;

/** Supplies the playback-authorisation token for embed codes. */
public interface EmbedTokenGenerator {

  void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback callback);
}
