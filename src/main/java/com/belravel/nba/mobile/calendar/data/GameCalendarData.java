/*
 * Builds a team's game calendar from a schedule node. It reads the team and the download link,
 * then files a ScheduleGame under the day of each Game node with a readable start and records that
 * start in the sorted event list. The two static helpers find Game nodes and their start; the
 * league calendar reuses them.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * A team's games by day (the {@code LOADING_PATH_CALENDAR} document): a {@code Team} node for the
 * team the calendar belongs to, an optional {@code ScheduleDownloadUrl} (a link that replaces the
 * device-calendar subscription) and {@code Game} nodes, directly or under {@code Games}. A game's
 * day comes from its {@code Date} child's {@code Timestamp} attribute (or a {@code Timestamp}
 * child); games without a readable date are left out. One game per day: a later game on the same
 * day replaces an earlier one.
 */
public class GameCalendarData extends CalendarData<ScheduleGame> {

    private static final long serialVersionUID = 1L;

    /** Link of a downloadable schedule; empty when the feed gives none. */
    public String scheduleDownloadUrl = "";

    public GameCalendarData(Node node) {
        if (node == null) {
            return;
        }
        team = new Team(node.getChildWithName("Team"));
        scheduleDownloadUrl = node.getTextForChild("ScheduleDownloadUrl").trim();

        for (Node gameNode : gameNodes(node)) {
            GregorianCalendar date = gameDate(gameNode);
            if (date == null) {
                continue;
            }
            ScheduleGame game = new ScheduleGame(gameNode);
            // put overwrites, so the map keeps the last game of a day; addEvent still records
            // every game, so the sorted list can hold more entries than the map has days.
            put(new Event.EventDate(date), game);
            // A bare Event carrying only the start; the next-game queries return this, not the
            // ScheduleGame, so callers look the game up by its day.
            addEvent(new Event(date));
        }
    }

    /** The Game nodes of a schedule document, under Games or directly under the root. */
    static ArrayList<Node> gameNodes(Node node) {
        Node games = node.getChildWithName("Games");
        // When a Games child exists, Game nodes directly under the root are ignored.
        return (games != null ? games : node).getChildrenWithName("Game");
    }

    /** A game node's start: its Date child's Timestamp attribute, else a Timestamp child. */
    static GregorianCalendar gameDate(Node gameNode) {
        Node dateNode = gameNode.getChildWithName("Date");
        String timestamp = dateNode != null ? dateNode.getAttributeWithName("Timestamp") : null;
        // A missing Date child or an empty Timestamp attribute falls back to a Timestamp child; if
        // that is also empty or unreadable, parseTimestamp returns null and the game is skipped.
        if (timestamp == null || timestamp.trim().isEmpty()) {
            timestamp = gameNode.getTextForChild("Timestamp");
        }
        return Event.parseTimestamp(timestamp);
    }
}
