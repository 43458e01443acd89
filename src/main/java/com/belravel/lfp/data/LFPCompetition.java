/*
 * Reads three logo URLs from the children of a Competition node.
 */
package com.belravel.lfp.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A competition's logos (light, dark and vertical), read from the children of a "Competition"
 * node; a missing node leaves them empty.
 */
public class LFPCompetition implements Serializable {

    private static final long serialVersionUID = 1L;

    public String logoUrl = "";
    public String logoUrlDark = "";
    public String logoVerticalUrl = "";

    public LFPCompetition(Node node) {
        if (node == null) return;
        // getTextForChild gives "" for a missing child, so each field stays non-null whether or
        // not the node has it.
        logoUrl = node.getTextForChild("LogoUrl");
        logoUrlDark = node.getTextForChild("LogoUrlDark");
        logoVerticalUrl = node.getTextForChild("LogoVerticalUrl");
    }
}
