/*
 * Binds a media card that shows its date as DateFormatter returns it, with no case change, and
 * paints a highlight view in the card's primary tint.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.view.View
import com.afl.aflw.android.R
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import java.text.ParseException

class MediaB10ViewHolder(itemView: View, provider: MiscDataProvider?) : BaseMediaViewHolder(itemView, provider) {
    private var mediaHighlightView: View = itemView.findViewById(R.id.card_media_view)

    override fun bind(card: ShadowCard) {
        super.bind(card)
        // If the card has no media item, the date keeps whatever the base binding set.
        val mediaItem = Card.getMediaItem(card) ?: return

        try {
            // On ParseException, the raw date_string is shown instead.
            mediaDate?.text = DateFormatter.formatDateToString(mediaItem.dateObject.time)
        } catch (e: ParseException) {
            DLog.e("Invalid date format in Media Card. Using default format", e)
            mediaDate?.text = mediaItem.date_string
        }
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        // The base tint handling still runs before the highlight view takes the same colour.
        super.updateCardPrimaryTintColor(color)
        mediaHighlightView.setBackgroundColor(color)
    }
}
