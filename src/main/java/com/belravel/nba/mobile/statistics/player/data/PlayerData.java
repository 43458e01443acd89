/*
 * Parses a whole player document into the card, stat lists, graphs and share texts. The
 * constructor walks the root once and builds each part from its own child: PlayerCard and its Stat
 * groups, GridStats, LeaderStats, RecentGames, StatSections, Media, Graphs and Social. Several
 * lookups fall back to the parent when a wrapper node is absent, so wrapped and flat layouts parse
 * the same. The graph fields stay null unless both the Season and Career graphs exist.
 */
package com.belravel.nba.mobile.statistics.player.data;

import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A player document (LOADING_PATH_PLAYER + id): the PlayerCard, its card stats, grid and leader
 * stats, bar graphs, recent games, season sections, related media and share texts. Lists are never
 * null; they are empty when the matching children are absent.
 */
public class PlayerData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public PlayerCard player_card;
	public ArrayList<PlayerCardStat> playerCardStats = new ArrayList<>();
	public ArrayList<GridStat> grid_stats = new ArrayList<>();
	public ArrayList<LeaderStat> leaderStats = new ArrayList<>();
	public ArrayList<RecentGameStats> recent_game_stats = new ArrayList<>();
	public ArrayList<PlayerStatSection> stat_sections = new ArrayList<>();
	public ArrayList<MediaItem> mediaItems = new ArrayList<>();
	public boolean hasPlayerMedia;
	public boolean hasGraphs;
	public BarGraphData seasonBarGraphData;
	public BarGraphData careerBarGraphData;
	public Social social;

	public PlayerData(Node root)
	{
		// A null root becomes an empty Node, which gives an empty card, empty lists, no graphs and
		// an empty Social.
		if (root == null) root = new Node();
		Node cardNode = root.getChildWithName("PlayerCard");
		player_card = new PlayerCard(cardNode);
		// A root-level Id wins. Otherwise the id is taken from the card that was just built.
		id = root.hasChildWithName("Id") ? root.getTextForChild("Id") : player_card.id;

		// Card stats are read only when a PlayerCard child exists. player_card itself is built
		// either way.
		if (cardNode != null) {
			Node statsNode = cardNode.getChildWithName("Stats");
			// Stat groups may sit under a Stats wrapper or directly under PlayerCard. When the
			// wrapper exists, Stat children placed directly under the card are ignored.
			for (Node stat : (statsNode != null ? statsNode : cardNode).getChildrenWithName("Stat")) {
				playerCardStats.add(new PlayerCardStat(stat));
			}
		}
		Node gridNode = root.getChildWithName("GridStats");
		if (gridNode != null) {
			for (Node stat : gridNode.getChildrenWithName("Stat")) grid_stats.add(new GridStat(stat));
		}
		Node leadersNode = root.getChildWithName("LeaderStats");
		if (leadersNode != null) {
			for (Node stat : leadersNode.getChildrenWithName("Stat")) leaderStats.add(new LeaderStat(stat));
		}
		// Each RecentGames child becomes its own table, so several such children give several
		// tables in document order.
		for (Node recent : root.getChildrenWithName("RecentGames")) {
			recent_game_stats.add(new RecentGameStats(recent));
		}
		Node sectionsNode = root.getChildWithName("StatSections");
		// Same fallback as the card stats: Section children come from StatSections when it exists,
		// otherwise straight from the root.
		for (Node section : (sectionsNode != null ? sectionsNode : root).getChildrenWithName("Section")) {
			stat_sections.add(new PlayerStatSection(section));
		}
		Node mediaNode = root.getChildWithName("Media");
		if (mediaNode != null) {
			for (Node item : mediaNode.getChildrenWithName("Item")) mediaItems.add(new MediaItem(item));
		}
		// True when any media item parsed, or when HasPlayerMedia is set. For example, zero Item
		// children with HasPlayerMedia true still gives true.
		hasPlayerMedia = !mediaItems.isEmpty() || root.getBooleanChildWithName("HasPlayerMedia");

		Node graphs = root.getChildWithName("Graphs");
		// Both graphs must be present. A document with only a Season graph leaves both fields null
		// and hasGraphs false.
		if (graphs != null && graphs.hasChildWithName("Season") && graphs.hasChildWithName("Career")) {
			seasonBarGraphData = new BarGraphData(graphs.getChildWithName("Season"));
			careerBarGraphData = new BarGraphData(graphs.getChildWithName("Career"));
			// hasGraphs needs at least one bar in either graph. Two empty graphs keep it false
			// even though both objects exist.
			hasGraphs = !seasonBarGraphData.isEmpty() || !careerBarGraphData.isEmpty();
		}
		social = new Social(root.getChildWithName("Social"));
	}

	/** A summary stat of the player header: Value and ShortName. */
	public static class GridStat implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String value;
		public String shortName;

		GridStat(Node node)
		{
			value = node.getTextForChild("Value");
			shortName = node.getTextForChild("ShortName");
		}
	}

	/** A leader stat of the player card: StatAbbreviation and StatValueShort. */
	public static class LeaderStat implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String statAbbreviation;
		public String statValueShort;

		LeaderStat(Node node)
		{
			statAbbreviation = node.getTextForChild("StatAbbreviation");
			statValueShort = node.getTextForChild("StatValueShort");
		}
	}

	/** A bar graph (season or career): its Heading and one bar per Bar child. */
	public static class BarGraphData extends ArrayList<BarGraphData.Bar>
	{
		private static final long serialVersionUID = 1L;
		public String heading;

		/**
		 * BarGraphData is itself the list of bars, so isEmpty and size count bars.
		 */
		BarGraphData(Node node)
		{
			// The Heading attribute is preferred. The child is read only when the attribute lookup
			// returns null.
			heading = node.getAttributeWithName("Heading");
			if (heading == null) heading = node.getTextForChild("Heading");
			for (Node bar : node.getChildrenWithName("Bar")) add(new Bar(bar));
		}

		/** One bar: Label, shown Value and its number (0 when not numeric). */
		public static class Bar implements Serializable
		{
			private static final long serialVersionUID = 1L;
			public String label;
			public String value;
			public float valueNum;

			Bar(Node node)
			{
				label = node.getTextForChild("Label");
				value = node.getTextForChild("Value");
				// A Value that is not a plain number, such as "-", gives valueNum 0.
				try {
					valueNum = Float.parseFloat(value.trim());
				} catch (NumberFormatException e) {
					valueNum = 0f;
				}
			}
		}
	}

	/** Share texts: Text, Url and the Facebook link (the Url when absent). */
	public static class Social implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String text;
		public String url;
		public String facebook;

		Social(Node node)
		{
			// Accepts null like PlayerCard does, reading every text from an empty Node.
			if (node == null) node = new Node();
			text = node.getTextForChild("Text");
			url = node.getTextForChild("Url");
			facebook = node.getTextForChild("Facebook");
			// An empty or absent Facebook text takes the url, so facebook equals url in that case.
			if (TextUtils.isEmpty(facebook)) facebook = url;
		}
	}
}
