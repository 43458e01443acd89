/*
 * Extension getters that find the title, date and share button in an event holder's item view.
 * Every call runs findViewById again; nothing is cached.
 */
package com.belravel.nba.mobile.home.recycler.eventviewholders

import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.nba.mobile.ui.YCShareButtonView

/*
 * Getter forms of BaseEventViewHolder's views, as the event holders call them. They look up the same
 * ids the base class binds, so they return the very views the base class fills (null when a layout
 * omits one).
 */

fun BaseEventViewHolder.getEventTitle(): TextView? = itemView.findViewById(R.id.card_event_title)

fun BaseEventViewHolder.getEventDateView(): TextView? = itemView.findViewById(R.id.card_event_date)

fun BaseEventViewHolder.getShareButton(): YCShareButtonView? = itemView.findViewById(R.id.card_share_button)
