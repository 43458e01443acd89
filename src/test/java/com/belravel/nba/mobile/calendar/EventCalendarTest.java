/*
 * Starts the app without a link, then opens the venue calendar with an explicit intent and pages
 * it back with the left arrow. It checks which days are marked as event days and which event each
 * tapped day shows, then opens the event's detail page. The helpers flatten the grid into cells,
 * read the visible event-day labels and find the cell for a given day.
 */
package com.belravel.nba.mobile.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.nba.mobile.calendar.events.VenueCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The events calendar (nothing in this build opens it, so it is started by an explicit Intent
 * after the start): paged back to the month of the served events it marks their days, a tapped
 * day shows its event, and a tap on the event opens the event's detail page.
 */
@RunWith(AppRunner.class)
public class EventCalendarTest {

    @Test
    public void theMonthShowsTheServedEventsAndATapOpensTheDetail() {
        // The launcher runs first so the application is started before the calendar is built from
        // its context.
        Activity home = Start.launchLauncher(null);
        Activity calendar = Robolectric.buildActivity(VenueCalendarActivity.class,
                new Intent(home, VenueCalendarActivity.class)).setup().get();
        Start.settle();

        // Back through the months, as far as the arrow goes (it stops at the first month with an event).
        View back = calendar.findViewById(R.id.titlebar_arrows_left);
        // Fifteen clicks is only an upper bound. The check below depends on the arrow not paging
        // past the month with the events.
        for (int i = 0; i < 15; i++) {
            back.performClick();
            ShadowLooper.idleMainLooper();
        }
        View root = calendar.getWindow().getDecorView();
        assertTrue(Start.visibleTexts(root).contains("March 2026"));

        ViewGroup grid = calendar.findViewById(R.id.calendar_calendar);
        // Only days whose event label is visible count, so plain days in the same grid are left
        // out.
        assertEquals(List.of("7", "14"), eventDays(grid));

        eventCell(grid, "7").performClick();
        ShadowLooper.idleMainLooper();
        View frame = calendar.findViewById(R.id.single_event_frame);
        List<String> shown = Start.visibleTexts(frame);
        // The shown texts are the failure message, so a mismatch prints what the frame held.
        assertTrue(shown.toString(), shown.contains("HRB v RDG") && shown.contains("Harbour Oval"));

        eventCell(grid, "14").performClick();
        ShadowLooper.idleMainLooper();
        shown = Start.visibleTexts(frame);
        assertTrue(shown.toString(), shown.contains("SAL v HRB") && shown.contains("Saltmarsh Park"));
        // The second tap replaces the frame's content rather than adding to it, so the first event
        // is gone.
        assertTrue(!shown.contains("HRB v RDG"));

        ((ViewGroup) frame).getChildAt(0).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(EventDetailActivity.class, Start.classOf(next));
        Activity detail = Robolectric.buildActivity(Start.classOf(next), next).setup().get();
        Start.settle();
        List<String> texts = Start.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("SAL v HRB"));
        assertTrue(texts.toString(), texts.contains("Saltmarsh Park"));
        assertTrue(texts.toString(), texts.contains("Saltmarsh Swans meet Harbour Hawks in round 4."));
    }

    /** The day numbers the grid shows as event days, in order. */
    private static List<String> eventDays(ViewGroup grid) {
        List<String> days = new ArrayList<>();
        for (View cell : cells(grid)) {
            TextView label = cell.findViewById(R.id.calendar_day_date_event);
            // Cells without the event label, or with it hidden, are skipped. The result keeps grid
            // order.
            if (label != null && label.getVisibility() == View.VISIBLE) days.add(label.getText().toString());
        }
        return days;
    }

    private static View eventCell(ViewGroup grid, String day) {
        for (View cell : cells(grid)) {
            TextView label = cell.findViewById(R.id.calendar_day_date_event);
            // contentEquals compares the label's CharSequence with the day text without converting
            // it to a String.
            if (label != null && label.getVisibility() == View.VISIBLE && day.contentEquals(label.getText())) return cell;
        }
        // Failing with an AssertionError makes a missing day show up as a test failure that names
        // the day.
        throw new AssertionError("no event cell for day " + day);
    }

    private static List<View> cells(ViewGroup grid) {
        List<View> cells = new ArrayList<>();
        for (int w = 0; w < grid.getChildCount(); w++) {
            // Each child of the grid is cast to a ViewGroup and read as one row. The cells are
            // collected row by row, so their order is the calendar's reading order.
            ViewGroup row = (ViewGroup) grid.getChildAt(w);
            for (int d = 0; d < row.getChildCount(); d++) cells.add(row.getChildAt(d));
        }
        return cells;
    }
}
