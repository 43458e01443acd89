/*
 * Parses a team's ladder summary, recent results and stat sections from one XML node in the
 * constructor. Scalar fields come from text children, and the Value attributes of Last/Result keep
 * document order for the results strip. Each Section becomes a two-stat SimpleStatSection and each
 * Stats element a BoxScoreStatList. AflTeamActivity reads these public fields directly.
 */
package com.belravel.nba.mobile.team;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;

import java.util.ArrayList;
import java.util.List;

public class AflTeamData {
    public String fullName;
    public String ladderPosition;
    public String won;
    public String lost;
    public String draw;
    public String triCode;

    public List<String> last10Matches;

    public List<SimpleStatSection> simpleStatSections;

    public List<BoxScoreStatList> statsSections;

    public AflTeamData(Node root) {

        fullName = root.getTextForChild("FullName");
        ladderPosition = root.getTextForChild("LadderPosition");
        won = root.getTextForChild("Won");
        lost = root.getTextForChild("Lost");
        draw = root.getTextForChild("Draw");
        triCode = root.getTextForChild("TriCode");

        Node last = root.getChildWithName("Last");
        // Capacity is preset to the Result count, so the list does not grow while filling.
        last10Matches = new ArrayList<String>(last.countChildrenWithName("Result"));
        for (Node result : last.getChildrenWithName("Result")) {
            last10Matches.add(result.getAttributeWithName("Value"));
        }

        simpleStatSections = new ArrayList<>();
        for (Node section : root.getChildrenWithName("Section")) {
            simpleStatSections.add(new SimpleStatSection(section));
        }

        statsSections = new ArrayList<>();
        for (Node statSection : root.getChildrenWithName("Stats")) {
            statsSections.add(new BoxScoreStatList(statSection));
        }
    }

    /**
     * Inner class, so each instance holds a reference to its enclosing AflTeamData.
     */
    public class SimpleStatSection {
        public Stat stat1;
        public Stat stat2;

        public SimpleStatSection(Node node) {
            ArrayList<Node> statNodes = node.getChildrenWithName("Stat");
            // Only the first two Stat children are used; with fewer than two, both stats are built
            // from an empty Node, so a single Stat child is dropped too.
            if(statNodes.size() > 1) {
                stat1 = new Stat(statNodes.get(0));
                stat2 = new Stat(statNodes.get(1));
            } else {
                stat1 = new Stat(new Node());
                stat2 = new Stat(new Node());
            }
        }
    }

    public class Stat {
        public String name;
        public String shortName;
        public String value;

        public Stat(Node node) {
            // Name, ShortName and Value are all attributes, not child text.
            name = node.getAttributeWithName("Name");
            shortName = node.getAttributeWithName("ShortName");
            value = node.getAttributeWithName("Value");
        }
    }
}
