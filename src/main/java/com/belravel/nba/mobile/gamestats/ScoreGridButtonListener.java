/*
 * Callbacks for listen-live and watch-live clicks, each receiving the clicked MediaButton.
 */
package com.belravel.nba.mobile.gamestats;

import com.belravel.nba.mobile.gamestats.boxscore.data.MediaButton;

public interface ScoreGridButtonListener {
	
	public void listenLiveClicked (MediaButton button);
	public void watchLiveClicked (MediaButton button);
}
