/*
 * Builds a team model from an XML node. Besides what TeamData reads, it takes the optional
 * affiliate team's icon URL and name, the team info text, the stat sections, the recent media
 * items and a tickets URL. It also builds a scores Team from the inherited id and name and the
 * FullName text.
 */
package com.belravel.nba.mobile.application.teams;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.statistics.team.data.TeamData;

import java.util.ArrayList;
import java.util.List;

public class NetLeagueTeamData extends TeamData {

	public String affiliateLogoUrl;
	public String affiliateName;
    public String teamInfo;

    public List<Node> statSections;
    public ArrayList<MediaItem> mediaItems;

    public Team team;

    public String ticketsUrl;

    private static final String NODE_MEDIA = "RecentMedia";
    private static final String NODE_MEDIA_ITEM = "Item";


    public NetLeagueTeamData(Node node) {
        super(node);
        
		// Both affiliate fields stay null when the node has no AffiliateTeam child.
		if (node.hasChildWithName("AffiliateTeam"))
		{
			affiliateLogoUrl = node.getChildWithName("AffiliateTeam").getTextForChild("IconUrl");
			affiliateName  = node.getChildWithName("AffiliateTeam").getTextForChild("Name");
		}
        teamInfo = node.getTextForChild("TeamInfo");

        statSections = node.getChildrenWithName("Section");

        mediaItems = new ArrayList<>();
        // Each Item child under RecentMedia becomes one MediaItem, kept in the order returned.
        for(Node mNode : node.getChildWithName(NODE_MEDIA).getChildrenWithName(NODE_MEDIA_ITEM))
            mediaItems.add(new MediaItem(mNode));

        // The Team starts from an empty node. It then copies id and name, fields inherited from
        // TeamData and read after super has run.
        team = new Team(new Node());
        team.id = id;
        team.name = name;
        team.fullName = node.getChildWithName("FullName").text;


        ticketsUrl = node.getTextForChild("TicketsUrl");
    }

}
