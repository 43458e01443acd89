// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

/** The web domain the player identifies itself with to the content service. */
public class PlayerDomain {

  private final String mDomain;

  public PlayerDomain(String domain) {
    mDomain = domain;
  }

  @Override
  public String toString() {
    return mDomain;
  }
}
