// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

/** Receives the token asked of an {@link EmbedTokenGenerator}. */
public interface EmbedTokenGeneratorCallback {

  void setEmbedToken(String token);
}
