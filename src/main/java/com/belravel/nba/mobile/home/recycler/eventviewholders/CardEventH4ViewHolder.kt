/*
 * Fills a venue-event card on top of what BaseEventViewHolder.bind has already set up. It adds a
 * coloured state badge for live or expired events, a one-line date label and a thumbnail. The
 * thumbnail starts as a generic bitmap and is replaced by a remote image when the event has one.
 * bind returns early when the card has no event, which leaves only the base binding. The two
 * colour overrides call the base class first and then also recolour the event title and date.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaIconFactory
import java.text.ParseException

class CardEventH4ViewHolder(itemView: View, dataProvider: MiscDataProvider?) : BaseEventViewHolder(itemView, dataProvider) {
    private val eventState: TextView = itemView.findViewById(R.id.card_event_state)
    private val eventRoundedImage: RoundedCardImageView = itemView.findViewById(R.id.card_event_rounded_image)

    override fun bind(card: ShadowCard) {
        super.bind(card)

        // Card.getEventItem gives null when the card holds no event; returning here also skips the
        // thumbnail setup and updateStyling at the end.
        val eventItem: VenueEvent = Card.getEventItem(card = card) ?: return

        // The when covers every state. FUTURE and UNKNOWN hide the badge, so a reused holder that
        // last showed a live or expired event does not keep its badge.
        when (eventItem.state) {
            VenueEvent.State.LIVE -> {
                eventState.show()
                DrawableCompat.setTint(eventState.background, context.getColor(R.color.card_h4_live_background))
                eventState.text = context.getString(R.string.card_h4_live)
            }
            VenueEvent.State.EXPIRED -> {
                eventState.show()
                DrawableCompat.setTint(eventState.background, context.getColor(R.color.card_h4_expired_background))
                eventState.text = context.getString(R.string.card_h4_expired)
            }
            VenueEvent.State.FUTURE, VenueEvent.State.UNKNOWN -> {
                eventState.hide()
            }
        }

        // A ParseException from any of the formatDate calls replaces the whole label with the
        // preformatted date_formatted string, so a bad end date also drops the start time.
        try {
            //The date title should be the day and date without the year (e.g. THU, Feb 6)
            val eventDateTitle = DateFormatter.formatDate(
                    eventItem.date,
                    DateFormatter.DATE_FORMATTER_DOW_MONTH_NO_YEAR
            )

            //The date subtitle is a range of 2 times for future events with an end time, otherwise only the start time.
            val eventDateSubtitle = if (eventItem.state == VenueEvent.State.FUTURE && eventItem.endDate != null) {
                val time1: String = DateFormatter.formatDate(eventItem.date, DateFormatter.TIME_FORMATTER)
                val time2: String = DateFormatter.formatDate(eventItem.endDate, DateFormatter.TIME_FORMATTER)
                "$time1 - $time2"
            } else {
                //display only the start time
                DateFormatter.formatDate(eventItem.date, DateFormatter.TIME_FORMATTER)
            }
            // The title and subtitle are joined with " | ", so a future event with an end time
            // reads like "THU, Feb 6 | start - end", and any other event shows a single start time
            // after the bar.
            getEventDateView()?.text = "$eventDateTitle | $eventDateSubtitle"
        } catch (e: ParseException) {
            DLog.e("Invalid date format in Media Card. Using default format", e)
            getEventDateView()?.text = eventItem.date_formatted
        }


        // The generic bitmap goes in first, so the slot shows no image left from an earlier bind
        // while Picasso loads. It also stays in place when image_url is blank.
        eventRoundedImage.imageView.setImageBitmap(MediaIconFactory.getGenericBitmap(context, MediaItem.Type.CARD));
        if (eventItem.image_url.isNotBlank()) {
            Picasso.get().load(eventItem.image_url).into(eventRoundedImage.imageView)
        }

        // The thumb radius is set on card.style before updateStyling, so that styling pass reads
        // NONE.
        card.style.cardMediaThumbRadius = Style.CardMediaThumbRadius.NONE

        updateStyling(card.style)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        super.updateCardPrimaryTextColor(color)
        getEventTitle()?.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        super.updateCardSecondaryTextColor(color)
        getEventDateView()?.setTextColor(color)
    }
}
