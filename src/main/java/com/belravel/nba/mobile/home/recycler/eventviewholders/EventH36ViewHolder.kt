/*
 * Extends EventH5ViewHolder's binding with a ticket icon taken from the event's first button. The
 * icon is hidden when there are no buttons. Otherwise it loads the button's image URL and, when
 * the button has a URL, it opens the button's link through YCUrlResolver on click. The colour
 * overrides call the parent first and then also colour the icon and the share button.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.view.View
import android.widget.ImageView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class EventH36ViewHolder(root: View, dataProvider: MiscDataProvider?) : EventH5ViewHolder(root, dataProvider){
    val ticketIcon: ImageView = root.findViewById(R.id.ticket_image_view)
    override fun bind(card: ShadowCard) {
        super.bind(card)

        // This runs after the parent bind, so a card with no event keeps the parent's result and
        // gets no ticket handling.
        val eventItem = Card.getEventItem(card = card) ?: return
        val firstButton = eventItem.buttons.firstOrNull()

        if(firstButton == null){
            // GONE removes the icon from layout, so it takes no space on cards without buttons.
            ticketIcon.visibility = View.GONE
        }else{
            ticketIcon.visibility = View.VISIBLE
            val imageUrl = firstButton.imageUrl
            if(!imageUrl.isNullOrBlank()){
                Picasso.get().apply { 
                    load(firstButton.imageUrl).into(ticketIcon)
                }
            }
            val linkUrl = firstButton.URL
            // The click listener is attached only when URL is non-blank, and on click it resolves
            // the button's ycUrl.
            if(!linkUrl.isNullOrBlank()){
                ticketIcon.setOnClickListener {
                    YCUrlResolver.get().resolveUrl(firstButton.ycUrl, ticketIcon.context)
                }
            }
        }
    }

    /**
     * The primary tint text colour becomes a colour filter on the icon image.
     */
    override fun updateCardPrimaryTintTextColor(color: Int) {
        super.updateCardPrimaryTintTextColor(color)
        ticketIcon.setColorFilter(color)
    }

    /**
     * The primary tint colour fills the icon's background behind the filtered image.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        ticketIcon.setBackgroundColor(color)
    }

    /**
     * The share button follows the primary text colour here, on top of whatever the parent
     * applies.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        super.updateCardPrimaryTextColor(color)
        getShareButton()?.setColorFilter(color)
    }
}
