/*
 * Binds a next-game card from box score data on top of the stats view holder base. bind calls the
 * base first, then fills the card only when a box score is present. bindStatsCard reports
 * analytics, fixes the title, places both team logos, and writes the date and a time line ending
 * in a league word. It also sets the click action. updateCardPrimaryTextColor recolours the title,
 * date and time views together.
 */
package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.PresetItemViewResolver
import com.belravel.nba.mobile.home.recycler.statsviewholders.BaseStatsViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class CardScheduleD10ViewHolder(
        itemView: View,
        loader: RecyclerViewDataLoader?
) : BaseStatsViewHolder(itemView, loader) {

    private val awayTeamLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_away_team_logo)
    private val homeTeamLogo: ImageView = itemView.findViewById(R.id.card_schedule_new_home_team_logo)
    private val dateView: TextView = itemView.findViewById(R.id.card_schedule_date)
    private val timeView: TextView = itemView.findViewById(R.id.card_schedule_time)

    override fun bind(card: ShadowCard) {
        // The base bind runs first, so the values set below are written after anything the base
        // sets on the same views.
        super.bind(card)

        Card.getGameStatsItem(card)?.let { boxScore ->
            bindStatsCard(boxScore, card)
        }
    }

    fun bindStatsCard(boxScore: BoxScoreData, card: ShadowCard) {
        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter
                .buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, boxScore.gameId)
        )

        cardStatTitle.text = "NEXT GAME"

        // The box score's isHome picks this side's team. The upcoming game's home flag then places
        // that team against the opponent. For example, with isHome false and upcomingGame.home
        // true, the home tricode is the box score's away team and the away tricode is the
        // opponent.
        val team = if (boxScore.isHome) {
            boxScore.homeTeam
        } else {
            boxScore.awayTeam
        }

        val homeTriCode = if (boxScore.upcomingGame.home) {
            team.triCode
        } else {
            boxScore.upcomingGame.opponent.tricode
        }

        val awayTriCode = if (boxScore.upcomingGame.home) {
            boxScore.upcomingGame.opponent.tricode
        } else {
            team.triCode
        }

        // As with the other schedule cards, a null or blank URL skips the load, leaving the view's
        // current image in place.
        val homeTeamLogoUrl = LogoFactory.logoUrl(homeTriCode, LogoFactory.BackgroundType.LIGHT)
        val awayTeamLogoUrl = LogoFactory.logoUrl(awayTriCode, LogoFactory.BackgroundType.LIGHT)
        if (!homeTeamLogoUrl.isNullOrBlank()) {
            Picasso.get()
                .load(homeTeamLogoUrl.trim())
                .noPlaceholder()
                .into(homeTeamLogo)
        }
        if (!awayTeamLogoUrl.isNullOrBlank()) {
            Picasso.get()
                    .load(awayTeamLogoUrl.trim())
                    .noPlaceholder()
                    .into(awayTeamLogo)
        }

        // Any exception while formatting dateObject is logged, and the unformatted dateText is
        // shown instead.
        try {
            dateView.text = DateFormatter.formatDateToString(boxScore.upcomingGame.dateObject.time)
        } catch (exception: Exception) {
            DLog.e("Invalid date format in Media Card. Using default format", exception)
            dateView.text = boxScore.upcomingGame.dateText
        }
        // For example, with the NBA league and dateTime "X", the text becomes "X TIPOFF". For a
        // league with no word it is "X" followed by a trailing space.
        timeView.text = "${boxScore.upcomingGame.dateTime} ${getLeagueSpecificKickOffText()}"

            // Set without a bye check. The routing matches the base schedule holder but uses the
            // upcoming game's id and clickthrough URL.
            setCardOnClickAction {
                if (!TextUtils.isEmpty(boxScore.upcomingGame.cardData.clickthroughURL)) {
                    YCUrlResolver.get()
                            ?.resolveUrl(boxScore.upcomingGame.cardData.clickthroughURL, context)
                } else {
                    val intent = Intent(context, GameStatsTabActivity::class.java)
                    intent.putExtra("Game stats tab activity extra game id", boxScore.upcomingGame.id)
                    intent.putExtra("Game stats tab activity extra selected type", 3)

                    context.startActivity(intent)
                }
            }
    }

    /**
     * Overridden so that the title, date and time all take the given primary text colour.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        cardStatTitle.setTextColor(color)
        dateView.setTextColor(color)
        timeView.setTextColor(color)
    }

    /**
     * NFL maps to "KICKOFF", NBA maps to "TIPOFF", and every other league gives an empty string.
     */
    fun getLeagueSpecificKickOffText(): String {
        return when (PresetItemViewResolver.League.getLeague()) {
            PresetItemViewResolver.League.NFL -> "KICKOFF"
            PresetItemViewResolver.League.NBA -> "TIPOFF"
            else -> ""
        }
    }

}
