/*
 * Binds an event card's title, date, image, share or bookmark button and card click from the
 * card's event item. Each view is looked up as nullable, so a layout may leave any of them out and
 * every step that uses a view is skipped when the view is absent. When the card has no event item,
 * bind leaves the views untouched. Otherwise it sets the analytics, text, image, button and click
 * action, then applies card styling; the colour overrides below tint the title, date and button.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.calendar.events.EventDetailActivity
import com.belravel.nba.mobile.calendar.events.cache.SavedEventCache
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

import java.text.ParseException

/**
 * Open so that other event holders can extend it with the protected views and provider.
 */
open class BaseEventViewHolder(itemView: View, protected val provider: MiscDataProvider?) : BaseViewHolder(itemView) {

    /**
     * A layout without this id yields null, and every later use goes through a safe call.
     */
    protected val eventTitle = itemView.findViewById<TextView?>(R.id.card_event_title)
    protected val eventImage = itemView.findViewById<ImageView?>(R.id.card_event_image)
    protected val eventDateView = itemView.findViewById<TextView?>(R.id.card_event_date)
    protected val shareButton = itemView.findViewById<YCShareButtonView?>(R.id.card_share_button)

    override fun bind(card: ShadowCard) {
        Card.getEventItem(card)?.also { event ->

            val analyticsData = getCardView().redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                event.id
            )
            // Built from the content type, analytics id, carousel position and event id.
            overrideAnalyticsTypeMinor(analyticsData)

            eventTitle?.text = event.title

            try {
                // Formats event.date with the short-month formatter; a ParseException falls back
                // to date_formatted.
                eventDateView?.text = DateFormatter.formatDate(event.date, DateFormatter.DATE_FORMATTER_MONTH_SHORT)
            } catch (parseEx: ParseException) {
                // if, for whatever reason, the date is incorrect, default to the preformatted value
                DLog.e("Invalid date format in Media Card. Using default format", parseEx)
                eventDateView?.text = event.date_formatted
            }

            // Blank image URLs are not loaded, and the image view is cleared.
            eventImage?.also {event.image_url.takeIf { it.isNotBlank() }?.also {
                // Picasso loads the non-blank URL into the image view.
                Picasso.get().load(event.image_url).into(eventImage)
            } ?: run {
                // Cancels any pending load from an earlier binding so a late image cannot land in
                // this recycled view, then clears it.
                Picasso.get().cancelRequest(it)
                it.setImageDrawable(null)
            }}

            // The button shows only when the style asks for it (a null flag counts as no) and the
            // media-options config flag is on. Otherwise it is hidden, so a recycled row does not
            // keep a stale button.
            if (card.style.showShareButton == true && Config.USE_CARDS_MEDIA_OPTIONS) {
                // Shareable events get a more menu that opens the provider's media action sheet;
                // other events get a bookmark toggle.
                if (event.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_more_vertical)
                    shareButton?.setOnClickListener {
                        provider?.showCardMediaActionSheet(event, card.style)
                    }
                } else {
                    // The icon shows the saved state at bind time.
                    shareButton?.setImageResource(
                        if (SavedEventCache.getInstance(context).isEventSaved(event.id))
                            R.drawable.icon_bookmark_fill
                        else
                            R.drawable.icon_bookmark
                    )
                    shareButton?.setOnClickListener {
                        // The saved state is read again on each tap, so taps alternate between
                        // storing and removing the event, and the icon changes to match.
                        if (SavedEventCache.getInstance(context).isEventSaved(event.id)) {
                            shareButton?.setImageResource(R.drawable.icon_bookmark)
                            SavedEventCache.getInstance(context).removeStoredEvent(event.id, context)
                        } else {
                            shareButton?.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedEventCache.getInstance(context).storeSelectedEvent(event, context)
                        }
                    }
                }
                shareButton?.show()
            } else {
                shareButton?.hide()
            }

            // Set click action on Card
            setCardOnClickAction {
                // try to resolve clickthrough URL
                if (!event.getCardData().getClickthroughURL().isBlank())
                    // A non-blank clickthrough URL takes precedence. When no resolver is
                    // available, nothing opens.
                    YCUrlResolver.get()?.resolveUrl(event.cardData.clickthroughURL, context)

                // open event detail view
                else context.startActivity(EventDetailActivity.createIntent(context, event.id))
            }

            // Apply card styling
            updateStyling(card.style)
        }
    }

    /**
     * The primary colour tints both the title and the button icon.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        eventTitle?.setTextColor(color)
        shareButton?.setColorFilter(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        // The secondary colour applies only to the date.
        eventDateView?.setTextColor(color)
    }
}
