/*
 * Parses a league leaders XML response in three steps. The Filters child goes to FilterData, then
 * the Title text is read, then each StatsSection in document order. itemForId searches the players
 * of every section for an id.
 */
package com.belravel.nba.mobile.leaders;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

public class LeagueStatsData extends FilterData {

    public String title = "";

    public ArrayList<StatisticsSection> statsSections;




    public LeagueStatsData(Node node){
        super(node.getChildWithName("Filters"));

        title = node.getTextForChild("Title");
        // An empty or absent title falls back to "PLAYERS".
        if(TextUtils.isEmpty(title)){
            title = "PLAYERS";
        }

        Node statsSectionsNode = node.getChildWithName("StatsSections");
        statsSections = new ArrayList<>();

        for(Node sectionNode : statsSectionsNode.getChildrenWithName("StatsSection")){

            statsSections.add(new StatisticsSection(sectionNode));

        }

    }



    /**
     * Returns the first match, searching the sections in order, or null when no player has that
     * id.
     */
    public StatisticsPlayer itemForId(String id){

        for(StatisticsSection section : statsSections){

            for(StatisticsPlayer p : section.players){

                if(p.id.equals(id)){
                    return p;
                }

            }

        }

        return null;

    }


}
