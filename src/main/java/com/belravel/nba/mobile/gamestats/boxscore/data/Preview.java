/*
 * Copies the Title and Text children of a preview node; with a null node both fields keep their
 * empty-string defaults, so callers need no null check.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** The pre-game preview block of a box score: a title and its text; empty when the feed has none. */
public class Preview implements Serializable {

    private static final long serialVersionUID = 4018313940216390254L;

    public String title = "";
    public String text = "";

    public Preview(Node node) {
        if (node == null) return;
        title = node.getTextForChild("Title");
        text = node.getTextForChild("Text");
    }
}
