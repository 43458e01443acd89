/*
 * Shows a coach's picture in a card. If the card has no coach data yet, it asks the optional
 * loader for it. Once data is bound, the picture is loaded with Picasso from the coach's image
 * URL.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.ImageView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.roster.coaches.CoachBioData

class CardCoachDetailF45CViewHolder(itemView: View,
                                         private val loader: RecyclerViewDataLoader?) :
        BaseViewHolder(itemView) {

    private val playerImage: ImageView = itemView.findViewById(R.id.card_player_image)

    override fun bind(card: ShadowCard) {
        val cardStyle = card.style
        // Style is applied before the data check, so it holds even while coach data is still
        // missing.
        updateStyling(cardStyle)

        if (Card.getCoachBioDataItem(card) == null) {
            // coach data should be loaded already, but populate with loader if not
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getCoachBioDataItem(card)?.let { bindPlayerStatsData(it, card) }
        }
    }

    fun bindPlayerStatsData(coachData: CoachBioData, card: ShadowCard) {

        // Tags the analytics with this coach's id along with the card's content type, analytics id
        // and carousel position.
        cardView.redesignAnalyticsReporter.apply {
            val typeMinor = buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    coachData.id)
            overrideAnalyticsTypeMinor(typeMinor)
        }

        // An empty URL skips the load, leaving the ImageView unchanged from its previous binding.
        if (coachData.imageUrl.isNotEmpty()) Picasso.get().load(coachData.imageUrl).into(playerImage)
    }

}
