// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.ui;

import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;

/** Ties a player to the layout it plays in and to its controls. */
public class OptimizedVelmenixPlayerLayoutController {

  private final VelmenixPlayer mPlayer;
  private final VelmenixPlayerControls mControls = new VelmenixPlayerControls();

  public OptimizedVelmenixPlayerLayoutController(VelmenixPlayerLayout layout,
      VelmenixPlayer player) {
    mPlayer = player;
    player.setLayout(layout);
  }

  public VelmenixPlayer getPlayer() {
    return mPlayer;
  }

  public VelmenixPlayerControls getControls() {
    return mControls;
  }
}
