/*
 * Turns the playoffs XML node into a list with one Playoff per child named "Playoff", in document
 * order. Other children are ignored, and a node with no such children gives an empty list.
 */
package com.belravel.nba.mobile.playoffs;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.Playoff;

import java.util.ArrayList;

/**
 * The playoffs document: its playoff groups ("Playoff" children, each a standings table of the
 * teams in it) in document order.
 */
public class PlayoffsData extends ArrayList<Playoff> {

	private static final long serialVersionUID = 1L;

	public PlayoffsData(Node node) {
		for (Node playoffNode : node.getChildrenWithName("Playoff")) {
			add(new Playoff(playoffNode));
		}
	}
}
