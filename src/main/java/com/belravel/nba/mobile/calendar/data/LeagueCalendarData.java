/*
 * Builds the league calendar with the same Game-node and start-time rules as the team calendar,
 * but keeps every game of a day in a list instead of only the last.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The league's games by day: every {@code Game} node (directly or under {@code Games}) read as a
 * {@link ScoresGame} and filed under the day of its start; a day holds all its games in feed
 * order. Games without a readable date are left out.
 */
public class LeagueCalendarData extends CalendarData<ArrayList<ScoresGame>> {

    private static final long serialVersionUID = 1L;

    public LeagueCalendarData(Node node) {
        if (node == null) {
            return;
        }
        team = new Team(node.getChildWithName("Team"));
        for (Node gameNode : GameCalendarData.gameNodes(node)) {
            GregorianCalendar date = GameCalendarData.gameDate(gameNode);
            if (date == null) {
                continue;
            }
            ScoresGame game = new ScoresGame(gameNode);
            Event.EventDate key = new Event.EventDate(date);
            // The first game of a day creates and stores the list and later ones append to it, so
            // two games on 4 March give one key holding both in feed order.
            ArrayList<ScoresGame> day = get(key);
            if (day == null) {
                day = new ArrayList<>();
                put(key, day);
            }
            day.add(game);
            // One Event per game, so a busy day has several entries in the sorted list.
            addEvent(new Event(date));
        }
    }
}
