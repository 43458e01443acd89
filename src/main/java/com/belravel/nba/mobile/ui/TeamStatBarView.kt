/*
 * Shows one team statistic as a custom LinearLayout, with title, value and standing text above a
 * horizontal bar split into a filled and an empty segment. Every constructor calls init, which
 * inflates the row layout and caches its child views but does not attach the row. The setters
 * restyle the cached views, so they work before or after populate, which adds the row to this
 * view.
 */
package com.belravel.nba.mobile.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.afl.aflw.android.R

class TeamStatBarView : LinearLayout {
    private lateinit var teamStatRow: android.widget.LinearLayout
    private lateinit var teamStatTitle: TextView
    private lateinit var teamStatValue: TextView
    private lateinit var teamStatStanding: TextView
    private lateinit var fillValueContainer: ViewGroup
    private lateinit var emptyValueContainer: ViewGroup

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent leaves the row detached, so it stays invisible until
        // populate adds it.
        teamStatRow = inflater.inflate(R.layout.card_team_stat_f4_layout, null) as LinearLayout

        teamStatTitle = teamStatRow.findViewById(R.id.team_stat_title)
        teamStatValue = teamStatRow.findViewById(R.id.team_stat_value)
        teamStatStanding = teamStatRow.findViewById(R.id.team_stat_standing)

        fillValueContainer = teamStatRow.findViewById(R.id.team_stat_fill_value_container)
        emptyValueContainer = teamStatRow.findViewById(R.id.team_stat_empty_value_container)
    }

    fun setTeamStatTitle(
        text: String,
        color: Int
    ) {
        teamStatTitle.setText(text)
        teamStatTitle.setTextColor(color)
    }

    fun setTeamStatValue(
        text: String,
        color: Int
    ) {
        teamStatValue.setText(text)
        teamStatValue.setTextColor(color)
    }

    fun setTeamStatStandingValue(
        text: String,
        color: Int
    ) {
        teamStatStanding.setText(text)
        teamStatStanding.setTextColor(color)
    }

    fun setFillContainerWeight(
        value: Float,
        total: Float,
        color: Int
    ) {
        // Width 0 lets the weight alone decide this segment's share of the bar. With value 30 and
        // total 120 the weight is 0.25.
        val fillLayout = android.widget.LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            value / total
        )
        fillValueContainer.layoutParams = fillLayout
        fillValueContainer.setBackgroundColor(color)
    }

    fun setEmptyContainerWeight(
        value: Float, total: Float,
        color: Int
    ) {
        // Pair this with setFillContainerWeight using the same total. Fill 30/120 and empty 90/120
        // give weights 0.25 and 0.75, so the bar reads a quarter full.
        val emptyLayout = android.widget.LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            value / total
        )
        emptyValueContainer.layoutParams = emptyLayout
        emptyValueContainer.setBackgroundColor(color)
    }

    // Attaches the inflated stat row to this view
    fun populate() {
        // Replaces any layout params the parent supplied with full width and content height.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL

        addView(teamStatRow)

        invalidate()
    }
}
