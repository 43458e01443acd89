/*
 * Builds a serializable team profile from one parsed XML node. It copies text children and
 * attributes into public fields and hands nested elements to the constructors of their own model
 * types. All parsing happens in the constructor, top to bottom, so once construction finishes
 * every list field has been allocated. Section stats, overview stats, recent games, leaders,
 * league-average comparison sections and page buttons each come from their own child element.
 * TeamDataCache builds one of these per load and passes it to its listeners.
 */
package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.util.LeaderCategory;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.data.LFPCompetition;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamData implements Serializable
{
	private static final String NODE_STATS = "StatBoxes";
	private static final String NODE_NV = "NamedValue";
	private static final String NODE_NAME = "Name";
	private static final String NODE_DESC = "Description";
	private static final String NODE_TRI = "TriCode";
	private static final String NODE_RANK = "Rank";
	/**
	 * Fixed version id that Java serialization checks when reading back a TeamData; changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -8763344510882226673L;
	
	public String name;
	public String description;
	public String tricode;
	public String id;
	public String ladderPosition;
	
	public Division division;
	public Conference conference;
	public LFPCompetition competition;
	
	/**
	 * One entry per Section child, in document order, and each entry carries its own heading.
	 */
	public ArrayList<NamedValueStatArray> stats;
	public ArrayList<NamedValueStat> overviewStats;
	
	public ArrayList<ScheduleGame> lastGames;
	public String lastGamesHeading;
	public String lastGamesDetail;
	
	public String leaderHeading;
	public ArrayList<TeamLeaderData> teamLeaders;
	
	public ArrayList<LeaderGraphStatValue> leaders;
	public ArrayList<LeaderCategory> categories;
	
	public List<BoxScoreStatList> statsSections;
	
	public LeagueAvgShootingComparion leagueAvgShootingComparion;
	
	public ArrayList<TeamButton> teamButtons;
	
	public TeamData(Node node)
	{
		name = node.getTextForChild(NODE_NAME);
		description = node.getTextForChild(NODE_DESC);
		tricode = node.getTextForChild(NODE_TRI);
		id = node.getTextForChild("Id");
		ladderPosition = node.getTextForChild("LadderPosition");
		
		division = new Division(node.getChildWithName("Division"));
		conference = new Conference(node.getChildWithName("Conference"));
        competition = new LFPCompetition(node.getChildWithName("Competition"));

        stats = new ArrayList<NamedValueStatArray>();

        // Each Section's Heading attribute becomes the list header, and its Stat children become
        // NamedValueStat entries in order; a section with no Stat children still adds an empty
        // list that has a header.
        for (Node section:node.getChildrenWithName("Section")) {
            NamedValueStatArray namedValueStatArray = new NamedValueStatArray();
            namedValueStatArray.header = section.getAttributeWithName("Heading");
            for (Node statNode : section.getChildrenWithName("Stat")) {
                namedValueStatArray.add(new NamedValueStat(statNode));
            }
            stats.add(namedValueStatArray);
        }


        overviewStats = new ArrayList<>();
		Node overviewStatsNode =  node.getChildWithName("Overview");
		for(Node boxNode : overviewStatsNode.getChildrenWithName("Stat"))
		{
			overviewStats.add(new NamedValueStat(boxNode));
		}
		
		lastGames = new ArrayList<ScheduleGame>();
		Node lastGamesNode =  node.getChildWithName("LastGames");
		for(Node gameNode : lastGamesNode.getChildrenWithName("Game"))
		{
			lastGames.add(new ScheduleGame(gameNode));
		}
		
		// Heading and Detail are attributes of the LastGames element itself, read after its games.
		lastGamesHeading = lastGamesNode.getAttributeWithName("Heading");
		lastGamesDetail =  lastGamesNode.getAttributeWithName("Detail");
		
		Node leadersNode =  node.getChildWithName("Leaders");
		leaderHeading = leadersNode.getAttributeWithName("Heading");
		
		teamLeaders = new ArrayList<TeamLeaderData>();
		
		for(Node leaderNode : leadersNode.getChildrenWithName("Leader"))
		{
			teamLeaders.add(new TeamLeaderData(leaderNode));
		}
		
		leaders = new ArrayList<LeaderGraphStatValue>();
		// Categories are found by probing Category0, Category1 and so on, stopping at the first
		// missing index, so numbering must run from zero without gaps; with Category0, Category1
		// and Category3 present, only two entries are read.
		int i = 0;
		String category = "Category" + i;
		while(leadersNode.hasChildWithName(category))
		{
			Node catNode = leadersNode.getChildWithName(category);
			leaders.add(new LeaderGraphStatValue(catNode));
			i++;
			category = "Category"+i;
		}
		// A second pass over the same Category nodes, so categories and leaders end with equal
		// length and matching indices; each LeaderCategory also receives this team's id, which was
		// read earlier in the constructor.
		categories = new ArrayList<LeaderCategory>();
		i = 0;
		category = "Category" + i;
		while(leadersNode.hasChildWithName(category))
		{
			Node catNode = leadersNode.getChildWithName(category);
			categories.add(new LeaderCategory(catNode, id));
			i++;
			category = "Category"+i;
		}
		
		statsSections = new ArrayList<BoxScoreStatList>();
		// Each LeagueAvgComp child becomes one BoxScoreStatList, in document order.
		for(Node leagueAvgCompNode : node.getChildrenWithName("LeagueAvgComp"))
		{
			statsSections.add(new BoxScoreStatList(leagueAvgCompNode));
		}
		
		leagueAvgShootingComparion = new LeagueAvgShootingComparion(node.getChildWithName("LeagueAvgShootingComp"));
		Node buttonsNode =  node.getChildWithName("TeamPageButtons");
		teamButtons = new ArrayList<TeamButton>();
		for(Node b : buttonsNode.getChildrenWithName("Button")) {
			teamButtons.add(new TeamButton(b));
		}
		
	}
	
	/**
	 * A stat list that also carries its section heading; because it is an ArrayList, serialization
	 * writes both its elements and the header.
	 */
	public static class NamedValueStatArray extends ArrayList<NamedValueStat>
	{
		private static final long serialVersionUID = -1390250113033803482L;
		
		public String header;
	}
	
	public static class LeagueAvgShootingComparion implements Serializable{
		public String teamFGAvg;
		public String leagueFGAvg;
		public String teamFTAvg;    
		public String leagueFTAvg;
		public String team3PAvg;
		public String league3PAvg; 
		
		public LeagueAvgShootingComparion(Node n){
			teamFGAvg = n.getAttributeWithName("TeamFGAvg");
			leagueFGAvg = n.getAttributeWithName("LeagueFGAvg");
			teamFTAvg = n.getAttributeWithName("TeamFTAvg");
			leagueFTAvg = n.getAttributeWithName("LeagueFTAvg");
			team3PAvg = n.getAttributeWithName("Team3PAvg");
			league3PAvg = n.getAttributeWithName("League3PAvg"); 
		}
		
	}
	
	/**
	 * Non-static inner class, so each button holds a reference to its enclosing TeamData and
	 * serializing a button also serializes that TeamData.
	 */
	public class TeamButton implements Serializable{
		public String iconUrl;
		public String label;
		public YCUrl ycUrl;
		
		/**
		 * Reads the text children IconUrl, Label and Link, and wraps the link text in a YCUrl.
		 */
		TeamButton(Node n){
			iconUrl = n.getTextForChild("IconUrl");
			label = n.getTextForChild("Label");
			ycUrl = new YCUrl(n.getTextForChild("Link"));
		}
	}
	
}
