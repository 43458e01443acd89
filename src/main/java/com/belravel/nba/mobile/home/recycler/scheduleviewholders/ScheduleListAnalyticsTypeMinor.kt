package com.belravel.nba.mobile.home.recycler.scheduleviewholders

import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.cards.Card

/**
 * The schedule-list holder names the parts of its type minor as the carousel index and the team
 * whose games it lists. Same minor as the reporter's own buildAnalyticsTypeMinor.
 */
fun RedesignAnalyticsReporter.buildAnalyticsTypeMinor(contentType: Card.ContentType, analyticsId: String?, carouselIndex: Int, teamId: String?): String =
    buildAnalyticsTypeMinor(contentType, analyticsId, carouselIndex, teamId)
