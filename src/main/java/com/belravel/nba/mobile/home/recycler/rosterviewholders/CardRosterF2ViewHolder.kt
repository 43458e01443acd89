/*
 * Shows one roster player as a freshly inflated row placed inside the card's container. bind
 * applies the card style and reads the player from the card. When a player is present, it tags
 * analytics with the player id, clears the container and inflates the row. It then fills the name,
 * position, info and image, colors them and the two separators from card.style, attaches a click
 * listener and adds the row. Each bind rebuilds the row from scratch rather than reusing earlier
 * views, and a null player leaves the container untouched.
 */
package com.belravel.nba.mobile.home.recycler.rosterviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.statistics.player.PlayerActivity
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class CardRosterF2ViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        val playerData = Card.getRosterItem(card)
        playerData?.let { playerData ->
            overrideAnalyticsTypeMinor(chainedContentTypeMinor = cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType,
                coreEntityId = card.analyticsId,
                position = card.carouselPosition,
                childEntiyId = playerData.id))
            // Clearing first stops a rebind from stacking a second row next to the old one; a null
            // container skips both this call and the add at the end.
            container?.removeAllViews()

            // Passing false for attachToRoot makes inflate return the row itself, which the
            // ConstraintLayout cast relies on, while the container still supplies the layout
            // params.
            val layout = inflater.inflate(R.layout.card_roster_f2_player_layout, container, false) as ConstraintLayout

            val rosterPlayerName: TextView = layout.findViewById(R.id.card_roster_player_name)
            val rosterPlayerInfo: TextView = layout.findViewById(R.id.card_roster_player_info)
            val rosterPlayerImage: ImageView = layout.findViewById(R.id.card_roster_player_image)
            val rosterPlayerPosition: TextView = layout.findViewById(R.id.card_roster_player_position)
            val placeHolderHs: View = layout.findViewById(R.id.card_roster_horizontal_separator)
            val placeHolderVs: View = layout.findViewById(R.id.card_roster_vertical_separator)

            rosterPlayerName.text = playerData.name
            rosterPlayerPosition.text = playerData.position

            // The row did not exist when updateStyling ran, so its colors are read directly from
            // card.style here.
            rosterPlayerName.setTextColor(card.style.getCardPrimaryTextColor(context))
            rosterPlayerPosition.setTextColor(card.style.getCardPrimaryTextColor(context))
            // The position text is drawn at 15% opacity.
            rosterPlayerPosition.alpha = 0.15f
            // For example, "23", "201cm" and "98kg" produce "#23 201cm, 98kg"; the info line uses
            // the secondary text color.
            rosterPlayerInfo.text = "#${playerData.number} ${playerData.height}, ${playerData.weight}"
            rosterPlayerInfo.setTextColor(card.style.getCardSecondaryTextColor(context))

            if (playerData.imageUrl.trim().isNotBlank()){
                Picasso.get().load(playerData.imageUrl.trim()).into(rosterPlayerImage)
            }

            placeHolderHs.setBackgroundColor(card.style.getCardBorderColor(context))
            placeHolderVs.setBackgroundColor(card.style.getCardBorderColor(context))

            // The listener is set on the row, not through setCardOnClickAction. A non-blank
            // clickthrough URL goes to YCUrlResolver, otherwise PlayerActivity opens for the
            // player id.
            layout.setOnClickListener {
                if (playerData.cardData.clickthroughURL.isNotBlank()) {
                    YCUrlResolver.get()?.resolveUrl(playerData.cardData.clickthroughURL, context)
                } else{
                    context.startActivity(PlayerActivity.getIntent(context, playerData.id))
                }
            }

            container?.addView(layout)
        }
    }

}
