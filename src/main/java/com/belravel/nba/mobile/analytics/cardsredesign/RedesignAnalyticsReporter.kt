/*
 * Declares the card analytics contract in two kinds of method: builders that only compose a
 * type-minor string and return it, and report methods that send an event. The click report takes
 * its type minor ready-made, while the impression and category reports compose their own from raw
 * parts such as media ids or category ids.
 */
package com.belravel.nba.mobile.analytics.cardsredesign

import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem

/**
 * What the redesigned cards report: card clicks and impressions and the categories the user keeps
 * on the top-categories card, with the type minors those events carry.
 */
interface RedesignAnalyticsReporter {

    /** The type minor of a card item: content type, card analytics id, carousel position (when in a carousel) and item id. */
    fun buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String?, carouselPosition: Int, itemId: String?): String

    /** The type minor of a top-categories card impression. */
    fun buildAnalyticsTypeMinorForTopCategoryCardImp(analyticsId: String?): String

    /** The type minor of a tap on a top-categories card: the category tapped, or EDIT. */
    fun buildAnalyticsTypeMinorForTopCategoryCardClick(analyticsId: String?, categoryTitle: String?): String

    /**
     * RedesignAnalyticsManager passes all four values on unchanged.
     */
    fun reportCardClickEvent(major: String?, minor: String?, typeMinor: String?, appId: String?)

    /** An A14 card shows two items; its impression names both. */
    fun reportA14CardImpressionEvent(major: String?, minor: String?, firstMediaId: String?, secondMediaId: String?, appId: String?, analyticsId: String?)

    /** The categories now on the top-categories card. */
    fun reportCurrSelectedCategories(categories: List<TopCategoriesCardItem>, appId: String?)

    /** The ids of the categories now selected. */
    fun reportCurrSelectedCategories(categoryIds: ArrayList<String>, appId: String?)
}
