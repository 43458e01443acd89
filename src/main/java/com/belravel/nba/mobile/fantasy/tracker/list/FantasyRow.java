/*
 * Models the rows of the fantasy tracker list and the paged stats they show. A row keeps its Type
 * and, depending on that Type, either a section or a player. Both are StatPages built from an XML
 * node: each Stats child becomes a StatPage of Stat texts. The mutable column field picks which
 * page currentColumn returns, so paging through stats only means changing column on the StatPages
 * and redrawing.
 */
package com.belravel.nba.mobile.fantasy.tracker.list;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the fantasy tracker list: a section header, the "no players" row, a defense or player
 * row, the remove-player row of a tracked player or the add-player row.
 */
public class FantasyRow
{
	/**
	 * Header rows use the section field, Defense, Player and RemovePlayer rows use player, and
	 * NoPlayers and AddPlayer rows use neither.
	 */
	public enum Type { Header, NoPlayers, Defense, Player, RemovePlayer, AddPlayer }

	public final Type type;
	/** The player (or defense) of Defense, Player and RemovePlayer rows. */
	public StatPages player;
	/** The section of a Header row. */
	public StatPages section;

	/** A NoPlayers or AddPlayer row. */
	public FantasyRow(Type type)
	{
		this.type = type;
	}

	/** A Header row for a section, or a Defense/Player/RemovePlayer row for a player. */
	public FantasyRow(Type type, StatPages pages)
	{
		this.type = type;
		// Header is the only type stored as a section; every other type passed here, even
		// NoPlayers or AddPlayer, lands in player.
		if (type == Type.Header) section = pages;
		else player = pages;
	}

	/**
	 * A player's (or a section header's) stats split in pages of columns: each Stats child is one
	 * page of Stat texts; column is the page shown.
	 */
	public static class StatPages extends ArrayList<StatPage>
	{
		private static final long serialVersionUID = 1L;

		public String name;
		public String number;
		public String heading;
		/**
		 * The index of the page to show. It starts at 0 and is clamped when read, not when
		 * written.
		 */
		public int column;

		public StatPages(Node node)
		{
			name = node.getAttributeWithName("Name");
			number = node.getAttributeWithName("Number");
			heading = node.getAttributeWithName("Heading");
			// Pages keep the order of the Stats children, so column 0 is the first Stats child.
			for (Node page : node.getChildrenWithName("Stats")) {
				add(new StatPage(page));
			}
		}

		public StatPage currentColumn()
		{
			// An empty list gives a fresh empty page, so callers always get a page with a
			// (possibly empty) columns list. A column past the end shows the last page: with 3
			// pages and column 5, min(5, 2) gives page 2.
			return isEmpty() ? new StatPage(new Node()) : get(Math.min(column, size() - 1));
		}
	}

	/** One page of stat columns. */
	public static class StatPage
	{
		public List<String> columns = new ArrayList<>();

		public StatPage(Node node)
		{
			// Columns keep the order of the Stat children; a Stat child with no text adds whatever
			// its text field holds.
			for (Node stat : node.getChildrenWithName("Stat")) {
				columns.add(stat.text);
			}
		}
	}
}
