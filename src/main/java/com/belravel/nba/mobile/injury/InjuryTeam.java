/*
 * Parsed once from a team node. The view model also makes teams from an empty Node and sets id and
 * name afterwards.
 */
package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** One team's injury report: its Name and Id and its Player children, in document order. */
public class InjuryTeam extends ArrayList<InjuryPlayer>
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;

	public InjuryTeam(Node node)
	{
		// An attribute is used when present, even if empty; otherwise the field takes the child's
		// text.
		id = node.hasAttributeWithName("Id") ? node.getAttributeWithName("Id") : node.getTextForChild("Id");
		name = node.hasAttributeWithName("Name") ? node.getAttributeWithName("Name") : node.getTextForChild("Name");
		// Only children named Player become players.
		for (Node playerNode : node.getChildrenWithName("Player")) {
			add(new InjuryPlayer(playerNode));
		}
	}
}
