/*
 * Builds pipe-joined type minors and comma-joined id lists, then passes them with the event type
 * and major to AnalyticsManager; being an object, one instance serves all callers.
 */
package com.belravel.nba.mobile.analytics.cardsredesign

import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem

/**
 * The card analytics reporter: sends the card events through the platform's AnalyticsManager.
 * Type minors join their parts with '|', leaving out the parts that are empty (and the carousel
 * position of a single card, -1).
 */
object RedesignAnalyticsManager : RedesignAnalyticsReporter {

    private const val MAJOR_TOP_CATEGORIES = "TOP_CATEGORIES"
    private const val TYPE_CARD_IMP = "CARD_IMP"
    private const val TYPE_SELECTED_CATEGORIES = "SELECTED_CATEGORIES"

    /**
     * Drops null, empty and whitespace-only parts: join("Media", null, "3", " ") gives Media|3.
     */
    private fun join(vararg parts: String?): String = parts.filter { !it.isNullOrBlank() }.joinToString("|")

    /**
     * A negative position is left out: Media, a1, -1, x9 gives Media|a1|x9, while position 0 gives
     * Media|a1|0|x9.
     */
    override fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String?, carouselPosition: Int, itemId: String?): String =
        join(contentType.name, analyticsId, if (carouselPosition >= 0) carouselPosition.toString() else null, itemId)

    override fun buildAnalyticsTypeMinorForTopCategoryCardImp(analyticsId: String?): String =
        join(Card.ContentType.TopCategories.name, analyticsId)

    override fun buildAnalyticsTypeMinorForTopCategoryCardClick(analyticsId: String?, categoryTitle: String?): String =
        join(Card.ContentType.TopCategories.name, analyticsId, categoryTitle)

    override fun reportCardClickEvent(major: String?, minor: String?, typeMinor: String?, appId: String?) {
        AnalyticsManager.registerCardViewClickEvent(major, minor, typeMinor, appId)
    }

    override fun reportA14CardImpressionEvent(major: String?, minor: String?, firstMediaId: String?, secondMediaId: String?, appId: String?, analyticsId: String?) {
        // The impression's type minor names both media ids, and the minor gains the app id: minor
        // home with app id app1 becomes home|app1.
        val typeMinor = join(Card.ContentType.Media.name, analyticsId, firstMediaId, secondMediaId)
        AnalyticsManager.registerAction(TYPE_CARD_IMP, typeMinor, major, join(minor, appId))
    }

    override fun reportCurrSelectedCategories(categories: List<TopCategoriesCardItem>, appId: String?) {
        // Both overloads send the same event under the TOP_CATEGORIES major; this one takes the id
        // of each category item.
        AnalyticsManager.registerAction(TYPE_SELECTED_CATEGORIES, idList(categories.map { it.id }), MAJOR_TOP_CATEGORIES, appId)
    }

    override fun reportCurrSelectedCategories(categoryIds: ArrayList<String>, appId: String?) {
        AnalyticsManager.registerAction(TYPE_SELECTED_CATEGORIES, idList(categoryIds), MAJOR_TOP_CATEGORIES, appId)
    }

    /**
     * Blank ids are dropped and the rest comma-joined: 12, empty, 7 gives 12,7, and an empty list
     * gives an empty string.
     */
    private fun idList(ids: List<String>): String = ids.filter { it.isNotBlank() }.joinToString(",")
}
