/*
 * Parses a schedule node into a list of GameSection entries, taking Section children either
 * directly on the node or wrapped in a Sections node. It keeps the client team and two feed texts,
 * read by attribute-or-child lookup, and gameForId then searches the parsed games.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A team's schedule document: the client team (its "Team" child), the id of the game the list
 * opens at, a text shown when there is no schedule, and its "Section" children in feed order.
 */
public class ScheduleData extends ArrayList<GameSection> implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Never null: a missing Team child gives a Team whose fields are all "".
	 */
	public Team client;
	/** Never null; "" when the feed names no default game. */
	public String defaultGameId;
	/** Never null; "" when the feed gives none. */
	public String unavailableText;

	public ScheduleData(Node node)
	{
		client = new Team(node.getChildWithName("Team"));
		defaultGameId = read(node, "DefaultGameId");
		unavailableText = read(node, "UnavailableText");
		// Example: <Schedule><Sections><Section/></Sections></Schedule> and
		// <Schedule><Section/></Schedule> both yield one section.
		Node root = node.hasChildWithName("Sections") ? node.getChildWithName("Sections") : node;
		for (Node sectionNode : root.getChildrenWithName("Section"))
			add(new GameSection(sectionNode));
	}

	/** The first game with this id in any section, or null. */
	public ScheduleGame gameForId(String id)
	{
		// Scans sections, then games, in order. Games whose id is null never match, because equals
		// is called on the argument.
		if (id == null)
			return null;
		for (GameSection section : this)
		{
			for (ScheduleGame game : section)
			{
				if (id.equals(game.id))
					return game;
			}
		}
		return null;
	}

	/**
	 * Reads the attribute first, then the child's text.
	 */
	private static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
