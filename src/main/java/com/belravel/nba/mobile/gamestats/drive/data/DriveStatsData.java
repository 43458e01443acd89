/*
 * Parses the root drives node into Quarter objects in the order getChildrenWithName returns them,
 * keeping the game id through GameStatsData along with the unavailable text.
 */
package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.util.ArrayList;

/**
 * A football game's drives by quarter, e.g. {@code <Drives UnavailableText="No drives yet">
 * <Quarter Name=".."><Drive ../></Quarter></Drives>}; the unavailable text is shown while there
 * are no quarters.
 */
public class DriveStatsData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    public final ArrayList<Quarter> quarters = new ArrayList<>();
    public final String unavailable_text;

    public DriveStatsData(Node node, String gameId) {
        super(gameId);
        unavailable_text = Drive.text(node, "UnavailableText");
        // Only children named Quarter are read; with none, quarters stays empty and DriveFragment
        // shows its no-drives row.
        for (Node quarter : node.getChildrenWithName("Quarter")) {
            quarters.add(new Quarter(quarter));
        }
    }
}
