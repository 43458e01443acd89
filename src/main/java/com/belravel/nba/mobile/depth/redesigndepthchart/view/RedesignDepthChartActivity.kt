/*
 * Shows one team's depth chart as a fixed position column beside a horizontally scrolling block of
 * four player columns, under Offense, Defense and Special Teams tabs. onCreate inflates the
 * layout, reads the optional title and analytics extras, builds the tabs, creates the view model,
 * attaches observers and then asks the view model to fetch data. Whenever the view model emits a
 * non-null team, the chart container is cleared and rebuilt from that team's positions and
 * headers. Tab selections go to the view model as an index, and a second observer shows or hides
 * the spinner.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afl.aflw.android.R
import com.google.android.material.tabs.TabLayout
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.nba.mobile.depth.data.Position
import com.belravel.nba.mobile.depth.data.Team
import com.belravel.nba.mobile.depth.redesigndepthchart.viewmodel.RedesignDepthChartViewModel
import com.belravel.nba.mobile.depth.redesigndepthchart.viewmodel.ViewModelFactory
import com.belravel.nba.mobileapp.databinding.ActivityRedesignDepthChartBinding

class RedesignDepthChartActivity : YinzMenuActivity(),  TabLayout.OnTabSelectedListener {

    /**
     * Chooses what a built column shows: POSITION gives the position name, while FIRST to FOURTH
     * read player and header indexes 0 to 3.
     */
    enum class PlayerPositionInfo{POSITION, FIRST, SECOND, THIRD, FOURTH}

    private lateinit var binding: ActivityRedesignDepthChartBinding
    private lateinit var inflater: LayoutInflater
    /**
     * Default analytics key, replaced in onCreate only when the extra is present and non-empty,
     * and reported by getAnalyticsMajorString.
     */
    private var analyticsMajor = "DEPTH"
    private lateinit var depthChartViewModel: RedesignDepthChartViewModel

    /**
     * Intent extra keys a caller uses to pass the screen title and the analytics key.
     */
    companion object {
        const val TITLE = "title extra"
        const val ANALYTICS_MAJOR = "analytics major"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignDepthChartBinding.inflate(inflater)

        setContentView(binding.root)

        // A missing or empty title extra leaves the activity's default title in place.
        if (intent.hasExtra(TITLE) && "${intent.getStringExtra(TITLE)}".isNotEmpty()) {
            title = intent.getStringExtra(TITLE)
        }

        if (intent.hasExtra(ANALYTICS_MAJOR) && "${intent.getStringExtra(ANALYTICS_MAJOR)}".isNotEmpty()) {
            analyticsMajor = "${intent.getStringExtra(ANALYTICS_MAJOR)}"
        }

        // setupViewModel must run before setupVMObservers, because the observers read the lateinit
        // view model and would throw if it were still unset.
        setupUI()
        setupViewModel()
        setupVMObservers()
        depthChartViewModel.fetchDepthChartData()
    }

    private fun setupUI(){
        // The listener is attached before any tab is added, so the automatic selection of the
        // first added tab reaches onTabSelected; the listener is set again after the tabs are
        // added.
        binding.redesignDepthChartTabLayout.setOnTabSelectedListener(this)
        val offenseTab = binding.redesignDepthChartTabLayout.newTab()
        // Tab order fixes the indexes sent to the view model: 0 Offense, 1 Defense, 2 Special
        // Teams.
        offenseTab.text = "Offense"
        val defenseTab = binding.redesignDepthChartTabLayout.newTab()
        defenseTab.text = "Defense"
        val specialTeamsTab = binding.redesignDepthChartTabLayout.newTab()
        specialTeamsTab.text = "Special Teams"
        binding.redesignDepthChartTabLayout.addTab(offenseTab)
        binding.redesignDepthChartTabLayout.addTab(defenseTab)
        binding.redesignDepthChartTabLayout.addTab(specialTeamsTab)
        binding.redesignDepthChartTabLayout.setOnTabSelectedListener(this)
    }

    private fun setupViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes
        // such as rotation.
        depthChartViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(application)
        ).get(RedesignDepthChartViewModel::class.java)
    }

    private fun setupVMObservers() {

        depthChartViewModel.selectedDepthChartTeam.observe(this,  object : Observer<Team> {
            override fun onChanged(team: Team?) {

                if (team != null){

                    // Clearing first keeps a newly emitted team, for example after a tab switch,
                    // from being appended beside the previous chart.
                    binding.redesignDepthChart.removeAllViews()

                    /* Position column */

                    binding.redesignDepthChart.addView(getPlayerPositionInfoColumn(team.positionsList, team.headers, PlayerPositionInfo.POSITION))

                    // Divides the fixed position column from the scrolling player area.
                    addVerticalSeparator()

                    /* 4 players columns */

                    val horizontalScrollView = HorizontalScrollView(this@RedesignDepthChartActivity)
                    horizontalScrollView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    binding.redesignDepthChart.addView(horizontalScrollView)

                    val horizontalLinearLayout = LinearLayout(this@RedesignDepthChartActivity)
                    horizontalLinearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    horizontalLinearLayout.orientation = LinearLayout.HORIZONTAL
                    horizontalScrollView.addView(horizontalLinearLayout)

                    horizontalLinearLayout.addView(getPlayerPositionInfoColumn(team.positionsList, team.headers, PlayerPositionInfo.FIRST))
                    horizontalLinearLayout.addView(getPlayerPositionInfoColumn(team.positionsList, team.headers, PlayerPositionInfo.SECOND))
                    horizontalLinearLayout.addView(getPlayerPositionInfoColumn(team.positionsList, team.headers, PlayerPositionInfo.THIRD))
                    horizontalLinearLayout.addView(getPlayerPositionInfoColumn(team.positionsList, team.headers, PlayerPositionInfo.FOURTH))
                }

            }
        })

        // Null values are ignored; true shows the spinner and false hides it.
        depthChartViewModel.spinnerAction.observe(this,Observer<Boolean>{
            it?.let {
                if (it) {
                    postShowSpinner()
                } else {
                    postHideSpinner()
                }
            }
        })
    }

    /**
     * Builds one column as a header row followed by one row per position, so all five columns for
     * a team have positions.size + 1 rows and stay aligned. Rows at even indexes get the gray
     * background, giving stripes; with 5 positions, rows 0, 2 and 4 are gray.
     */
    private fun getPlayerPositionInfoColumn(positions: List<Position>, headers: List<String>, requestedInfo: PlayerPositionInfo) : LinearLayout{

        // Inflated against the chart container without attaching, then given WRAP_CONTENT params
        // so the column is only as wide as its longest text.
        val linearLayout = inflater.inflate(R.layout.card_stats_f22_column, binding.redesignDepthChart, false) as LinearLayout
        linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        linearLayout.addView(getHeaderItem(getPlayerPositionInfoHeader(requestedInfo, headers)))

        positions.forEachIndexed{ i, position ->
            val positionDataRow = inflater.inflate(R.layout.activity_redesign_injuries_row_data, linearLayout, false) as LinearLayout

            val playerInfo =  positionDataRow.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
            playerInfo.text = getPlayerPositionInfo(position, requestedInfo)

            if (i % 2 == 0){
                positionDataRow.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_BG_gray))
            }

            linearLayout.addView(positionDataRow)
        }

        return linearLayout
    }

    private fun getHeaderItem(headerText: String): LinearLayout {
        // Inflated with no parent, so the row takes default layout params when the column adds it.
        val headerRowData = inflater.inflate(R.layout.activity_redesign_injuries_row_data, null, false) as LinearLayout

        val headerRowText =  headerRowData.findViewById<TextView>(R.id.activity_redesign_injuries_row_player_stat)
        headerRowText.text = headerText
        // The header swaps the usual scheme: card background color for the text and the primary
        // tint for the row.
        headerRowText.setTextColor(ContextCompat.getColor(this, R.color.cards_BG_color))
        headerRowData.setBackgroundColor(ContextCompat.getColor(this, R.color.cards_tint_primary_color))

        return headerRowData
    }

    /**
     * Returns the name of the player at the column's index, or an empty string when the position
     * has too few players or that name is empty. For a position with 2 players, THIRD and FOURTH
     * give "", so the cell stays blank but still fills its row.
     */
    private fun getPlayerPositionInfo(position: Position, requestedInfo: PlayerPositionInfo) : String{
        when (requestedInfo){
            PlayerPositionInfo.POSITION -> return position.name
            PlayerPositionInfo.FIRST -> {
                return if (position.players.size > 0 && position.players.get(0).name.isNotEmpty()){
                    position.players.get(0).name
                }else{
                    ""
                }
            }
            PlayerPositionInfo.SECOND -> {
                return if (position.players.size > 1 && position.players.get(1).name.isNotEmpty()){
                    position.players.get(1).name
                }else{
                    ""
                }
            }
            PlayerPositionInfo.THIRD -> {
                return if (position.players.size > 2 && position.players.get(2).name.isNotEmpty()){
                    position.players.get(2).name
                }else{
                    ""
                }
            }
            PlayerPositionInfo.FOURTH -> {
                return if (position.players.size > 3 && position.players.get(3).name.isNotEmpty()){
                    position.players.get(3).name
                }else{
                    ""
                }
            }
        }
    }

    /**
     * Applies the same index rule to the headers list, while the POSITION column always gets the
     * fixed label "Position"; with 3 headers, the FOURTH column's header is blank.
     */
    private fun getPlayerPositionInfoHeader(requestedInfo: PlayerPositionInfo, headers: List<String>) : String{
        when (requestedInfo){
            PlayerPositionInfo.POSITION -> return "Position"
            PlayerPositionInfo.FIRST -> {
                return if (headers.size > 0 && headers.get(0).isNotEmpty()){
                    headers.get(0)
                }else{
                    ""
                }
            }
            PlayerPositionInfo.SECOND -> {
                return if (headers.size > 1 && headers.get(1).isNotEmpty()){
                    headers.get(1)
                }else{
                    ""
                }
            }
            PlayerPositionInfo.THIRD -> {
                return if (headers.size > 2 && headers.get(2).isNotEmpty()){
                    headers.get(2)
                }else{
                    ""
                }
            }
            PlayerPositionInfo.FOURTH -> {
                return if (headers.size > 3 && headers.get(3).isNotEmpty()){
                    headers.get(3)
                }else{
                    ""
                }
            }
        }
    }

    private fun addVerticalSeparator(){
        val verticalSeparatorView = View(this)
        // A 3 dp wide bar that matches the height of the chart container.
        verticalSeparatorView.layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPixels(3), LinearLayout.LayoutParams.MATCH_PARENT)
        verticalSeparatorView.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_redesign_injuries_vertical_separator_bg))
        binding.redesignDepthChart.addView(verticalSeparatorView)
    }

    /**
     * Reports the key chosen in onCreate, which is either the default or the caller's extra.
     */
    override fun getAnalyticsMajorString(): String {
        return analyticsMajor
    }

    /**
     * Reselecting the current tab does nothing, so it does not notify the view model again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Only the newly selected tab matters, so leaving a tab needs no handling.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // Tabs are added before the view model exists, so early selections are ignored
            if (::depthChartViewModel.isInitialized) {
                // Passes the tab's index as fixed by the order in setupUI.
                depthChartViewModel.depthChartSelectedTabAction(tab.position)
            }
        }
    }
}
