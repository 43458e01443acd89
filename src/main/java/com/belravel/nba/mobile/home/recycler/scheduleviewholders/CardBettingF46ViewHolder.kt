/*
 * Binds a betting card whose contents come from box score data. When the card has no box score
 * yet, bind asks the optional loader for it at the holder's adapter position; with a null loader
 * nothing is requested. Styling is applied in both cases. bindStatsCard then runs only if a box
 * score is present: it reports analytics with the game id and fills odds, image, colours and click
 * target on the betting container, or hides the container when the box score carries no betting
 * info.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

class CardBettingF46ViewHolder(
        itemView: View,
        private val loader: RecyclerViewDataLoader?
) : BaseViewHolder(itemView) {

    private val bettingContainer: ViewGroup = itemView.findViewById(R.id.betting_container)
    private val bettingImage: ImageView = bettingContainer.findViewById(R.id.betting_image)
    private val bettingLeftOdds: TextView = bettingContainer.findViewById(R.id.left_odds)
    private val bettingRightOdds: TextView = bettingContainer.findViewById(R.id.right_odds)

    override fun bind(card: ShadowCard) {

        // The box score is read twice. The first read decides whether to request a load; the
        // second binds whatever is present after that request and the styling call.
        if (Card.getGameStatsItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        }

        updateStyling(card.style)

        Card.getGameStatsItem(card)?.let {
            bindStatsCard(it, card)
        }
    }

    fun bindStatsCard(boxScore: BoxScoreData, card: ShadowCard) {

        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter
                .buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, boxScore.gameId)
        )

        // A null betting object falls through to the run block, which hides the whole container.
        boxScore.betting?.let { bettingInfo ->
            if (!TextUtils.isEmpty(bettingInfo.imageurl)) {
                // The image view is shown only when an image URL exists, and hidden otherwise.
                bettingImage.show()
                Picasso.get().load(bettingInfo.imageurl).into(bettingImage)
            } else {
                bettingImage.hide()
            }
            // Home odds go on the left and away odds on the right.
            bettingLeftOdds.text = bettingInfo.home
            bettingRightOdds.text = bettingInfo.away

            // An empty hex string falls back to the card style's colour. Otherwise the hex is
            // converted by colorFromHex, which is also given a resource colour. The same rule is
            // used for the background.
            val textColor = if (TextUtils.isEmpty(bettingInfo.textColor)) card.style.getCardPrimaryTextColor(context)
            else UiUtils.colorFromHex(context, bettingInfo.textColor, R.color.cards_primary_text_color)
            val bgColor = if (TextUtils.isEmpty(bettingInfo.backgroundColor)) card.style.getCardBGColor(context)
            else UiUtils.colorFromHex(context, bettingInfo.backgroundColor, R.color.cards_BG_color)

            // Both odds texts share one colour.
            bettingRightOdds.setTextColor(textColor)
            bettingLeftOdds.setTextColor(textColor)

            bettingContainer.setBackgroundColor(bgColor)

            bettingContainer.show()

            // Links that isYCLink accepts go through the resolver with PUSH_TOP; any other link
            // opens WebActivity with bettingInfo.url, not ycUrl.
            bettingContainer.setOnClickListener {
                if (bettingInfo.ycUrl.isYCLink()) {
                    YCUrlResolver.get()
                            ?.resolveUrl(bettingInfo.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                } else {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("Web activity extra url", bettingInfo.url)
                    context.startActivity(intent)
                }

            }
        } ?: run {
            bettingContainer.hide()
        }
    }

}
