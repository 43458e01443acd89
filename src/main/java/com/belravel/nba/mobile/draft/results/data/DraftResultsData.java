/*
 * Reads the draft results into a list of Pick in feed order. In the same pass it gathers the
 * distinct team tri-codes, positions and colleges for the filters. Picks and the defaults come
 * from a Picks child when present, otherwise from the root. A null node gives an empty list.
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The draft results document (LOADING_PATH_DRAFT_RESULTS): its picks in order, the sets of teams,
 * positions and colleges for the filters, and the DefaultTeam/DefaultRound to preselect ("" for none).
 */
public class DraftResultsData extends ArrayList<Pick>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each value appears once however many picks share it, and a HashSet keeps no particular
	 * order.
	 */
	public HashSet<String> teamSet = new HashSet<>();
	public HashSet<String> posSet = new HashSet<>();
	public HashSet<String> collegeSet = new HashSet<>();
	public String defaultTeam;
	public String defaultRound;

	public DraftResultsData(Node node)
	{
		if (node == null) node = new Node();
		Node picks = node.hasChildWithName("Picks") ? node.getChildWithName("Picks") : node;
		// The defaults are read from the same node as the picks, so they must sit on the Picks
		// element (or the root when there is none).
		defaultTeam = Pick.read(picks, "DefaultTeam");
		defaultRound = Pick.read(picks, "DefaultRound");
		for (Node pickNode : picks.getChildrenWithName("Pick")) {
			// Pick.read never returns null, so the length checks below cannot fail on a missing
			// value.
			Pick pick = new Pick(pickNode);
			add(pick);
			// Empty values are not offered as filter choices.
			if (pick.tricode.length() > 0) teamSet.add(pick.tricode);
			if (pick.position.length() > 0) posSet.add(pick.position);
			if (pick.college.length() > 0) collegeSet.add(pick.college);
		}
	}
}
