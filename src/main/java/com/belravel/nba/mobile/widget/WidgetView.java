/*
 * Immutable pairing of a panel type and an id. A null id is stored as an empty string, so readers
 * never get null for id.
 */
package com.belravel.nba.mobile.widget;

/** One widget panel: its type and the id of what it shows (a media item id or a game id). */
public class WidgetView {

    public final WidgetViewType type;
    public final String id;

    public WidgetView(WidgetViewType type, String id) {
        this.type = type;
        this.id = id == null ? "" : id;
    }
}
