/*
 * Parses a node's Leaders child and appends one TopPlayer per Leader child, in document order, to
 * this list itself. The constructor needs the Leaders child to be present, because it calls
 * straight into the result of getChildWithName.
 */
package com.belravel.nba.mobile.topplayers;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * Class represents a list of TopPlayers
 */
public class TopPlayerData extends ArrayList<com.belravel.nba.mobile.topplayers.TopPlayer> {

    private final String NODE_LEADERS = "Leaders";
    private final String NODE_LEADER = "Leader";

    public ArrayList<com.belravel.nba.mobile.topplayers.TopPlayer> topPlayers = new ArrayList<com.belravel.nba.mobile.topplayers.TopPlayer>();

    public TopPlayerData(Node node){
        ArrayList<Node> tpNodes = node.getChildWithName(NODE_LEADERS).getChildrenWithName(NODE_LEADER);
        for(Node tpNode : tpNodes){
            add(new com.belravel.nba.mobile.topplayers.TopPlayer(tpNode));
        }
    }

}
