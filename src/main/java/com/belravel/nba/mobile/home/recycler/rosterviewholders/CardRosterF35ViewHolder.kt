/*
 * Shows one roster player as a freshly inflated row inside the card's container, with the number
 * in its own view. bind applies the card style and reads the player from the card. When a player
 * is present, it tags analytics with the player id, clears the container, inflates the row and
 * fills the name, number, position, info and image. It colors all text and the single separator
 * from card.style, attaches a click listener and adds the row. A null player leaves the container
 * as it was.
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

class CardRosterF35ViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)
        val playerData = Card.getRosterItem(card)
        playerData?.let { playerData ->
            overrideAnalyticsTypeMinor(chainedContentTypeMinor = cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType,
                coreEntityId = card.analyticsId,
                position = card.carouselPosition,
                childEntiyId = playerData.id))
            // Removing the old row first stops repeated binds from stacking rows; a null container
            // skips both this call and the final add.
            container?.removeAllViews()
            // With attachToRoot false, inflate returns the row itself, so the cast works and the
            // row is added only once, at the end.
            val layout = inflater.inflate(R.layout.card_roster_f35_player_layout, container, false) as ConstraintLayout

            val rosterPlayerName: TextView = layout.findViewById(R.id.card_roster_player_name)
            val rosterPlayerInfo: TextView = layout.findViewById(R.id.card_roster_player_info)
            val rosterPlayerNumber: TextView = layout.findViewById(R.id.card_roster_player_number)
            val rosterPlayerImage: ImageView = layout.findViewById(R.id.card_roster_player_image)
            val rosterPlayerPosition: TextView = layout.findViewById(R.id.card_roster_player_position)
            val placeHolderHs: View = layout.findViewById(R.id.card_roster_horizontal_separator)

            rosterPlayerName.text = playerData.name
            // The number is shown as it is, with no "#" prefix.
            rosterPlayerNumber.text = playerData.number
            rosterPlayerPosition.text = playerData.position

            // These views were inflated after updateStyling ran, so each color is read directly
            // from card.style.
            rosterPlayerName.setTextColor(card.style.getCardPrimaryTextColor(context))
            rosterPlayerNumber.setTextColor(card.style.getCardPrimaryTextColor(context))
            rosterPlayerPosition.setTextColor(card.style.getCardPrimaryTextColor(context))
            // The position text is drawn at 15% opacity.
            rosterPlayerPosition.alpha = 0.15f
            // A height of "201cm" and a weight of "98kg" give "201cm, 98kg"; this line uses the
            // primary text color, not the secondary one.
            rosterPlayerInfo.text = "${playerData.height}, ${playerData.weight}"
            rosterPlayerInfo.setTextColor(card.style.getCardPrimaryTextColor(context))

            if (playerData.imageUrl.trim().isNotBlank()){
                Picasso.get().load(playerData.imageUrl.trim()).into(rosterPlayerImage)
            }

            // This layout has only a horizontal separator to color.
            placeHolderHs.setBackgroundColor(card.style.getCardBorderColor(context))

            // The click listener is on the row. A non-blank clickthrough URL goes to YCUrlResolver
            // and does nothing if get() returns null; otherwise PlayerActivity opens for the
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
