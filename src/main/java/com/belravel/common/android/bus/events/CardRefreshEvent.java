/*
 * Immutable bus message holding only the position of the card that changed.
 */
package com.belravel.common.android.bus.events;

/**
 * Asks the card screens to reload; carries the position of the card whose settings changed.
 */
public class CardRefreshEvent {

    public final int position;

    public CardRefreshEvent(int position) {
        this.position = position;
    }
}
