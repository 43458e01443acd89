/*
 * Binds one media item to a card that shows a date, an optional coloured alert badge, a play icon
 * for the media type and inline audio or video playback. bind first installs the actions that run
 * when inline playback starts and pauses, and only then calls the base bind. It then overwrites
 * the date, click listeners, badge, overlay icon and title layout using the card's media item. The
 * mediaAlertShown flag records whether the latest bind showed the badge, so that the playback
 * actions hide and restore the badge only when the current item has one.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.toTitleCase
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import java.text.ParseException
import java.util.Locale

class MediaA3ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseMediaViewHolder(itemView, provider) {
    private val mediaAlert: TextView = itemView.findViewById(R.id.card_media_alert)
    /**
     * Both branches of the alert check assign this, and the playback lambdas read it later, so
     * recycling the holder does not carry over a badge from the previous card.
     */
    private var mediaAlertShown = false
    private val dateAuthorContainer: ViewGroup = itemView.findViewById(R.id.card_media_date_author_container)

    override fun bind(card: ShadowCard) {
        // When inline playback starts, the still image and its overlays give way to the inline
        // player. The duration and live indicator are hidden only when those features are enabled.
        inlineMediaPlaybackPreAction = {
            inlineMediaViewContainer?.show()
            mediaImage?.hide()
            mediaOverlayIcon?.hide()
            mediaReadOverlay?.hide()
            if (durationTextEnabled) {
                mediaDuration?.hide()
            }
            if (liveIndicatorEnabled) {
                mediaLiveIndicator?.hide()
            }
            if (mediaAlertShown) {
                mediaAlert.hide()
            }
        }

        // This mirrors the pre-action when playback pauses: it restores the image, the overlays,
        // the enabled indicators and the badge.
        inlineMediaPlaybackPauseAction = {
            inlineMediaViewContainer?.hide()
            mediaImage?.show()
            mediaOverlayIcon?.show()
            mediaReadOverlay?.show()
            if (liveIndicatorEnabled) {
                mediaLiveIndicator?.show()
            }
            if (durationTextEnabled) {
                mediaDuration?.show()
            }
            if (mediaAlertShown) {
                mediaAlert.show()
            }
        }

        // This is assigned before super.bind, so the value is already set when the base binding
        // runs.
        isMediaLabelTitleCase = true
        super.bind(card)

        // A card with no media item keeps only the base binding.
        val mediaItem = Card.getMediaItem(card) ?: return

        try {
            // The formatted date is lowercased before toTitleCase. On ParseException, the raw
            // date_string gets the same casing.
            mediaDate?.text = DateFormatter.formatDateToString(mediaItem.dateObject.time).lowercase(Locale.getDefault()).toTitleCase()
        } catch (e: ParseException) {
            DLog.e("Invalid date format in Media Card. Using default format", e)
            mediaDate?.text = mediaItem.date_string.lowercase(Locale.getDefault()).toTitleCase()
        }

        // The image's click listener is replaced only when the card style enables inline playback
        // for that item type. Otherwise the image keeps whatever listener it had.
        if (mediaItem.type == MediaItem.Type.VIDEO && card.style.inlineVideoEnabled) {
            mediaImage?.setOnClickListener(inlineVideoAction)
        }

        if (mediaItem.type == MediaItem.Type.AUDIO && card.style.inlineAudioEnabled) {
            mediaImage?.setOnClickListener(inlineAudioAction)
        }

        if (mediaItem.alertData.isPresent) {
            // Alert colours are parsed from hex strings, with red and white resource ids passed as
            // the defaults.
            val bgCol = UiUtils.colorFromHex(context, mediaItem.alertData.bgColor, R.color.red)
            val tColor = UiUtils.colorFromHex(context, mediaItem.alertData.textColor, com.brightcove.ima.R.color.white)
            mediaAlert.background = GradientDrawable().getStyledRectangleDrawable(bgCol, bgCol, 0, 4)
            mediaAlert.text = mediaItem.alertData.label
            mediaAlert.setTextColor(tColor)
            mediaAlert.show()
            mediaAlertShown = true
        } else {
            mediaAlert.hide()
            mediaAlertShown = false
        }

        mediaOverlayIcon?.run {
            when (mediaItem.type) {
                MediaItem.Type.AUDIO -> {
                    setImageResource(R.drawable.audio_button_alt)
                }
                MediaItem.Type.VIDEO -> {
                    setImageResource(R.drawable.video_play_button_alt)
                }
                else -> {
                    // Inside run this return is a non-local return from bind. Items that are
                    // neither audio nor video therefore skip the Carousel and Grid title styling
                    // below. If mediaOverlayIcon is null, run is skipped and the styling still
                    // applies.
                    return
                }
            }
        }

        // In Carousel and Grid cards, minLines and maxLines are both 2, so every title takes
        // exactly two 16sp lines and longer text ends in an ellipsis.
        if (card.cardType == Card.CardType.Carousel || card.cardType == Card.CardType.Grid) {
            mediaTitle?.run {
                textSize = 16f
                maxLines = 2
                minLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    /**
     * The secondary colour goes only to the label and description, not to the date or title.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        mediaLabel?.setTextColor(color)
        mediaDescription?.setTextColor(color)
    }

    /**
     * The primary tint is ignored here, and the base implementation is not called.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        // do nothing
    }

    /**
     * Callers outside bind use this to hide the date and author row.
     */
    fun hideDateAuthorContainer() {
        dateAuthorContainer.hide()
    }
}
