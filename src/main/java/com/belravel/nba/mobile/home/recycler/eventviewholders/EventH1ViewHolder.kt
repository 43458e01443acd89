/*
 * Binds an event card that shows a fixed EVENT label and a row of action buttons built from the
 * event's button list. Each button is inflated from its own layout and filled with an image, a
 * title or both. It is coloured from the card style and, on click, opens its link either through
 * YCUrlResolver or in WebActivity. After the base bind, the analytics minor type is rebuilt with
 * the event id. The colour overrides call the base class and then recolour the title, label and
 * date.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity

class EventH1ViewHolder(itemView: View, dataProvider: MiscDataProvider?) : BaseEventViewHolder(itemView, dataProvider) {
    private val eventLabel: TextView = itemView.findViewById(R.id.card_event_label)
    private val buttonsContainer: ViewGroup = itemView.findViewById(R.id.card_event_new_buttons_container)

    override fun bind(card: ShadowCard) {
        super.bind(card)

        // With no event the method returns here, before the analytics override, the buttons and
        // updateStyling.
        val eventItem: VenueEvent = Card.getEventItem(card = card) ?: return
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                eventItem.id
            )
        )

        eventLabel.text = "EVENT"

        // The old buttons are removed before inflating, because a reused holder would otherwise
        // stack new buttons after the ones from its previous bind.
        if (eventItem.buttons != null && eventItem.buttons.size > 0) {
            buttonsContainer.removeAllViews()

            buttonsContainer.show()
            // i is a 1-based position. When it equals the list size the button is the last one and
            // its separator is hidden; with three buttons, for example, only the third button's
            // separator is hidden.
            var i = 1
            for (button in eventItem.buttons) {
                // attachToRoot is false, so this returns the inflated LinearLayout itself, with
                // layout params from the container. It is added to the container explicitly at the
                // end of the loop.
                val buttonView: LinearLayout = LayoutInflater.from(context).inflate(R.layout.card_event_new_button, buttonsContainer, false) as LinearLayout
                val title = buttonView.findViewById<TextView>(R.id.card_event_new_button_title)
                val image = buttonView.findViewById<ImageView>(R.id.card_event_new_button_image)
                val separator = buttonView.findViewById<View>(R.id.card_event_new_button_separator)

                val imageUrl: String? = button.imageUrl
                val buttonTitle = button.Title

                // The branches choose the content from which of image URL and title are non-blank.
                // A button with neither still gets added and made clickable, but it keeps the
                // layout's default visibility and background.
                if (!imageUrl.isNullOrBlank() && buttonTitle.isNullOrBlank()) {
                    image.show()
                    title.hide()
                    // The URL is trimmed because the blank check above allows leading or trailing
                    // whitespace.
                    Picasso.get().load(imageUrl.trim()).into(image)
                    buttonView.setBackgroundColor(card.style.getBackgroundColor(context))
                } else if (!buttonTitle.isNullOrBlank() && imageUrl.isNullOrBlank()) {
                    image.hide()
                    title.show()
                    title.text = button.Title
                    title.setTextColor(card.style.getCardPrimaryTintColor(context))
                    buttonView.setBackgroundColor(card.style.getBackgroundColor(context))
                } else if (!buttonTitle.isNullOrBlank() && !imageUrl.isNullOrBlank()) {
                    image.show()
                    title.show()
                    title.text = button.Title
                    // The 5dp left padding spaces the title away from the image, and it is set
                    // only when both are shown.
                    title.setPadding(UiUtils.dpToPixels(5), 0, 0, 0)
                    title.setTextColor(card.style.getCardPrimaryTintColor(context))
                    buttonView.setBackgroundColor(card.style.getBackgroundColor(context))
                    Picasso.get().load(imageUrl.trim()).into(image)
                }
                buttonView.setOnClickListener {
                    // isYCLink decides the route. Those links go to YCUrlResolver with PUSH_TOP,
                    // and any other link opens in WebActivity with its string form as the extra.
                    if (button.ycUrl.isYCLink()) {
                        YCUrlResolver.get()?.resolveUrl(button.ycUrl, context, URLResolver.LaunchType.PUSH_TOP)
                    } else {
                        val i = Intent(context, WebActivity::class.java)
                        i.putExtra("Web activity extra url", button.ycUrl.toStringUrl())
                        context.startActivity(i)
                    }
                }
                separator.setBackgroundColor(card.style.getCardBorderColor(context))
                if (i == eventItem.buttons.size) {
                    separator.hide()
                }
                i++
                buttonsContainer.addView(buttonView)
            }
        } else {
            // The container is hidden when buttons is null or empty, so a reused holder shows no
            // stale buttons.
            buttonsContainer.hide()
        }

        updateStyling(card.style)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        super.updateCardPrimaryTextColor(color)
        getEventTitle()?.setTextColor(color)
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        eventLabel.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        super.updateCardSecondaryTextColor(color)
        getEventDateView()?.setTextColor(color)
    }
}
