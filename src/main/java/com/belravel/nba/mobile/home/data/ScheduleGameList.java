/*
 * Parses a schedule card's node into two game lists, one ScheduleGame per Game child in feed
 * order: the list itself takes the upcoming games and lastNGames the recent results.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;

import java.util.ArrayList;

/**
 * The games of a schedule-list card (Games/Game, upcoming ones) and the team's last results
 * (LastGames/Game) in feed order.
 */
public class ScheduleGameList extends ArrayList<ScheduleGame> {

    public final ArrayList<ScheduleGame> lastNGames = new ArrayList<>();

    public ScheduleGameList(Node node) {
        // Without a Games wrapper, Game children are read from the node itself.
        Node games = node.hasChildWithName("Games") ? node.getChildWithName("Games") : node;
        for (Node n : games.getChildrenWithName("Game"))
            add(new ScheduleGame(n));
        Node last = node.getChildWithName("LastGames");
        // LastGames is optional; without it lastNGames stays empty.
        if (last != null) {
            for (Node n : last.getChildrenWithName("Game"))
                lastNGames.add(new ScheduleGame(n));
        }
    }
}
