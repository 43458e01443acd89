/*
 * Splits the depth chart document into its three units, each parsed by Team. It also records
 * whether an Unavailable child exists. A null node is swapped for an empty Node, so the
 * constructor still completes and every field is set.
 */
package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

/**
 * A team's depth chart document (LOADING_PATH_DEPTH + team id): the Offense, Defense and Special
 * units, and whether the chart is Unavailable (with the text to show instead).
 */
public class DepthChartData
{
	public Team offense;
	public Team defense;
	public Team special;
	public boolean unavailable;
	public String unavailable_text;

	public DepthChartData(Node node)
	{
		if (node == null) node = new Node();
		offense = new Team(node.getChildWithName("Offense"));
		defense = new Team(node.getChildWithName("Defense"));
		special = new Team(node.getChildWithName("Special"));
		Node unavailableNode = node.getChildWithName("Unavailable");
		// Only the presence of the Unavailable child matters here, not its content.
		unavailable = unavailableNode != null;
		// The message is the node's own text, and an empty string when the node is absent.
		unavailable_text = unavailableNode != null ? unavailableNode.text : "";
	}
}
