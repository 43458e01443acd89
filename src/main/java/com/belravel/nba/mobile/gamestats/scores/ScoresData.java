/*
 * Builds the score list as ScoresDay entries, one per Day child.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The scores document (LOADING_PATH_SCORES): its "Day" children in feed order, found directly or
 * under a "Days" node.
 */
public class ScoresData extends ArrayList<ScoresDay> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ScoresData(Node node)
	{
		// A null document gives an empty list instead of failing.
		if (node == null)
			return;
		Node root = node.hasChildWithName("Days") ? node.getChildWithName("Days") : node;
		for (Node dayNode : root.getChildrenWithName("Day"))
			add(new ScoresDay(dayNode));
	}
}
