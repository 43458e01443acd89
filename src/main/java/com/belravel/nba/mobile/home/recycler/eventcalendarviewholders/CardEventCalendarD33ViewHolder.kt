/*
 * A RecyclerView holder that draws a card's venue events as a swipeable month grid, or as a single
 * week when collapsed. bind takes the event data and style from the card and restores this adapter
 * position's collapse flag and shown month from caches held by ViewHolderCacheProvider.
 * setUpCalendar then registers the holder as the CalendarView's adapter and its change and click
 * listener. After that the CalendarView drives the flow: getDay builds each day cell,
 * onMonthChanged reports the shown month and writes it back to the cache, and onCalendarClick
 * opens a tapped day's event link. bind must run first, because the other methods read
 * venueCalendarData and style, which it sets.
 */
package com.belravel.nba.mobile.home.recycler.eventcalendarviewholders

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.calendar.CalendarAdapter
import com.belravel.common.android.ui.calendar.CalendarView
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener
import com.belravel.common.android.ui.calendar.OnCalendarClickListener
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.calendar.data.Event
import com.belravel.nba.mobile.calendar.events.VenueCalendarData
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.ViewHolderCacheProvider
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The holder is passed to the CalendarView as the calendar adapter and as both listeners, so all
 * callbacks from the grid come back into this one object.
 */
class CardEventCalendarD33ViewHolder(
    itemView: View,
    private val loader: RecyclerViewDataLoader?,
    viewHolderCache: ViewHolderCacheProvider?) : BaseViewHolder(itemView), OnCalendarChangeListener, OnCalendarClickListener, CalendarAdapter {

    private lateinit var venueCalendarData: VenueCalendarData
    private lateinit var style: Style
    /**
     * This is the pixel side of each square day cell, set in setUpCalendar before any getDay call
     * sizes a cell.
     */
    private var CAL_CELL_WIDTH = 0
    /**
     * True means the calendar shows one week instead of a full month; it changes only in bind and
     * switchCalendarMode.
     */
    private var isCollapsed= false

    /**
     * The formatter uses the default locale at construction, so month names follow the device
     * language, with the full month name and a four-digit year.
     */
    private var monthNameFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    private val calendarMonthInfo: ViewGroup = itemView.findViewById(R.id.card_calendar_month_info)
    private val calendarCollapseContainer: ViewGroup = itemView.findViewById(R.id.calendar_collapse_container)
    private val calendarSubscribeContainer: ViewGroup = itemView.findViewById(R.id.calendar_subscribe_container)
    private val calendarMonth: TextView
    private val sun: TextView
    private val mon: TextView
    private val tue: TextView
    private val wed: TextView
    private val thu: TextView
    private val fri: TextView
    private val sat: TextView
    private val calendarView: CalendarView
    private val prevIcon: ImageView
    private val nextIcon: ImageView

    private lateinit var current: GregorianCalendar
    private val collapseIcon: ImageView
    private val subscribeIcon: ImageView

    /**
     * Both maps are keyed by adapter position and come from the shared cache provider, so a
     * recycled holder can restore another card's state when it is bound to that position again.
     */
    private val collapseStateCache: MutableMap<Int, Boolean>
    private val currentMonthcache: MutableMap<Int, GregorianCalendar>

    init {
        calendarMonth = itemView.findViewById(R.id.card_calendar_month_text)
        sun = itemView.findViewById(R.id.card_sun)
        mon = itemView.findViewById(R.id.card_mon)
        tue = itemView.findViewById(R.id.card_tue)
        wed = itemView.findViewById(R.id.card_wed)
        thu = itemView.findViewById(R.id.card_thu)
        fri = itemView.findViewById(R.id.card_fri)
        sat = itemView.findViewById(R.id.card_sat)
        calendarView = itemView.findViewById(R.id.calendar)
        prevIcon = itemView.findViewById(R.id.decrement_month_button)
        nextIcon = itemView.findViewById(R.id.increment_month_button)
        collapseIcon = itemView.findViewById(R.id.calendar_collapse)
        subscribeIcon = itemView.findViewById(R.id.calendar_subscribe)

        // requireNotNull throws IllegalArgumentException when the cache is missing, and it
        // smart-casts viewHolderCache so the two map reads below compile without null checks.
        requireNotNull(viewHolderCache) { "Must provide cache" }
        this.collapseStateCache = viewHolderCache.cardCollapseStateCache
        this.currentMonthcache = viewHolderCache.d33CurrentMonth
    }

    override fun bind(card: ShadowCard) {
        // Missing event data triggers a load for this position, but the non-null assertion on the
        // next line needs that data to be on the card by the time loadDataFor returns.
        if (Card.getEventCalendar(card) == null){
            loader?.loadDataFor(card, adapterPosition)
        }
        venueCalendarData = Card.getEventCalendar(card)!!
        style = card.style!!
        // The collapse flag is seeded only the first time a position is bound; after that, the
        // cached value wins over the card data. A "collapsed" value of "true" in any letter case
        // gives true, while "yes", "1", blank or absent values give false.
        if (!collapseStateCache.containsKey(adapterPosition)){
            collapseStateCache[adapterPosition] = if (card.additionalCardData != null && card.additionalCardData.containsKey("collapsed") && !card.additionalCardData.get("collapsed").isNullOrBlank()){
                card.additionalCardData.get("collapsed").toBoolean()
            }
            else{
                false
            }
        }
        // The cached value is a nullable Boolean, so comparing it with true turns a missing entry
        // into false.
        isCollapsed = collapseStateCache[adapterPosition] == true
        // A cached month for this position is put back on the calendar view. With none, current
        // keeps whatever it held before, and stays uninitialised until onMonthChanged first
        // assigns it.
        if (currentMonthcache.contains(adapterPosition)){
            current = currentMonthcache[adapterPosition]!!
            calendarView.setMonth(current)
        }

        updateStyling(card.style!!)
        setUpCalendar()
    }

    fun setUpCalendar(){
        // The width is one seventh of the display after 20dp plus the card's horizontal margin are
        // removed. For example, a 1080px display with 90px removed gives (1080 - 90) / 7 = 141.4,
        // which truncates to 141px.
        CAL_CELL_WIDTH = (((Config.DISPLAY_WIDTH - UiUtils.dpToPixels(20 + style!!.cardHorizontalMargin!!.marginInDp))/7.0f)).toInt()
        calendarView.apply {
            invalidateDays()
            setWeekMode(isCollapsed)
            setOnCalendarChangeListener(this@CardEventCalendarD33ViewHolder)
            setOnCalendarClickListener(this@CardEventCalendarD33ViewHolder)
            setCalendarAdapter(this@CardEventCalendarD33ViewHolder)
            // Swipe direction 0 moves forward a month, 1 moves back
            setOnSwipeListener {
                if (it == 0) {
                    calendarView.incrementMonth()
                }
                if (it == 1) {
                    calendarView.decrementMonth()
                }
            }
            // This stops the scrolling parent from taking over the gesture, so horizontal swipes
            // reach the calendar. Returning false leaves the event unconsumed, so the CalendarView
            // still handles it.
            setOnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                return@setOnTouchListener false
            }
        }
        prevIcon.setOnClickListener{
            calendarView.decrementMonth()
        }
        nextIcon.setOnClickListener{
            calendarView.incrementMonth()
        }
        // Both must be set by now; reading them fails fast otherwise
        venueCalendarData
        current
        calendarMonthInfo.background = GradientDrawable().getStyledRectangleDrawable(Color.TRANSPARENT,style!!.getCardBorderColor(context),1,4)
        // When collapsed, the toggle box is filled with the primary tint and its icon uses the
        // tint's text colour, so week mode reads as the active state.
        if (isCollapsed){
            calendarCollapseContainer.background = GradientDrawable().getStyledRectangleDrawable(style!!.getCardPrimaryTintColor(context),style!!.getCardBorderColor(context),1,4)
            collapseIcon.setColorFilter(style!!.getCardPrimaryTintTextColor(context))
        }
        else{
            calendarCollapseContainer.background = GradientDrawable().getStyledRectangleDrawable(Color.TRANSPARENT,style!!.getCardBorderColor(context),1,4)
            collapseIcon.setColorFilter(style!!.getCardPrimaryTextColor(context))
        }
        calendarSubscribeContainer.background = GradientDrawable().getStyledRectangleDrawable(Color.TRANSPARENT,style!!.getCardBorderColor(context),1,4)

        calendarCollapseContainer.setOnClickListener {
            switchCalendarMode()
        }
        // The link is checked again at click time, even though the container is already hidden
        // below whenever the link is empty.
        calendarSubscribeContainer.setOnClickListener {
            if (!venueCalendarData.scheduleDownloadUrl.isNullOrEmpty()) {
                YCUrlResolver.get()?.resolveUrl(venueCalendarData.scheduleDownloadUrl, context)
            }
        }

        if (venueCalendarData.scheduleDownloadUrl.isNullOrEmpty()){
            calendarSubscribeContainer.hide()
        }
        else{
            calendarSubscribeContainer.show()
        }

    }

    /**
     * The branch reads isCollapsed before it is flipped, so each branch applies the styling for
     * the state being entered. The new state is written to the cache so rebinding this position
     * keeps the mode.
     */
    fun switchCalendarMode(){
        if (isCollapsed) {
            calendarCollapseContainer.background = GradientDrawable().getStyledRectangleDrawable(Color.TRANSPARENT,style!!.getCardBorderColor(context),1,4)
            collapseIcon.setColorFilter(style!!.getCardPrimaryTextColor(context))
        } else{
            calendarCollapseContainer.background = GradientDrawable().getStyledRectangleDrawable(style!!.getCardPrimaryTintColor(context),style!!.getCardBorderColor(context),1,4)
            collapseIcon.setColorFilter(style!!.getCardPrimaryTintTextColor(context))
        }
        calendarView.setWeekMode(!isCollapsed)
        isCollapsed = !isCollapsed
        collapseStateCache[adapterPosition] = isCollapsed
    }

    /**
     * Each call inflates a fresh cell rather than reusing one, so colour filters and tags never
     * carry over from another day.
     */
    override fun getDay(day: GregorianCalendar, inMonth: Boolean, selectedDay: Boolean, today: Boolean): View? {
        val dayView = inflater.inflate(R.layout.card_calendar_day, null)
        val layout = dayView.findViewById<RelativeLayout>(R.id.card_calendar_day_container)
        val dayText = dayView.findViewById<TextView>(R.id.card_day)
        val dayIcon = dayView.findViewById<ImageView>(R.id.card_day_event_icon)
        val multiEventText = dayView.findViewById<TextView>(R.id.card_day_multi_event)

        layout.layoutParams = RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH)
        val eventDate = Event.EventDate(day)
        val hasEvent = venueCalendarData.containsKey(eventDate)
        val gameEvents = venueCalendarData.get(eventDate) as ArrayList<VenueEvent?>?

        val multi = StringBuilder("_")
        // A day with n events gets one underscore per event, up to three, shown only when n is
        // above 1. For example, n=2 leaves the loop empty and gives "_", n=3 gives "_ _", and n=5
        // stops at min(5,4) to give "_ _ _".
        if (hasEvent && gameEvents != null && gameEvents.size > 1 && (inMonth || isCollapsed)){
            for (i in 2 until Math.min(gameEvents.size,4)){
                multi.append(" _")
            }
            multiEventText.text = multi.toString()
        }
        else{
            multiEventText.text = " "
        }
        // In week mode every one of the seven days shows its number, even if it falls in the
        // neighbouring month; in month mode those spill-over days keep their space but are
        // invisible.
        if (inMonth || isCollapsed) {
            dayText.text = day[Calendar.DATE].toString()
            dayText.visibility = View.VISIBLE
        } else {
            dayText.visibility = View.INVISIBLE
        }

        // Selected days get a tinted fill, days outside the month get the border colour at half
        // alpha, and all other days get the plain border colour. Each background is drawn with the
        // card background colour as its second colour.
        if (selectedDay) {
            dayText.setTextColor(style!!.getCardPrimaryTintTextColor(context))
            multiEventText.setTextColor(style!!.getCardPrimaryTintTextColor(context))
            layout.background = GradientDrawable().getStyledRectangleDrawable(
                style!!.getCardPrimaryTintColor(context),
                style!!.getCardBGColor(context), 2, 4
            )
        }
        else if (!inMonth){
            dayText.setTextColor(style!!.getCardPrimaryTextColor(context))
            multiEventText.setTextColor(style!!.getCardPrimaryTextColor(context))
            layout.background = GradientDrawable().getStyledRectangleDrawable(
                UiUtils.updateAlpha(style!!.getCardBorderColor(context), 0.5f),
                style!!.getCardBGColor(context), 2, 4
            )
        }
        else{
            dayText.setTextColor(style!!.getCardPrimaryTextColor(context))
            multiEventText.setTextColor(style!!.getCardPrimaryTextColor(context))
            layout.background = GradientDrawable().getStyledRectangleDrawable(
                style!!.getCardBorderColor(context),
                style!!.getCardBGColor(context), 2, 4
            )
        }

        // Unlike the day numbers, event icons appear only on in-month days, even in week mode. The
        // cell's tag holds the day's first event.
        if (hasEvent && inMonth) {
            dayIcon.show()
            val event = gameEvents!![0]
            dayView.tag = event
            val eventUrl = event!!.icon_url
            // A logo from the first scheduled or final game's opponent takes priority over the
            // first event's own icon URL. Only the icon URL branch tints the image, and when
            // neither source is present the icon is hidden.
            val logoId = gameEvents.filter { it!!.type == VenueEvent.Type.SCHEDULED_GAME || it.type == VenueEvent.Type.FINAL_GAME }.map { it!!.opponent.logoId }.firstOrNull() ?: ""
            if (!logoId.isBlank()){
                Picasso.get().load(LogoFactory.logoUrl(logoId, LogoFactory.BackgroundType.LIGHT)).into(dayIcon)
            }
            else if (!eventUrl.isNullOrBlank()){
                if (selectedDay) {
                    dayIcon.setColorFilter(style!!.getCardPrimaryTintTextColor(context))
                } else {
                    dayIcon.setColorFilter(style!!.getCardPrimaryTextColor(context))
                }
                Picasso.get().load(eventUrl).into(dayIcon)
            }
            else{
                dayIcon.hide()
            }

        } else {
            dayIcon.hide()
        }
        return dayView
    }

    /**
     * This callback is the only place current is assigned. It updates the month header and caches
     * the month so bind can put the calendar back on the same month after recycling.
     */
    override fun onMonthChanged(calendar: CalendarView?, month: GregorianCalendar?) {
        calendarMonth.text = monthNameFormat.format(month!!.time)
        current = month
        currentMonthcache.put(adapterPosition, month)
    }

    override fun selectDay(day: GregorianCalendar) {
    }

    /**
     * A tap opens the click-through URL of the day's first event. Days with no events, or whose
     * first event has a blank URL, do nothing.
     */
    override fun onCalendarClick(calendar: CalendarView?, day: GregorianCalendar?) {
        val eventDate = Event.EventDate(day)
        val hasEvent = venueCalendarData.containsKey(eventDate)
        val gameEvents = venueCalendarData.get(eventDate) as ArrayList<VenueEvent?>?

        if (hasEvent && venueCalendarData.get(eventDate) != null) {
            val event = gameEvents?.get(0)
            if (event != null && !event.getCardData().clickthroughURL.isNullOrBlank()) {
                YCUrlResolver.get()?.resolveUrl(event.getCardData().clickthroughURL, context)
            }
        }
    }

    /**
     * The weekday headers, month title and subscribe icon share the card's primary text colour,
     * while the month arrows below take the tertiary colour.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        sun.setTextColor(color)
        mon.setTextColor(color)
        tue.setTextColor(color)
        wed.setTextColor(color)
        thu.setTextColor(color)
        fri.setTextColor(color)
        sat.setTextColor(color)
        calendarMonth.setTextColor(color)
        subscribeIcon.setColorFilter(color)
    }

    override fun updateCardTertiaryTextColor(color: Int) {
        prevIcon.setColorFilter(color)
        nextIcon.setColorFilter(color)
    }

    override fun updateCardTertiaryTintColor(color: Int) {
    }
}
