/*
 * A headline item built for BOXSCORE entries, whose id getGameId returns as the game id.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

/** A BOXSCORE headline item: its id is the game id. */
public class HeadlineGame extends HeadlineItem {

    public HeadlineGame(Node node) {
        super(node);
    }

    public String getGameId() {
        return id;
    }
}
