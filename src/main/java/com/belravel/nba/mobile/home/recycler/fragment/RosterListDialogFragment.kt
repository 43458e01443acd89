/*
 * Shows a full-screen dialog that lets the user pick favorite players from a roster grid and
 * submits the picks as an action URL when accepted. newInstance packs the players and the card's
 * colors into the arguments bundle, and onCreate reads them back together with any stored favorite
 * ids. If the bundle carries no players, onCreate starts a network fetch of the roster, and its
 * callback builds the grid later. Otherwise onViewCreated builds the grid at once. Taps change
 * newlySelectedCategories, the accept button compares it with currentSelectedCategories, and
 * dismissing the dialog cancels any pending fetch.
 */
package com.belravel.nba.mobile.home.recycler.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.network.RxAsyncNetworkTask
import com.belravel.common.android.ui.AutoResizeTextView
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.recycler.utils.RosterListFavoritingHelper
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton
import com.belravel.nba.mobile.personalization.interfaces.RosterListDialogClosedListener
import com.belravel.nba.mobile.roster.data.SortRosterData
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.data.StatsPlayerWrapper
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

/**
 * Each selection list holds player ids as strings, while allCategories holds the player objects
 * shown as tiles.
 */
class RosterListDialogFragment : DialogFragment() {
    private lateinit var reporter : RedesignAnalyticsReporter

    /**
     * When true, each tile's player image gets a color tint that switches with its selected state.
     */
    private var imageMaskEnabled: Boolean = true
    private var internalName: String = ""
    /**
     * Filled from the bundle in onCreate and appended to by the roster fetch when it arrives
     * empty; every tile in the grid comes from this list.
     */
    private lateinit var allCategories: ArrayList<StatisticsPlayer>
    /**
     * Ids stored as favorites when the dialog opened; at accept it is compared against
     * newlySelectedCategories to decide whether anything changed.
     */
    private lateinit var currentSelectedCategories: ArrayList<String>
    /**
     * Working copy of the selection, starting with the same ids as currentSelectedCategories; tile
     * clicks add and remove ids here.
     */
    private lateinit var newlySelectedCategories: ArrayList<String>
    private var borderColor: Int = 0
    private var BGColor: Int = 0
    private var tintColor: Int = 0
    private var primaryTextColor: Int = 0
    private var secondaryTextColor: Int = 0
    private var tertiaryTextColor: Int = 0
    private var secondaryTintColor: Int = 0
    private var tertiaryTintColor: Int = 0
    private var cardPosition: Int = 0
    private lateinit var helper: RosterListFavoritingHelper
    private lateinit var header: TextView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var acceptButton: TextView
    private lateinit var categoriesContainer: ViewGroup
    private lateinit var inflater: LayoutInflater
    private lateinit var fragmentContainer: ViewGroup
    /**
     * Held so onDismiss can cancel a roster fetch that is still running.
     */
    private var rosterNetworkTask: RxAsyncNetworkTask? = null
    private var secondaryTintTextColor: Int = 0

    /**
     * Lazy, so it is read on first use in setupRosterItems, after onCreate has filled
     * primaryTextColor. The fallback applies only when there are no arguments; a missing key reads
     * as 0.
     */
    private val titlebarTextColor: Int by lazy {
        arguments?.getInt(KEY_TITLEBAR_TEXT_COLOR) ?: primaryTextColor
    }

    /**
     * Same rule as titlebarTextColor: tintColor is used only when the arguments bundle is absent.
     */
    private val titlebarBackgroundColor: Int by lazy {
        arguments?.getInt(KEY_TITLEBAR_BACKGROUND) ?: tintColor
    }

    /**
     * Here getInt is given primaryTextColor as its default, so a missing key also falls back to
     * it, not only a missing bundle.
     */
    private val primaryTintTextColor: Int by lazy {
        arguments?.getInt(KEY_primaryTintTextColor, primaryTextColor) ?: primaryTextColor
    }
    companion object {

        /**
         * Keys of the arguments bundle written by newInstance; onCreate and the lazy colors read
         * them back with the same constants.
         */
        private const val KEY_CURRENT_SELECTED_CATEGORIES = "currently selected categories"
        private const val KEY_CARD_POSITION = "card position"
        private const val KEY_TERTIARY_TINT_COLOR = "tertiary_tint_color"
        private const val KEY_SECONDARY_TINT_COLOR = "secondary_tint_color"
        private const val KEY_SECONDARY_TEXT_COLOR = "secondary_text_color"
        private const val KEY_TERTIARY_TEXT_COLOR = "tertiary_text_color"
        private const val KEY_PRIMARY_TEXT_COLOR = "primary_text_color"
        private const val KEY_TINT_COLOR = "tint_color"
        private const val KEY_ALL_CATEGORIES = "all categories"
        private const val KEY_BG_COLOR = "BG_color"
        private const val KEY_BORDER_COLOR = "border_color"
        private const val KEY_TITLEBAR_TEXT_COLOR = "TITLEBAR TEXT COLOR"
        private const val KEY_TITLEBAR_BACKGROUND = "TITLEBAR BACKGROUND COLOR"
        private const val KEY_primaryTintTextColor = "primary tint text color"
        private const val KEY_SECONDARY_TINT_TEXT_COLOR = "secondary tint text color"
        private const val KEY_IMAGE_MASK_ENABLED = "imageMaskEnabled"
        private const val KEY_INTERNAL_NAME = "internalName"
        private const val TAG = "Top Categories popup"

        /**
         * Builds the dialog and stores every value in its arguments, so they come back when the
         * fragment is recreated. Both player lists are wrapped in StatsPlayerWrapper so they can
         * go into the bundle with putSerializable.
         */
        @JvmStatic
        fun newInstance(allCategories: ArrayList<StatisticsPlayer>,
                        currentSelectedCategories: ArrayList<StatisticsPlayer>,
                        borderColor: Int, backgroundColor: Int, tintColor: Int, primaryTextColor: Int,
                        secondaryTextColor: Int,
                        secondaryTintColor: Int, tertiaryTintColor: Int, tertiaryTextColor: Int, cardPosition: Int,
                        imageMaskEnabled: Boolean, internalName: String, act:Activity?,
                        primaryTintTextColor: Int, secondaryTintTextColor: Int):RosterListDialogFragment {
            val myFragment =  RosterListDialogFragment()

            // The titlebar is looked up only when act is a YinzMenuActivity; for any other
            // activity, or null, the card colors below are used.
            val titlebar = (act as? YinzMenuActivity)?.titlebar

            // Use the titlebar colors when available, otherwise the card colors
            val titlebarBGColor: Int = (titlebar?.background as? ColorDrawable)?.color ?: tintColor
            // The background color is reused only when the titlebar background is a ColorDrawable;
            // any other drawable falls back to tintColor.
            val titlebarTextColor = titlebar?.titleTextColor ?: primaryTextColor
            val args= Bundle()
            args.putSerializable(KEY_ALL_CATEGORIES, StatsPlayerWrapper(allCategories))

            args.putSerializable(KEY_CURRENT_SELECTED_CATEGORIES, StatsPlayerWrapper(currentSelectedCategories))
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
            args.putInt(KEY_TITLEBAR_BACKGROUND, titlebarBGColor)
            args.putInt(KEY_TITLEBAR_TEXT_COLOR, titlebarTextColor)
            args.putInt(KEY_primaryTintTextColor, primaryTintTextColor)
            args.putInt(KEY_SECONDARY_TINT_TEXT_COLOR, secondaryTintTextColor)
            myFragment.setArguments(args)
            return myFragment
        }
    }

    /**
     * All reads sit inside arguments?.let, so without arguments none of the lateinit fields here
     * are set before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            helper = RosterListFavoritingHelper(context)
            reporter = RedesignAnalyticsManager

            //read constants from bundle
            allCategories = (it.getSerializable(KEY_ALL_CATEGORIES) as StatsPlayerWrapper).statisticsPlayers
            if(allCategories.size == 0){
                getRosterList()
            }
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
            // toString turns a missing string into the text "null" rather than leaving a null
            // value.
            internalName = it.getString(KEY_INTERNAL_NAME).toString()

            //new array that holds the currently selected category ids
            currentSelectedCategories = ArrayList<String>()
            //new array that holds the newly selected category ids
            newlySelectedCategories = ArrayList<String>()
            secondaryTintTextColor = it.getInt(KEY_SECONDARY_TINT_TEXT_COLOR)

            //get any previous/ currently selected categories from storage
            if (FavoritePlayersSingleton.canAddFavoritePlayer(context)) {
                DLog.v(TAG, "Cached category selections available for this user")
                FavoritePlayersSingleton.getPrefsFavoritePlayerIds(context)?.let {storedFavPlayers ->
                    storedFavPlayers.forEach { id ->
                        currentSelectedCategories.add(id)
                        newlySelectedCategories.add(id)
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Caches the views that setupRosterItems fills in later, and the inflater it uses to create
     * tiles.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.roster_list_dialog_fragment, container, false)
        fragmentContainer = rootView.findViewById(R.id.roster_list_dialog_fragment)
        val scrollViewContainer = rootView.findViewById<ScrollView>(R.id.roster_scrollview)
        // While the roster is still loading, the container fills the parent and the scroll area
        // gets a fixed 550dp height, so the empty dialog already has its full size.
        if(allCategories.size == 0){
            fragmentContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            scrollViewContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPixels(550))
        }
        header = rootView.findViewById(R.id.roster_list_header_text)
        title = rootView.findViewById(R.id.roster_list_dialog_fragment_title)
        description = rootView.findViewById(R.id.roster_list_dialog_fragment_description)
        categoriesContainer =  rootView.findViewById(R.id.roster_list_dialog_fragment_categories_container)
        acceptButton = rootView.findViewById(R.id.card_button)
        this.inflater = inflater

        val dialog: Dialog? = dialog
        // Removes the window title and makes the window background transparent and full size, so
        // only the inflated layout is drawn.
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        return rootView
    }

    /**
     * With players already present the grid is built here. With an empty list the fetch callback
     * calls setupRosterItems instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(allCategories.size != 0)
            setupRosterItems()
    }


    /**
     * Tells the hosting activity when it implements RosterListDialogClosedListener, then cancels
     * any fetch still pending, so its callback does not build tiles after the dialog has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val activity = activity
        if (activity is RosterListDialogClosedListener) {
            activity.handleDialogClose(dialog)
        }
        rosterNetworkTask?.cancel()
        super.onDismiss(dialog)
    }

    /**
     * Shared error alert for failed or unreadable fetches, an empty roster and taps past the
     * favorite limit. The builder is made on the calling thread, but show runs on the UI thread,
     * and nothing is shown when the fragment has no activity.
     */
    private fun throwErrorPopup(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(resources.getString(R.string.top_category_error_title))
        builder.setMessage(resources.getString(R.string.card_f43_error_message))
        builder.setPositiveButton(resources.getString(R.string.top_category_error_button_text)) { di, _ -> di.cancel() }
        activity?.runOnUiThread{
            try {
                // A BadTokenException is swallowed without logging; any other exception is only
                // logged.
                builder.create().show()
            } catch (e: WindowManager.BadTokenException) {
            } catch (e: Exception) {
                DLog.v("CAUGHT EXCEPTION THROWING POPUP")
            }
        }
    }

    /**
     * The request URL is the configured base URL plus the sort-roster path string, with
     * ConnectionFactory's default query parameters added.
     */
    private fun getRosterList() {
        val base = Config.getBaseUrl()
        val path = getString(R.string.LOADING_PATH_SORT_ROSTER)
        val url = ConnectionFactory.addQueryParameters(base + path, ConnectionFactory.DEFAULT_PARAMETERS)

        val request = Request.Builder().url(url).build()
        rosterNetworkTask = RxAsyncNetworkTask(request)
            .execute(object : RxAsyncNetworkTask.Callback {
                override fun onResponse(response: Response) {
                    if (response.isSuccessful) {
                        try {
                            // The body is parsed as an XML node tree and handed to SortRosterData,
                            // which splits it into sections of players.
                            val root = NodeFactory.nodeFromString(response.body()!!.string())
                            var sectionIndex = 0
                            // Each player is tagged with the index of its section and appended in
                            // order. For example, sections of 3 and 2 players give sectionOrder 0
                            // to the first three and 1 to the last two.
                            SortRosterData(root).sections.forEach { section ->
                                section.players!!.forEach { player ->
                                    player.sectionOrder = sectionIndex
                                    allCategories.add(player)
                                    player.setHeader(false)
                                }
                                sectionIndex++
                            }
                            // The grid is built only after all sections have been appended, so it
                            // shows the whole roster at once.
                            setupRosterItems()
                        } catch (e: IOException) {
                            throwErrorPopup()
                            DLog.v( "CAUGHT PARSING ROSTER DATA")
                            e.printStackTrace()
                        }
                    } else {
                        throwErrorPopup()
                    }
                }
                override fun onFailure(e: IOException?) {
                    throwErrorPopup()
                    DLog.v( "CAUGHT FETCHING ROSTER DATA FROM SERVER")
                    e?.printStackTrace()
                }
            })
    }

    /**
     * Rebuilds the whole grid from allCategories and the current selection. removeAllViews clears
     * tiles from an earlier build, so calling it again does not duplicate them.
     */
    private fun setupRosterItems(){
        header.setTextColor(titlebarTextColor)
        header.backgroundTintList = ColorStateList.valueOf(titlebarBackgroundColor)
        header.text = resources.getString(R.string.card_f43_popup_header)
        title.setTextColor(primaryTextColor)
        description.setTextColor(secondaryTextColor)

        categoriesContainer.removeAllViews()

        if(allCategories.size != 0){
            var categoryGroup: LinearLayout? = null
            var categoryCount = 0

            // Tiles go into horizontal rows of four. categoryCount % 4 == 0 starts a new row, so
            // 10 players give rows of 4, 4 and 2.
            allCategories.forEach { category ->
                //create or continue to add to existing group
                if(categoryCount % 4 == 0) {
                    //start a new row every four categories
                    categoryGroup = LinearLayout(context)
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.bottomMargin = UiUtils.dpToPixels(10)
                    categoryGroup?.layoutParams = layoutParams
                    categoryGroup?.orientation = LinearLayout.HORIZONTAL
                    categoriesContainer.addView(categoryGroup)
                }
                val categoryView = inflater.inflate(R.layout.card_f43_roster_item, categoriesContainer, false) as ConstraintLayout
                val image = categoryView.findViewById<CircleImageView>(R.id.card_roster_menu_item_icon)
                val selectedImage = categoryView.findViewById<ImageView>(R.id.card_roster_menu_item_favorite)
                val autoResizeTextView = categoryView.findViewById<AutoResizeTextView>(R.id.card_roster_item_name)
                autoResizeTextView.show()
                autoResizeTextView.text = category.lastName
                val imageUrl = category.imageUrl
                // A blank URL leaves the image view empty; other URLs are trimmed before Picasso
                // loads them.
                if (!imageUrl.isBlank()) {
                    Picasso.get().load(imageUrl.trim()).into(image)
                }
                autoResizeTextView.setTextColor(primaryTextColor)
                //check if category was currently selected
                //If player was selected
                if (newlySelectedCategories.contains(category.id)) {
                    //set mask and background image
                    if (imageMaskEnabled)
                        ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(BGColor))
                    image.background = resources.getDrawable(R.drawable.f43_selected)
                    image.background.setTint(secondaryTintTextColor)
                    selectedImage.show()
                    selectedImage.background.setTint(secondaryTintColor)
                    categoryView.tag = true
                } else {
                    //set view as unselected categories
                    if (imageMaskEnabled)
                        ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(primaryTextColor))
                    image.background = resources.getDrawable(R.drawable.f43_unselected)
                    image.background.setTint(tertiaryTintColor)
                    selectedImage.hide()
                    categoryView.tag = false
                }
                //add selection onClick
                categoryView.setOnClickListener {
                    if(categoryView.tag as Boolean){
                        //was selected
                        //set view as unselected categories
                        if (imageMaskEnabled) {
                            ImageViewCompat.setImageTintList(image,
                                ColorStateList.valueOf(primaryTextColor))
                        }
                        image.background = resources.getDrawable(R.drawable.f43_unselected)
                        image.background.setTint(tertiaryTintColor)
                        selectedImage.hide()
                        categoryView.tag = false
                        // Remove drops the id from the working list; the id string is what links a
                        // tile to its entry.
                        newlySelectedCategories.remove(category.id)
                    }
                    else{
                        //not selected before
                        //if there is still room to add a category
                        val maxFavPlayers = resources.getInteger(R.integer.fav_player_max_count)
                        if(newlySelectedCategories.size < maxFavPlayers) {
                            //set mask and background image
                            if (imageMaskEnabled)
                                ImageViewCompat.setImageTintList(image,
                                    ColorStateList.valueOf(BGColor))
                            image.background = resources.getDrawable(R.drawable.f43_selected)
                            image.background.setTint(secondaryTintTextColor)
                            selectedImage.show()
                            selectedImage.background.setTint(secondaryTintColor)
                            categoryView.tag = true
                            newlySelectedCategories.add(category.id)
                        }
                        else{
                            throwErrorPopup()
                        }
                    }
                }
                categoryGroup?.addView(categoryView)
                categoryCount++
            }
            acceptButton.setTextColor(primaryTintTextColor)
            // Accept always dismisses. It submits only when helper.areEqual, comparing ids with
            // ==, finds the lists different and the count is within the limit.
            acceptButton.setOnClickListener {
                //request to change the new selected categories
                if(!helper.areEqual(currentSelectedCategories, newlySelectedCategories) { first: String, second: String -> first == second }){
                    if (newlySelectedCategories.size <= requireContext().resources.getInteger(R.integer.fav_player_max_count)) {
                        reporter.reportCurrSelectedCategories(newlySelectedCategories, Config.APP_ID)

                        val params = TextUtils.join(",", newlySelectedCategories)
                        YCUrlResolver.get().resolveUrl("yc://action/FAV_PLAYERS?ids=$params&cardPosition=$cardPosition", context)
                    }
                }
                dismiss()
            }

            // The accept button's background is a rectangle drawable filled and outlined with
            // tintColor, built by getStyledRectangleDrawable.
            val drawable = GradientDrawable()
            acceptButton.background = drawable.getStyledRectangleDrawable(tintColor,tintColor,0,19)

        }
        else{
            // Reached when the fetch returned no players, so the user gets the error alert rather
            // than an empty grid.
            throwErrorPopup()
        }
    }
}
