/*
 * Binds a coach's college and experience into a card, or asks the optional loader for data when
 * the card has none yet. bind applies the card style first, then either requests loading or hands
 * the coach data to bindPlayerStatsData. That method overrides the analytics minor type and fills
 * in the title and the two values. The styling overrides call the base class first, then color the
 * title and values with the primary text color and the two labels with the tertiary color.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.roster.coaches.CoachBioData

class CardCoachDetailF18CViewHolder(itemView: View,
                                         private val loader: RecyclerViewDataLoader?) :
        BaseViewHolder(itemView) {

    private val cardTitle: TextView = itemView.findViewById(R.id.card_coach_detail_title)
    private val coachCollegeLabel: TextView = itemView.findViewById(R.id.card_coach_detail_college_label)
    private val coachCollegeValue: TextView = itemView.findViewById(R.id.card_coach_detail_college_value)
    private val coachExperienceLabel: TextView = itemView.findViewById(R.id.card_coach_detail_experience_label)
    private val coachExperienceValue: TextView = itemView.findViewById(R.id.card_coach_detail_experience_value)

    override fun bind(card: ShadowCard) {
        val cardStyle = card.style
        // Styling runs before the data check, so the card takes its style even when no coach data
        // is bound yet.
        updateStyling(cardStyle)

        // With no data and a null loader, nothing is set, so a recycled holder keeps the text from
        // its previous binding.
        if (Card.getCoachBioDataItem(card) == null) {
            // coach data should be loaded already, but populate with loader if not
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getCoachBioDataItem(card)?.let { bindPlayerStatsData(it, card) }
        }
    }

    fun bindPlayerStatsData(coachData: CoachBioData, card: ShadowCard) {

        cardView.redesignAnalyticsReporter.apply {
            // Combines the card's content type, analytics id and carousel position with the coach
            // id, so each coach card reports its own minor type.
            val typeMinor = buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    coachData.id)
            overrideAnalyticsTypeMinor(typeMinor)
        }

        // Uses innerTitle only when the key exists and its value is neither null nor empty;
        // otherwise the fixed "Coach Info" title is shown.
        if (card.additionalCardData.containsKey("innerTitle") && !card.additionalCardData["innerTitle"].isNullOrEmpty()) {
            cardTitle.text = card.additionalCardData["innerTitle"] as CharSequence?
        } else {
            cardTitle.text = "Coach Info"
        }

        coachCollegeValue.text = coachData.college
        coachExperienceValue.text = coachData.experience
    }

    /*
     * Override text styling methods.
     */
    override fun updateCardPrimaryTextColor(textColor: Int) {
        // Calling super first lets the base class color its own views before this card's text
        // views are recolored.
        super.updateCardPrimaryTextColor(textColor)
        cardTitle.setTextColor(textColor)
        coachCollegeValue.setTextColor(textColor)
        coachExperienceValue.setTextColor(textColor)
    }

    override fun updateCardTertiaryTextColor(tertiaryTextColor: Int) {
        super.updateCardTertiaryTextColor(tertiaryTextColor)
        coachCollegeLabel.setTextColor(tertiaryTextColor)
        coachExperienceLabel.setTextColor(tertiaryTextColor)
    }

}
