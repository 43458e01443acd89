/*
 * Wraps a FragmentActivity to show card popups; each method first checks that the activity is not
 * finishing, so nothing is shown on a closing screen.
 */
package com.belravel.nba.mobile.home.cards

import androidx.fragment.app.FragmentActivity
import com.belravel.common.android.util.Popup
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem
import com.belravel.nba.mobile.home.recycler.fragment.F6BTopCategoriesDialogFragment
import com.belravel.nba.mobile.home.recycler.fragment.TopCategoriesDialogFragment

/**
 * The popups a cards list opens for its cards: the top-categories editor (the F6 dialog, or the
 * F6B one in the card's colours) and a plain message popup.
 */
class RedesignCardsListPopup(private val activity: FragmentActivity) {

    fun showEditCategoriesPopup(
        allCategories: ArrayList<TopCategoriesCardItem>,
        currentSelectedCategories: ArrayList<TopCategoriesCardItem>,
        style: Style,
        cardPosition: Int,
        isF6B: Boolean,
        internalName: String?
    ) {
        if (activity.isFinishing) return
        // A null internal name is sent as an empty string, so the dialogs always receive a
        // non-null name.
        val name = internalName ?: ""
        val dialog = if (isF6B) {
            // The F6B dialog gets every colour resolved now from the style, with the app fallbacks
            // for missing or bad values, while the plain dialog receives the Style itself.
            F6BTopCategoriesDialogFragment.newInstance(
                allCategories, currentSelectedCategories,
                style.getCardBorderColor(activity), style.getCardBGColor(activity), style.getCardPrimaryTintColor(activity),
                style.getCardPrimaryTextColor(activity), style.getCardSecondaryTextColor(activity),
                style.getCardSecondaryTintColor(activity), style.getCardTertiaryTintColor(activity),
                style.getCardTertiaryTextColor(activity), cardPosition, style.imageMaskEnabled, name)
        } else {
            TopCategoriesDialogFragment.newInstance(allCategories, currentSelectedCategories, cardPosition, style, name)
        }
        // Shown under a fixed tag, so the dialog can be looked up again by that tag in the
        // activity's fragment manager.
        dialog.show(activity.supportFragmentManager, "edit categories")
    }

    fun showMessagePopup(title: String, message: String) {
        if (!activity.isFinishing) Popup.popup(activity, title, message)
    }
}
