/*
 * Binds a standings card that lists the teams of one division as rows. When the card has no team
 * stats item, bind asks the loader to fetch it for this adapter position; otherwise
 * bindTeamStatsData rebuilds the rows from teamData.division.teams, styles them and then wires the
 * click-through button. The styling overrides recolor the click-through label, its icon and the
 * title separator whenever the base holder applies card colors.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.standings.StandingsFilterActivity
import com.belravel.nba.mobile.statistics.team.data.TeamData
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import java.util.Locale

class CardStandingsF14ViewHolder(itemView: View,
                                 private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {
    private val standingsContainer: ViewGroup = itemView.findViewById(R.id.card_standings_container)
    private val titleSeparator: View = itemView.findViewById(R.id.card_standings_title_separator)
    private val clickThroughLabel: TextView = itemView.findViewById(R.id.card_standings_click_through_label)
    private val clickThroughContainer: ViewGroup = itemView.findViewById(R.id.card_standings_click_through)
    private val clickThroughIcon: ImageView = itemView.findViewById(R.id.card_standings_click_through_icon)

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        if (Card.getTeamStatsItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getTeamStatsItem(card)?.let {
                bindTeamStatsData(it, card)
            }
        }
    }

    /**
     * Analytics are tagged with the team id before the rows are built.
     */
    private fun bindTeamStatsData(teamData: TeamData, card: ShadowCard) {
        overrideAnalyticsTypeMinor(cardView.redesignAnalyticsReporter
                .buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, teamData.id))

        // The holder is reused across binds, so the old rows are removed first; without this,
        // every rebind would append another full set of rows.
        standingsContainer.removeAllViews()
        if (teamData.division.teams.isNotEmpty()) {
            for ((index, standing) in teamData.division.teams.withIndex()) {
                // Each row is inflated without attaching it to a parent, and it is added to
                // standingsContainer only after it is fully populated.
                val layout: ConstraintLayout = inflater.inflate(R.layout.card_standings_team_info_layout, container, false) as ConstraintLayout
                val logo: ImageView = layout.findViewById(R.id.team_logo)
                val cityStateName: TextView = layout.findViewById(R.id.team_city_state_name)
                val mascotName: TextView = layout.findViewById(R.id.team_mascot_name)
                val divRecord: TextView = layout.findViewById(R.id.team_div_record)
                val confRecord: TextView = layout.findViewById(R.id.team_conf_record)
                val percentValue: TextView = layout.findViewById(R.id.team_PCT_value)
                val pctLabel: TextView = layout.findViewById(R.id.team_PCT_label)
                val separator: View = layout.findViewById(R.id.team_separator)

                // The logo URL is trimmed and loaded only when it is non-null and not blank;
                // otherwise no image request is made for this row.
                LogoFactory.logoUrl(standing.triCode, LogoFactory.BackgroundType.LIGHT)?.trim()
                        ?.apply {
                            if (this@apply.isNotBlank()) {
                                Picasso.get()
                                        .load(this@apply)
                                        .noPlaceholder()
                                        .into(logo)
                            }
                        }

                // A team without a city has its city line hidden; otherwise the city is
                // upper-cased using the device's default locale.
                if (!TextUtils.isEmpty(standing.city)) {
                    cityStateName.text = standing.city.uppercase(Locale.getDefault())
                    cityStateName.setTextColor(card.style.getCardPrimaryTextColor(context))
                    cityStateName.show()
                } else {
                    cityStateName.hide()
                }
                mascotName.text = standing.mascot
                mascotName.setTextColor(card.style.getCardPrimaryTextColor(context))
                // An empty division record hides the field; a record such as "5-3" is shown as
                // "5-3 Div".
                if (TextUtils.isEmpty(standing.divRecord)) {
                    divRecord.hide()
                } else {
                    divRecord.show()
                    divRecord.text = "${standing.divRecord} Div"
                }
                divRecord.setTextColor(card.style.getCardSecondaryTextColor(context))
                confRecord.text = standing.leagueRecord
                confRecord.setTextColor(card.style.getCardPrimaryTextColor(context))
                percentValue.text = standing.pctStat
                percentValue.setTextColor(card.style.getCardPrimaryTextColor(context))
                pctLabel.setTextColor(card.style.getCardSecondaryTextColor(context))
                separator.setBackgroundColor(card.style.getCardBorderColor(context))

                // Alternate row backgrounds
                if(index % 2 != 0) {
                    layout.setBackgroundColor(card.style.getCardTertiaryTintColor(context))
                } else {
                    layout.setBackgroundColor(card.style.getCardBGColor(context))
                }

                standingsContainer.addView(layout)
            }
        }

        // The label is replaced only when "buttonlabel" is present and not blank; otherwise the
        // view keeps whatever text it already had.
        if (card.additionalCardData.containsKey("buttonlabel") && !card.additionalCardData["buttonlabel"].isNullOrBlank()) {
            clickThroughLabel.text = card.additionalCardData["buttonlabel"] as CharSequence?
        }

        // Open the configured URL if present, otherwise the full standings screen
        clickThroughContainer.setOnClickListener { view ->
            if (card.additionalCardData.containsKey("buttonUrl") && !card.additionalCardData["buttonUrl"].isNullOrBlank()
            ) {
                // A non-blank "buttonUrl" is cast to String, wrapped in YCUrl and routed through
                // the URL resolver with the clicked view's context.
                YCUrlResolver.get()
                    .resolveUrl(
                        YCUrl(card.additionalCardData["buttonUrl"] as String),
                        view.context
                    )
            } else {
                context.startActivity(Intent(context, StandingsFilterActivity::class.java))
            }
        }
    }

    /**
     * Card primary text color is applied to the click-through label and used as a color filter on
     * its icon.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        clickThroughLabel.setTextColor(color)
        clickThroughIcon.setColorFilter(color)
    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        // The base holder's coloring runs first, and then the title separator takes the border
        // color.
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, borderRadius)

        titleSeparator.setBackgroundColor(cardBorderColor)
    }
}
