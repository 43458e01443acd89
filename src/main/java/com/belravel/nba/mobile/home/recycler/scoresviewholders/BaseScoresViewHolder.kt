/*
 * Binds a scores card's analytics label and team logos. When the card has a game scores item, it
 * tags analytics with the game id, picks a logo id for each team, chooses light or dark logo URLs
 * from the card's background, loads both with Picasso, then applies the card style. If the card
 * has no data or no scores item, nothing is bound, including the styling.
 */
package com.belravel.nba.mobile.home.recycler.scoresviewholders

import android.view.View
import android.widget.ImageView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory

open class BaseScoresViewHolder (itemView: View) : BaseViewHolder(itemView) {

    /**
     * Nullable, so if a view is absent its logo load below is skipped.
     */
    private val homeTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_home_team_logo)
    private val awayTeamLogo: ImageView? = itemView.findViewById(R.id.card_schedule_new_away_team_logo)

    override fun bind(card: ShadowCard) {

        card.data?.let { _ ->
            val gameScoresItem = Card.getGameScoresItem(card) ?: return@let

            cardView.redesignAnalyticsReporter.run {
                overrideAnalyticsTypeMinor(buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, gameScoresItem.game_id))
            }

            // A null or empty logoId falls back to the team's triCode. For example, logoId "" uses
            // triCode.
            val homeLogoId =
                if (gameScoresItem.home_team.logoId?.isNotEmpty() == true)
                    gameScoresItem.home_team.logoId
                else
                    gameScoresItem.home_team.triCode

            val awayLogoId =
                if (gameScoresItem.away_team.logoId?.isNotEmpty() == true)
                    gameScoresItem.away_team.logoId
                else
                    gameScoresItem.away_team.triCode

            val homeLogoUrl: String
            val awayLogoUrl: String

            // One background check picks the logo variant, so both teams always get the same one.
            if (UiUtils.isLightBackground(card.style.getCardBGColor(context))) {
                homeLogoUrl = LogoFactory.logoUrl(homeLogoId, LogoFactory.BackgroundType.LIGHT)
                awayLogoUrl = LogoFactory.logoUrl(awayLogoId, LogoFactory.BackgroundType.LIGHT)
            }
            else {
                homeLogoUrl = LogoFactory.logoUrl(homeLogoId, LogoFactory.BackgroundType.DARK)
                awayLogoUrl = LogoFactory.logoUrl(awayLogoId, LogoFactory.BackgroundType.DARK)
            }

            homeTeamLogo?.let{ iv ->
                val teamLogoUrl = homeLogoUrl.trim()
                val placeholder = R.drawable.app_icon
                Picasso.get().load(teamLogoUrl).placeholder(placeholder).into(iv)
            }

            awayTeamLogo?.let{ iv ->
                val teamLogoUrl = awayLogoUrl.trim()

                val placeholder = R.drawable.app_icon

                Picasso.get().load(teamLogoUrl).placeholder(placeholder).into(iv)
            }


            val style = card.style
            updateStyling(style)
        }
    }
}
