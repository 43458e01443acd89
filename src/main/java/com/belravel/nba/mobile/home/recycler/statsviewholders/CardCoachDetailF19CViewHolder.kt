/*
 * Shows a coach biography with a See More / See Less toggle whose state survives view recycling.
 * The state lives in isSeeMoreActive and is mirrored into a map from the cache provider, keyed by
 * adapter position. When a holder is rebound to a position, it picks up the choice last made
 * there. bind styles the card, then either asks the loader for data or calls bindPlayerStatsData,
 * which sets analytics, the title, the bio text and the button. The constructor requires a
 * non-null cache provider.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.common.android.ui.hide
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.ViewHolderCacheProvider
import com.belravel.nba.mobile.roster.coaches.CoachBioData

class CardCoachDetailF19CViewHolder(itemView: View,
                                    private val loader: RecyclerViewDataLoader?,
                                    viewHolderCache: ViewHolderCacheProvider?) :
        BaseViewHolder(itemView) {

    private val cardTitle: TextView
    private val coachBio: TextView
    private val seeMoreButton: TextView

    /**
     * True means the short bio is shown and the button reads "See More". If the cache has no entry
     * for the position being bound, the value left from this holder's previous binding is used.
     */
    private var isSeeMoreActive: Boolean = true
    private val bioCardsSeeMoreVisibilityCache: MutableMap<Int, Boolean>

    init {
        // Throws IllegalArgumentException with this message when the provider is null; after this
        // check viewHolderCache is smart-cast to non-null for the assignment below.
        requireNotNull(viewHolderCache) { "Must provide see more toggle cache" }

        cardTitle = itemView.findViewById(R.id.card_player_stats_title)
        coachBio = itemView.findViewById(R.id.card_player_stats_bio)
        seeMoreButton = itemView.findViewById(R.id.card_player_stats_see_more_button)

        // See more state is cached per adapter position
        bioCardsSeeMoreVisibilityCache = viewHolderCache.bioCardsSeeMoreVisibilityCache
    }

    override fun bind(card: ShadowCard) {
        val cardStyle = card.style
        updateStyling(cardStyle)

        if (Card.getCoachBioDataItem(card) == null) {
            // coach data should be loaded already, but populate with loader if not
            loader?.loadDataFor(card, adapterPosition)
        } else {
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

        // A missing key, null or empty innerTitle falls back to the fixed "Biography" title.
        if (card.additionalCardData.containsKey("innerTitle") && !card.additionalCardData["innerTitle"].isNullOrEmpty()) {
            cardTitle.text = card.additionalCardData["innerTitle"] as CharSequence?
        } else {
            cardTitle.text = "Biography"
        }

        if (bioCardsSeeMoreVisibilityCache.containsKey(adapterPosition)) {
            // The !! only runs after containsKey has confirmed an entry for this position.
            isSeeMoreActive = bioCardsSeeMoreVisibilityCache[adapterPosition]!!
        }

        // show short or long bio according to the current state
        if (isSeeMoreActive) {
            coachBio.text = coachData.shortBio
            seeMoreButton.text = "See More"
        } else {
            coachBio.text = coachData.longBio
            seeMoreButton.text = "See Less"
        }

        // With a null or blank long bio the button is hidden, so there is no toggle. The text
        // chosen above still stands.
        if (coachData.longBio.isNullOrBlank()) {
            seeMoreButton.hide()
        } else {
            seeMoreButton.visibility = View.VISIBLE
            // Each bind replaces the previous listener, which captures this binding's coachData.
            // adapterPosition is read at click time, and the new state is written to the cache so
            // a later rebind restores it.
            seeMoreButton.setOnClickListener {
                if (this.isSeeMoreActive) { // currently short, change to long bio
                    isSeeMoreActive = false
                    this.seeMoreButton.text = "See Less"
                    this.coachBio.text = coachData.longBio
                    bioCardsSeeMoreVisibilityCache[adapterPosition] = false
                } else {
                    isSeeMoreActive = true
                    this.seeMoreButton.text = "See More"
                    this.coachBio.text = coachData.shortBio
                    bioCardsSeeMoreVisibilityCache[adapterPosition] = true
                }
            }
        }
    }

    /*
     * Override text styling methods.
     */
    override fun updateCardPrimaryTextColor(textColor: Int) {
        super.updateCardPrimaryTextColor(textColor)
        cardTitle.setTextColor(textColor)
    }

    override fun updateCardPrimaryTintColor(primaryTintColor: Int) {
        super.updateCardPrimaryTintColor(primaryTintColor)
        // The button text uses the tint color rather than a text color, setting it apart from the
        // bio.
        seeMoreButton.setTextColor(primaryTintColor)
    }

    override fun updateCardTertiaryTextColor(tertiaryTextColor: Int) {
        super.updateCardTertiaryTextColor(tertiaryTextColor)
        coachBio.setTextColor(tertiaryTextColor)
    }

}
