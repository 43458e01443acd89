/*
 * Keeps fetching out of the holders: position is the adapter row to rebind after setData is called
 * on the card.
 */
package com.belravel.nba.mobile.home.cards

/**
 * Loads the data of a card whose feed item did not carry it. The holder asks while binding; the
 * loader sets the data on the card and rebinds the position when it arrives.
 */
interface RecyclerViewDataLoader {
    fun loadDataFor(card: ShadowCard, position: Int)
}
