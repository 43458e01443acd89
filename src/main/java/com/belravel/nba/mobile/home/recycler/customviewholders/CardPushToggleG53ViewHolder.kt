/*
 * Binds a card's push-toggle item to a title and a switch, and sends each flip the user makes to
 * BetterC2DMManager.updateSetting with this holder as the result listener. bind detaches the
 * change listener before it sets the stored state, so filling a recycled row never sends an
 * update. When an update fails, onSettingsUpdateError shows a popup if an activity is reachable
 * and flips the switch back, using revertingToggle so the reverse flip is not sent as a new
 * update.
 */
package com.belravel.nba.mobile.home.recycler.customviewholders

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.afl.aflw.android.R
import com.belravel.common.android.util.Popup
import com.belravel.common.integration.IntegrationEventManager
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider

class CardPushToggleG53ViewHolder(itemView: View, private val provider: MiscDataProvider?) : BaseViewHolder(itemView),
    BetterC2DMManager.RegistrationListener {

    private val pushTagTitle: TextView = itemView.findViewById(R.id.card_push_tag_name)
    private val pushTagToggle: SwitchCompat = itemView.findViewById(R.id.card_push_tag_toggle)
    /**
     * Set only while onSettingsUpdateError flips the switch back; the change listener returns
     * early while it is true.
     */
    private var revertingToggle = false

    override fun bind(card: ShadowCard) {
        Card.getPushToggleItem(card)?.also {
            pushTagTitle.text = it.description
            // Cleared first so that setting the stored state does not run a listener left over
            // from an earlier binding of this recycled row.
            pushTagToggle.setOnCheckedChangeListener(null)
            pushTagToggle.isChecked = it.enabled
            pushTagToggle.setOnCheckedChangeListener { buttonView, isChecked ->
                if (revertingToggle) return@setOnCheckedChangeListener
                pushTagToggle.isChecked = isChecked
                // The tag's new state comes from the switch, and the result returns through this
                // holder's settings callbacks.
                BetterC2DMManager.updateSetting(it.tag_id, pushTagToggle.isChecked, this@CardPushToggleG53ViewHolder)
            }
        }

        updateStyling(card.style)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        pushTagTitle.setTextColor(color)
    }

    // Border is drawn in the background colour
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBGColor, borderRadius)
    }

    override fun onRegistrationSuccess(code: BetterC2DMManager.C2DMCode) {
        TODO("not implemented")
    }

    override fun onRegistrationError(code: BetterC2DMManager.C2DMCode) {
        TODO("not implemented")
    }

    override fun onSettingsUpdateSuccess() {
        // After a successful change, the full tag data is reported as an action event.
        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData())
    }

    override fun onSettingsUpdateError() {
        provider?.activityRef?.let {
            Popup.popup(it, "Problem Updating Settings", "There was a problem updating your push settings.  Please check your network connection and try again.")

        }

        revertingToggle = true
        // Inverts the switch back to the state it had before the failed flip.
        pushTagToggle.isChecked = !pushTagToggle.isChecked
        revertingToggle = false
    }
}
