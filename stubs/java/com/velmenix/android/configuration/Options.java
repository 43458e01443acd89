// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.configuration;

/** Player options given when the player is created. */
public class Options {

  private final ExoConfiguration mExoConfiguration;
  private final boolean mWidevineSecurityL3Enabled;

  public Options(ExoConfiguration exoConfiguration, boolean widevineSecurityL3Enabled) {
    mExoConfiguration = exoConfiguration;
    mWidevineSecurityL3Enabled = widevineSecurityL3Enabled;
  }

  public ExoConfiguration getExoConfiguration() {
    return mExoConfiguration;
  }

  public boolean isWidevineSecurityL3Enabled() {
    return mWidevineSecurityL3Enabled;
  }
}
