/*
 * Binds an event card with a formatted date, colors taken from the card style, and a button that
 * opens either the first button's URL or the event's detail screen. bind returns before the base
 * binding when the card has no event item. Otherwise it fills the date, button and border and
 * finally calls updateStyling. The update overrides route style colors to the title, date, button
 * and share icon. Subclasses can change the date pattern by overriding dateformat.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.content.res.ColorStateList
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import com.afl.aflw.android.R
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.calendar.events.EventDetailActivity
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

import java.text.ParseException
import java.text.SimpleDateFormat

open class EventH5ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseEventViewHolder(itemView, provider) {

    protected val eventButton: AppCompatButton?
    protected val border : CardView?

    init {
        this.eventButton = itemView.findViewById(R.id.card_event_button)
        border = itemView.findViewById(R.id.card_border)
    }

    //Date format for the event date, can be overridden by extended holders
    open val dateformat: SimpleDateFormat get() =  DateFormatter.DATE_FORMATTER_DOW_MONTH_DAY_TIME

    override fun bind(card: ShadowCard) {
        // A card with no event item is left untouched, base binding included.
        val eventitem = Card.getEventItem(card) ?: return
        super.bind(card)

        try {
            // If the raw date fails to parse, the item's date_formatted string is shown instead.
            getEventDateView()?.text = DateFormatter.formatDate(eventitem.date, dateformat)
        } catch (e: ParseException) {
            getEventDateView()?.text = eventitem.date_formatted
        }

        //Opens the first button's URL when it has one, otherwise the event detail screen
        eventButton?.setOnClickListener {
            // The null check makes the later !! safe. A null or blank URL, or an empty button
            // list, falls through to the detail screen, and a null resolver makes the tap do
            // nothing.
            if(eventitem.buttons.firstOrNull()?.URL != null && !eventitem.buttons.firstOrNull()?.URL?.isBlank()!!){
                val resolver = YCUrlResolver.get()
                resolver?.resolveUrl(eventitem.buttons.first().URL, context)
            }else
                context.startActivity(EventDetailActivity.createIntent(context, eventitem.id))
        }

        //The first button's title is shown only when it isn't blank
        eventitem.buttons.firstOrNull()?.Title?.let { string ->
            string.takeIf { !it.isBlank() }?.apply {
                eventButton?.text = this
            }
        }

        border?.context?.let {
            border.setCardBackgroundColor(card.style.getCardBorderColor(it))
        }
        updateStyling(card.style)
    }

    override fun updateCardPrimaryTextColor(cardPrimaryTextColor : Int) {
        getEventTitle()?.setTextColor(cardPrimaryTextColor)
    }

    override fun updateCardPrimaryTintColor(cardPrimaryTintColor : Int) {
        eventButton?.setBackgroundColor(cardPrimaryTintColor)
        eventButton?.backgroundTintList = ColorStateList.valueOf(cardPrimaryTintColor)
    }

    override fun updateCardSecondaryTextColor(cardSecondaryTextColor : Int) {
        getEventDateView()?.setTextColor(cardSecondaryTextColor)
    }

    override fun updateCardPrimaryTintTextColor(cardPrimaryTintTextColor: Int) {
        // The base handling runs first, then the button text and share icon take the same color.
        super.updateCardPrimaryTintTextColor(cardPrimaryTintTextColor)
        eventButton?.setTextColor(cardPrimaryTintTextColor)
        getShareButton()?.let {
            it.setColorFilter(cardPrimaryTintTextColor)
        }
    }
}
