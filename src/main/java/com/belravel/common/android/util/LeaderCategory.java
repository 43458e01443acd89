/*
 * Wraps one leader category node as a serializable title plus the id of the team it belongs to.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A team's leader category (a {@code CategoryN} node): its title, tagged with the team it is for. */
public class LeaderCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String teamId;

    public LeaderCategory(Node node, String teamId) {
        // Read through LeaderGraphStatValue.value, so a null node gives a title of "".
        this.title = LeaderGraphStatValue.value(node, "Title");
        this.teamId = teamId;
    }
}
