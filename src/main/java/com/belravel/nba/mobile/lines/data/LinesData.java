/*
 * Builds the per-slot player lists from a lines document. Each Player child is parsed by
 * LinesPlayer and appended to the list named by its Position, so the order within a slot is the
 * feed's order.
 */
package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The team's lines: its "Player" children sorted by slot into left wings, centres, right wings,
 * left and right defence and goalies, each list in document order (line 1 first). A player with
 * an unknown slot is left out.
 */
public class LinesData {

    public ArrayList<LinesPlayer> LW = new ArrayList<>();
    public ArrayList<LinesPlayer> C = new ArrayList<>();
    public ArrayList<LinesPlayer> RW = new ArrayList<>();
    public ArrayList<LinesPlayer> LD = new ArrayList<>();
    public ArrayList<LinesPlayer> RD = new ArrayList<>();
    public ArrayList<LinesPlayer> G = new ArrayList<>();

    public LinesData(Node node) {
        for (Node playerNode : node.getChildrenWithName("Player")) {
            LinesPlayer player = new LinesPlayer(playerNode);
            // position is never null, since LinesPlayer turns a missing attribute into "". That
            // empty value, or any other code such as "D", lands in default and is dropped.
            switch (player.position) {
                case "LW": LW.add(player); break;
                case "C": C.add(player); break;
                case "RW": RW.add(player); break;
                case "LD": LD.add(player); break;
                case "RD": RD.add(player); break;
                case "G": G.add(player); break;
                default: break;
            }
        }
    }
}
