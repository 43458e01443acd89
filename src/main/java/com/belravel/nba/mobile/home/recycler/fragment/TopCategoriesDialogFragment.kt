/*
 * Shows a dialog where the user picks up to five categories from a grid, then saves the choice and
 * asks the card to refresh. newInstance packs the category list, style, card position and internal
 * name into the arguments Bundle. onCreate unpacks them and loads the starting selection from the
 * helper's cache, or from the helper's default five, into an id-keyed map. onCreateView inflates
 * the layout and binds views, and onViewCreated builds the grid, whose taps edit that map. The
 * accept and reset buttons compare the result with a reference list, then report, cache and post a
 * CardRefreshEvent when it differs, and always dismiss.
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
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.data.TopCategoriesCardItem
import com.belravel.nba.mobile.home.recycler.utils.TopCategoriesCardOperationsHelper
import com.belravel.nba.mobile.util.config.Config

class TopCategoriesDialogFragment : DialogFragment() {

    /**
     * Bundle keys for the fragment arguments, shared by newInstance, which writes them, and
     * onCreate, which reads them.
     */
    companion object {
        private const val TAG = "Top Categories popup"
        private const val KEY_ALL_CATEGORIES = "all categories"
        private const val KEY_CURRENT_SELECTED_CATEGORIES = "currently selected categories"
        private const val KEY_CARD_POSITION = "card position"
        private const val KEY_CARD_STYLE = "card pop up style"

        // content styling
        private const val KEY_TINT_COLOR = "tint_color"
        private const val KEY_SECONDARY_TINT_COLOR = "secondary_tint_color"
        private const val KEY_TERTIARY_TINT_COLOR = "tertiary_tint_color"
        private const val KEY_SECONDARY_TEXT_COLOR = "secondary_text_color"
        private const val KEY_TERTIARY_TEXT_COLOR = "tertiary_text_color"
        private const val KEY_PRIMARY_TEXT_COLOR = "primary_text_color"
        private const val KEY_BG_COLOR = "BG_color"
        private const val KEY_BORDER_COLOR = "border_color"

        private const val KEY_IMAGE_MASK_ENABLED = "imageMaskEnabled"
        private const val KEY_INTERNAL_NAME = "internalName"



        /**
         * Arguments go into a Bundle rather than constructor parameters because the framework
         * rebuilds fragments through the no-argument constructor and restores only the arguments;
         * Style must be Serializable for putSerializable.
         */
        @JvmStatic
        fun newInstance(
            allCategories: ArrayList<TopCategoriesCardItem>,
            currentSelectedCategories: ArrayList<TopCategoriesCardItem>,
            cardPosition: Int,
            style: Style,
            internalName: String
        ): TopCategoriesDialogFragment {
            val fragment = TopCategoriesDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(KEY_ALL_CATEGORIES, allCategories)
            args.putParcelableArrayList(KEY_CURRENT_SELECTED_CATEGORIES, currentSelectedCategories)
            args.putSerializable(KEY_CARD_STYLE, style)
            args.putInt(KEY_CARD_POSITION, cardPosition)
            args.putString(KEY_INTERNAL_NAME, internalName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The full category list, in the order used for the grid and for the default picks.
     */
    private lateinit var allCategories: ArrayList<TopCategoriesCardItem>
    /**
     * Selection loaded in onCreate; the accept button compares against it to decide whether
     * anything changed.
     */
    private lateinit var currentSelectedCategories: ArrayList<TopCategoriesCardItem>
    /**
     * Working selection keyed by item id, edited by every tap; its size enforces the five-item
     * limit.
     */
    private lateinit var currentSelectedCategoriesMap: HashMap<String,TopCategoriesCardItem>
    /**
     * Passed in CardRefreshEvent so subscribers can tell which card to refresh.
     */
    private var cardPosition = 0
    private lateinit var reporter: RedesignAnalyticsReporter
    private lateinit var helper: TopCategoriesCardOperationsHelper
    /**
     * Copied from the style; when false, icons keep their own colours and only their background
     * changes.
     */
    private var imageMaskEnabled: Boolean = true
    private var tintColor: Int = 0
    private var tertiaryTintColor: Int = 0
    private var secondaryTintColor: Int = 0
    private var BGColor: Int = 0
    private var borderColor: Int = 0
    private var secondaryTextColor: Int = 0
    private var tertiaryTextColor: Int = 0
    private var primaryTextColor: Int = 0
    private lateinit var style: Style
    /**
     * Kept from onCreateView because onViewCreated inflates the category items with it.
     */
    private lateinit var inflater: LayoutInflater
    private var internalName: String = ""

    /**
     * The fragment must come from newInstance: if arguments is null, none of the lateinit fields
     * are set and onViewCreated throws on first access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // context is available here because onCreate runs after the fragment is attached.
            helper = TopCategoriesCardOperationsHelper(context)
            reporter = RedesignAnalyticsManager
            // The cast makes a missing list fail at once instead of later in the grid.
            allCategories = it.getParcelableArrayList<TopCategoriesCardItem>(KEY_ALL_CATEGORIES) as ArrayList<TopCategoriesCardItem>
            style = it.getSerializable(KEY_CARD_STYLE) as Style
            cardPosition = it.getInt(KEY_CARD_POSITION)
            imageMaskEnabled = style.imageMaskEnabled
            // getString returns null when the key is absent, and toString turns that into the text
            // "null" rather than throwing.
            internalName = it.getString(KEY_INTERNAL_NAME).toString()
            // Set before the cache is read below, so the lookup goes through a helper that already
            // has the name.
            helper.internalName = internalName
            // A non-empty cached list wins; with an empty cache the helper's default five from
            // allCategories are used.
            currentSelectedCategories = if (helper.getCachedUserSelectedCategories().size > 0) {
                DLog.v(TAG, "Cached category selections available for this user")
                helper.getCachedUserSelectedCategories()
            } else {
                DLog.v(TAG, "Cached category selections not available for this user, showing default categories")
                helper.getDefaultNCategories(allCategories,5)
            }
            helper.internalName = internalName
            // Built after the list is chosen so the grid can test membership by id in constant
            // time.
            currentSelectedCategoriesMap = helper.constructMapFromList(currentSelectedCategories)
        }
        // Arguments are read before super.onCreate, so all the fields are ready for any code the
        // superclass runs.
        super.onCreate(savedInstanceState)
    }

    private lateinit var fragmentContainer: ViewGroup
    private lateinit var title: TextView
    private lateinit var categoriesContainer: ViewGroup
    private lateinit var resetButton: ViewGroup
    private lateinit var acceptButton: ViewGroup
    private lateinit var resetButtonText: TextView
    private lateinit var acceptButtonText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the dialog's title bar so only the inflated layout shows inside the transparent
        // window.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //make the background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
        val view = inflater.inflate(R.layout.top_categories_dialog_fragment, container, false)
        fragmentContainer = view.findViewById(R.id.top_categories_dialog_fragment)
        title = view.findViewById(R.id.top_categories_dialog_fragment_header)

        categoriesContainer = view.findViewById(R.id.top_categories_dialog_fragment_categories_container)
        resetButton = view.findViewById(R.id.top_categories_dialog_fragment_default_button)
        acceptButton = view.findViewById(R.id.top_categories_dialog_fragment_accept_button)

        resetButtonText = view.findViewById(R.id.top_categories_dialog_fragment_default_button_text)
        acceptButtonText = view.findViewById(R.id.top_categories_dialog_fragment_accept_button_text)
        // Stored for onViewCreated, which inflates each category item outside this method.
        this.inflater = inflater

        return view
    }

    /**
     * Styles the container, builds the category grid with tap toggles, then wires the two buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog frame reuses the card's background and border colours so it matches the card
        // that opened it.
        fragmentContainer.background =
            GradientDrawable().getStyledRectangleDrawable(
                style.getCardBGColor(requireContext()),
                style.getCardBorderColor(requireContext()),
                2,
                0
            )

        title.setTextColor(style.getCardHeaderTextColor(requireContext()))
        // Set up row(s)
        categoriesContainer.removeAllViews()
        // A new row starts at every index divisible by five, so 12 categories give rows of 5, 5
        // and 2; an empty list adds no rows.
        var row: LinearLayout? = null
        allCategories.forEachIndexed { index, item ->
            if (index % 5 == 0) {
                row = LinearLayout(context)
                row?.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // A 10 dp gap below each row.
                        bottomMargin = UiUtils.dpToPixels(10)
                    }
                row?.orientation = LinearLayout.HORIZONTAL
                categoriesContainer.addView(row)
            }
            // Inflated against the container only for layout params and not attached; it is added
            // to the current row at the end of the loop.
            val categoryItem =
                inflater.inflate(
                    R.layout.card_f6_category_item,
                    categoriesContainer,
                    false
                ) as ConstraintLayout
            val icon = categoryItem.findViewById<ImageView>(R.id.card_top_5_menu_item_icon)
            val name = categoryItem.findViewById<TextView>(R.id.card_top_5_menu_item_name)
            //set the text
            name.text = item.title
            // A blank URL skips loading and leaves the icon as the layout defines it.
            if (item.imageURL.isNotBlank()) Picasso.get().load(item.imageURL.trim())
                .into(icon)

            // The starting look depends on whether the item's id is in the working map; the view
            // tag records the same flag for the click listener.
            if (currentSelectedCategoriesMap.containsKey(item.id)) {
                //i am currently selected
                name.setTextColor(style.getCardPrimaryTextColor(requireContext()))
                if (imageMaskEnabled) ImageViewCompat.setImageTintList(
                    icon,
                    ColorStateList.valueOf(style.getCardPrimaryTintTextColor(requireContext()))
                )
                icon.setBackground(
                    GradientDrawable().getStyledRectangleDrawable(
                        style.getCardPrimaryTintColor(requireContext()),
                        style.getCardPrimaryTintColor(requireContext()),
                        2,
                        50
                    )
                )
                // Read by the click listener as the current state of this item.
                categoryItem.tag = true
            } else {
                //i am not currently selected
                name.setTextColor(style.getCardSecondaryTextColor(requireContext()))
                if (imageMaskEnabled) ImageViewCompat.setImageTintList(
                    icon,
                    ColorStateList.valueOf(style.getCardTertiaryTintColor(requireContext()))
                )
                icon.setBackground(
                    GradientDrawable().getStyledRectangleDrawable(
                        style.getCardSecondaryTintColor(requireContext()),
                        style.getCardBorderColor(requireContext()),
                        2,
                        50
                    )
                )
                categoryItem.tag = false
            }

            // Each tap flips the item between the two looks and keeps the map in step with the
            // view tag.
            categoryItem.setOnClickListener {
                // Always a Boolean, because both branches above set the tag before any click.
                val selected = it.tag as Boolean
                if (selected) {
                    //i was selected, i shall not be selected anymore
                    name.setTextColor(style.getCardSecondaryTextColor(requireContext()))
                    if (imageMaskEnabled) ImageViewCompat.setImageTintList(
                        icon,
                        ColorStateList.valueOf(style.getCardTertiaryTintColor(requireContext()))
                    )
                    icon.setBackground(
                        GradientDrawable().getStyledRectangleDrawable(
                            style.getCardSecondaryTintColor(requireContext()),
                            style.getCardBorderColor(requireContext()),
                            2,
                            50
                        )
                    )
                    it.tag = false
                    // Deselecting is always allowed, so the selection can drop to zero.
                    currentSelectedCategoriesMap.remove(item.id)
                }else{
                    //not previously selected
                    if (currentSelectedCategoriesMap.size < 5) {
                        //under the limit
                        //add to selected categories
                        name.setTextColor(style.getCardPrimaryTextColor(requireContext()))
                        // Reached only while fewer than five are selected; at five, tapping an
                        // unselected item leaves its look, tag and the map unchanged.
                        if (imageMaskEnabled) ImageViewCompat.setImageTintList(
                            icon,
                            ColorStateList.valueOf(
                                style.getCardPrimaryTintTextColor(
                                    requireContext()
                                )
                            )
                        )
                        icon.setBackground(
                            GradientDrawable().getStyledRectangleDrawable(
                                style.getCardPrimaryTintColor(requireContext()),
                                style.getCardPrimaryTintColor(requireContext()),
                                2,
                                50
                            )
                        )
                        it.tag = true
                        // Stored under the item id, matching the keys used when the map was built.
                        currentSelectedCategoriesMap[item.id] = item
                    }
                }
            }
            // row is never null here, because index 0 always creates one before any item is added.
            row?.addView(categoryItem)
        }

        resetButtonText.setTextColor(style.getCardTertiaryTintTextColor(requireContext()))
        acceptButtonText.setTextColor(style.getCardSecondaryTintTextColor(requireContext()))
        // new is built from HashMap values, so its order follows the map rather than the order of
        // taps; ids are the only fields compared.
        acceptButton.setOnClickListener {
            //are they the same?
            val new = ArrayList(currentSelectedCategoriesMap.values)
            //if they're not equal, then
            //1. report
            //2. cache the selection
            //3. post card refresh event to bus
            if (!helper.areEqual(
                    currentSelectedCategories,
                    new
                ) { first, second -> first.id == second.id }
            ) {
                // An empty selection is replaced by the default five, so this path never caches an
                // empty list; for example, deselecting everything and accepting saves the
                // defaults.
                if (new.size > 0) {
                    reporter.reportCurrSelectedCategories(new, Config.APP_ID)
                    helper.cacheUserSelectedCategories(new)
                } else {
                    reporter.reportCurrSelectedCategories(
                        helper.getDefaultNCategories(
                            allCategories, 5
                        ), Config.APP_ID
                    )
                    helper.cacheUserSelectedCategories(
                        helper.getDefaultNCategories(
                            allCategories, 5
                        )
                    )
                }
                // The refresh is posted only when the selection changed and carries the card
                // position.
                RxBus.getInstance().post(CardRefreshEvent(cardPosition))
            }
            // The dialog closes whether or not anything changed.
            dismiss()
        }


        // Reset compares the default five with the working map, not with the selection loaded in
        // onCreate, and saves the defaults only when they differ from it.
        resetButton.setOnClickListener {
            val new = ArrayList(currentSelectedCategoriesMap.values)
            //are they the same as the first 5?
            if (!helper.areEqual(
                    helper.getDefaultNCategories(
                        allCategories, 5
                    ), new
                ) { first, second -> first.id == second.id }
            ) {
                //if they're not equal, then
                //1. report
                //2. cache the default selection
                //3. post card refresh event to bus
                reporter.reportCurrSelectedCategories(
                    helper.getDefaultNCategories(
                        allCategories, 5
                    ), Config.APP_ID
                )
                helper.cacheUserSelectedCategories(
                    helper.getDefaultNCategories(
                        allCategories, 5
                    )
                )
                // Same refresh signal as the accept path, sent only when the defaults were cached.
                RxBus.getInstance().post(CardRefreshEvent(cardPosition))
            }
            // Closes even when the selection already matched the defaults.
            dismiss()
        }

        //now i shall deal with the button colours
        resetButton.background =
            GradientDrawable().getStyledRectangleDrawable(
                style.getCardBGColor(requireContext()),
                style.getCardBorderColor(requireContext()),
                2,
                0
            )
        // The accept button is filled and bordered in the primary tint, while reset uses the card
        // background, which sets the two buttons apart.
        acceptButton.background =
            GradientDrawable().getStyledRectangleDrawable(
                style.getCardPrimaryTintColor(requireContext()),
                style.getCardPrimaryTintColor(requireContext()),
                2,
                0
            )
    }



}
