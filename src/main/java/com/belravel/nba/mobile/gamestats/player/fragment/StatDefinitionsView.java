/*
 * Builds a vertical list of plain TextViews, one per definition in the order given, with 8dp of
 * padding on every side converted to pixels by the screen density.
 */
package com.belravel.nba.mobile.gamestats.player.fragment;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.player.data.GamePlayerData;

import java.util.List;

/** The key to a box score's column abbreviations: one "ABBR - Description" line per stat. */
public class StatDefinitionsView extends LinearLayout {

    public StatDefinitionsView(Context context, List<GamePlayerData.StatDefinition> definitions) {
        super(context);
        setOrientation(VERTICAL);
        // density converts dp to pixels, e.g. 8 * 2.0 on a density-2 screen gives 16; the cast
        // drops any fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        for (GamePlayerData.StatDefinition definition : definitions) {
            TextView line = new TextView(context);
            // Both fields are empty strings rather than null when the feed lacks them, so a
            // missing description shows as "K - ".
            line.setText(definition.abbreviation + " - " + definition.description);
            addView(line);
        }
    }
}
