/*
 * Exposes mutable maps keyed by adapter position, so state stays with the position instead of a
 * view that gets recycled.
 */
package com.belravel.nba.mobile.home.recycler

import android.graphics.Bitmap
import java.util.GregorianCalendar

/**
 * Holder state that must outlive recycling, kept by the adapter by adapter position: the H15
 * profile picture picked but not saved yet, whether a bio card's "See More" is open, whether a
 * collapsible card is collapsed, and the month a D33 calendar shows.
 */
interface ViewHolderCacheProvider {
    /**
     * The only map allowing null keys and values.
     */
    val h15ProfileImageCache: MutableMap<Int?, Bitmap?>
    val bioCardsSeeMoreVisibilityCache: MutableMap<Int, Boolean>
    val cardCollapseStateCache: MutableMap<Int, Boolean>
    val d33CurrentMonth: MutableMap<Int, GregorianCalendar>
}
