package com.belravel.nba.mobile.home.recycler.rosterviewholders

import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.cards.Card

/**
 * The roster holders name the parts of a player card's type minor as the core entity (the card's
 * analytics id), its position in the carousel and the child entity (the player id). Same minor as
 * the reporter's own buildAnalyticsTypeMinor.
 */
fun RedesignAnalyticsReporter.buildAnalyticsTypeMinor(contentType: Card.ContentType, coreEntityId: String?, position: Int, childEntiyId: String?): String =
    buildAnalyticsTypeMinor(contentType, coreEntityId, position, childEntiyId)
