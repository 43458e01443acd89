/*
 * Lays out one column per bar in a horizontal row aligned to the bottom, so all bars stand on a
 * shared baseline. setData rebuilds every column on each call, and the type only chooses the bar
 * colour.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;

/**
 * A row of vertical bars, one per bar of a player's season or career graph: the value above, the
 * bar (its height scaled to the largest value) and the label below.
 */
public class VerticalBarStatView extends LinearLayout
{
	public enum Type { PLAYER_SEASON, PLAYER_CAREER }

	/**
	 * The height in dp of the tallest bar; every other bar is scaled against it.
	 */
	private static final int MAX_BAR_DIPS = 100;

	public VerticalBarStatView(Context context)
	{
		this(context, null);
	}

	public VerticalBarStatView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.BOTTOM);
	}

	public void setData(PlayerData.BarGraphData data, Type type)
	{
		// The old columns are removed first, so a null or empty graph leaves the view blank.
		removeAllViews();
		if (data == null || data.isEmpty()) return;

		float max = 0f;
		for (PlayerData.BarGraphData.Bar bar : data) max = Math.max(max, bar.valueNum);

		// Season bars use the team colour, career bars the secondary colour.
		int color = ContextCompat.getColor(getContext(), type == Type.PLAYER_SEASON ? R.color.team_primary : R.color.team_secondary);
		for (PlayerData.BarGraphData.Bar bar : data) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(VERTICAL);
			column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

			TextView value = new TextView(getContext());
			value.setText(bar.value);
			value.setGravity(Gravity.CENTER);
			column.addView(value);

			View barView = new View(getContext());
			barView.setBackgroundColor(color);
			// The height is MAX_BAR_DIPS in pixels times valueNum over the largest value. At
			// density 2, with a maximum of 20, a bar of 5 gets 200 × 5 / 20 = 50 px. When the
			// largest value is 0, every bar is 0 high.
			int height = max > 0 ? Math.round(UiUtils.pixelsFromDips(MAX_BAR_DIPS, getContext()) * bar.valueNum / max) : 0;
			column.addView(barView, new LayoutParams(UiUtils.pixelsFromDips(24, getContext()), height));

			TextView label = new TextView(getContext());
			label.setText(bar.label);
			label.setGravity(Gravity.CENTER);
			column.addView(label);

			// Zero width with weight 1 gives every column an equal share of the row's width.
			addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
	}
}
