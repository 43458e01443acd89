/*
 * Binds a home-feed card that compares two teams' shooting. If the card has no shot tracker item
 * yet, bind hands the card and its adapter position to the loader; otherwise bindShotTrackerData
 * decides which team is the client and which is the opponent, then picks their colors.
 * populateTeamShootingView fills three arcs (2PT, FT, 3PT) with animated percentages and
 * made/attempt text. Throughout the card, opponent values use the outer arc color, the left
 * indicator and the lower text, and client values use the inner arc color, the right indicator and
 * the upper text.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.common.android.ui.NBAShootingStatsArcView
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.animationj.NBAShootingPercentArcViewAnimation
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerTeam
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory

/**
 * The loader is nullable; when it is null and the card has no data, bind sets nothing beyond
 * styling.
 */
class CardShotTrackerF23ViewHolder(itemView: View,
                                   private val loader: RecyclerViewDataLoader?)
    : BaseViewHolder(itemView){

    /**
     * populateTeamShootingView assigns arc1 to two-pointers, arc2 to free throws and arc3 to
     * three-pointers, and the titles and texts below follow the same numbering.
     */
    private val arc1: NBAShootingStatsArcView = itemView.findViewById(R.id.card_shot_tracker_arc1)
    private val arc2: NBAShootingStatsArcView = itemView.findViewById(R.id.card_shot_tracker_arc2)
    private val arc3: NBAShootingStatsArcView = itemView.findViewById(R.id.card_shot_tracker_arc3)

    private val arc1Title: TextView = itemView.findViewById(R.id.card_shot_tracker_arc1_title)
    private val arc2Title: TextView = itemView.findViewById(R.id.card_shot_tracker_arc2_title)
    private val arc3Title: TextView = itemView.findViewById(R.id.card_shot_tracker_arc3_title)

    /**
     * Upper texts show client figures in the inner arc color and lower texts show opponent figures
     * in the outer arc color.
     */
    private val arc1UpperText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc1_upper_text)
    private val arc1LowerText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc1_lower_text)
    private val arc2UpperText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc2_upper_text)
    private val arc2LowerText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc2_lower_text)
    private val arc3UpperText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc3_upper_text)
    private val arc3LowerText: TextView = itemView.findViewById(R.id.card_shot_tracker_arc3_lower_text)
    private val leftTeamName: TextView = itemView.findViewById(R.id.card_shot_tracker_left_team_name)
    private val rightTeamName: TextView = itemView.findViewById(R.id.card_shot_tracker_right_team_name)
    /**
     * The left indicator takes the outer (opponent) color and the right takes the inner (client)
     * color, matching the left and right team names.
     */
    private val leftTeamColorIndicator: View = itemView.findViewById(R.id.card_shot_tracker_left_team_color)
    private val rightTeamColorIndicator: View = itemView.findViewById(R.id.card_shot_tracker_right_team_color)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        // getShotTrackerItem is evaluated twice, so the let block only runs when the second lookup
        // is also non-null.
        if(Card.getShotTrackerItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getShotTrackerItem(card)?.let {
                bindShotTrackerData(it, card)
            }
        }
    }

    fun bindShotTrackerData(shotTrackerData: ShotTrackerData, card: ShadowCard) {
        // Analytics are tagged with the game id before any view is drawn.
        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter
                .buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, shotTrackerData.gameId))

        // The client team is always shown on the inner arc, the opponent on the outer arc
        if(shotTrackerData.clientTeam == ShotTrackerTeam.Team.HOME) {
            // Home is the client here, so the outer color is the away team's primary color looked
            // up by tri-code, and the inner color comes from the card style's tint.
            populateTeamShootingView(
                    card.style.getCardPrimaryTextColor(context),
                    LogoFactory.primaryColorIntForTriCode(shotTrackerData.awayTeam.triCode),
                    card.style.getCardPrimaryTintColor(context),
                    shotTrackerData.homeTeam,
                    shotTrackerData.awayTeam)
        } else {
            // Away is the client, so the home team becomes the opponent and supplies the outer
            // color.
            populateTeamShootingView(
                    card.style.getCardPrimaryTextColor(context),
                    LogoFactory.primaryColorIntForTriCode(shotTrackerData.homeTeam.triCode),
                    card.style.getCardPrimaryTintColor(context),
                    shotTrackerData.awayTeam,
                    shotTrackerData.homeTeam)
        }
    }

    /**
     * All text is assigned on every call, so rebinding a recycled holder overwrites the previous
     * game's values.
     */
    fun populateTeamShootingView(arcTitleColor: Int, outerArcColor: Int, innerArcColor: Int, clientTeam: ShotTrackerTeam, opponentTeam: ShotTrackerTeam) {
        leftTeamColorIndicator.setBackgroundColor(outerArcColor)
        rightTeamColorIndicator.setBackgroundColor(innerArcColor)

        arc1Title.text = "2PT"
        arc1Title.setTextColor(arcTitleColor)

        arc2Title.text = "FT"
        arc2Title.setTextColor(arcTitleColor)

        arc3Title.text = "3PT"
        arc3Title.setTextColor(arcTitleColor)

        // Percentages are scaled to degrees of a full circle
        arc1.strokeWidth = UiUtils.pixelsFromDips(5, context)
        arc1.outerArcColor = outerArcColor
        arc1.innerArcColor = innerArcColor
        // The client value is passed second and the opponent value fourth, both multiplied by 360;
        // a percentage of 0.5 gives 180f and 1.0 gives a full 360f.
        val arc1Animation = NBAShootingPercentArcViewAnimation(arc1,
                0f, 360f * clientTeam.twoPointPercentage, 0f, 360f * opponentTeam.twoPointPercentage)
        // The animation duration is 1000 ms, and the same duration is used for all three arcs.
        arc1Animation.duration = 1 * 1000L
        arc1.startAnimation(arc1Animation)

        arc1LowerText.setTextColor(outerArcColor)
        arc1UpperText.setTextColor(innerArcColor)

        arc1LowerText.text = opponentTeam.twoPoints
        arc1UpperText.text = clientTeam.twoPoints

        arc2.strokeWidth = UiUtils.pixelsFromDips(5, context)
        arc2.outerArcColor = outerArcColor
        arc2.innerArcColor = innerArcColor
        val arc2Animation = NBAShootingPercentArcViewAnimation(arc2,
                0f, 360f * clientTeam.freeThrowsPercentage, 0f, 360f * opponentTeam.freeThrowsPercentage)
        arc2Animation.duration = 1 * 1000L
        arc2.startAnimation(arc2Animation)

        arc2LowerText.setTextColor(outerArcColor)
        arc2UpperText.setTextColor(innerArcColor)

        arc2LowerText.text = opponentTeam.freeThrows
        arc2UpperText.text = clientTeam.freeThrows

        arc3.strokeWidth = UiUtils.pixelsFromDips(5, context)
        arc3.outerArcColor = outerArcColor
        arc3.innerArcColor = innerArcColor
        val arc3Animation = NBAShootingPercentArcViewAnimation(arc3,
                0f, 360f * clientTeam.threePointPercentage, 0f, 360f * opponentTeam.threePointPercentage)
        arc3Animation.duration = 1 * 1000L
        arc3.startAnimation(arc3Animation)

        arc3LowerText.setTextColor(outerArcColor)
        arc3UpperText.setTextColor(innerArcColor)

        arc3LowerText.text = opponentTeam.threePoints
        arc3UpperText.text = clientTeam.threePoints

        // Opponent on the left and client on the right, matching the color indicators.
        leftTeamName.text = opponentTeam.name
        rightTeamName.text = clientTeam.name

        leftTeamName.setTextColor(arcTitleColor)
        rightTeamName.setTextColor(arcTitleColor)
    }
}
