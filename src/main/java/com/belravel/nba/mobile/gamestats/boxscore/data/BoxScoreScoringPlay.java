/*
 * Holds one scoring play, read directly from the attributes of a Play node: time, texts, type,
 * scoring team code, logo URL and whether the home side scored. String fields hold whatever the
 * attributes return, with no defaulting.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** One scoring (or penalty) play of a period. */
public class BoxScoreScoringPlay implements Serializable {

    private static final long serialVersionUID = -1850405322398104017L;

    public String time;
    public String title;
    public String description;
    public String type;
    public String text;
    /** Tri-code of the scoring team. */
    public String team;
    public String logo_url;
    /**
     * Read as a boolean attribute, so it tells the side even when the team code is missing.
     */
    public boolean isHome;

    public BoxScoreScoringPlay(Node node) {
        time = node.getAttributeWithName("Time");
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
        type = node.getAttributeWithName("Type");
        text = node.getAttributeWithName("Text");
        team = node.getAttributeWithName("Team");
        logo_url = node.getAttributeWithName("LogoUrl");
        isHome = node.getBooleanAttributeWithName("IsHome");
    }
}
