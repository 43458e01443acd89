/*
 * Shows a transactions list grouped by month and day, with a year dropdown and a single inline ad
 * slot. onCreate reads the optional title and analytics extras, wires the click listeners, gets
 * the view model, subscribes to its LiveData and only then asks for the latest data. Each
 * transactionsData emission clears and rebuilds the month cards, refreshes the year list, and puts
 * an ad placeholder before the second month. Adding that placeholder starts an ad fetch, and
 * populateInlineAds fills it when the result arrives. Picking a year requests that season's data,
 * which comes back through the same observer.
 */
package com.belravel.nba.mobile.transactions.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.statistics.player.data.FilterData
import com.belravel.nba.mobile.transactions.data.TransactionData
import com.belravel.nba.mobile.transactions.viewmodel.RedesignTransactionsViewModel
import com.belravel.nba.mobile.transactions.viewmodel.TransactionsViewModelFactory
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.databinding.ActivityRedesignTransactionsBinding

class RedesignTransactionsActivity : YinzMenuActivity() {

    /**
     * Intent extra keys read in onCreate: one for the screen title and one for the analytics
     * major.
     */
    companion object {
        const val TITLE = "title extra"
        const val ANALYTICS_MAJOR = "analytics major"
    }

    /**
     * Ad placeholder inflated whenever at least two months render, and reassigned on each rebuild
     * so the ad fills the current one; while it is null, populateInlineAds ignores arriving ads.
     */
    private var inlineAdView: View? = null

    private lateinit var binding: ActivityRedesignTransactionsBinding
    private lateinit var inflater: LayoutInflater
    /**
     * Whether the dropdown is open; every handler updates it together with its show or hide call,
     * so the two stay in step.
     */
    private var isYearFilterDropdownVisible = false
    private lateinit var transactionsViewModel: RedesignTransactionsViewModel
    /**
     * Set by setUpYearFilters once a response carries year items, or by a dropdown pick; it
     * persists across responses, so a pick survives a refresh whose currentSelectionId matches no
     * item.
     */
    private lateinit var selectedYear: FilterData.FilterItem
    private val yearFilters = ArrayList<FilterData.FilterItem>()
    /**
     * Default major, replaced by a non-empty ANALYTICS_MAJOR extra; used for the ad fetch and,
     * through getAnalyticsMajorString, for the ad click event.
     */
    private var analyticsMajor = "TRANSACTIONS"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept in a field because every row builder below inflates with it.
        this.inflater =
            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignTransactionsBinding.inflate(this.inflater)
        setContentView(binding.root)

        // Each extra is applied only when present and non-empty, so an empty title keeps the
        // activity's default title.
        if (intent.hasExtra(TITLE) && intent.getStringExtra(TITLE).toString().isNotEmpty()) {
            title = intent.getStringExtra(TITLE)
        }
        if (intent.hasExtra(ANALYTICS_MAJOR) && intent.getStringExtra(ANALYTICS_MAJOR)
                .toString().isNotEmpty()
        ) {
            analyticsMajor = intent.getStringExtra(ANALYTICS_MAJOR).toString()
        }

        // The view model must exist before observers attach, and observers must attach before the
        // fetch so the first emission is rendered.
        setupUI()
        // Set up data
        setupViewModel()
        setupVMObservers()

        transactionsViewModel.fetchLatestTransactionsData()
    }

    private fun setupUI() {
        // Tapping the filter header toggles the dropdown open or closed.
        binding.yearFilterContainer.setOnClickListener {
            if (isYearFilterDropdownVisible) {
                hideYearFiltersDropdown()
                isYearFilterDropdownVisible = false
            } else {
                isYearFilterDropdownVisible = true
                showYearFiltersDropdown()
            }
        }
        // Tapping elsewhere in the layout closes an open dropdown without changing the selection.
        binding.parentLayout.setOnClickListener {
            if (isYearFilterDropdownVisible) {
                hideYearFiltersDropdown()
                isYearFilterDropdownVisible = false
            }
        }
    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model, and LiveData replays its last value to the new observers.
        val factory = TransactionsViewModelFactory(application)
        transactionsViewModel =
            ViewModelProvider(this, factory).get(RedesignTransactionsViewModel::class.java)
    }

    private fun setupVMObservers() {
        transactionsViewModel.transactionsData.observe(this) {
            if (it != null) {
                // Drops the previous month cards and ad placeholder so each emission fully
                // replaces the list.
                binding.transactionsContainer.removeAllViews()
                // The year list and label are refreshed only when items exist; otherwise the label
                // keeps its previous text.
                if (it.yearFilter.filterItems != null && it.yearFilter.filterItems.isNotEmpty()) {
                    setUpYearFilters(it.yearFilter)
                    binding.selectedYearFilter.text = selectedYear.name
                }
                if (it.months.isNotEmpty()) {
                    it.months.forEachIndexed { index, month ->
                        if (index == 1) {
                            inlineAdView = inflater.inflate(
                                R.layout.inline_ad_layout,
                                binding.transactionsContainer,
                                false
                            )
                            binding.transactionsContainer.addView(inlineAdView)
                            // A new ad fetch starts on each rebuild; its result arrives through
                            // the inlineAdsData observer.
                            transactionsViewModel.fetchInlineAdsData(analyticsMajor, "")
                        }
                        binding.transactionsContainer.addView(
                            getMonthTransactionView(month, binding.transactionsContainer)
                        )
                    }
                }
            }
        }

        transactionsViewModel.spinnerAction.observe(this) {
            // Null values are ignored; true shows the spinner and false hides it.
            it?.let {
                if (it) {
                    postShowSpinner()
                } else {
                    postHideSpinner()
                }
            }
        }

        // populateInlineAds does nothing if no placeholder has been inflated yet.
        transactionsViewModel.inlineAdsData.observe(this){
            populateInlineAds(it)
        }
    }


    /**
     * Builds one card per month, with one row per day in the order of month.days.
     */
    private fun getMonthTransactionView(month: TransactionData.Month, container: ViewGroup): View {
        val monthView = inflater.inflate(
            R.layout.activity_redesign_transactions_month,
            container,
            false
        ) as CardView

        val monthName =
            monthView.findViewById<TextView>(R.id.activity_redesign_transactions_month_name)
        val daysContainer =
            monthView.findViewById<ViewGroup>(R.id.activity_redesign_transactions_days_container)
        monthName.text = month.label

        month.days.forEach {
            daysContainer.addView(getDayTransactionView(it, daysContainer))
        }

        return monthView
    }

    /**
     * One row per day, showing its date and its transaction text side by side.
     */
    private fun getDayTransactionView(day: TransactionData.Day, daysContainer: ViewGroup): View {
        val dayView = inflater.inflate(
            R.layout.activity_redesign_transactions_day,
            daysContainer,
            false
        ) as ConstraintLayout
        val dayDate =
            dayView.findViewById<TextView>(R.id.activity_redesign_transactions_day_date)
        val dayTransactionInfo =
            dayView.findViewById<TextView>(R.id.activity_redesign_transactions_day_transaction_info)

        dayDate.text = day.date
        dayTransactionInfo.text = day.transaction
        return dayView
    }

    /**
     * Yearly dropdown filter setup
     */
    private fun setUpYearFilters(yearFilter: FilterData.Filter) {
        // Each response replaces the whole filter list. selectedYear is reassigned only if some
        // item's id matches currentSelectionId, otherwise it keeps the previous choice, or takes
        // the first item when no choice was made yet.
        yearFilters.clear()
        yearFilter.filterItems.forEach {
            if (it.id == yearFilter.currentSelectionId) {
                selectedYear = it
            }
            yearFilters.add(it)
        }
        // If the first response matches no id, item 0 is chosen; the caller only gets here with a
        // non-empty list, so index 0 exists.
        if (!::selectedYear.isInitialized) {
            selectedYear = yearFilter.filterItems[0]
        }
    }

    /**
     * The dropdown is rebuilt on each opening and leaves out the selected year, e.g. with 2022,
     * 2023 and 2024 and 2024 selected, only 2022 and 2023 appear.
     */
    private fun showYearFiltersDropdown() {
        binding.yearFilterDropdownContainer.removeAllViews()
        yearFilters.forEach {
            if (it.id != selectedYear.id) {
                binding.yearFilterDropdownContainer.addView(
                    getYearFilterView(binding.yearFilterDropdownContainer, it)
                )
            }
        }
        binding.yearFilterDropdownContainer.show()
    }

    private fun hideYearFiltersDropdown() {
        binding.yearFilterDropdownContainer.hide()
    }

    /**
     * Uses the injuries dropdown row layout; a tap updates the selection and label at once,
     * fetches that season and closes the dropdown.
     */
    private fun getYearFilterView(
        dropdownContainer: ViewGroup,
        filterItem: FilterData.FilterItem
    ): View {
        val category = inflater.inflate(
            R.layout.activity_redesign_injuries_dropdown_filter_category,
            dropdownContainer,
            false
        )
        category.setBackgroundColor(Color.WHITE)

        val name =
            category.findViewById<TextView>(R.id.roster_carousel_filter_category_name)
        name.text = filterItem.name
        category.setOnClickListener {
            selectedYear = filterItem
            binding.selectedYearFilter.text = selectedYear.name
            transactionsViewModel.fetchSeasonTransactionsData(filterItem.id)
            hideYearFiltersDropdown()
            isYearFilterDropdownVisible = false
        }
        return category
    }

    private fun populateInlineAds(inlineAds: AdsData.InlineAds) {
        // Only the first ad is used: an image URL takes priority, otherwise a doubleclick_id gives
        // a banner; with neither, the placeholder is shown but neither branch fills it.
        if (inlineAds.ads.isNotEmpty() && inlineAdView != null) {
            inlineAdView?.show()
            val adContainer = inlineAdView!!.findViewById<View>(R.id.adContainer)
            val adImage = inlineAdView!!.findViewById<ImageView>(R.id.adImage)
            val adViewContainer = inlineAdView!!.findViewById<ViewGroup>(R.id.adViewContainer)

            if (!TextUtils.isEmpty(inlineAds.ads[0].image_url)) {
                adImage.visibility = View.VISIBLE
                adViewContainer.visibility = View.GONE
                Picasso.get().load(inlineAds.ads[0].image_url).into(adImage)
                // A click logs an inline click event with the analytics major, the ad id and the
                // app id, then opens the clickthrough URL if there is one.
                adContainer.setOnClickListener {
                    AnalyticsManager.registerInlineClickEvent(
                        analyticsMajorString,
                        null,
                        inlineAds.ads[0].id,
                        getString(R.string.app_id)
                    )
                    if (!TextUtils.isEmpty(inlineAds.ads[0].clickthrough_url)) {
                        val intent =
                            if (inlineAds.ads[0].clickthrough_url.startsWith("http")) {
                                val i = Intent(this, WebActivity::class.java)
                                i.putExtra(
                                    "Web activity extra url",
                                    inlineAds.ads[0].clickthrough_url
                                )
                                i.putExtra(
                                    "Web activity extra title",
                                    inlineAds.ads[0].title
                                )
                                i.putExtra("Web activity extra analytics major res", "AD_WEB")
                                i.putExtra("Web activity extra analytics minor res", inlineAds.ads[0].id)
                                i
                            } else {
                                YCUrlResolver.get().intentForUrl(
                                    inlineAds.ads[0].clickthrough_url,
                                    this,
                                    URLResolver.LaunchType.DO_NOT_LAUNCH
                                )
                            }

                        startActivity(intent)
                    }
                }
            } else if (inlineAds.ads[0].doubleclick_id != null) {
                adImage.visibility = View.GONE
                // Clears any earlier banner so that repeated ad emissions do not stack banners in
                // the container.
                adViewContainer.removeAllViews()
                val adView = AdView(this)
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = inlineAds.ads[0].doubleclick_id
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                adViewContainer.addView(adView, layoutParams)
                adViewContainer.visibility = View.VISIBLE
                adView.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Gives the base class and the ad click event the major taken from the intent, or the default.
     */
    override fun getAnalyticsMajorString(): String {
        return analyticsMajor
    }
}
