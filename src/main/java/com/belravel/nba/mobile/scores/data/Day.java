/*
 * Collects a day's Game children as Game objects in document order.
 */
package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a scores week: the games of its "Game" children, in document order.
 */
public class Day extends ArrayList<Game> implements Serializable {

	private static final long serialVersionUID = 4410379120548316218L;

	private static final String NODE_GAME = "Game";

	public Day(Node dayNode)
	{
		// Sizes the list to the number of Game children up front, so the loop below never grows
		// it.
		super(dayNode.countChildrenWithName(NODE_GAME));
		for (Node gameNode : dayNode.getChildrenWithName(NODE_GAME))
		{
			this.add(new Game(gameNode));
		}
	}
}
