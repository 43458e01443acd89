/*
 * Shows a dialog where the user picks up to five categories for a card, then stores the choice and
 * asks the card to redraw. `newInstance` packs every input into the arguments Bundle, and
 * `onCreate` reads them back and loads the starting selection from the helper's cache or its
 * default list. `onCreateView` finds the views, and `onViewCreated` builds a tappable grid of rows
 * of five. Each tap edits an id-keyed map. The accept and reset buttons compare that map with a
 * baseline list, report and cache a list when they differ, post a `CardRefreshEvent` for
 * `cardPosition`, and always dismiss.
 */
package com.belravel.nba.mobile.home.recycler.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.bus.events.CardRefreshEvent
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem
import com.belravel.nba.mobile.home.recycler.utils.TopCategoriesCardOperationsHelper
import com.belravel.nba.mobile.util.config.Config

import kotlin.jvm.JvmStatic

/**
 * Must be created through `newInstance`. `onCreate` fills every lateinit field only when arguments
 * are present.
 */
class F6BTopCategoriesDialogFragment: DialogFragment() {

    private lateinit var title: TextView
    private lateinit var fragmentContainer : ViewGroup
    private lateinit var categoriesContainer: ViewGroup
    private lateinit var resetButton: ViewGroup
    private lateinit var acceptButton: ViewGroup
    private lateinit var resetButtonText: TextView
    private lateinit var acceptButtonText: TextView
    /**
     * Every category on offer, in the order the grid lays them out. It also feeds the helper's
     * default-five list.
     */
    private lateinit var allCategories: ArrayList<TopCategoriesCardItem>
    /**
     * The colour fields stay 0 until `onCreate` copies them from the arguments, so views must not
     * be styled before then.
     */
    private var borderColor : Int = 0
    private var tintColor: Int = 0
    private var BGColor: Int = 0
    private var primaryTextColor: Int = 0
    private var secondaryTextColor: Int = 0
    private var secondaryTintColor: Int = 0
    private var tertiaryTintColor: Int = 0
    private var tertiaryTextColor: Int = 0
    /**
     * Sent back in `CardRefreshEvent` so the listener can tell which card to refresh.
     */
    private var cardPosition: Int = 0
    /**
     * When true, icons get a tint that follows their selected state. When false, icons keep their
     * loaded colours and only their backgrounds change.
     */
    private var imageMaskEnabled: Boolean = true
    private var internalName: String = ""
    /**
     * Kept from `onCreateView` so `onViewCreated` can inflate one view per category.
     */
    private lateinit var inflater : LayoutInflater
    private lateinit var helper : TopCategoriesCardOperationsHelper
    private lateinit var reporter: RedesignAnalyticsReporter
    /**
     * Snapshot of the selection when the dialog opened. Accept compares the edited map against it
     * and changes nothing if they match.
     */
    private lateinit var currentSelectedCategories: ArrayList<TopCategoriesCardItem>
    /**
     * Live selection keyed by category id, edited by taps. Its size is what enforces the limit of
     * five.
     */
    private lateinit var currentSelectedCategoriesMap: HashMap<String, TopCategoriesCardItem>

    companion object {
        private const val TAG = "Top Categories popup"
        private const val KEY_ALL_CATEGORIES = "all categories"
        private const val KEY_CURRENT_SELECTED_CATEGORIES = "currently selected categories"
        private const val KEY_BG_COLOR = "BG_color"
        private const val KEY_BORDER_COLOR = "border_color"
        private const val KEY_TINT_COLOR = "tint_color"
        private const val KEY_PRIMARY_TEXT_COLOR = "primary_text_color"
        private const val KEY_SECONDARY_TEXT_COLOR = "secondary_text_color"
        private const val KEY_SECONDARY_TINT_COLOR = "secondary_tint_color"
        private const val KEY_TERTIARY_TEXT_COLOR = "tertiary_text_color"
        private const val KEY_TERTIARY_TINT_COLOR = "tertiary_tint_color"
        private const val KEY_CARD_POSITION = "card position"
        private const val KEY_IMAGE_MASK_ENABLED = "imageMaskEnabled"
        private const val KEY_INTERNAL_NAME = "internalName"
        // Builds the fragment with all inputs in its arguments Bundle, which Android keeps when it
        // recreates the fragment. Each key here must match the one read in `onCreate`.
        @JvmStatic
        fun newInstance(allCategories: ArrayList<TopCategoriesCardItem>, currentSelectedCategories: ArrayList<TopCategoriesCardItem>, borderColor: Int, backgroundColor: Int, tintColor: Int, primaryTextColor: Int, secondaryTextColor: Int, secondaryTintColor: Int, tertiaryTintColor: Int, tertiaryTextColor: Int, cardPosition: Int, imageMaskEnabled : Boolean, internalName: String) = F6BTopCategoriesDialogFragment().apply  {

                    val args = Bundle()
                    args.putParcelableArrayList(KEY_ALL_CATEGORIES, allCategories)
                    args.putParcelableArrayList(KEY_CURRENT_SELECTED_CATEGORIES, currentSelectedCategories)
                    args.putInt(KEY_BG_COLOR, backgroundColor)
                    args.putInt(KEY_BORDER_COLOR, borderColor)
                    args.putInt(KEY_TINT_COLOR, tintColor)
                    args.putInt(KEY_PRIMARY_TEXT_COLOR, primaryTextColor)
                    args.putInt(KEY_SECONDARY_TEXT_COLOR, secondaryTextColor)
                    args.putInt(KEY_SECONDARY_TINT_COLOR, secondaryTintColor)
                    args.putInt(KEY_TERTIARY_TINT_COLOR, tertiaryTintColor)
                    args.putInt(KEY_CARD_POSITION, cardPosition)
                    args.putInt(KEY_TERTIARY_TEXT_COLOR, tertiaryTextColor)
                    args.putBoolean(KEY_IMAGE_MASK_ENABLED, imageMaskEnabled)
                    args.putString(KEY_INTERNAL_NAME, internalName)
                    arguments = args

                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // With no arguments this block is skipped, so later access to `helper`, `allCategories` or
        // the map would throw.
        arguments?.let {
            helper = TopCategoriesCardOperationsHelper(context)
            // The analytics manager object is used through its reporter interface. The cast throws
            // if it does not implement it.
            reporter = RedesignAnalyticsManager as RedesignAnalyticsReporter
            allCategories = it.getParcelableArrayList(KEY_ALL_CATEGORIES)!!
            borderColor = it.getInt(KEY_BORDER_COLOR)
            BGColor = it.getInt(KEY_BG_COLOR)
            tintColor = it.getInt(KEY_TINT_COLOR)
            primaryTextColor = it.getInt(KEY_PRIMARY_TEXT_COLOR)
            secondaryTextColor = it.getInt(KEY_SECONDARY_TEXT_COLOR)
            tertiaryTextColor = it.getInt(KEY_TERTIARY_TEXT_COLOR)
            secondaryTintColor = it.getInt(KEY_SECONDARY_TINT_COLOR)
            tertiaryTintColor = it.getInt(KEY_TERTIARY_TINT_COLOR)
            cardPosition = it.getInt(KEY_CARD_POSITION)
            imageMaskEnabled = it.getBoolean(KEY_IMAGE_MASK_ENABLED)
            // `toString()` on a missing string gives the text "null" rather than throwing.
            internalName = it.getString(KEY_INTERNAL_NAME).toString()
            helper.setInternalName(internalName)
            // A non-empty cached list wins. Otherwise the helper derives a default list from all
            // categories with a count of 5.
            currentSelectedCategories = if(helper.getCachedUserSelectedCategories().size > 0) {
                DLog.v(TAG, "Cached category selections available for this user")
                helper.getCachedUserSelectedCategories()
            }
            else {
                DLog.v(TAG, "Cached category selections not available for this user, showing default categories")
                helper.getDefaultNCategories(allCategories, 5)
            }
            helper.setInternalName(internalName)
            // Built after the starting list is chosen, so the grid's selected marks match that
            // list.
            currentSelectedCategoriesMap = helper.constructMapFromList(currentSelectedCategories)
        }


        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the title bar and makes the window background transparent, so the rounded
        // container background drawn in `onViewCreated` is what shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        // Inflated unattached, so the view returned here becomes the fragment's root.
        val view = inflater.inflate(R.layout.top_categories_dialog_fragment, container, false)

        fragmentContainer = view.findViewById(R.id.top_categories_dialog_fragment)
        title = view.findViewById(R.id.top_categories_dialog_fragment_header)
        title.setTextColor(primaryTextColor)
        categoriesContainer = view.findViewById(R.id.top_categories_dialog_fragment_categories_container)
        resetButton = view.findViewById(R.id.top_categories_dialog_fragment_default_button)
        acceptButton = view.findViewById(R.id.top_categories_dialog_fragment_accept_button)
        resetButtonText = view.findViewById(R.id.top_categories_dialog_fragment_default_button_text)
        acceptButtonText = view.findViewById(R.id.top_categories_dialog_fragment_accept_button_text)
        // The loop in `onViewCreated` reuses this inflater.
        this.inflater = inflater
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The outer card background is built from `tertiaryTintColor`.
        fragmentContainer.background = GradientDrawable().getStyledRectangleDrawable(tertiaryTintColor, tertiaryTintColor, 2, 0)

        // Reassigned each time a new row starts, and every item view is added to whichever row is
        // current.
        lateinit var categoryItemsRow: LinearLayout

        // Clearing first keeps rows from piling up if the view is created again.
        categoriesContainer.removeAllViews()


        // For example, 12 categories give rows holding 5, 5 and 2 items, from indexes 0–4, 5–9 and
        // 10–11.
        for((index, item) in allCategories.withIndex()){

            // Start a new row every five categories
            if(index % 5 == 0){
                categoryItemsRow = LinearLayout(context)
                val rowLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                rowLayoutParams.bottomMargin = UiUtils.dpToPixels(10)
                categoryItemsRow.layoutParams = rowLayoutParams
                categoryItemsRow.orientation = LinearLayout.HORIZONTAL
                categoriesContainer.addView(categoryItemsRow)
            }
            // The container is passed only for layout params. The view is attached to the row
            // below.
            val categoryItemView = inflater.inflate(R.layout.card_f6_category_item, categoriesContainer, false) as ConstraintLayout
            val categoryIcon: ImageView = categoryItemView.findViewById(R.id.card_top_5_menu_item_icon)
            val categoryTitle: TextView = categoryItemView.findViewById(R.id.card_top_5_menu_item_name)
            categoryTitle.text = item.title
            // Blank URLs skip loading, and the icon keeps whatever the layout sets.
            if(item.imageURL.isNotBlank()) {
                Picasso.get().load(item.imageURL.trim()).into(categoryIcon)
            }
            // Items in the starting selection get the tint colours. All others get the primary and
            // secondary colours.
            if(currentSelectedCategoriesMap.containsKey(item.id)){
                categoryTitle.setTextColor(tintColor)
                if(imageMaskEnabled) {
                    ImageViewCompat.setImageTintList(categoryIcon, ColorStateList.valueOf(tertiaryTintColor))
                }
                categoryIcon.background = GradientDrawable().getStyledRectangleDrawable(tintColor, tintColor, 0, 50)
                // The tag holds the item's selected state as a Boolean. Every view gets one before
                // its listener can run, so the cast in the listener holds.
                categoryItemView.tag = true
             }
            else{
                categoryTitle.setTextColor(primaryTextColor)
                if(imageMaskEnabled) {
                    ImageViewCompat.setImageTintList(categoryIcon, ColorStateList.valueOf(primaryTextColor))
                }
                categoryIcon.background = GradientDrawable().getStyledRectangleDrawable(secondaryTextColor, secondaryTextColor, 0, 50)
                categoryItemView.tag = false
            }


            // A tap toggles both the item's look and its map entry, and keeps the tag in step with
            // the map.
            categoryItemView.setOnClickListener {
                if(it.tag as Boolean) {

                    categoryTitle.setTextColor(primaryTextColor)
                    if(imageMaskEnabled) {
                        ImageViewCompat.setImageTintList(categoryIcon, ColorStateList.valueOf(primaryTextColor))
                    }
                    categoryIcon.background =
                        GradientDrawable().getStyledRectangleDrawable(secondaryTextColor, secondaryTextColor, 0, 50)
                    it.tag = false
                    currentSelectedCategoriesMap.remove(item.id)
                }
                else{
                    // At the cap, tapping an unselected item does nothing. With 5 ids already in
                    // the map, the user must deselect one before picking another.
                    if(currentSelectedCategoriesMap.size < 5) {
                        categoryTitle.setTextColor(tintColor)
                        if(imageMaskEnabled) {
                            ImageViewCompat.setImageTintList(categoryIcon, ColorStateList.valueOf(tertiaryTintColor))
                        }
                        categoryIcon.background = GradientDrawable().getStyledRectangleDrawable(tintColor, tintColor, 0, 50)
                        it.tag = true
                        currentSelectedCategoriesMap[item.id] = item
                    }
                }
            }


        // Adds the item to the row opened at the last multiple of five.
        categoryItemsRow.addView(categoryItemView)

        }

        resetButtonText.setTextColor(tertiaryTextColor)
        acceptButtonText.setTextColor(tertiaryTintColor)

        acceptButton.setOnClickListener {
            // HashMap values come in no set order. Equality is decided by `areEqual` using the id
            // comparison passed to it.
            val updatedCategorySelections = ArrayList<TopCategoriesCardItem>(currentSelectedCategoriesMap.values)
            // If the user ends with the same ids they started with, nothing is reported, cached or
            // refreshed.
            if(!helper.areEqual(currentSelectedCategories, updatedCategorySelections) { first, second -> first.id == second.id }){
                if(updatedCategorySelections.size > 0) {
                    reporter.reportCurrSelectedCategories(updatedCategorySelections, Config.APP_ID)
                    helper.cacheUserSelectedCategories(updatedCategorySelections)
                }
                else{
                    // Clearing every category is treated as a request for the defaults, so an
                    // empty list is never cached.
                    reporter.reportCurrSelectedCategories(helper.getDefaultNCategories(allCategories, 5), Config.APP_ID)
                    helper.cacheUserSelectedCategories(helper.getDefaultNCategories(allCategories,5))
                }
                // Posted only when the stored selection changed, so the card at `cardPosition`
                // redraws only then.
                RxBus.getInstance().post(CardRefreshEvent(cardPosition))
            }



            // Dismisses on every path, whether or not anything was saved.
            dismiss()

        }

        resetButton.setOnClickListener {
            val updatedCategorySelections = ArrayList<TopCategoriesCardItem>(currentSelectedCategoriesMap.values)
            // Compares the current taps with the default list, not with the cache. If they already
            // match, nothing is written. The grid is not redrawn before dismissal.
            if(!helper.areEqual(helper.getDefaultNCategories(allCategories, 5), updatedCategorySelections) { first, second -> first.id == second.id }){
                reporter.reportCurrSelectedCategories(helper.getDefaultNCategories(allCategories, 5), Config.APP_ID)
                helper.cacheUserSelectedCategories(helper.getDefaultNCategories(allCategories,5))
                RxBus.getInstance().post(CardRefreshEvent(cardPosition))
            }

            // Like accept, reset always closes the dialog.
            dismiss()
        }

        // Button backgrounds are set last, after their listeners are wired. Reset uses the
        // tertiary colours and accept uses the tint colour.
        resetButton.background = GradientDrawable().getStyledRectangleDrawable(tertiaryTintColor, tertiaryTextColor, 2, 0)
        acceptButton.background = GradientDrawable().getStyledRectangleDrawable(tintColor, tintColor, 0, 0)

    }
}
