/*
 * Binds a card that lists several media items as rows inflated into a container, each row with a
 * type icon and title, under an optional inner title. bind does not call super.bind. Each call
 * clears the container and rebuilds every row from the card's item list. Clicking a row first
 * reports a card click to analytics. It then either resolves the item's clickthrough URL or
 * records a media click and opens the item through MediaActivity. updateStyling runs whether or
 * not the card has any items.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afl.aflw.android.R
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class MediaB11ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseMediaViewHolder(itemView, provider) {
    private val stack: ViewGroup = itemView.findViewById(R.id.card_media_stack_container)
    private val cardTitle: TextView = itemView.findViewById(R.id.card_media_stack_title)

    override fun bind(card: ShadowCard) {
        val mediaItems = Card.getMediaItems(card)

        if (mediaItems != null) {
            // The inner title is shown only when the key exists and its value is a non-empty
            // CharSequence. Otherwise the title view is hidden.
            if (card.additionalCardData.containsKey("innerTitle") && !(card.additionalCardData["innerTitle"] as CharSequence?).isNullOrEmpty()) {
                cardTitle.text = card.additionalCardData["innerTitle"] as CharSequence?
                cardTitle.show()
            } else {
                cardTitle.hide()
            }

            // Because holders are recycled, clearing the container stops rows from a previous card
            // from piling up under the new ones.
            stack.removeAllViews()
            for (i in mediaItems) {
                // Null entries in the list produce no row.
                if (i != null) {
                    // The row is inflated with attachToRoot false and is added to the stack only
                    // after it is fully set up.
                    val layout = inflater.inflate(R.layout.card_media_b11_stack_item, stack, false) as ConstraintLayout
                    val typeIcon = layout.findViewById<ImageView>(R.id.card_media_stack_item_type_icon)
                    val itemTitle = layout.findViewById<TextView>(R.id.card_media_stack_item_title)

                    itemTitle.text = i.title
                    itemTitle.setTextColor(card.style.getCardPrimaryTextColor(context))

                    // The icon and title both take the card's primary text colour, read once when
                    // the row is built.
                    typeIcon.setColorFilter(card.style.getCardPrimaryTextColor(context))
                    // Items of any type other than video, photos or audio get the news icon.
                    when (i.type) {
                        MediaItem.Type.VIDEO -> typeIcon.setImageResource(R.drawable.icon_video_stack)
                        MediaItem.Type.PHOTOS -> typeIcon.setImageResource(R.drawable.icon_photo_stack)
                        MediaItem.Type.AUDIO -> typeIcon.setImageResource(R.drawable.icon_audio_stack)
                        else -> typeIcon.setImageResource(R.drawable.icon_news_stack)
                    }
                    // The analytics click is reported on every tap, before either navigation path
                    // runs.
                    layout.setOnClickListener {
                        val redesignAnalyticsReporter: RedesignAnalyticsReporter = cardView.redesignAnalyticsReporter
                        redesignAnalyticsReporter.reportCardClickEvent(
                            cardView.major, cardView.minor, redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                                Card.ContentType.Media, card.analyticsId, -1, i.id
                            ), Config.APP_ID
                        )

                        // A non-empty clickthrough URL takes precedence over playback. If
                        // YCUrlResolver.get() returns null, the safe call skips resolution and the
                        // tap does nothing further.
                        if (!TextUtils.isEmpty(i.cardData.clickthroughURL)) {
                            YCUrlResolver.get()?.resolveUrl(i.cardData.clickthroughURL, context)
                        } else {
                            AnalyticsManager.registerMediaItemClickEvent(
                                i.resourceMajor, i.resourceMinor, i.id, null
                            )
                            // Video items pass "VOD" as the third argument, and every other type
                            // passes null.
                            MediaActivity.playMediaItem(
                                context, i, if (i.type === MediaItem.Type.VIDEO) "VOD" else null, null
                            )
                        }
                    }
                    stack.addView(layout)
                }
            }
        }

        // Update all styling and colors
        updateStyling(card.style)
    }

    /**
     * Only the inner title follows later primary text colour updates. Row titles and icons keep
     * the colour they were given in bind.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        cardTitle.setTextColor(color)
    }
}
