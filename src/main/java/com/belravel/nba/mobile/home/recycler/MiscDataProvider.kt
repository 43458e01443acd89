/*
 * Contract a screen implements so card holders can reach it without knowing its class. The
 * activity and fragment may be null, so callers must check them. One overload opens the action
 * sheet for a media item, the other for an event.
 */
package com.belravel.nba.mobile.home.recycler

import android.app.Activity
import androidx.fragment.app.Fragment
import com.belravel.common.android.model.MediaItem
import com.belravel.nba.mobile.calendar.events.VenueEvent
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer

/**
 * What card holders need from the screen that shows them: its activity and fragment (for popups,
 * permission requests and image pickers) and the share/bookmark action sheet of a media item or an
 * event, and the inline audio player its cards share.
 */
interface MiscDataProvider {
    val activityRef: Activity?
    val parentFragmentRef: Fragment?
    val inlineAudioManager: InlineAudioPlayer

    fun showCardMediaActionSheet(mediaItem: MediaItem, style: Style)

    fun showCardMediaActionSheet(event: VenueEvent, style: Style)
}
