/*
 * Turns one card element of a cards feed into a Card whose fields never change after construction.
 * The first constructor reads the type attributes, style, header and parameters, then makes one
 * ShadowCard per item; each item's data is parsed at once by parseItem and parseData, or left null
 * so it can be loaded later. The second constructor builds an ad placeholder with defaults and no
 * shadow cards. The companion's typed getters pull a ShadowCard's data back out as the class its
 * content type produced, returning null on any mismatch, so a holder bound to the wrong kind of
 * card gets null rather than a ClassCastException.
 */
package com.belravel.nba.mobile.home.cards

import android.content.Context
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.calendar.events.VenueCalendarData
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData
import com.belravel.nba.mobile.home.data.PushToggleItem
import com.belravel.nba.mobile.home.data.ScheduleGameList
import com.belravel.nba.mobile.home.data.TopCategoriesCardItems
import com.belravel.nba.mobile.roster.coaches.CoachBioData
import com.belravel.nba.mobile.schedule.data.ScheduleGame
import com.belravel.nba.mobile.scores.data.Game
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.team.data.TeamData
import com.belravel.nba.mobile.weather.Forecast
import com.belravel.nba.mobile.weather.WeatherForecast

/**
 * One card of a cards list (Cards/Card). Card@Preset names its layout (A3, D24, F14, G53, H15 ...),
 * @Type how its items are laid out, @ContentType what its items hold. Its Style, an optional
 * Header, extra key/value data (AdditionalData/Item@Key,@Value) and its items (Items/Item, or the
 * card itself when it has none) follow. Each item becomes one ShadowCard, the unit the list binds;
 * an item's data is parsed from the item when it carries it, or loaded later from its DataUrl.
 * An inline ad is a card of its own (isAd).
 */
class Card {

    /**
     * A missing or unrecognised Type attribute falls back to Single in the constructor.
     */
    enum class CardType { Single, Carousel, Grid, List }

    enum class ContentType {
        Media, Schedule, GameStats, Scores, ScheduleList, Roster, TeamStats, CoachBio, ShotTracker,
        Event, EventCalendar, Weather, PushToggle, Profile, TopCategories, Unknown;

        companion object {
            /**
             * Matching ignores case and surrounding spaces, so " scores " gives Scores; null,
             * blank or any other name gives Unknown.
             */
            @JvmStatic
            fun fromString(value: String?): ContentType =
                values().firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: Unknown
        }
    }

    /** The section heading shown above a card (SimulatedHeaderViewHolder). */
    class Header(node: Node, @JvmField val internalName: String) {
        /**
         * Built from a Link child that may be absent, in which case both fields are empty strings;
         * they are never null.
         */
        class Link(node: Node?) {
            @JvmField val label: String = node?.getAttributeWithName("Label") ?: ""
            @JvmField val url: String = node?.getAttributeWithName("Url") ?: ""
        }

        /**
         * Every missing attribute becomes an empty string, so holders can test isEmpty() instead
         * of checking for null.
         */
        @JvmField val title: String = node.getAttributeWithName("Title") ?: ""
        @JvmField val description: String = node.getAttributeWithName("Description") ?: ""
        @JvmField val iconUrl: String = node.getAttributeWithName("IconUrl") ?: ""
        /**
         * Always present: a Header without a Link child still gets a Link with an empty label and
         * url.
         */
        @JvmField val link: Link = Link(node.getChildWithName("Link"))
    }

    /** The card's request parameters (Parameters@Path): the feed path its data loads from, after base_url. */
    class Parameters(node: Node?) {
        /**
         * Empty when the card has no Parameters child or no Path attribute.
         */
        val path: String = node?.getAttributeWithName("Path") ?: ""
    }

    /** What a weather item holds: the match-day forecast and the forecast list around it. */
    class WeatherData(@JvmField val forecast: Forecast?, @JvmField val forecasts: WeatherForecast?)

    /**
     * Trimmed and upper-cased by the constructor, so " a3" is stored as "A3"; empty for ad cards.
     */
    @JvmField val preset: String
    @JvmField val cardType: CardType
    @JvmField val contentType: ContentType
    @JvmField val style: Style
    /** The card's style, for Java callers. */
    fun getStyle(): Style = style
    @JvmField val header: Header?
    @JvmField val shadowCards: List<ShadowCard>
    /**
     * The card's Hide attribute read as a boolean; the card is still parsed in full.
     */
    @JvmField val hideCard: Boolean
    @JvmField val isEvent: Boolean
    /**
     * Set only for Event cards, and only when the first item's data parsed as a VenueEvent; it is
     * null otherwise, including when that data is still waiting on its DataUrl.
     */
    @JvmField val event: VenueEvent?
    @JvmField val isAd: Boolean
    /**
     * Non-null only for cards made by the ad constructor.
     */
    @JvmField val ad: AdsData.Ad?
    val parameters: Parameters

    constructor(node: Node, context: Context?) {
        preset = (node.getAttributeWithName("Preset") ?: "").trim().uppercase()
        cardType = CardType.values().firstOrNull { it.name.equals(node.getAttributeWithName("Type")?.trim(), true) } ?: CardType.Single
        contentType = ContentType.fromString(node.getAttributeWithName("ContentType"))
        style = Style(node.getChildWithName("Style"))
        val internalName = node.getAttributeWithName("InternalName") ?: ""
        header = node.getChildWithName("Header")?.let { Header(it, internalName) }
        hideCard = node.getBooleanAttributeWithName("Hide")
        parameters = Parameters(node.getChildWithName("Parameters"))
        // Cards built from a feed node are never ads.
        isAd = false
        ad = null

        // One map shared by reference among all ShadowCards of this card, so a change made through
        // one card's getAdditionalCardData shows on its siblings.
        val additional = HashMap<String, String>()
        node.getChildWithName("AdditionalData")?.getChildrenWithName("Item")?.forEach {
            val key = it.getAttributeWithName("Key")
            // Items without a Key are skipped; the value comes from Value, else the element text,
            // else an empty string, and a repeated key keeps its last value.
            if (key != null) additional[key] = it.getAttributeWithName("Value") ?: it.getText() ?: ""
        }

        val items = node.getChildWithName("Items")?.getChildrenWithName("Item") ?: arrayListOf()
        // A card without Items is its own single item, so its data element is looked for among the
        // card's own children.
        val itemNodes = if (items.isEmpty()) listOf(node) else items
        // AnalyticsId wins over Id; the result is empty when neither is set.
        val analyticsId = node.getAttributeWithName("AnalyticsId") ?: node.getAttributeWithName("Id") ?: ""
        // carouselPosition is the 0-based item index, so the third of three items gets 2, while a
        // card that is its own item gets -1; an item without its own DataUrl gets an empty one.
        shadowCards = itemNodes.mapIndexed { index, item ->
            ShadowCard(preset, cardType, contentType, style, analyticsId,
                if (items.isEmpty()) -1 else index, internalName,
                node.getAttributeWithName("DateFormat"), node.getAttributeWithName("TimeFormat"),
                additional, item.getAttributeWithName("DataUrl") ?: "",
                parseItem(contentType, item))
        }
        isEvent = contentType == ContentType.Event
        // as? yields null instead of throwing when the data is null or of another type.
        event = if (isEvent) shadowCards.firstOrNull()?.data as? VenueEvent else null
    }

    /** An inline ad placed between the cards of a list. */
    constructor(ad: AdsData.Ad, isAd: Boolean) {
        preset = ""
        cardType = CardType.Single
        contentType = ContentType.Unknown
        // An empty Node gives a Style with every default, the same as a feed card with no Style
        // child.
        style = Style(Node())
        header = null
        // Empty, so code that walks shadowCards binds nothing for an ad card.
        shadowCards = emptyList()
        hideCard = false
        isEvent = false
        event = null
        this.isAd = isAd
        this.ad = ad
        parameters = Parameters(null)
    }

    companion object {

        /**
         * Parses an item's data for its content type, from the item's first child (the data
         * element), or null when the item carries none and must be loaded from its DataUrl.
         */
        @JvmStatic
        fun parseItem(contentType: ContentType, item: Node): Any? {
            // The data element is the first child that is not one of the card's structural
            // children, so a card that is its own item skips its Style, Header and similar
            // children; when several other children exist, only the first counts.
            val data = item.getChildren().firstOrNull { it.getName() != "Style" && it.getName() != "Header" && it.getName() != "AdditionalData" && it.getName() != "Items" && it.getName() != "Parameters" }
                ?: return null
            return parseData(contentType, data)
        }

        /** The data object a card of this content type shows, parsed from its data element. */
        @JvmStatic
        fun parseData(contentType: ContentType, data: Node): Any? = when (contentType) {
            // A MediaItems wrapper yields an ArrayList with every child as a MediaItem; any other
            // element becomes a single MediaItem.
            ContentType.Media -> if (data.getName() == "MediaItems")
                ArrayList(data.getChildren().map { MediaItem(it) }) else MediaItem(data)
            ContentType.Schedule -> ScheduleGame(data)
            ContentType.GameStats -> BoxScoreData(data)
            ContentType.Scores -> Game(data)
            ContentType.ScheduleList -> ScheduleGameList(data)
            ContentType.Roster -> StatisticsPlayer(data)
            ContentType.TeamStats -> TeamData(data)
            ContentType.CoachBio -> CoachBioData(data)
            ContentType.ShotTracker -> ShotTrackerData(data)
            ContentType.Event -> VenueEvent(data)
            ContentType.EventCalendar -> VenueCalendarData(data)
            // The Forecast child may be missing, which gives a null forecast, while the list is
            // always built from the whole data element.
            ContentType.Weather -> WeatherData(
                data.getChildWithName("Forecast")?.let { Forecast(it) },
                WeatherForecast(data))
            ContentType.PushToggle -> PushToggleItem(data)
            ContentType.Profile -> ProfileData(data, "CARD")
            ContentType.TopCategories -> TopCategoriesCardItems(data)
            // Unknown content carries no data, so its shadow cards keep null data unless it is
            // loaded from their DataUrl.
            ContentType.Unknown -> null
        }

        /**
         * Accepts both shapes parseData makes for Media: a single item, or the first element of a
         * list, which gives null for an empty list or a first element that is not a MediaItem.
         */
        @JvmStatic fun getMediaItem(card: ShadowCard): MediaItem? =
            card.data as? MediaItem ?: (card.data as? List<*>)?.firstOrNull() as? MediaItem

        /**
         * The reverse: a list is filtered down to its MediaItems, a single item is wrapped in a
         * one-element list, and anything else gives null.
         */
        @JvmStatic fun getMediaItems(card: ShadowCard): List<MediaItem>? =
            (card.data as? List<*>)?.filterIsInstance<MediaItem>() ?: (card.data as? MediaItem)?.let { listOf(it) }

        /**
         * Each of these getters returns null when the data is missing or of another type, and
         * never throws.
         */
        @JvmStatic fun getScheduleItem(card: ShadowCard): ScheduleGame? = card.data as? ScheduleGame
        @JvmStatic fun getGameStatsItem(card: ShadowCard): BoxScoreData? = card.data as? BoxScoreData
        @JvmStatic fun getGameScoresItem(card: ShadowCard): Game? = card.data as? Game
        @JvmStatic fun getScheduleListItem(card: ShadowCard): ScheduleGameList? = card.data as? ScheduleGameList
        @JvmStatic fun getRosterItem(card: ShadowCard): StatisticsPlayer? = card.data as? StatisticsPlayer
        @JvmStatic fun getTeamStatsItem(card: ShadowCard): TeamData? = card.data as? TeamData
        @JvmStatic fun getCoachBioDataItem(card: ShadowCard): CoachBioData? = card.data as? CoachBioData
        @JvmStatic fun getShotTrackerItem(card: ShadowCard): ShotTrackerData? = card.data as? ShotTrackerData
        @JvmStatic fun getEventItem(card: ShadowCard): VenueEvent? = card.data as? VenueEvent
        @JvmStatic fun getEventCalendar(card: ShadowCard): VenueCalendarData? = card.data as? VenueCalendarData
        /**
         * Both weather getters go through WeatherData, so a null forecast inside it also yields
         * null.
         */
        @JvmStatic fun getForecast(card: ShadowCard): Forecast? = (card.data as? WeatherData)?.forecast
        @JvmStatic fun getWeatherForecasts(card: ShadowCard): WeatherForecast? = (card.data as? WeatherData)?.forecasts
        @JvmStatic fun getPushToggleItem(card: ShadowCard): PushToggleItem? = card.data as? PushToggleItem
        @JvmStatic fun getProfileDataItem(card: ShadowCard): ProfileData? = card.data as? ProfileData
        @JvmStatic fun getTopCategoriesCardItems(card: ShadowCard): TopCategoriesCardItems? = card.data as? TopCategoriesCardItems
    }
}
