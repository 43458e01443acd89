/*
 * Holds one leader's name, team tricode, image URL and full stat value, read from a leader XML
 * node's attributes, its ImageUrl child text and its Stats child.
 */
package com.belravel.nba.mobile.topplayers;

import com.belravel.common.android.xml.Node;

/**
 * Class representing top player in sport
 */
public class TopPlayer {

    public String name;
    public String triCode;
    public String imageUrl;
    public String stat;

    public TopPlayer(Node node){
        name = node.getAttributeWithName("Name");
        triCode = node.getAttributeWithName("TeamTriCode");
        imageUrl = node.getTextForChild("ImageUrl");
        stat = node.getChildWithName("Stats").getAttributeWithName("StatValueFull");
    }
}
