/*
 * Base for box-score cards: bind applies the style, then asks the loader for the card's game stats
 * while they are missing, passing this holder's position at bind time.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder

/**
 * Base of the cards built from a game's box score: a stat title (card_stat_title) over the
 * subclass's content. bind styles the card and, while the box score is not there yet, asks the
 * loader for it; subclasses then fill in what the box score holds.
 */
open class BaseStatsViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    /**
     * Looked up in the constructor; a layout without card_stat_title fails there, since the
     * property is non-null.
     */
    protected val cardStatTitle: TextView = itemView.findViewById(R.id.card_stat_title)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        if (Card.getGameStatsItem(card) == null) {
            // A null loader skips the request.
            loader?.loadDataFor(card, adapterPosition)
        }
    }

    /**
     * The title takes the card's primary text colour.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        cardStatTitle.setTextColor(color)
    }
}
