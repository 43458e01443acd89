/*
 * Binds one roster player onto a card that shows a hero image, a name and one line combining
 * number, height and weight. bind applies the card style, reads the player from the card and
 * passes it to bindPlayerCardData. That method fills the views, tags analytics with the player id
 * as the child entity and sets the click action. Only the primary text color is overridden, and it
 * colors both the name and the info line, so the two always match.
 */
package com.belravel.nba.mobile.home.recycler.rosterviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.player.PlayerActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class CardPlayerF7ViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val playerImage: ImageView = itemView.findViewById(R.id.card_player_image)
    private val playerName: TextView = itemView.findViewById(R.id.card_player_name)
    private val playerInfo: TextView = itemView.findViewById(R.id.card_player_info)
    private val playerDecorator: ImageView = itemView.findViewById(R.id.card_player_decorator)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        val playerData = Card.getRosterItem(card)
        bindPlayerCardData(playerData, card)
    }

    fun bindPlayerCardData(playerData: StatisticsPlayer?, card: ShadowCard) {
        // With a null player nothing is bound, including the click action.
        playerData?.let { player ->
            overrideAnalyticsTypeMinor(chainedContentTypeMinor = cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType,
                coreEntityId = card.analyticsId,
                position = card.carouselPosition,
                childEntiyId = player.id))
            // Trimming before the check means a URL of only spaces loads no image.
            if (player.heroImageUrl.trim().isNotBlank()) {
                Picasso.get().load(player.heroImageUrl.trim()).into(playerImage)
            }
            playerName.text = player.name
            // A number of "23", a height of "201cm" and a weight of "98kg" give "#23 201cm, 98kg".
            playerInfo.text = "#${player.number} ${player.height}, ${player.weight}"

            // The clickthrough URL is used first, through YCUrlResolver, and does nothing if get()
            // returns null; a blank URL falls back to PlayerActivity for the player id.
            setCardOnClickAction {
                if (player.cardData.clickthroughURL.isNotBlank()){
                    YCUrlResolver.get()?.resolveUrl(player.cardData.clickthroughURL, context)
                } else {
                    context.startActivity(PlayerActivity.getIntent(context, player.id))
                }

            }
        }
    }

    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        playerName.setTextColor(color)
        playerInfo.setTextColor(color)
    }
}
