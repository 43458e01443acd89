/*
 * Holds one entry of the highlights list as a type tag plus whichever payload that type uses: a
 * section for HEADER, a highlight for HIGHLIGHT, a text and image for NO_HIGHLIGHTS, and only the
 * description flag for the link rows. Every constructor chains to the two-argument one, so the
 * type is always set once and showDescription stays false unless it is passed in.
 */
package com.belravel.nba.mobile.live.highlights.list;

import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;

/**
 * One row of the highlights list: a section header, a highlight, a link row (live cameras, the
 * game's drives, the rewind cameras) or the "no highlights" message with its image.
 */
public class HighlightRow {

    public enum Type {
        HEADER, HIGHLIGHT, CAMERAS, DRIVES, REWIND, NO_HIGHLIGHTS
    }

    /**
     * This is the only final field; the payload fields stay public and writable after
     * construction.
     */
    public final Type type;
    public Highlight highlight;
    public HighlightSection section;
    /** Link rows show a line of description under their title. */
    public boolean showDescription;
    /** The NO_HIGHLIGHTS message and image. */
    public String text;
    public String imageUrl;

    public HighlightRow(Type type) {
        this(type, false);
    }

    public HighlightRow(Type type, boolean showDescription) {
        this.type = type;
        this.showDescription = showDescription;
    }

    public HighlightRow(Type type, boolean showDescription, String text, String imageUrl) {
        this(type, showDescription);
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public HighlightRow(HighlightSection section) {
        this(Type.HEADER);
        this.section = section;
    }

    public HighlightRow(Highlight highlight) {
        this(Type.HIGHLIGHT);
        this.highlight = highlight;
    }
}
