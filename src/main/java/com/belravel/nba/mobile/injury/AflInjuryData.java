/*
 * Parses an injury-list node tree into a title and a list of teams, each holding its players, read
 * from child elements and attributes. The node constructors chain to the game-id constructor
 * first, so the superclass is set up before parsing begins. The single-argument node constructor
 * passes an empty game id.
 */
package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.util.ArrayList;

public class AflInjuryData extends GameStatsData {

    public String Title;
    public ArrayList<AflInjuryData.Team> teams;

    public AflInjuryData(String game_id) {
        super(game_id);
    }

    public AflInjuryData(Node response)
    {
        this(response, "");
    }

    public AflInjuryData(Node response, String game_id) {
        this(game_id);

        Title = response.getTextForChild("Title");

        // The capacity comes from the Team child count. The loop appends teams in document order.
        teams = new ArrayList<>(response.countChildrenWithName("Team"));
        for (Node t : response.getChildrenWithName("Team"))
        {
            teams.add(new Team(t));
        }
    }

    @Override
    public boolean hasData() {
        // When the object is built from only a game id, teams stays null, so this returns false.
        return teams != null && teams.size() > 0;
    }

    /**
     * Team and Player are inner, non-static classes. Each instance keeps a reference to its
     * enclosing AflInjuryData and can only be created through one.
     */
    public class Team
    {
        public String TriCode;
        public String FullName;

        public ArrayList<Player> players;
        public Team(Node team)
        {
            TriCode = team.getAttributeWithName("TriCode");
            FullName = team.getAttributeWithName("FullName");

            players = new ArrayList<AflInjuryData.Player>(team.countChildrenWithName("Player"));
            for (Node p : team.getChildrenWithName("Player"))
            {
                players.add(new Player(p));
            }
        }

        public boolean hasData()
        {
            return players != null && players.size() > 0;
        }
    }

    public class Player
    {
        public String Id;
        public String Name;
        public String Number;
        public String Injury;
        public String Return;
        public String ImageUrl;

        public Player(Node player)
        {
            Id = player.getAttributeWithName("Id");
            Name = player.getAttributeWithName("Name");
            Number = player.getAttributeWithName("Number");
            Injury = player.getAttributeWithName("Injury");
            Return = player.getAttributeWithName("Return");
            // Unlike the other player fields, which are attributes, ImageUrl is read from the text
            // of a child element.
            ImageUrl = player.getTextForChild("ImageUrl");
        }
    }
}
