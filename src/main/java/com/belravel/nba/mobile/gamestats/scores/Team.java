/*
 * Holds one team's identity, record, score, ladder position and logo URL as strings, all filled by
 * read. Callers can therefore build a Team from an absent node and still get fields that are never
 * null. ScoresDay uses read as well.
 */
package com.belravel.nba.mobile.gamestats.scores;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A side of a scores or schedule game (HomeTeam, AwayTeam, Team or Opponent node), or the client
 * team of a schedule. Each value is read from the node's attribute of that name, else from its
 * child of that name; missing values are "". Kept in intents, so it is Serializable.
 */
public class Team implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * ladder is read from the LadderPosition key, the only field whose key differs from its name.
	 */
	public String id, name, fullName, triCode, record, score, ladder, logoUrl;

	/** A null node gives a team with every field "". */
	public Team(Node node)
	{
		id = read(node, "Id");
		name = read(node, "Name");
		fullName = read(node, "FullName");
		triCode = read(node, "TriCode");
		record = read(node, "Record");
		score = read(node, "Score");
		ladder = read(node, "LadderPosition");
		logoUrl = read(node, "LogoUrl");
	}

	static String read(Node node, String key)
	{
		if (node == null)
			return "";
		// The attribute wins when both exist: Name="A" with a <Name>B</Name> child gives "A".
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
