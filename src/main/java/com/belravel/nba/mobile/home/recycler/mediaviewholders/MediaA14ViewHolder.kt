/*
 * Fills a two-slot media card in a home feed recycler, where each slot shows one media item's
 * title, date, image, live badge, type icon, read overlay, click handling and share or bookmark
 * button. bind takes up to two items from the ShadowCard and sends each to bindMediaItem with that
 * slot's own views. It then shows or hides the second slot and passes the card's style to
 * updateStyling. The three update overrides apply text colours, corner radius and background to
 * both slots the same way.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.afl.aflw.android.R
import com.bumptech.glide.Glide
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.IsItemReadTask
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import java.text.ParseException

/**
 * Keeps separate view references for two identical slots. Fields ending in 1 serve the first media
 * item and fields ending in 2 serve the second.
 */
class MediaA14ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseMediaViewHolder(itemView, provider) {

    /**
     * Every view is looked up once, when the holder is built. Because each property has a non-null
     * type, Kotlin's null check fails at construction if the layout lacks one of these ids.
     */
    private val card1Container : ViewGroup = itemView.findViewById(R.id.card_media_container1)
    private val cardView1 : CardView = itemView.findViewById(R.id.card_media_cardview1)
    private val card1mediaTitle : TextView = itemView.findViewById(R.id.card_media_title1)
    private val card1mediaImage : ImageView = itemView.findViewById(R.id.card_media_image1)
    private val card1LiveIndicator : ImageView = itemView.findViewById(R.id.card_media_live_indicator1)
    private val card1mediaIconOverlay : ImageView = itemView.findViewById(R.id.card_media_overlay_icon1)
    private val card1date : TextView = itemView.findViewById(R.id.card_media_date1)
    private val card1ShareButton : YCShareButtonView = itemView.findViewById(R.id.card_media_share_button1)
    private val card1mediaReadOverlay : View = itemView.findViewById(R.id.card_media_read_overlay1)

    /**
     * Slot 2 mirrors slot 1 and is hidden whenever the card has fewer than two items.
     */
    private val card2Container : ViewGroup = itemView.findViewById(R.id.card_media_container2)
    private val cardView2 : CardView = itemView.findViewById(R.id.card_media_cardview2)
    private val card2mediaTitle : TextView = itemView.findViewById(R.id.card_media_title2)
    private val card2mediaImage : ImageView = itemView.findViewById(R.id.card_media_image2)
    private val card2LiveIndicator : ImageView = itemView.findViewById(R.id.card_media_live_indicator2)
    private val card2mediaIconOverlay : ImageView = itemView.findViewById(R.id.card_media_overlay_icon2)
    private val card2date : TextView = itemView.findViewById(R.id.card_media_date2)
    private val card2ShareButton : YCShareButtonView = itemView.findViewById(R.id.card_media_share_button2)
    private val card2mediaReadOverlay : View = itemView.findViewById(R.id.card_media_read_overlay2)

    /**
     * When Card.getMediaItems returns null, no slot is rebound, shown or hidden, and only
     * updateStyling runs.
     */
    override fun bind(card: ShadowCard) {
        val mediaItems = Card.getMediaItems(card)
        if(mediaItems != null) {
            // The impression action is set only for exactly two items, so that it can report both
            // item ids in one event.
            if(mediaItems.size == 2)
            {
                cardView.setCardImpCustomAction{
                    cardView.redesignAnalyticsReporter.reportA14CardImpressionEvent(cardView.major, cardView.minor, mediaItems.get(0).id, mediaItems.get(1).id, Config.APP_ID, card.analyticsId)
                }
            }
            // With one item, only slot 1 is rebound and slot 2 is hidden.
            if (mediaItems.size > 0) {
                val mediaItem1 = mediaItems[0]
                bindMediaItem(mediaItem1, card1mediaTitle, card1date, card1mediaImage,card1ShareButton,card1Container, card.analyticsId, card1mediaIconOverlay, card1LiveIndicator, card1mediaReadOverlay, card.style)
            }
            if(mediaItems.size > 1){
                val mediaItem2 = mediaItems[1]
                bindMediaItem(mediaItem2, card2mediaTitle, card2date, card2mediaImage,card2ShareButton, card2Container, card.analyticsId, card2mediaIconOverlay, card2LiveIndicator, card2mediaReadOverlay, card.style)
                // The holder is recycled, so a slot 2 hidden by an earlier one-item bind must be
                // shown again here.
                cardView2.show()
                card2Container.show()
            } else {
                cardView2.hide()
                card2Container.hide()
            }

        }

        updateStyling(card.style)
    }

    /**
     * Rebinds every part of one slot from a media item and the card style, and sets the slot's
     * click and share listeners. Both listeners capture this mediaItem, so every bind replaces
     * them.
     */
    private fun bindMediaItem(
        mediaItem: MediaItem,
        titleView: TextView,
        dateView: TextView,
        mediaImage: ImageView,
        shareButton : YCShareButtonView?,
        container : View,
        analyticsId : String,
        mediaOverlay : ImageView?,
        liveIndicator : ImageView,
        mediaReadOverlay : View,
        style: Style)
    {
        // The item is stamped with the card's major before the click and share handlers read
        // resourceMajor.
        mediaItem.resourceMajor = cardView.major
        titleView.text = mediaItem.title
        // If the date cannot be parsed into the short month format, the raw date_string is shown
        // instead.
        try {
            dateView.text = DateFormatter.formatDate(mediaItem.dateObject, DateFormatter.DATE_FORMATTER_MONTH_SHORT)
        } catch (e: ParseException) {
            dateView.text = mediaItem.date_string
        }
        // The date text is set even when the style hides it.
        if(style.showDate) dateView.show() else dateView.hide()

        // The live badge needs all three conditions: the item is live now, the style enables the
        // badge, and the app config allows live cards.
        if (mediaItem.live_now && style.liveIndicatorEnabled && Config.USE_LIVE_ASSET_MEDIA_CARDS)
            liveIndicator.show()
        else
            liveIndicator.hide()

        // A generic bitmap for the media type is set first, so the slot never keeps an earlier
        // item's image. It is also what stays when there is no image URL.
        val icon = MediaIconFactory.getGenericBitmap(context, mediaItem.type)
        mediaImage.setImageBitmap(icon)

        // The URL is trimmed before the check, so a URL of only whitespace counts as empty and
        // Glide is not called.
        if(mediaItem.fullImageUrl.trim().isNotEmpty()) {
            Glide.with(context).load(mediaItem.fullImageUrl.trim()).into(mediaImage)
        }

        //If the media item is not live, check for the read state
        if (!mediaItem.live_event && mediaReadOverlay != null) {
            // The read-state key is the item id if it is non-empty, otherwise the groupId,
            // otherwise null. For example, id "" with groupId "g7" gives "g7".
            val id = if (TextUtils.isEmpty(mediaItem.id)) {
                if (TextUtils.isEmpty(mediaItem.groupId))
                    null
                else
                    mediaItem.groupId
            } else {
                    mediaItem.id
                }
            if(id != null) {
                IsItemReadTask(mediaReadOverlay, context).execute(id)
            } else {
                // With no usable key, the overlay is hidden.
                mediaReadOverlay.hide()
            }
        }

        if(mediaOverlay != null){
            // Only AUDIO and VIDEO items get an overlay icon; every other type hides it. A null
            // overlay view leaves this step out.
            when (mediaItem.type) {
                MediaItem.Type.AUDIO -> {
                    mediaOverlay.setImageResource(R.drawable.audio_button_alt)
                    mediaOverlay.show()
                }
                MediaItem.Type.VIDEO -> {
                    mediaOverlay.setImageResource(R.drawable.video_play_button_alt)
                    mediaOverlay.show()
                }
                else -> mediaOverlay.hide()
            }
        }

        // A click is first reported with the card's major and minor and the item id. After that, a
        // non-empty clickthrough URL takes precedence over in-app playback.
        container.setOnClickListener(View.OnClickListener { view: View? ->

            // Report clicks
            val reporter = cardView.redesignAnalyticsReporter
            reporter.reportCardClickEvent(cardView.major, cardView.minor, reporter.buildAnalyticsTypeMinor(Card.ContentType.Media, analyticsId, -1, mediaItem.id),
                    Config.APP_ID)

            if (!TextUtils.isEmpty(mediaItem.cardData.clickthroughURL)) {
                YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)

            } else {
                // Only the playback path also registers the media click event. "VOD" is passed
                // only for VIDEO items, and other types get null.
                AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)
                MediaActivity.playMediaItem(context, mediaItem,
                        if (MediaItem.Type.VIDEO == mediaItem.type) "VOD" else null, null)
            }
            // Non-live items show the read overlay as soon as they are clicked.
            if(!mediaItem.live_event)
                mediaReadOverlay.visibility = View.VISIBLE
        })

        //Share Button
        if (style.showShareButton) {
            if (Config.USE_CARDS_MEDIA_OPTIONS) {
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_more_vertical)
                    // A tap opens the action sheet through the provider. When the provider is
                    // null, the safe call does nothing.
                    shareButton?.setOnClickListener {
                        provider?.showCardMediaActionSheet(mediaItem, style)
                    }
                } else {
                    // The bookmark icon reflects the saved state when the slot is bound. On each
                    // tap the cache is checked again, then the icon and the stored item are
                    // toggled together.
                    shareButton?.setImageResource(if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)) R.drawable.icon_bookmark_fill else R.drawable.icon_bookmark)
                    shareButton?.setOnClickListener {
                        if (SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)) {
                            shareButton.setImageResource(R.drawable.icon_bookmark)
                            SavedMediaCache.getInstance(context).removeMediaItem(mediaItem.id, context)
                        } else {
                            shareButton.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                        }
                    }
                }

                shareButton?.show()
            } else {
                if (mediaItem.social.isShareable) {
                    // In share mode the button receives the item with its major and minor. Items
                    // that are not shareable hide the button.
                    shareButton?.setImageResource(R.drawable.icon_share)
                    shareButton?.setShareData(mediaItem, mediaItem.resourceMajor, mediaItem.resourceMinor)
                    shareButton?.show()
                } else {
                    shareButton?.hide()
                }
            }
        } else {
            shareButton?.hide()
        }
    }

    /**
     * The primary colour tints both titles and both share buttons.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        card1mediaTitle.setTextColor(color)
        card2mediaTitle.setTextColor(color)
        card1ShareButton.setColorFilter(color)
        card2ShareButton.setColorFilter(color)
    }

    /**
     * The secondary colour applies only to the two date views.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        card1date.setTextColor(color)
        card2date.setTextColor(color)
    }

    /**
     * borderRadius is given in dp and converted to pixels for the CardView radius. The background
     * drawable is built from the background colour, the border colour, a border width of 1 and
     * borderRadius, and is set on both containers.
     */
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        cardView1.radius = UiUtils.dpToPixels(borderRadius).toFloat()
        cardView2.radius = UiUtils.dpToPixels(borderRadius).toFloat()
        val rectangleDrawable =
                GradientDrawable().getStyledRectangleDrawable(cardBGColor, cardBorderColor, 1, borderRadius)
        card1Container.background = rectangleDrawable
        card2Container.background = rectangleDrawable
    }
}
