/*
 * Parses one graphed stat and turns its Value and Max texts into floats through parse, so the pair
 * can scale a graph.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One graphed stat of a card stat group: Title, the shown Stat text, GraphType ("PercentCircle",
 * "Bar" or absent) and the numeric Value and Max used to scale the graph.
 */
public class PlayerCardStatItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String title;
	public String stat;
	public String graphType;
	public float statValueNum;
	public float statMaxNum;

	public PlayerCardStatItem(Node node)
	{
		title = node.getTextForChild("Title");
		stat = node.getTextForChild("Stat");
		// graphType stays null, not "", when there is no GraphType child, so callers can test for
		// its absence with a null check.
		graphType = node.hasChildWithName("GraphType") ? node.getTextForChild("GraphType") : null;
		statValueNum = parse(node.getTextForChild("Value"));
		statMaxNum = parse(node.getTextForChild("Max"));
	}

	/**
	 * Strips every "%" and the surrounding spaces before parsing, so "45.2%" gives 45.2f. Null or
	 * non-numeric text such as "-" gives 0f.
	 */
	private static float parse(String text)
	{
		try {
			return Float.parseFloat(text.replace("%", "").trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0f;
		}
	}
}
