/*
 * Binds a schedule card to its view. It takes the schedule item from the card and reports
 * analytics with the item's id. It uses the item's home flag to decide which tricode is home and
 * which is away, then loads both team logos with Picasso. It sets a click action unless the game
 * is a bye, and applies the card style last.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

open class BaseScheduleViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Both logo views are nullable because findViewById returns null when the layout has no such
     * id; a missing view is skipped during bind.
     */
    private val homeTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_home_team_logo)
    private val awayTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_away_team_logo)

    override fun bind(card: ShadowCard) {
        // Returns before analytics, logos, click action or styling are touched when the card has
        // no data or no schedule item.
        card.data ?: return

        val scheduleItem = Card.getScheduleItem(card) ?: return

        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter
                .buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, scheduleItem.id)
        )

        // The item is described from its own team's side. For example, with home true, team "AAA"
        // and opponent "BBB", home is AAA and away is BBB; with home false the two swap.
        val homeTriCode = if (scheduleItem.home) {
            scheduleItem.team.tricode
        } else {
            scheduleItem.opponent.tricode
        }

        val awayTriCode = if (scheduleItem.home) {
            scheduleItem.opponent.tricode
        } else {
            scheduleItem.team.tricode
        }

        val homeTeamLogoUrl = LogoFactory.logoUrl(homeTriCode, LogoFactory.BackgroundType.LIGHT)
        val awayTeamLogoUrl = LogoFactory.logoUrl(awayTriCode, LogoFactory.BackgroundType.LIGHT)
        // A null or blank URL skips the load, so the view keeps whatever image it already holds.
        // Otherwise the URL is trimmed of surrounding whitespace before loading.
        if (!homeTeamLogoUrl.isNullOrBlank()) {
            homeTeamLogo?.let {
                Picasso.get()
                        .load(homeTeamLogoUrl.trim())
                        .noPlaceholder()
                        .into(it)
            }
        }
        if (!awayTeamLogoUrl.isNullOrBlank()) {
            awayTeamLogo?.let {
                Picasso.get()
                        .load(awayTeamLogoUrl.trim())
                        .noPlaceholder()
                        .into(it)
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty. A non-empty clickthrough URL goes to
        // the resolver, and does nothing if get() returns null; otherwise the game stats screen
        // opens with the item id and a selected type of 3.
        val clickListener = View.OnClickListener {
            if (!TextUtils.isEmpty(scheduleItem.cardData.clickthroughURL)) {
                YCUrlResolver.get()
                        ?.resolveUrl(scheduleItem.cardData.clickthroughURL, context)
            } else {
                val intent = Intent(context, GameStatsTabActivity::class.java)
                intent.putExtra("Game stats tab activity extra game id", scheduleItem.id)
                intent.putExtra("Game stats tab activity extra selected type", 3)

                context.startActivity(intent)
            }
        }
        // Bye entries get no click action from this bind.
        if (scheduleItem.type != ScheduleGame.Type.BYE) {
            setCardOnClickAction(clickListener)
        }

        updateStyling(card.style)
    }
}
