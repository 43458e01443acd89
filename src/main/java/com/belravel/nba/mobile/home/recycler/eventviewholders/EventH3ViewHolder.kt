/*
 * Draws an event card with a fixed "EVENT" label, a dark fade behind the title and white text on
 * top of what BaseEventViewHolder binds. bind lets the base bind first, so the white colors set
 * afterwards override any colors the base applied.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.afl.aflw.android.R
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider

class EventH3ViewHolder(itemView: View, provider: MiscDataProvider) : BaseEventViewHolder(itemView, provider) {

    private val eventTitleContainer: ViewGroup
    private val eventLabel: TextView

    init {
        eventTitleContainer = itemView.findViewById(R.id.card_event_title_container)
        eventLabel = itemView.findViewById(R.id.card_event_label)
    }

    override fun bind(card: ShadowCard) {
        super.bind(card)
        // Cards without an event item get only the base binding; the label, gradient and white
        // colors are skipped.
        Card.getEventItem(card)?.let {
            eventLabel.text = "EVENT"
            applyGradient()
            setHardCodedTextColors()
        }
    }

    override fun updateBackgroundAndBorderColor(cardBGColor : Int, cardBorderColor : Int, borderRadius: Int) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        val radius = UiUtils.dpToPixels(borderRadius).toFloat()
        // Eight values because each of the four corners takes an x and a y radius, all equal here.
        gradientDrawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        // The same radius is also applied to the card itself, whose root view must be a CardView
        // or the cast below throws.
        getContainer()?.let {
            it.background = gradientDrawable
        }
        ((itemView) as CardView).radius = UiUtils.dpToPixels(borderRadius).toFloat()
    }

    fun setHardCodedTextColors() {
        getEventTitle()?.let {
            it.setTextColor(Color.WHITE)
        }

        getEventDateView()?.let {
            it.setTextColor(Color.WHITE)
        }

        eventLabel.let {
            it.setTextColor(Color.WHITE)
        }

        getShareButton()?.let {
            it.setColorFilter(Color.WHITE)
        }
    }

    fun applyGradient() {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // With GradientDrawable's default top-to-bottom orientation the container is clear at its
        // top and black at its bottom, which keeps the white title text readable.
        gradientDrawable.colors = intArrayOf(Color.TRANSPARENT, Color.BLACK)
        eventTitleContainer.background = gradientDrawable
    }

}
