/*
 * Parses one team's box-score entry from a single XML node, copying its attributes into public
 * fields and collecting the values of the Result entries under its Last child. BoxScoreData builds
 * one per team, and under some configurations assigns the XML home node to its away field.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoxScoreTeam implements Serializable {
    /**
     * Attribute names used by the constructor; note that ATTR_MASCOT reads the Name attribute into
     * name, while FullName goes to full_name.
     */
    private static final String ATTR_NAME = "FullName", ATTR_TRI = "TriCode", ATTR_MASCOT = "Name",
            ATTR_REC = "Record", ATTR_TIMEOUTS = "Timeouts", ATTR_FOULS = "Fouls", ATTR_DIVISON = "Division",
            ATTR_DIV_RANK = "DivRank";

    public String id;
    public String full_name;
    public String triCode;
    public String name;
    public String record;
    public String score;
    public boolean hasPossession;
    public String scoreDetail;
    public String scoreDetailFull;
    public int timeouts;
    public String fouls;
    public String ladderPosition;
    public String homeRecord;
    public String awayRecord;

    /**
     * Filled in document order with the Value attribute of each Result under the Last child.
     */
    public List<String> lastResults = new ArrayList<String>();

    public String logoUrl;
    public String logoId;

    public String rankDescription;
	public String divison;
	public String divRank;

    private static final long serialVersionUID = 7638727977162841511L;
    public BoxScoreTeam(Node node) {
        this.id = node.getAttributeWithName("Id");
        this.full_name = node.getAttributeWithName(ATTR_NAME);
        this.triCode = node.getAttributeWithName(ATTR_TRI);
        this.name = node.getAttributeWithName(ATTR_MASCOT);
        this.record = node.getAttributeWithName(ATTR_REC);
        this.score = node.getAttributeWithName("Score");
        this.scoreDetail = node.getAttributeWithName("ScoreDetail");
        this.logoUrl = node.getAttributeWithName("LogoUrl");

        this.logoId = node.getAttributeWithName("LogoId");

        this.fouls = node.getAttributeWithName(ATTR_FOULS);
        this.ladderPosition = node.getAttributeWithName("LadderPosition");
        this.divison = node.getAttributeWithName(ATTR_DIVISON);
        this.divRank = node.getAttributeWithName(ATTR_DIV_RANK);

        this.scoreDetailFull = node.getAttributeWithName("ScoreDetailFull");
        // Possession comes from the boolean Poss attribute.
        this.hasPossession = node.getBooleanAttributeWithName("Poss");
        // Parsed as an int, with 0 passed as the default value.
        this.timeouts = node.getIntAttributeWithName(ATTR_TIMEOUTS, 0);
        Node last = node.getChildWithName("Last");

        for (Node result_node : last.getChildrenWithName("Result")) {
            lastResults.add(result_node.getAttributeWithName("Value"));
        }

        homeRecord = node.getAttributeWithName("HomeRecord");
        awayRecord = node.getAttributeWithName("AwayRecord");
        rankDescription = node.getAttributeWithName("RankDescription");
    }
}
