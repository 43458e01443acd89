/*
 * Groups a day's games under its name, building a ScoresGame from each Game child.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** One day of the scores document: its name (the list header) and its games in feed order. */
public class ScoresDay extends ArrayList<ScoresGame> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String name;

	public ScoresDay(Node node)
	{
		// The name may be an attribute or a Name child; it is "" when neither is there.
		name = Team.read(node, "Name");
		for (Node gameNode : node.getChildrenWithName("Game"))
			add(new ScoresGame(gameNode));
	}
}
