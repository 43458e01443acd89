/*
 * Parses a pick's analysis page. The root, or its Pick child, supplies the plain values, and the
 * Team, Rating and Social children go to nested parsers that are always created, even when the
 * child is missing. The static read is shared by DraftTeamData and the nested classes and never
 * returns null. The whole object graph is Serializable.
 */
package com.belravel.nba.mobile.draft.analysis;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.results.data.Rating;

import java.io.Serializable;

/**
 * A draft pick's analysis document (LOADING_PATH_DRAFT_PICK + pick id): the pick id and title, the
 * player's name, description, college, height, weight and the analysis text, the drafting team,
 * the fans' rating and the share texts. Absent values read as "".
 */
public class PickDetailData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String name;
	public String description;
	public String analysis;
	public String college;
	public String height;
	public String weight;
	public Team team;
	public Rating rating;
	public Social social;

	public PickDetailData(Node node)
	{
		if (node == null) node = new Node();
		// Either document shape is accepted: a Pick wrapper, or the values directly on the root.
		Node pick = node.hasChildWithName("Pick") ? node.getChildWithName("Pick") : node;
		id = read(pick, "Id");
		title = read(pick, "Title");
		name = read(pick, "Name");
		description = read(pick, "Description");
		analysis = read(pick, "Analysis");
		college = read(pick, "College");
		height = read(pick, "Height");
		weight = read(pick, "Weight");
		// getChildWithName may give null here; read then returns empty strings, so team and social
		// always exist with non-null fields.
		team = new Team(pick.getChildWithName("Team"));
		// Rating replaces a null node with an empty one itself, so a missing Rating still yields a
		// Rating object.
		rating = new Rating(pick.getChildWithName("Rating"));
		social = new Social(pick.getChildWithName("Social"));
	}

	static String read(Node node, String key)
	{
		// This null check lets the nested classes be built from an absent child: with no Social
		// child, text, url and facebook are all empty.
		if (node == null) return "";
		// The attribute wins over a child of the same name, and a null from both sources becomes
		// the empty string.
		String value = node.getAttributeWithName(key);
		if (value == null) value = node.getTextForChild(key);
		return value == null ? "" : value;
	}

	/** The drafting team: its tri-code and name. */
	public static class Team implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String tricode;
		public String name;

		Team(Node node)
		{
			tricode = read(node, "TriCode");
			name = read(node, "Name");
		}
	}

	/** Share texts: Text, Url and the Facebook description. */
	public static class Social implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String text;
		public String url;
		public String facebook;

		Social(Node node)
		{
			text = read(node, "Text");
			url = read(node, "Url");
			facebook = read(node, "Facebook");
		}
	}
}
