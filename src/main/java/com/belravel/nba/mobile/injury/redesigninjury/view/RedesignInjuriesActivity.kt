/*
 * Shows a weekly player injury report as a table, with a week picker and an optional inline ad,
 * and reads its title and analytics key from the launching intent. onCreate wires click handlers,
 * gets the view model and then subscribes to its LiveData before requesting the first load. Each
 * injury emission clears the table and rebuilds it: a fixed player-name column, a separator, and a
 * horizontally scrolling group of info columns built from PlayerInfo. Choosing a week, either from
 * the dropdown or with the previous/next arrows, updates the selected week and asks the view model
 * for that week; the observer then redraws the table.
 */
package com.belravel.nba.mobile.injury.redesigninjury.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.afl.aflw.android.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.injury.InjuryData
import com.belravel.nba.mobile.injury.InjuryPlayer
import com.belravel.nba.mobile.injury.redesigninjury.viewmodel.RedesignInjuriesViewModel
import com.belravel.nba.mobile.injury.redesigninjury.viewmodel.ViewModelFactory
import com.belravel.nba.mobile.statistics.player.data.FilterData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.databinding.ActivityRedesignInjuriesBinding

class RedesignInjuriesActivity : YinzMenuActivity() {

    /**
     * Each value picks both a column header (getPlayerInfoHeader) and a player field
     * (getPlayerInfo); the on-screen column order comes from the order of addView calls in the
     * observer, not from the order of this enum.
     */
    enum class PlayerInfo {
        POSITION,
        INJURY,
        WED,
        THU,
        FRI,
        STATUS
    }

    /**
     * Taken from the system service in onCreate and reused for every row, header, column and
     * dropdown entry, so it must be set before anything is inflated.
     */
    private lateinit var inflater: LayoutInflater

    private lateinit var binding: ActivityRedesignInjuriesBinding
    /**
     * Tracks whether the week dropdown is open, because the container click toggles it and a click
     * on the parent layout only closes it.
     */
    private var isWeekFilterDropdownVisible = false
    /**
     * Set by setUpWeekFilters on the first emission that has week filters, so code reading it
     * before then hits an uninitialized lateinit.
     */
    private lateinit var selectedWeek : FilterData.FilterItem
    /**
     * Position of the selected week within weekFilters; the previous/next arrows step it and check
     * it against the list bounds.
     */
    private var selectedWeekIndex = 0
    private var analyticsMajor = "INJ"
    /**
     * Holds the filter items of the latest emission in their received order; it is cleared and
     * refilled each time week filters arrive.
     */
    private val weekFilters = ArrayList<FilterData.FilterItem>()
    private var isSeeMoreActive = true

    private lateinit var injuriesViewModel: RedesignInjuriesViewModel

    /**
     * Title and analytics key fall back to "Injury Report" and "INJ" when their extras are missing
     * or empty.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignInjuriesBinding.inflate(inflater)
        setContentView(binding.root)

        if(intent.hasExtra(TITLE) && intent.getStringExtra(TITLE).toString().length > 0) {
            title = intent.getStringExtra(TITLE)
        }
        else
            title = "Injury Report"

        if(intent.hasExtra(ANALYTICS_MAJOR) && intent.getStringExtra(ANALYTICS_MAJOR).toString().length > 0)
            analyticsMajor = intent.getStringExtra(ANALYTICS_MAJOR).toString()

        // setupViewModel must run before setupVMObservers, which reads the lateinit
        // injuriesViewModel at once; setupUI can come first because its click lambdas only reach
        // the view model when tapped.
        setupUI()
        setupViewModel()
        setupVMObservers()
        // fetch data
        injuriesViewModel.fetchLatestInjuriesData()

        // The analytics key is read above before this call, so the ad request uses any value
        // passed in the intent.
        injuriesViewModel.fetchInlineAdsData(analyticsMajor, "")
    }

    /**
     * Registers the click handlers: the week container toggles the dropdown, the parent layout
     * closes it, the arrows step one week, and the "see more" button is forwarded to the view
     * model.
     */
    private fun setupUI() {
        binding.selectedWeekFilterContainer.setOnClickListener {
            if(isWeekFilterDropdownVisible) {
                hideWeekFiltersDropdown()
                isWeekFilterDropdownVisible = false
            }
            else {
                isWeekFilterDropdownVisible = true
                showWeekFiltersDropdown()
            }
        }

        binding.parentLayout.setOnClickListener {
            if(isWeekFilterDropdownVisible) {
                hideWeekFiltersDropdown()
                isWeekFilterDropdownVisible = false
            }
        }

        binding.prevWeekSelector.setOnClickListener {
            showPrevWeekInjuryData()
        }

        binding.nextWeekSelector.setOnClickListener {
            showNextWeekInjuryData()
        }

        binding.seeMoreButton.setOnClickListener {
            injuriesViewModel.seeMoreInjuriesDataAction()
        }
    }

    private fun setupViewModel() {
        injuriesViewModel = ViewModelProvider(this, ViewModelFactory(application)).get(RedesignInjuriesViewModel::class.java)
    }

    private fun setupVMObservers() {
        val injuryData : LiveData<InjuryData> = injuriesViewModel.getInjuryData()

        // Null emissions are ignored. Otherwise the table is always emptied first, so repeated
        // emissions replace the old columns instead of adding to them.
        injuryData.observe(this) {
            if (it != null) {
                binding.redesignInjuryTable.removeAllViews()
                // The week bar is shown only when the emission has at least one filter item;
                // otherwise it is hidden, and the selected week and week list keep their earlier
                // values.
                if(it.weekFilter.filterItems != null && !it.weekFilter.filterItems.isEmpty()) {
                    setUpWeekFilters(it.weekFilter)
                    binding.selectedWeekFilter.text = selectedWeek.name
                    binding.weekFilter.show()
                } else
                    binding.weekFilter.hide()
                // InjuryData is indexed like a list and only its first element is drawn. When it
                // has no elements, the table stays empty.
                if (it.size > 0) {
                    run {
                        // player name column
                        binding.redesignInjuryTable.addView(getInjuriesPlayerNamesColumn(it[0]))
                        addVerticalSeparator()
                        val playerInfoHorizontalScrollView = HorizontalScrollView(this)
                        // A width of 0 with weight 1 lets the scroll view take whatever width the
                        // name column and separator leave, so the names stay fixed while the info
                        // columns scroll sideways.
                        playerInfoHorizontalScrollView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f)
                        binding.redesignInjuryTable.addView(playerInfoHorizontalScrollView)

                        val playerInfoLayout = LinearLayout(this)
                        playerInfoLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        playerInfoLayout.orientation = LinearLayout.HORIZONTAL
                        playerInfoHorizontalScrollView.addView(playerInfoLayout)
                        // player position column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.POSITION))
                        // player injury column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.INJURY))
                        // player wed column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.WED))
                        // player thu column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.THU))
                        // player fri column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.FRI))
                        // player status column
                        playerInfoLayout.addView(getInjuriesPlayerInfoColumn(it[0], PlayerInfo.STATUS))
                    }
                }
            }
        }

        // true shows the spinner, false hides it, and null does nothing.
        injuriesViewModel.spinnerAction.observe(this) { flag ->
            if (flag != null) {
                if (flag) {
                    postShowSpinner()
                } else {
                    postHideSpinner()
                }
            }
        }

        injuriesViewModel.inlineAdsData.observe(this) { populateInlineAds(it) }
    }

    /**
     * Draws a 3 dp full-height line between the fixed name column and the scrolling info columns.
     */
    private fun addVerticalSeparator() {
        val view = View(this)
        view.layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPixels(3), LinearLayout.LayoutParams.MATCH_PARENT)
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_vertical_separator_bg))

        binding.redesignInjuryTable.addView(view)
    }

    /**
     * Builds a header cell plus one row per player, named "first last". An empty list gives a
     * single "No Injuries" row, while the info columns give only their headers, so in that case
     * the name column is one row taller than the others.
     */
    private fun getInjuriesPlayerNamesColumn(players: List<InjuryPlayer>): LinearLayout {
        val playerNamesColumn = inflater.inflate(R.layout.card_stats_f22_column, binding.redesignInjuryTable, false) as LinearLayout
        playerNamesColumn.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val playerNameHeaderLayout = getHeaderItem("Player")
        playerNamesColumn.addView(playerNameHeaderLayout)

        if(players.isEmpty()) {
            val playerNameLayout = inflater.inflate(R.layout.activity_redesign_injuries_row_data, playerNamesColumn, false) as LinearLayout
            val playerName = playerNameLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
            playerName.text = "No Injuries"

            playerNamesColumn.addView(playerNameLayout)
        } else {
            players.forEachIndexed { index, player ->
                val playerNameLayout = inflater.inflate(R.layout.activity_redesign_injuries_row_data, playerNamesColumn, false) as LinearLayout
                val playerName = playerNameLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
                playerName.text = player.firstName + " " + player.lastName
                // Rows with an even index are shaded, so with 5 players rows 0, 2 and 4 are gray.
                // The info columns use the same rule, so each row lines up across columns because
                // every column has the same player order and count.
                if(index % 2 == 0)
                    playerNameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_BG_gray))

                playerNamesColumn.addView(playerNameLayout)
            }
        }

        return playerNamesColumn
    }

    /**
     * The when covers every PlayerInfo value, so adding a value to the enum requires a branch here
     * and in getPlayerInfoHeader, or the code will not compile.
     */
    private fun getPlayerInfo(player: InjuryPlayer, requestedInfo: PlayerInfo): String {
        return when (requestedInfo) {
            PlayerInfo.POSITION -> player.position
            PlayerInfo.INJURY -> player.injury
            PlayerInfo.WED -> player.wedStatus
            PlayerInfo.THU -> player.thuStatus
            PlayerInfo.FRI -> player.friStatus
            PlayerInfo.STATUS -> player.week_status
        }
    }

    private fun getPlayerInfoHeader(requestedInfo: PlayerInfo): String {
        return when (requestedInfo) {
            PlayerInfo.POSITION -> "Position"
            PlayerInfo.INJURY -> "Injury"
            PlayerInfo.WED -> "Wed"
            PlayerInfo.THU -> "Thu"
            PlayerInfo.FRI -> "Fri"
            PlayerInfo.STATUS -> "Status"
        }
    }

    /**
     * Builds one info column with the same structure as the name column: a header cell, then one
     * row per player, shaded by the same even-index rule.
     */
    private fun getInjuriesPlayerInfoColumn(players: List<InjuryPlayer>, requestedInfo: PlayerInfo): LinearLayout {
        val playerPositionLayout = inflater.inflate(R.layout.card_stats_f22_column, binding.redesignInjuryTable, false) as LinearLayout
        playerPositionLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        var playerPositionHeaderLayout = getHeaderItem(getPlayerInfoHeader(requestedInfo))
        playerPositionLayout.addView(playerPositionHeaderLayout)

        players.forEachIndexed { index, player ->
            val playerPositionRowLayout = inflater.inflate(R.layout.activity_redesign_injuries_row_data, playerPositionLayout, false) as LinearLayout
            val playerPosition = playerPositionRowLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
            playerPosition.text = getPlayerInfo(player, requestedInfo)

            if(index % 2 == 0)
                playerPositionRowLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_BG_gray))

            playerPositionLayout.addView(playerPositionRowLayout)
        }

        return playerPositionLayout
    }

    /**
     * Inflated with no parent, so the inflated root's layout attributes are not applied; the
     * column it is added to supplies default layout params instead.
     */
    private fun getHeaderItem(headerText: String): LinearLayout {
        val rowDataLayout = inflater.inflate(R.layout.activity_redesign_injuries_row_data, null, false) as LinearLayout
        val rowItem = rowDataLayout.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
        rowItem.text = headerText
        rowItem.setTextColor(ContextCompat.getColor(this, R.color.cards_BG_color))
        rowDataLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.cards_tint_primary_color))

        return rowDataLayout
    }

    /**
     * Rebuilds weekFilters and picks the item whose id matches currentSelectionId. If nothing
     * matches and no week was chosen before, the first item (index 0) is used; on later emissions
     * with no match, the earlier choice is kept. Example: items [W1, W2, W3] with
     * currentSelectionId of W2 gives selectedWeek W2 and index 1.
     */
    private fun setUpWeekFilters(weekFilter: FilterData.Filter) {
        weekFilters.clear()
        weekFilter.filterItems.forEachIndexed { index, filterItem ->
            if(filterItem.id == weekFilter.currentSelectionId) {
                selectedWeek = filterItem
                selectedWeekIndex = index
            }

            weekFilters.add(filterItem)
        }
        if (!::selectedWeek.isInitialized) {
            // Callers guarantee filterItems is non-empty, so index 0 exists here.
            selectedWeek = weekFilter.filterItems[0]
            selectedWeekIndex = 0
        }
    }

    /**
     * Rebuilt on every opening from weekFilters, so it reflects the latest emission; the week
     * shown in the bar is left out by comparing ids.
     */
    private fun showWeekFiltersDropdown() {
        binding.weekFilterDropdownContainer.removeAllViews()

        weekFilters.forEach { weekFilter ->
            // Don't show the currently selected filter in dropown
            if(weekFilter.id != selectedWeek.id) {
                binding.weekFilterDropdownContainer.addView(getWeekFilterView(binding.weekFilterDropdownContainer as ViewGroup, weekFilter))
            }
        }

        binding.weekFilterDropdownContainer.show()
    }

    private fun hideWeekFiltersDropdown() {
        binding.weekFilterDropdownContainer.hide()
    }

    /**
     * Tapping an entry updates the shown week name and requests that week's data right away, then
     * closes the dropdown. The table is redrawn only when the view model emits new injury data.
     */
    private fun getWeekFilterView(container: ViewGroup, category: FilterData.FilterItem): View {
        val filterView = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, container, false)
        filterView.findViewById<TextView>(R.id.roster_carousel_filter_category_name).text = category.name

        filterView.setOnClickListener {
            // Fetch the data
            selectedWeek = category
            binding.selectedWeekFilter.text = category.name
            injuriesViewModel.fetchWeeklyInjuriesData(category.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }

        return filterView;
    }

    /**
     * Does nothing when no weeks are loaded or the last week is already selected. For example,
     * with 4 weeks, index 3 stays put, while index 1 moves to 2 and fetches that week.
     */
    private fun showNextWeekInjuryData() {
        if(weekFilters.isNotEmpty() && selectedWeekIndex != weekFilters.size - 1) {
            selectedWeek = weekFilters[selectedWeekIndex + 1]
            selectedWeekIndex++
            binding.selectedWeekFilter.text = selectedWeek.name
            injuriesViewModel.fetchWeeklyInjuriesData(selectedWeek.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }
    }

    /**
     * Mirrors showNextWeekInjuryData: index 0 is the lower bound, so with index 2 a tap moves to 1
     * and fetches it, and at 0 nothing happens.
     */
    private fun showPrevWeekInjuryData() {
        if(weekFilters.isNotEmpty() && selectedWeekIndex != 0) {
            selectedWeek = weekFilters[selectedWeekIndex - 1]
            selectedWeekIndex--
            binding.selectedWeekFilter.text = selectedWeek.name
            injuriesViewModel.fetchWeeklyInjuriesData(selectedWeek.id)
            hideWeekFiltersDropdown()
            isWeekFilterDropdownVisible = false
        }
    }

    /**
     * Hides the button and records the state in isSeeMoreActive.
     */
    private fun hideSeeMoreButton() {
        binding.seeMoreButton.hide()
        isSeeMoreActive = false
    }

    private fun showSeeMoreButton() {
        binding.seeMoreButton.show()
        isSeeMoreActive = true
    }

    /**
     * Only the first ad is used. A null or empty list leaves the ad area exactly as it was. A
     * non-empty image_url takes priority and shows a Picasso image. Otherwise a non-null
     * doubleclick_id shows a freshly built banner AdView. If neither holds, the container is made
     * visible but neither child is changed.
     */
    private fun populateInlineAds(inlineAds: AdsData.InlineAds?) {
        if (inlineAds != null) {
            if (inlineAds.ads.size > 0) {
                binding.adContainer.setVisibility(View.VISIBLE)
                if (!TextUtils.isEmpty(inlineAds.ads[0].image_url)) {
                    binding.adImage.setVisibility(View.VISIBLE)
                    binding.adViewContainer.setVisibility(View.GONE)
                    val requestCreator = Picasso.get().load(inlineAds.ads[0].image_url)
                    requestCreator.into(binding.adImage)
                    binding.adContainer.setOnClickListener {
                        // The click is recorded for analytics before any navigation, so it is
                        // counted even when no clickthrough URL follows.
                        AnalyticsManager.registerInlineClickEvent(analyticsMajor, null, inlineAds.ads[0].id, getString(R.string.app_id))

                        // Go to the clickthrough URL
                        if (!TextUtils.isEmpty(inlineAds.ads[0].clickthrough_url)) {
                            var intent: Intent

                            // Any URL starting with "http", which includes https, opens in
                            // WebActivity with the ad's title and analytics extras. Other schemes
                            // go to the app's URL resolver, which only builds the intent; the line
                            // below starts it.
                            if (inlineAds.ads[0].clickthrough_url.startsWith("http")) {
                                intent = Intent(this, WebActivity::class.java)
                                intent.putExtra("Web activity extra url", inlineAds.ads[0].clickthrough_url)
                                intent.putExtra("Web activity extra title", inlineAds.ads[0].title)
                                intent.putExtra("Web activity extra analytics major res", "AD_WEB")
                                intent.putExtra("Web activity extra analytics minor res", inlineAds.ads[0].id)
                            } else {
                                intent = YCUrlResolver.get().intentForUrl(inlineAds.ads[0].clickthrough_url, this, URLResolver.LaunchType.DO_NOT_LAUNCH)
                            }

                            startActivity(intent)
                        }
                    }
                } else if (inlineAds.ads[0].doubleclick_id != null) {
                    binding.adImage.setVisibility(View.GONE)
                    // Old ad views are removed first, so each emission leaves exactly one banner
                    // in the container.
                    binding.adViewContainer.removeAllViews()
                    val chatAdView = AdView(this)
                    chatAdView.setAdSize(AdSize.BANNER)
                    chatAdView.adUnitId = inlineAds.ads[0].doubleclick_id
                    val adParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    binding.adViewContainer.addView(chatAdView, adParams)
                    chatAdView.loadAd(AdRequest.Builder().build())
                    binding.adViewContainer.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Returns the key from the intent extra when one was given, otherwise "INJ".
     */
    override fun getAnalyticsMajorString(): String {
        return analyticsMajor
    }

    /**
     * Intent extra keys that callers use to set this screen's title and analytics key.
     */
    companion object {
        const val DEFAULT_INJURY_ITEMS_TO_SHOW = 5
        const val ANALYTICS_MAJOR = "analytics major"
        const val TITLE = "title extra"
    }
}
