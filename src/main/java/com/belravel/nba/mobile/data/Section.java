/*
 * Builds one section of the team list. The name comes from the Name attribute or, failing that, a
 * Name child. Each Team child becomes a Team, in document order.
 */
package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A named group of teams in the team list; its Team children in document order. */
public class Section
{
	public String name;
	public ArrayList<Team> teams = new ArrayList<>();

	public Section(Node node)
	{
		name = node.getAttributeWithName("Name");
		if (name == null) name = node.getTextForChild("Name");
		for (Node teamNode : node.getChildrenWithName("Team")) {
			teams.add(new Team(teamNode));
		}
	}
}
