/*
 * Builds one leaderboard row from a StatisticsPlayer, copying its identity fields. It composes two
 * display strings from the first two stat cells of the player's first row, each after a prefix
 * supplied by the caller. showStat and hasSmallStat then record which of those strings have
 * content.
 */
package com.belravel.nba.mobile.leaders;

import android.text.TextUtils;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

public class LeaderPlayer {

    public String name;
    public String number;
    public String id;
    public String imageUrl;
    public String bigStat;
    public String littleStat;
    public String position;
    public String isCaptain;
    public String teamName;
    public String littleContentDescription;
    public boolean isSelected;
    public boolean showStat;
    public boolean hasSmallStat;

    public LeaderPlayer(StatisticsPlayer statisticsPlayer, String bigStatPrefix, String littleStatPrefix, String littleStatSuccession) {
        name = statisticsPlayer.name;
        number = statisticsPlayer.number;
        id = statisticsPlayer.id;
        imageUrl = statisticsPlayer.imageUrl;
        bigStat = bigStatPrefix;
        littleStat = littleStatPrefix;
        position = statisticsPlayer.position;
        isCaptain = statisticsPlayer.isCaptain;
        teamName = statisticsPlayer.teamName;
        if (statisticsPlayer.size() > 0) {
            // Example: a prefix of "Pts " and a value of "12" give bigStat "Pts 12".
            if (statisticsPlayer.get(0).size() > 0) bigStat += ((SortStat) statisticsPlayer.get(0).get(0)).value;
            if (statisticsPlayer.get(0).size() > 1) {
                if (!TextUtils.isEmpty(((SortStat) statisticsPlayer.get(0).get(1)).value)) {
                    littleStat += ((SortStat) statisticsPlayer.get(0).get(1)).value;
                    // Joins succession and value with no space, so "x" and "3" give "x3"; a blank
                    // succession gives a single space instead.
                    littleContentDescription = littleStatSuccession.trim().isEmpty() ? " " : littleStatSuccession + ((SortStat) statisticsPlayer.get(0).get(1)).value;
                }else{
                    littleStat = "";
                }
            }
        }


        if (!TextUtils.isEmpty(bigStat.trim())) showStat = true;



        // With only one stat cell, littleStat keeps its prefix, so hasSmallStat is then true
        // whenever littleStatPrefix is non-empty.
        if (!TextUtils.isEmpty(littleStat)) hasSmallStat = true;

    }
}
