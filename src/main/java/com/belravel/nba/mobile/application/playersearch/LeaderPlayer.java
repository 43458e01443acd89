/*
 * Copies a StatisticsPlayer into a display row, appending the player's stat values to the given
 * big and little prefixes and flagging which stats should show.
 */
package com.belravel.nba.mobile.application.playersearch;

import android.text.TextUtils;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

public class LeaderPlayer 
{
    public String name ;
    public String number ;
    public String id ;
    public String teamId ;
    public String imageUrl ;
    public String position ;
    public String isCaptain ;
    
    public String bigStat;
    public String littleStat ;
    public String teamName;
    public String littleContentDescription;

        
    public boolean isSelected;
    public boolean showStat;
    public boolean hasSmallStat;
    
    public LeaderPlayer(StatisticsPlayer player,String bigStat,String littleStat,String littleContentDescription)
    {   
    	this.name = player.name ;
        this.number = player.number ;
        this.id = player.id ;
        this.teamId = player.teamId ;
        this.imageUrl = player.imageUrl ;
        this.bigStat = bigStat;
        this.littleStat =littleStat;
        this.position = player.position ;
        this.isCaptain = player.isCaptain ;

        this.teamName = player.teamName;
        
        // Only the first stat row is read: value one goes after bigStat and value two after
        // littleStat; e.g. prefix "12 " and value "34" give "12 34".
        if (player.size()>0){
            if (player.get(0).size() > 0)
            	this.bigStat += ((SortStat) player.get(0).get(0)).value;
            
            if (player.get(0).size() > 1)
            {
                // An empty second value clears littleStat, prefix included. With fewer than two
                // values the prefix is kept and littleContentDescription stays null.
                if (!TextUtils.isEmpty(((SortStat) player.get(0).get(1)).value))
                {
                	this.littleStat += ((SortStat) player.get(0).get(1)).value;
                    this.littleContentDescription = littleContentDescription.trim().isEmpty()? " " :littleContentDescription + ((SortStat) player.get(0).get(1)).value;
                }
                else this.littleStat = "";
            }
        }
       
        // bigStat is trimmed before the check but littleStat is not, so a little prefix made only
        // of spaces still sets hasSmallStat.
        if(!TextUtils.isEmpty(this.bigStat.trim()))
            showStat=true;
        if(!TextUtils.isEmpty(this.littleStat))
            hasSmallStat = true;    
    }
}
