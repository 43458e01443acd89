/*
 * Keeps the page views in a list for the adapter's lifetime. The pager attaches and detaches them
 * but never recreates them, and each addView tells the pager that the count changed.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The full audio player's info pager: one page per view added (the artwork, then the
 * description), in the order added.
 */
class RedesignAudioViewPagerAdapter : PagerAdapter() {

    private val views = ArrayList<View>()

    fun addView(view: View) {
        views.add(view)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
