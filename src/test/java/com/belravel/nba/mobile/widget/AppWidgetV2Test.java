/*
 * Places the home-screen widget through Robolectric's ShadowAppWidgetManager and reads the views
 * the provider drew. Drawing may finish only after later settles, so awaitPanel polls for a given
 * panel before any assertion. The first test reads the single next-match panel. The second raises
 * the minimum height to get two panels, then measures and lays out the view by hand so that shown
 * can tell cells that take space from cells that collapse. text and shown look up TextViews by id
 * under a given root.
 */
package com.belravel.nba.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import start.AppRunner;
import start.Start;

/**
 * The home-screen widget: placing it sends the provider its APPWIDGET_UPDATE, which loads the
 * served home feed (feeds/Home/Index, its Widget panels: the next match 2026010201, then the
 * final 2026010101) and each panel's box score with the clubs' logos; the final's quarter and
 * total cells come from the AFL grid's Q1..Q4 and FT.
 */
@RunWith(AppRunner.class)
public class AppWidgetV2Test {

    @Test
    public void showsTheServedNextMatch() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // The returned id is the handle that getViewFor and updateAppWidgetOptions use below.
        int id = widgets.createWidget(AppWidgetV2.class, R.layout.widget_single);

        // Waiting for widget_game_root keeps the assertions from running against the view before
        // the panel is drawn.
        View view = awaitPanel(widgets, id, R.id.widget_game_root);
        // round 2: away Hawks 1-0, home Swans 0-0, the start as day and time, both logos
        assertEquals("1-0", text(view, R.id.widget_game_away_text));
        assertEquals("0-0", text(view, R.id.widget_game_home_text));
        // The start's day-and-time text is only checked for being non-empty, so the test does not
        // fix its exact wording.
        assertFalse(text(view, R.id.widget_game_state).isEmpty());
        assertNotNull(((ImageView) view.findViewById(R.id.widget_game_away_logo)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.widget_game_home_logo)).getDrawable());
    }

    /** A widget resized to two rows (min height 110 dp or more) shows both served panels. */
    @Test
    public void twoRowsShowTheNextMatchOverTheFinal() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        int id = widgets.createWidget(AppWidgetV2.class, R.layout.widget_single);
        awaitPanel(widgets, id, R.id.widget_game_root);

        Bundle options = new Bundle();
        // 180 is above the 110 dp two-row threshold, and the same 180 is reused below as the
        // measured height.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180);
        AppWidgetManager.getInstance(ctx).updateAppWidgetOptions(id, options);

        // The awaited cell belongs to the final's box score. The one-row view already had
        // widget_game_root, so waiting on that would not wait for the redraw.
        View view = awaitPanel(widgets, id, R.id.widget_postgame_home_score_total);
        View top = view.findViewById(R.id.widget_top_item);
        View bottom = view.findViewById(R.id.widget_bottom_item);
        // A missing widget_top_item means the view was not redrawn with two rows.
        assertNotNull("not two rows", top);
        assertEquals("0-0", text(top, R.id.widget_game_home_text));
        assertNotNull(bottom.findViewById(R.id.widget_postgame_home_score_total));

        // the final 2026010101 (Hawks 42, Rovers 38): each side's quarters and total, laid out at
        // the widget's minimum width
        view.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        // Before measure and layout every view's width is 0, so shown would return an empty string
        // for every cell.
        view.layout(0, 0, 250, 180);
        // The quarter cells hold running scores. The away side goes 14, 21, 29, 38 and its total
        // repeats the last value; the home side ends on 42, so the final was 42 to 38.
        assertEquals("14 21 29 38 38", shown(bottom, R.id.widget_postgame_away_score_one, R.id.widget_postgame_away_score_two,
                R.id.widget_postgame_away_score_three, R.id.widget_postgame_away_score_four, R.id.widget_postgame_away_score_total));
        assertEquals("8 20 33 42 42", shown(bottom, R.id.widget_postgame_home_score_one, R.id.widget_postgame_home_score_two,
                R.id.widget_postgame_home_score_three, R.id.widget_postgame_home_score_four, R.id.widget_postgame_home_score_total));
        // the next match's start and records show; both panels draw each club's logo with a size,
        // the final's beside its score rows, with no empty state or team texts of its own
        assertTrue(shown(top, R.id.widget_game_state, R.id.widget_game_away_text, R.id.widget_game_home_text).endsWith(" 1-0 0-0"));
        // A width above zero after layout shows that each logo view takes space, not merely that
        // it exists.
        for (View panel : new View[]{top, bottom}) {
            assertTrue(panel.findViewById(R.id.widget_game_away_logo).getWidth() > 0);
            assertTrue(panel.findViewById(R.id.widget_game_home_logo).getWidth() > 0);
        }
        // null here means the final's panel has no state view at all, rather than an empty one.
        assertNull(bottom.findViewById(R.id.widget_game_state));
    }

    /** The texts of the cells that show with a width, joined by spaces. */
    private static String shown(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            TextView cell = root.findViewById(id);
            // A zero-width cell is left out along with its separator, so the result never has
            // leading or doubled spaces. Every id must exist under root, since a missing one
            // leaves cell null.
            if (cell.getWidth() > 0) out.append(out.length() > 0 ? " " : "").append(cell.getText());
        }
        return out.toString();
    }

    private static View awaitPanel(ShadowAppWidgetManager widgets, int id, int panelId) {
        View view = widgets.getViewFor(id);
        // At most five settle rounds. The view is fetched again after each settle rather than
        // reused, so a redrawn view is seen.
        for (int i = 0; i < 5 && view.findViewById(panelId) == null; i++) {
            Start.settle();
            view = widgets.getViewFor(id);
        }
        // After five rounds without the panel, the test fails here with a clear message instead of
        // a NullPointerException later.
        assertNotNull("panel not drawn", view.findViewById(panelId));
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
