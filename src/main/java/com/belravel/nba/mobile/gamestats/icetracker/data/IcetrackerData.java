/*
 * Builds a game's ice tracker in one pass over the feed node: both teams, per-period shot counts
 * and distances summed into fixed fields, and the event list. Each event's Team is compared with
 * the client team's id, so the teams must be parsed before the events. hasOT is assigned last,
 * from the HasOT attribute, any overtime period total, or any overtime event.
 */
package com.belravel.nba.mobile.gamestats.icetracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game's ice tracker, e.g. {@code <IceTracker GameId="123" HasOT="false">
 * <ClientTeam Id="PIT" Name="Pittsburgh" Mascot="Penguins"/><OtherTeam .../>
 * <Period Number="1" ClientShots="12" ClientShotDistance="420" OtherShots="9" OtherShotDistance="310"/>
 * <Events><Event .../></Events></IceTracker>}. Shot totals ending in H are the client team's (the
 * home button), those ending in A the other team's; distances are the period's summed feet.
 */
public class IcetrackerData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One side: its name and mascot (null when the feed has none). */
    public static class Team implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String id;
        public final String name;
        public final String mascot;

        /**
         * A null node, meaning a missing team element, gives an empty id and name and a null
         * mascot.
         */
        Team(Node node) {
            id = read(node, "Id");
            name = read(node, "Name");
            String m = node != null ? node.getAttributeWithName("Mascot") : null;
            // An empty Mascot is turned into null, so callers need only one check.
            mascot = m != null && m.length() > 0 ? m : null;
        }
    }

    public final String gameId;
    public final Team clientTeam;
    public final Team otherTeam;
    public final boolean hasOT;
    public final ArrayList<IceTrackerEvent> events = new ArrayList<>();

    /**
     * Totals per period, where H is filled from the client columns and A from the other side's;
     * the O totals collect all overtime periods. They start at 0 and stay 0 for any period the
     * feed leaves out.
     */
    public int shots1H, shots2H, shots3H, shotsOH;
    public int shots1A, shots2A, shots3A, shotsOA;
    public float shotDist1H, shotDist2H, shotDist3H, shotDistOH;
    public float shotDist1A, shotDist2A, shotDist3A, shotDistOA;

    /** Used by the loading fragment, which builds the data from the feed's node alone. */
    public IcetrackerData(Node node) {
        // Used when no game id is given separately; the id then comes from the GameId attribute.
        this(node, node.getAttributeWithName("GameId"));
    }

    public IcetrackerData(Node node, String gameId) {
        this.gameId = gameId;
        clientTeam = new Team(node.getChildWithName("ClientTeam"));
        otherTeam = new Team(node.getChildWithName("OtherTeam"));

        // Starts from the feed's flag; the periods and events below can only switch it on, never
        // off.
        boolean overtime = node.getBooleanAttributeWithName("HasOT");
        for (Node periodNode : node.getChildrenWithName("Period")) {
            // parsePeriod is shared with the events, so a blank Number counts as period one and
            // "4" or "OT" counts as overtime.
            IceTrackerEvent.Period period = IceTrackerEvent.parsePeriod(periodNode.getAttributeWithName("Number"));
            int shotsH = periodNode.getIntAttributeWithName("ClientShots", 0);
            int shotsA = periodNode.getIntAttributeWithName("OtherShots", 0);
            float distH = IceTrackerEvent.parseFloat(periodNode.getAttributeWithName("ClientShotDistance"));
            float distA = IceTrackerEvent.parseFloat(periodNode.getAttributeWithName("OtherShotDistance"));
            switch (period) {
                case ONE:
                    // Adds rather than assigns, so a period listed twice has both of its rows
                    // summed.
                    shots1H += shotsH; shots1A += shotsA; shotDist1H += distH; shotDist1A += distA;
                    break;
                case TWO:
                    shots2H += shotsH; shots2A += shotsA; shotDist2H += distH; shotDist2A += distA;
                    break;
                case THREE:
                    shots3H += shotsH; shots3A += shotsA; shotDist3H += distH; shotDist3A += distA;
                    break;
                default:
                    // Every overtime period adds to the one OT total.
                    shotsOH += shotsH; shotsOA += shotsA; shotDistOH += distH; shotDistOA += distA;
                    // For example, Number="4" with ClientShots 3 and Number="OT" with ClientShots
                    // 2 give shotsOH = 5 and mark the game as having overtime, even when HasOT is
                    // false.
                    overtime = true;
                    break;
            }
        }

        Node eventsNode = node.getChildWithName("Events");
        // Without an Events element, the list stays empty.
        if (eventsNode != null) {
            for (Node eventNode : eventsNode.getChildrenWithName("Event")) {
                // clientTeam.id is "" when the team element is missing; then only an explicit
                // CLIENT, or a missing or empty Team, gives CLIENT.
                IceTrackerEvent event = new IceTrackerEvent(eventNode, clientTeam.id);
                events.add(event);
                if (event.period == IceTrackerEvent.Period.OT) {
                    overtime = true;
                }
            }
        }
        hasOT = overtime;
    }

    private static String read(Node node, String key) {
        if (node == null) {
            return "";
        }
        String value = node.getAttributeWithName(key);
        // Falls back to the text of a child element with the same name when there is no such
        // attribute.
        return value != null ? value : node.getTextForChild(key);
    }
}
