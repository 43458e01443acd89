/*
 * Builds the roster or gallery list from a parsed XML node. The Photo children come from a Photos
 * child if there is one, or else from the node itself. Each becomes a CheerleaderRosterPhoto, kept
 * in feed order. The list constructor copies a list that has already been built.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cheerleader roster or gallery (the {@code LOADING_PATH_CHEERLEADER_ROSTER} and
 * {@code _GALLERY} documents): their {@code Photo} nodes, directly or under {@code Photos}, in
 * feed order. Passed between the cheerleader screens as a plain list.
 */
public class CheerleaderRosterData extends ArrayList<CheerleaderRosterPhoto> {

    private static final long serialVersionUID = 1L;

    public CheerleaderRosterData(Node node) {
        // With no document, the roster is simply empty.
        if (node == null) {
            return;
        }
        Node photos = node.getChildWithName("Photos");
        // If a Photos child exists, Photo nodes sitting directly on the root are skipped.
        for (Node photo : (photos != null ? photos : node).getChildrenWithName("Photo")) {
            add(new CheerleaderRosterPhoto(photo));
        }
    }

    /** A copy of a list handed over in an Intent (its items must be roster photos). */
    public CheerleaderRosterData(ArrayList<CheerleaderRosterPhoto> photos) {
        // The copy is shallow: both lists share the same photo objects.
        super(photos);
    }
}
