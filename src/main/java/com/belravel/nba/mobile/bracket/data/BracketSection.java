/*
 * Reads one bracket round from a node: its name, or "" when the attribute is absent, and one
 * BracketGame per "Game" child.
 */
package com.belravel.nba.mobile.bracket.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One bracket round: its name (the tab title) and its games ("Game" children) in document order.
 * Sections are compared by identity, as the screen keys its rows and tabs by section.
 */
public class BracketSection extends ArrayList<BracketGame> {

    private static final long serialVersionUID = 1L;

    public String name;

    public BracketSection(Node node) {
        name = node.getAttributeWithName("Name");
        if (name == null) name = "";
        for (Node gameNode : node.getChildrenWithName("Game")) {
            add(new BracketGame(gameNode));
        }
    }

    @Override
    public boolean equals(Object o) {
        // ArrayList equality compares contents, so two rounds with equal games, or two empty
        // rounds, would match; identity keeps each round a distinct key.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Kept consistent with the identity-based equals.
        return System.identityHashCode(this);
    }
}
