/*
 * Binds one roster player onto a card that shows a hero image, name, long position and shirt
 * number. bind applies the card style first, then reads the player from the card and passes it to
 * bindPlayerCardData. That method fills the views, tags analytics with the player id and sets the
 * click action. The three color overrides each send one style color to one view: primary text to
 * the name, secondary text to the info line and primary tint to the number.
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

class CardPlayerF71ViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val playerImage: ImageView = itemView.findViewById(R.id.card_player_image)
    private val playerName: TextView = itemView.findViewById(R.id.card_player_name)
    private val playerInfo: TextView = itemView.findViewById(R.id.card_player_info)
    private val playerNumber: TextView = itemView.findViewById(R.id.card_player_number)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        val playerData = Card.getRosterItem(card)
        bindPlayerCardData(playerData, card)
    }

    fun bindPlayerCardData(playerData: StatisticsPlayer?, card: ShadowCard) {
        // A null player binds nothing, so neither the views nor the click action are touched.
        playerData?.let { player ->
            overrideAnalyticsTypeMinor(chainedContentTypeMinor = cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType,
                coreEntityId = card.analyticsId,
                position = card.carouselPosition,
                childEntiyId = player.id))

            // The URL is trimmed for both the blank check and the load, so a URL made only of
            // spaces skips the load.
            if (player.heroImageUrl.trim().isNotBlank()) {
                Picasso.get().load(player.heroImageUrl.trim()).into(playerImage)
            }
            playerName.text = player.name
            playerInfo.text = player.positionLong
            // Number 23 is shown as "#23".
            playerNumber.text = "#${player.number}"

            // A non-blank clickthrough URL takes priority and goes to YCUrlResolver, and the tap
            // does nothing if get() returns null; otherwise the tap opens PlayerActivity for the
            // player id.
            setCardOnClickAction {
                if (player.cardData.clickthroughURL.isNotBlank()) {
                    YCUrlResolver.get()?.resolveUrl(player.cardData.clickthroughURL, context)
                } else{
                    context.startActivity(PlayerActivity.getIntent(context, player.id))
                }
            }
        }
    }

    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        playerName.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(@ColorInt color: Int) {
        playerInfo.setTextColor(color)
    }

    override fun updateCardPrimaryTintColor(@ColorInt color: Int) {
        playerNumber.setTextColor(color)
    }
}
