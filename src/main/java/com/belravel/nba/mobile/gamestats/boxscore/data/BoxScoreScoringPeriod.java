/*
 * Holds the scoring plays of one period as a list, in the order of the Play children, together
 * with the period's main heading and subheading taken from the node's attributes.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The plays of one period, in feed order, with the period's headings. */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> {

    private static final long serialVersionUID = 8231930262471617702L;

    public String mainHeading;
    public String subHeading;

    public BoxScoreScoringPeriod(Node node) {
        // Headings are stored as the attributes give them, without an empty-string default.
        mainHeading = node.getAttributeWithName("MainHeading");
        subHeading = node.getAttributeWithName("SubHeading");
        for (Node playNode : node.getChildrenWithName("Play")) {
            add(new BoxScoreScoringPlay(playNode));
        }
    }
}
