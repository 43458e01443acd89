/*
 * Launches home first so the app is started, then builds a cards activity straight from an Intent
 * and reads the texts its window shows. Order on screen is checked by comparing first-occurrence
 * indexes and by fixed-length sublists cut from a header's position. The second test builds the
 * cards-era home activity the same way and checks a shorter part of the same content.
 */
package com.belravel.nba.mobile.home.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.home.CardListActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * A cards screen (opened by an explicit Intent, as nothing in this build links to it) with no
 * loading path shows the cards server's /Card/Index document (stubs/data/cards/Card/Index.xml):
 * each card drawn by the holder of its preset, a card of an unknown preset left out.
 */
@RunWith(AppRunner.class)
public class CardListTest {

    @Test
    @Config(qualifiers = "h2000dp") // tall enough for the list to lay out every card
    public void showsTheServedCardsByPreset() {
        Activity home = Start.launchLauncher(null);
        // The ACTIVITY_TITLE extra becomes the screen title, as the getTitle check shows; no
        // loading path extra is given.
        Intent intent = new Intent(home, CardListActivity.class).putExtra(CardListActivity.ACTIVITY_TITLE, "Club");
        Activity cards = Robolectric.buildActivity(CardListActivity.class, intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(cards.getWindow().getDecorView());
        assertEquals("Club", cards.getTitle().toString());

        // A3 media card under its header: the news items it carries.
        int news = texts.indexOf("LATEST NEWS");
        assertTrue(texts.toString(), news >= 0);
        assertTrue(texts.toString(), texts.indexOf("Hawks edge Rovers in season opener") > news);
        assertTrue(texts.toString(), texts.indexOf("Swans name squad for Round 2") > texts.indexOf("Hawks edge Rovers in season opener"));

        // D20 schedule list: the final from the team's side, then the coming away match.
        int first = texts.indexOf("Ridgeway Rovers");
        // subList(first, first + 8) throws IndexOutOfBoundsException when fewer than eight texts
        // follow, or when first is -1.
        assertEquals(texts.toString(), Arrays.asList("Ridgeway Rovers", "W 42-38", "VS", "RD 1", "FINAL", "Saltmarsh Swans", "AT", "RD 2"),
                texts.subList(first, first + 8));
        assertTrue(texts.toString(), texts.contains("Hawks Fixture"));

        // F14 standings: the division's clubs in DivRank order (served out of order), then the button label.
        int ladder = texts.indexOf("LADDER");
        // Fourteen texts: the LADDER header, four per club (city, nickname, record and a numeric
        // value) for three clubs, and the button label, so 1 + 12 + 1 = 14.
        assertEquals(texts.toString(), Arrays.asList("LADDER",
                "HARBOUR", "Hawks", "1-0", "110.5",
                "SALTMARSH", "Swans", "0-0", "0.0",
                "RIDGEWAY", "Rovers", "0-1", "90.5",
                "Full ladder"), texts.subList(ladder, ladder + 14));

        // The Z99 card has no holder and is left out.
        assertFalse(texts.toString(), texts.contains("Rovers captain Tess Morgan cleared to play"));
    }

    /**
     * The cards-era home screen asks the cards server for its tabs (/Home/Waistband); with no such
     * document served it falls back to one list tab with no path, which shows /Card/Index.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void homeWithoutTabsDocumentFallsBackToOneCardsList() {
        Activity home = Start.launchLauncher(null);
        Activity cardsHome = Robolectric.buildActivity(NBAHomeActivity.class, new Intent(home, NBAHomeActivity.class)).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(cardsHome.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Hawks edge Rovers in season opener"));
        assertTrue(texts.toString(), texts.contains("Hawks Fixture"));
        // Only the header and the first club's two names are checked, which still shows the
        // top-ranked club comes first.
        int ladder = texts.indexOf("LADDER");
        assertEquals(texts.toString(), Arrays.asList("LADDER", "HARBOUR", "Hawks"), texts.subList(ladder, ladder + 3));
    }
}
