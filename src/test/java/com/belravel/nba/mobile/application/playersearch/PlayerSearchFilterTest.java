/*
 * Reuses PlayerSearchTest's helpers to open the player list, find the search box on the same page
 * and type into it. After each entry it idles the main looper and compares the filtered rows.
 */
package com.belravel.nba.mobile.application.playersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import start.AppRunner;

/**
 * Typing in the search box keeps the players whose first or last name starts with the word typed;
 * two words match first and last name by prefix.
 */
@RunWith(AppRunner.class)
public class PlayerSearchFilterTest {

    @Test
    public void typedNamesFilterTheList() {
        Activity search = PlayerSearchTest.openPlayerSearch();
        RecyclerView list = PlayerSearchTest.shownList(search.getWindow().getDecorView());
        View page = list;
        while (page.findViewById(R.id.search_text_view) == null) page = (View) page.getParent();
        EditText box = page.findViewById(R.id.search_text_view);
        assertTrue("the search box does not show", box.getGlobalVisibleRect(new Rect()));

        // "co" keeps only Jade Corrigan, by her last name. No other served first or last name
        // starts with "co".
        box.setText("co");
        // Idling the main looper lets the filter's posted work reach the list before rows() reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Jade Corrigan | 12 | Forward | Harbour Hawks"), PlayerSearchTest.rows(list));

        // Two words: "t" is a prefix of Tess and "mo" of Morgan. Mia, Jade and Lena fail the first
        // word, so one row is left.
        box.setText("t mo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Tess Morgan | 4 | Defender | Ridgeway Rovers"), PlayerSearchTest.rows(list));
    }
}
