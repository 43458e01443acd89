/*
 * Flattens an array of Cards into rows and binds each row to its holder. setCards builds the rows:
 * an ad card becomes one Ad row, and a card of a known preset adds an optional Header row then one
 * Item row per ShadowCard. An Item's view type is its preset's index in PRESETS, which
 * onCreateViewHolder uses to inflate the layout, wrap it in an analytics frame and build the
 * holder. Holders call back into the adapter as data loader, misc data provider and cache
 * provider. loadDataFor fetches a card's missing data on an io thread and rebinds its row on the
 * main thread.
 */
package com.belravel.nba.mobile.home.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.model.SocialShareData
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingInlineAdView
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardSSOProfileH15ViewHolder
import com.belravel.nba.mobile.home.recycler.customviewholders.CardPushToggleG53ViewHolder
import com.belravel.nba.mobile.home.recycler.customviewholders.CardPushToggleG55ViewHolder
import com.belravel.nba.mobile.home.recycler.eventcalendarviewholders.CardEventCalendarD33ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.CardEventH4ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH1ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH2ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH36ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH3ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH5ViewHolder
import com.belravel.nba.mobile.home.recycler.eventviewholders.EventH7ViewHolder
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaA14ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaA3ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaB10ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaB11ViewHolder
import com.belravel.nba.mobile.home.recycler.rosterviewholders.CardPlayerF71ViewHolder
import com.belravel.nba.mobile.home.recycler.rosterviewholders.CardPlayerF7ViewHolder
import com.belravel.nba.mobile.home.recycler.rosterviewholders.CardRosterF2ViewHolder
import com.belravel.nba.mobile.home.recycler.rosterviewholders.CardRosterF35ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardBettingF46ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD10ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD24BViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD24ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD3BViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleD3ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleListD20ViewHolder
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.CardScheduleListF9ViewHolder
import com.belravel.nba.mobile.home.recycler.scoresviewholders.CardScheduleD24SViewHolder
import com.belravel.nba.mobile.home.recycler.scoresviewholders.CardScheduleD3SViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardCoachDetailF18CViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardCoachDetailF19CViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardCoachDetailF41CViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardCoachDetailF45CViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardShotTrackerF23ViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardStandingsF14ViewHolder
import com.belravel.nba.mobile.home.recycler.weatherviewholders.WeatherG6ViewHolder
import com.belravel.nba.mobile.home.recycler.weatherviewholders.WeatherG7ViewHolder
import com.belravel.nba.mobile.home.recycler.weatherviewholders.WeatherG8ViewHolder
import com.belravel.nba.mobile.home.recycler.weatherviewholders.WeatherG9ViewHolder
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.squareup.picasso.Picasso
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections
import java.util.GregorianCalendar
import java.util.IdentityHashMap

/**
 * The list of a cards screen. Each card becomes its rows: a section header (when it has one), then
 * one row per ShadowCard, drawn by the holder its preset code names (A3, D24, F14, G53, H15 ...);
 * an inline ad is a row of its own. Cards whose feed item did not carry their data are loaded here
 * (loadDataFor) from the item's DataUrl and rebound. Cards of a preset this app does not know are
 * left out.
 */
class CardsRecyclerViewAdapter(
    private val context: Context,
    private val activity: Activity?,
    private val analyticsMajor: String?,
    private val leagueParam: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerViewDataLoader, MiscDataProvider, ViewHolderCacheProvider {

    /**
     * create gets the analytics frame and this adapter, so a holder can use the adapter in any of
     * the roles it implements; some presets pass it several times, once per role.
     */
    private class Preset(val code: String, val layout: Int, val create: (View, CardsRecyclerViewAdapter) -> BaseViewHolder)

    /**
     * One entry per list position; the class is sealed, so each when over it must cover all three
     * kinds.
     */
    private sealed class Row {
        class Header(val header: Card.Header, val style: Style) : Row()
        class Ad(val card: Card) : Row()
        class Item(val card: ShadowCard, val viewType: Int) : Row()
    }

    /**
     * Rebuilt by setCards; indices here are adapter positions.
     */
    private val rows = ArrayList<Row>()
    /**
     * Holds the cards whose data load has started, compared by identity so ShadowCard's equals
     * plays no part; each instance is fetched at most once until setCards clears the set.
     */
    private val requested: MutableSet<ShadowCard> = Collections.newSetFromMap(IdentityHashMap())
    /**
     * Created only when the activity is a FragmentActivity; otherwise the F6, F6B and H15 holders
     * receive null.
     */
    private val popup: RedesignCardsListPopup? = (activity as? FragmentActivity)?.let { RedesignCardsListPopup(it) }

    override val activityRef: Activity? get() = activity
    /**
     * Always null: this adapter is never tied to a fragment.
     */
    override val parentFragmentRef: Fragment? get() = null
    override val inlineAudioManager: InlineAudioPlayer get() = InlineAudioPlayer
    /**
     * These caches belong to the adapter, not the holders, so entries survive holder recycling
     * and, since setCards does not clear them, new card sets as well.
     */
    override val h15ProfileImageCache: MutableMap<Int?, Bitmap?> = HashMap()
    override val bioCardsSeeMoreVisibilityCache: MutableMap<Int, Boolean> = HashMap()
    override val cardCollapseStateCache: MutableMap<Int, Boolean> = HashMap()
    override val d33CurrentMonth: MutableMap<Int, GregorianCalendar> = HashMap()

    fun setCards(cards: Array<Card>) {
        // The caller must notify the adapter after this, because setCards changes rows without
        // calling any notify method.
        rows.clear()
        // Clearing lets cards of the new set load their data again, even instances seen before.
        requested.clear()
        for (card in cards) {
            // An ad card gets its row before any preset check and never gets a header.
            if (card.isAd) {
                rows.add(Row.Ad(card))
                continue
            }
            // The match is exact and case-sensitive: "D24" gives view type 9, while "d24" matches
            // nothing.
            val viewType = PRESETS.indexOfFirst { it.code == card.preset }
            // An unknown preset drops the whole card, its header included.
            if (viewType < 0) {
                DLog.v(TAG, "No holder for card preset '${card.preset}', card left out")
                continue
            }
            // The header row takes the card's style; a card with no ShadowCards still shows its
            // header.
            card.header?.let { rows.add(Row.Header(it, card.style)) }
            card.shadowCards.forEach { rows.add(Row.Item(it, viewType)) }
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Presets use 0 to PRESETS.size - 1, so they never meet the header and ad types while the list
     * stays under 1000 entries.
     */
    override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
        is Row.Header -> VIEW_TYPE_HEADER
        is Row.Ad -> VIEW_TYPE_AD
        is Row.Item -> row.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> SimulatedHeaderViewHolder(inflater.inflate(R.layout.card_simulated_header, parent, false))
            VIEW_TYPE_AD -> AdViewHolder(inflater.inflate(R.layout.card_inline_ad, parent, false))
            else -> {
                // viewType here is always a PRESETS index, since only the two constants above lie
                // outside it.
                val preset = PRESETS[viewType]
                val content = inflater.inflate(preset.layout, parent, false)
                // Every card sits in an AnalyticsReportingCardView, the frame its holder reports with.
                val frame = content as? AnalyticsReportingCardView ?: AnalyticsReportingCardView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    addView(content)
                }
                // Every holder of this adapter reports under the same major and minor; a null
                // analyticsMajor or leagueParam becomes empty.
                frame.major = analyticsMajor ?: ""
                frame.minor = leagueParam ?: ""
                // The frame is the holder's itemView, which is what makes getCardView non-null for
                // these holders.
                preset.create(frame, this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType maps each row kind to the holder type
        // onCreateViewHolder built for it.
        when (val row = rows[position]) {
            is Row.Header -> (holder as SimulatedHeaderViewHolder).bind(row.header, row.style)
            is Row.Ad -> (holder as AdViewHolder).bind(row.card, position)
            is Row.Item -> (holder as BaseViewHolder).bind(row.card)
        }
    }

    /**
     * Header and ad holders are skipped; only card holders have the detach hook.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseViewHolder)?.onDetachedFromWindow()
    }

    /** Loads the card's data once from its DataUrl (relative urls are on the cards server). */
    override fun loadDataFor(card: ShadowCard, position: Int) {
        // A blank DataUrl means nothing to fetch, and add returns false for a card already
        // requested, so a holder asking again on rebind starts no second load.
        if (card.dataUrl.isBlank() || !requested.add(card)) return
        // A leading slash marks a path on the cards server: "/d/1" becomes the cards_url string
        // followed by "/d/1"; any other url is used unchanged.
        val url = if (card.dataUrl.startsWith("/")) context.getString(R.string.cards_url) + card.dataUrl else card.dataUrl
        // The callable runs on an io thread and yields null for an unsuccessful response; RxJava 1
        // passes that null on as a value, not an error, so it reaches the null branch below.
        Observable.fromCallable {
            val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false)
            val node = if (connection.successfulResponse()) NodeFactory.nodeFromBytes(connection.data) else null
            node?.let { Card.parseData(card.contentType, it) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (data != null) {
                    // The card keeps the data even when it no longer appears in rows.
                    card.data = data
                    // The row is found again, by identity, when the data arrives, because setCards
                    // may have rebuilt rows since the request; position from the request is used
                    // only for logging.
                    val index = rows.indexOfFirst { it is Row.Item && it.card === card }
                    if (index >= 0) notifyItemChanged(index)
                } else {
                    // A failed or empty load stays in requested, so the card is not retried until
                    // the next setCards.
                    DLog.v(TAG, "No data for card at $position from $url")
                }
            }, { error -> DLog.e("Card data load failed: $url", error) })
    }

    /**
     * Both overloads open the same system share sheet; the style argument does not change it.
     */
    override fun showCardMediaActionSheet(mediaItem: MediaItem, style: Style) {
        share(mediaItem.social, mediaItem.title)
    }

    override fun showCardMediaActionSheet(event: VenueEvent, style: Style) {
        share(event.social, event.title)
    }

    /** The share sheet of an item: its share text and link to the apps that take them. */
    private fun share(social: SocialShareData, title: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            // Blank parts are dropped before joining with a space: text T and url U give "T U",
            // and a blank url gives just "T".
            putExtra(Intent.EXTRA_TEXT, listOf(social.text, social.url).filter { it.isNotBlank() }.joinToString(" "))
        }
        // The chooser also uses the title as its heading.
        val chooser = Intent.createChooser(send, title)
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // only that path adds the flag.
        if (activity != null) activity.startActivity(chooser)
        else context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** An image inline ad; a tap opens the ad's link. */
    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once at creation; the ad layout must contain this id.
         */
        private val image: ImageView = itemView.findViewById(R.id.card_inline_ad_image)

        fun bind(card: Card, position: Int) {
            // A card without ad data leaves the holder as it was.
            val ad = card.ad ?: return
            (itemView as? AnalyticsReportingInlineAdView)?.let {
                // Set only when the row's view is the inline ad frame; the ad id becomes typeMinor
                // and the adapter position is sent as text.
                it.major = analyticsMajor ?: ""
                it.typeMinor = ad.id ?: ""
                it.position = position.toString()
            }
            // A blank image url loads nothing; other urls are trimmed first.
            if (!ad.image_url.isNullOrBlank()) Picasso.get().load(ad.image_url.trim()).into(image)
            // The listener is set even without a clickthrough url, in which case a tap does
            // nothing.
            itemView.setOnClickListener {
                if (!ad.clickthrough_url.isNullOrBlank()) YCUrlResolver.get().resolveUrl(ad.clickthrough_url, context)
            }
        }
    }

    companion object {
        private const val TAG = "CardsRecyclerViewAdapter"
        /**
         * Both values sit above every PRESETS index, which are the view types Item rows use.
         */
        private const val VIEW_TYPE_HEADER = 1000
        private const val VIEW_TYPE_AD = 1001

        /** Preset code -> layout and holder. The index is the view type. */
        private val PRESETS = listOf(
            Preset("A3", R.layout.card_media_a3) { v, a -> MediaA3ViewHolder(v, a) },
            Preset("A14", R.layout.card_media_a14) { v, a -> MediaA14ViewHolder(v, a) },
            Preset("B10", R.layout.card_media_b10) { v, a -> MediaB10ViewHolder(v, a) },
            Preset("B11", R.layout.card_media_b11) { v, a -> MediaB11ViewHolder(v, a) },
            Preset("D3", R.layout.card_schedule_d3) { v, _ -> CardScheduleD3ViewHolder(v) },
            Preset("D3B", R.layout.card_schedule_d3b) { v, a -> CardScheduleD3BViewHolder(v, a) },
            Preset("D3S", R.layout.card_schedule_d3s) { v, _ -> CardScheduleD3SViewHolder(v) },
            Preset("D10", R.layout.card_schedule_d10) { v, a -> CardScheduleD10ViewHolder(v, a) },
            Preset("D20", R.layout.card_schedule_list_d20) { v, a -> CardScheduleListD20ViewHolder(v, a) },
            Preset("D24", R.layout.card_schedule_d24) { v, _ -> CardScheduleD24ViewHolder(v) },
            Preset("D24B", R.layout.card_schedule_d24b) { v, a -> CardScheduleD24BViewHolder(v, a) },
            Preset("D24S", R.layout.card_schedule_d24s) { v, _ -> CardScheduleD24SViewHolder(v) },
            Preset("D33", R.layout.card_event_calendar_d33) { v, a -> CardEventCalendarD33ViewHolder(v, a, a) },
            Preset("F2", R.layout.card_roster_f2) { v, _ -> CardRosterF2ViewHolder(v) },
            Preset("F35", R.layout.card_roster_f35) { v, _ -> CardRosterF35ViewHolder(v) },
            Preset("F7", R.layout.card_player_f7) { v, _ -> CardPlayerF7ViewHolder(v) },
            Preset("F71", R.layout.card_player_f71) { v, _ -> CardPlayerF71ViewHolder(v) },
            Preset("F6", R.layout.card_top_categories_f6) { v, a -> TopCategoriesCardF6ViewHolder(v, a, a.popup) },
            Preset("F6B", R.layout.card_top_categories_f6b) { v, a -> TopCategoriesCardF6BViewHolder(v, a, a.popup) },
            Preset("F9", R.layout.card_schedule_list_f9) { v, a -> CardScheduleListF9ViewHolder(v, a) },
            Preset("F14", R.layout.card_standings_f14) { v, a -> CardStandingsF14ViewHolder(v, a) },
            Preset("F18C", R.layout.card_coach_detail_f18c) { v, a -> CardCoachDetailF18CViewHolder(v, a) },
            Preset("F19C", R.layout.card_coach_detail_f19c) { v, a -> CardCoachDetailF19CViewHolder(v, a, a) },
            Preset("F23", R.layout.card_shot_tracker_f23) { v, a -> CardShotTrackerF23ViewHolder(v, a) },
            Preset("F41C", R.layout.card_coach_detail_f41c) { v, a -> CardCoachDetailF41CViewHolder(v, a) },
            Preset("F45C", R.layout.card_coach_detail_f45c) { v, a -> CardCoachDetailF45CViewHolder(v, a) },
            Preset("F46", R.layout.card_betting_f46) { v, a -> CardBettingF46ViewHolder(v, a) },
            Preset("G6", R.layout.card_weather_g6) { v, a -> WeatherG6ViewHolder(v, a) },
            Preset("G7", R.layout.card_weather_g7) { v, a -> WeatherG7ViewHolder(v, a) },
            Preset("G8", R.layout.card_weather_g8) { v, a -> WeatherG8ViewHolder(v, a) },
            Preset("G9", R.layout.card_weather_g9) { v, a -> WeatherG9ViewHolder(v, a) },
            Preset("G53", R.layout.card_push_toggle_g53) { v, a -> CardPushToggleG53ViewHolder(v, a) },
            Preset("G55", R.layout.card_push_toggle_g55) { v, a -> CardPushToggleG55ViewHolder(v, a) },
            Preset("H1", R.layout.card_event_h1) { v, a -> EventH1ViewHolder(v, a) },
            Preset("H2", R.layout.card_event_h2) { v, a -> EventH2ViewHolder(v, a) },
            Preset("H3", R.layout.card_event_h3) { v, a -> EventH3ViewHolder(v, a) },
            Preset("H4", R.layout.card_event_h4) { v, a -> CardEventH4ViewHolder(v, a) },
            Preset("H5", R.layout.card_event_h5) { v, a -> EventH5ViewHolder(v, a) },
            Preset("H7", R.layout.card_event_h7) { v, a -> EventH7ViewHolder(v, a) },
            Preset("H36", R.layout.card_event_h36) { v, a -> EventH36ViewHolder(v, a) },
            Preset("H15", R.layout.card_sso_profile_h15) { v, a -> CardSSOProfileH15ViewHolder(v, a, a, a, a.popup) }
        )
    }
}
