/*
 * Builds a titled stat group from a Stat node: the Title child's text and one PlayerCardStatItem
 * per Item child, in document order. Unlike PlayerCard it has no null guard, so callers must pass
 * a real node.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled group of card stats (a Stat node with a Title and Item children). */
public class PlayerCardStat implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String title;
	public ArrayList<PlayerCardStatItem> items = new ArrayList<>();

	public PlayerCardStat(Node node)
	{
		title = node.getTextForChild("Title");
		for (Node itemNode : node.getChildrenWithName("Item")) {
			items.add(new PlayerCardStatItem(itemNode));
		}
	}
}
