/*
 * Parses a GameFlow node once, in its constructor, into final header fields plus section and point
 * lists kept in feed order. The graph and cursor read from it: onDraw walks the points and
 * sections, getLatestPoint marks the newest moment, and getClosestPoint turns a touch fraction
 * into a point. Missing header attributes become empty strings.
 */
package com.belravel.nba.mobile.gamestats.gameflow.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game's flow: the score over time as {@link Point}s (in time order) and its periods as
 * {@link Section}s, e.g. {@code <GameFlow Id="123" HomeTriCode="PER" AwayTriCode="EFC"
 * ClientIsHome="true" State="F"><Section ../><Point ../></GameFlow>}. State is the box score's
 * state code (P preview, F final, else live).
 */
public class GameFlowData implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String homeTriCode;
    public final String awayTriCode;
    /** The app's own team plays at home; the graph is drawn from its side. */
    public final boolean client_is_home;
    public final BoxScoreData.BoxState box_state;
    public final ArrayList<Section> sections = new ArrayList<>();
    public final ArrayList<Point> points = new ArrayList<>();

    public GameFlowData(Node node) {
        id = text(node, "Id");
        homeTriCode = text(node, "HomeTriCode");
        awayTriCode = text(node, "AwayTriCode");
        // Anything other than a case-insensitive "false", including a missing attribute, counts as
        // home.
        client_is_home = !"false".equalsIgnoreCase(text(node, "ClientIsHome"));
        // The raw State attribute goes to BoxState.fromString, even when it is absent.
        box_state = BoxScoreData.BoxState.fromString(node.getAttributeWithName("State"));
        for (Node section : node.getChildrenWithName("Section")) {
            sections.add(new Section(section));
        }
        // Points keep feed order, which getLatestPoint relies on when it takes the last one as the
        // newest.
        for (Node point : node.getChildrenWithName("Point")) {
            points.add(new Point(point));
        }
    }

    /** Number of points. */
    public int size() {
        return points.size();
    }

    /** The newest point, null when there is none. */
    public Point getLatestPoint() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    public boolean isLatestPoint(Point point) {
        // Compares by identity, so only the exact object held in points matches, not an equal
        // copy.
        return point != null && point == getLatestPoint();
    }

    /** The point nearest to x (a fraction of the graph's width); null when there is none. */
    public Point getClosestPoint(float x) {
        Point closest = null;
        for (Point point : points) {
            // Strict less-than keeps the earlier point on a tie. For example, with points at 0.2
            // and 0.4 and x = 0.25, 0.2 wins at a distance of 0.05. Each call scans every point.
            if (closest == null || Math.abs(point.x - x) < Math.abs(closest.x - x)) {
                closest = point;
            }
        }
        return closest;
    }

    private static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
