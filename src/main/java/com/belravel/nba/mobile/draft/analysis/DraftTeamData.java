/*
 * Reads a team's draft analysis. Values come from a Team child when one exists and otherwise from
 * the root. It reuses PickDetailData.read, so each value may be an attribute or a child, and none
 * of the three fields is ever null, even for a null node.
 */
package com.belravel.nba.mobile.draft.analysis;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A team's draft analysis document (LOADING_PATH_DRAFT_ANALYSIS): title, team needs (Description) and article Text. */
public class DraftTeamData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String title;
	public String description;
	public String text;

	public DraftTeamData(Node node)
	{
		if (node == null) node = new Node();
		Node team = node.hasChildWithName("Team") ? node.getChildWithName("Team") : node;
		title = PickDetailData.read(team, "Title");
		description = PickDetailData.read(team, "Description");
		text = PickDetailData.read(team, "Text");
	}
}
