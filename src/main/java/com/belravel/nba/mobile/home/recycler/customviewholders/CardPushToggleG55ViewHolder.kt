/*
 * Binds a push-toggle card whose tag may be tied to exclusive partner tags, so that turning one
 * tag on or off sends the opposite state to its partners. On a flip, the listener looks up the tag
 * in BetterC2DMManager.getTagData(). For each tag whose tag_id equals its exclusive_id, it sends
 * the inverse setting through partnerListener. It then posts ForceRefreshCardsListEvent, and last
 * sends this tag's own setting with this holder as the listener. Only a failure of this tag's own
 * update shows the popup and reverts the switch, with the reverting flag keeping the revert from
 * being sent as a new update.
 */
package com.belravel.nba.mobile.home.recycler.customviewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.afl.aflw.android.R
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.common.integration.IntegrationEventManager
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider

class CardPushToggleG55ViewHolder(itemView: View, private val provider: MiscDataProvider?) : BaseViewHolder(itemView),
    BetterC2DMManager.RegistrationListener {

    private val pushTagTitle: TextView = itemView.findViewById(R.id.card_push_tag_name)
    private val pushTagToggle: SwitchCompat = itemView.findViewById(R.id.card_push_tag_toggle)
    /**
     * True only during the revert in onSettingsUpdateError; while it is set, the change listener
     * ignores the flip.
     */
    private var reverting = false
    // Partner updates report here; a failed partner update leaves this switch as it is.
    private val partnerListener = object : BetterC2DMManager.RegistrationListener by this {
        // Only the error callback is overridden. Every other callback is delegated to this holder,
        // so a partner's success also reports the action event.
        override fun onSettingsUpdateError() {}
    }

    override fun bind(card: ShadowCard) {
        Card.getPushToggleItem(card)?.also { toggleItem ->
            pushTagTitle.text = toggleItem.description
            // Cleared before the stored state is set, so binding a recycled row sends no update.
            pushTagToggle.setOnCheckedChangeListener(null)
            pushTagToggle.isChecked = toggleItem.enabled
            pushTagToggle.setOnCheckedChangeListener { _, isChecked ->
                if (reverting) return@setOnCheckedChangeListener
                pushTagToggle.isChecked = isChecked

                // Tag data is read at flip time, so the partner lookup uses the current tags.
                val allTags = BetterC2DMManager.getTagData()
                val tag = allTags.getTag(toggleItem.tag_id)
                // handle exclusive tag here
                if (!TextUtils.isEmpty(tag.exclusive_id)) {
                    // For example, if tag A has exclusive_id B and the user turns A on, every tag
                    // with tag_id B is sent as off (!isChecked), and then A is sent as on below.
                    allTags.filter { it.tag_id == tag.exclusive_id }.forEach {
                        BetterC2DMManager.updateSetting(it.tag_id, !isChecked, partnerListener)
                    }
                    // Asks the card list to refresh so that partner rows can bind again with their
                    // changed states.
                    RxBus.getInstance().post(ForceRefreshCardsListEvent())
                }
                // Sent with this holder as the listener, so a failure here, unlike a partner
                // failure, reverts this switch.
                BetterC2DMManager.updateSetting(toggleItem.tag_id, pushTagToggle.isChecked, this@CardPushToggleG55ViewHolder)
            }
        }

        updateStyling(card.style)
    }

    // Border is drawn in the background colour
    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, borderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBGColor, borderRadius)
    }

    override fun updateCardPrimaryTextColor(color: Int) {
        pushTagTitle.setTextColor(color)
    }

    override fun onRegistrationSuccess(code: BetterC2DMManager.C2DMCode) {
        TODO("not implemented")
    }

    override fun onRegistrationError(code: BetterC2DMManager.C2DMCode) {
        TODO("not implemented")
    }

    override fun onSettingsUpdateSuccess() {
        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData())
    }

    override fun onSettingsUpdateError() {
        provider?.activityRef?.let {
            Popup.popup(it, "Problem Updating Settings", "There was a problem updating your push settings.  Please check your network connection and try again.")

        }

        reverting = true
        // Restores the switch to its state before the failed flip.
        pushTagToggle.isChecked = !pushTagToggle.isChecked
        reverting = false
    }
}
