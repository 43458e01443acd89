/*
 * Binds an event card with white text over a gradient, a short day-and-time date line and an
 * optional tickets button. After the base bind, updateStyling runs first, and then applyGradient
 * and setHardCodedTextColors. Because those two run last, their gradient and white colours are
 * what stay on the views they touch. With no event on the card, bind returns before any of this.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import java.text.ParseException

class EventH2ViewHolder(itemView: View, dataProvider: MiscDataProvider?) : BaseEventViewHolder(itemView, dataProvider) {
    private val ticketButton: TextView = itemView.findViewById(R.id.card_event_ticket_button)
    private val eventImageGradient: ImageView = itemView.findViewById(R.id.card_event_image_gradient)

    override fun bind(card: ShadowCard) {
        super.bind(card)

        val eventItem: VenueEvent = Card.getEventItem(card = card) ?: return

        // If the date cannot be parsed, the label falls back to the preformatted date_formatted
        // string.
        try {
            //The date is shown with the day of week and time, without the year
            val eventDate = DateFormatter.formatDate(
                    eventItem.date,
                    DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR
            )
            getEventDateView()?.text = eventDate
        } catch (e: ParseException) {
            DLog.e("Invalid date format in Media Card. Using default format", e)
            getEventDateView()?.text = eventItem.date_formatted
        }

        // Without a tickets link the button is hidden, so a reused holder does not keep a button
        // from its previous event.
        if (eventItem.has_tickets_link) {
            ticketButton.text = eventItem.tickets_label
            ticketButton.setOnClickListener {
                // tickets_url is checked at click time, so a labelled button with a blank URL
                // still shows but does nothing when tapped.
                if (eventItem.tickets_url.isNotBlank()) {
                    YCUrlResolver.get()?.resolveUrl(eventItem.tickets_url, context)
                }
            }
            // The button background is transparent normally, white while pressed, and has a 1dp
            // stroke.
            ticketButton.background = getStyledRectangleDrawable(
                    defaultBackground = GradientDrawable(),
                    normalColor = Color.TRANSPARENT,
                    pressedColor = Color.WHITE,
                    strokeWidth = UiUtils.dpToPixels(1),
                    backgroundTintList = 0)
            ticketButton.show()
        } else {
            ticketButton.hide()
        }

        updateStyling(card.style)
        applyGradient(card.style.getCardPrimaryTintColor(context))
        setHardCodedTextColors()
    }

    /**
     * Forces white on the title, date, share icon and tickets button whatever colours the card
     * style holds, so it must run after updateStyling.
     */
    fun setHardCodedTextColors() {
        getEventTitle()?.setTextColor(Color.WHITE)
        getEventDateView()?.setTextColor(Color.WHITE)
        getShareButton()?.setColorFilter(Color.WHITE)
        ticketButton.setTextColor(Color.WHITE)
    }

    fun applyGradient(color: Int) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // GradientDrawable defaults to top-to-bottom, so this fades from black at the top to the
        // primary tint colour at the bottom.
        gradientDrawable.colors = intArrayOf(Color.BLACK, color)
        eventImageGradient.background = gradientDrawable
    }
}
