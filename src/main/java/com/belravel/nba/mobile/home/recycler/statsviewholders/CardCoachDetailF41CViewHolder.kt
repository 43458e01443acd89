/*
 * Shows a coach's name and title plus a row of social-link items. bindPlayerStatsData sets the
 * text, then rebuilds the social container from the coach's list. It clears the old children and
 * inflates one weighted item per link. Each item loads its icon with Picasso and resolves its deep
 * link on tap. An empty list hides the container instead.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.roster.coaches.CoachBioData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

class CardCoachDetailF41CViewHolder(itemView: View,
                                    private val loader: RecyclerViewDataLoader?) :
        BaseViewHolder(itemView) {

    private val coachName: TextView = itemView.findViewById(R.id.card_coach_detail_name)
    private val coachTitle: TextView = itemView.findViewById(R.id.card_coach_detail_title)
    private val coachSocialInfoContainer: ViewGroup = itemView.findViewById(R.id.card_coach_detail_social_container)

    override fun bind(card: ShadowCard) {
        val cardStyle = card.style
        updateStyling(cardStyle)

        if (Card.getCoachBioDataItem(card) == null) {
            // coach data should be loaded already, but populate with loader if not
            loader?.loadDataFor(card, adapterPosition)
        } else {
            // Only reached when coach data is present; otherwise the optional loader is asked to
            // load data for this position.
            Card.getCoachBioDataItem(card)?.let { bindPlayerStatsData(it, card) }
        }
    }

    fun bindPlayerStatsData(coachData: CoachBioData, card: ShadowCard) {

        cardView.redesignAnalyticsReporter.apply {
            val typeMinor = buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    coachData.id)
            overrideAnalyticsTypeMinor(typeMinor)
        }

        coachName.text = coachData.name
        coachTitle.text = coachData.title

        if (coachData.socialLinks.size > 0) {
            coachSocialInfoContainer.show()
            // Clearing first stops a recycled holder from piling new items onto those from an
            // earlier card.
            coachSocialInfoContainer.removeAllViews()
            for (socialItem in coachData.socialLinks) {
                addSocialItem(socialItem, card.style)
            }
        } else {
            coachSocialInfoContainer.hide()
        }
    }

    /*
     * Override text styling methods.
     */
    override fun updateCardPrimaryTextColor(textColor: Int) {
        super.updateCardPrimaryTextColor(textColor)
        coachName.setTextColor(textColor)
    }

    override fun updateCardTertiaryTextColor(tertiaryTextColor: Int) {
        super.updateCardTertiaryTextColor(tertiaryTextColor)
        coachTitle.setTextColor(tertiaryTextColor)
    }

    private fun addSocialItem(social: CoachBioData.SocialInfo, style: Style) {
        // Inflated with attachToRoot false so layout params can be set before the item is added at
        // the end of this method.
        val socialItem = inflater.inflate(R.layout.card_f41_social_item, coachSocialInfoContainer, false) as ConstraintLayout
        val socialItemIcon = socialItem.findViewById<ImageView>(R.id.card_social_item_icon)
        val socialItemText = socialItem.findViewById<TextView>(R.id.card_social_item_name)

        // set weighted layout params with a start margin
        val weightParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f).apply {
            marginStart = UiUtils.dpToPixels(10)
        }

        socialItem.layoutParams = weightParams
        // Only the icon is shown; the name text view stays hidden.
        socialItemText.hide()

        // Load social icon
        social.iconUrl?.let {
            // A null or blank URL skips loading. Trimming strips surrounding whitespace before
            // Picasso parses the URL.
            if (it.isNotBlank()) Picasso.get().load(it.trim()).into(socialItemIcon)
        }

        // Resolve url if not null or empty
        socialItem.setOnClickListener {
            // TextUtils.isEmpty is true for null or "", so such links ignore taps. If the
            // resolver's get() returns null, the tap also does nothing.
            if (!TextUtils.isEmpty(social.deepLinkUrl)) {
                YCUrlResolver.get()?.resolveUrl(social.deepLinkUrl, context)
            }
        }

        // Add view to parent
        coachSocialInfoContainer.addView(socialItem)
    }

}
