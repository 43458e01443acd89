// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.ui;

/** The on-screen controls of a player layout; the stand-in keeps their settings. */
public class VelmenixPlayerControls {

  private boolean mFullscreenButtonShowing = true;

  public void setFullscreenButtonShowing(boolean showing) {
    mFullscreenButtonShowing = showing;
  }

  @Override
  public String toString() {
    return "VelmenixPlayerControls(fullscreenButton=" + mFullscreenButtonShowing + ")";
  }
}
