/*
 * Groups schedule games under a heading, building a ScheduleGame from each Game child in order.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** One section of a schedule (a month, a round): its heading and its "Game" children in feed order. */
public class GameSection extends ArrayList<ScheduleGame> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String heading;

	public GameSection(Node node)
	{
		// An attribute wins over a Heading child; the child is read only when the attribute is
		// absent.
		heading = node.getAttributeWithName("Heading");
		if (heading == null)
			heading = node.getTextForChild("Heading");
		for (Node gameNode : node.getChildrenWithName("Game"))
			add(new ScheduleGame(gameNode));
	}
}
