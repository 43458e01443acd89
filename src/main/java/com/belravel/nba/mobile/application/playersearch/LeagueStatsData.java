/*
 * Adds a title and the statistics sections parsed from a league statistics node to the filter
 * data, which the superclass reads from the node's Filters child.
 */
package com.belravel.nba.mobile.application.playersearch;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

public class LeagueStatsData extends FilterData {

    public LeagueStatsData(Node league_statistics) {
        super(league_statistics.getChildWithName("Filters"));

        this.title = league_statistics.getTextForChild("Title");

        // TextUtils.isEmpty covers both null and the empty string, so an absent Title child also
        // gets the default.
        if(TextUtils.isEmpty(this.title))
        	this.title = "PLAYERS";

        Node players = league_statistics.getChildWithName("StatsSections");
        statsSections = new ArrayList<StatisticsSection>();
        for(Node sectionNode : players.getChildrenWithName("StatsSection"))
            statsSections.add(new StatisticsSection(sectionNode));

    }

    /**
     * Searches every section in order and returns the first player with that id, or null if none
     * matches.
     */
    public StatisticsPlayer itemForId(String id){

        for(StatisticsSection section : statsSections){
            for(StatisticsPlayer item : section.players){
                if(item.id.equals(id))
                    return item;
            }
        }
        return null;

    }

    public String title = "";
    public ArrayList<StatisticsSection> statsSections;

}
