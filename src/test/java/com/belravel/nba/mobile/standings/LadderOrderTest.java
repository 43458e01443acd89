/*
 * Builds a League straight from an XML string, with no screen involved. It checks that the teams
 * are sorted by their ConfRank attribute and that dividerIndex points at the divider row's sorted
 * position.
 */
package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Standing;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;

/** A league's rows are ranked by ConfRank, whatever the feed's order, and the divider follows its row. */
@RunWith(AppRunner.class)
public class LadderOrderTest {

    /**
     * Writes one Standing element whose only stat value is the TriCode. HasDivider is added only
     * when divider is true.
     */
    private static String row(String id, String tri, int rank, boolean divider) {
        return "<Standing Id=\"" + id + "\" TriCode=\"" + tri + "\" ConfRank=\"" + rank + "\" Qualification=\"0\" Change=\"E\""
                + (divider ? " HasDivider=\"true\"" : "") + "><StatsGroup><Stat Value=\"" + tri + "\"/></StatsGroup></Standing>";
    }

    @Test
    public void rowsAreRankedByConfRank() {
        // The feed lists SAL (rank 3), HRB (rank 1), then RDG (rank 2, with the divider).
        League league = new League(NodeFactory.nodeFromString("<League Name=\"AFLW\">"
                + row("103", "SAL", 3, false) + row("101", "HRB", 1, false) + row("102", "RDG", 2, true)
                + "</League>"));

        List<String> order = new ArrayList<>();
        for (Standing s : league.teams) order.add(s.triCode);
        assertEquals(List.of("HRB", "RDG", "SAL"), order);
        // RDG sits third in the feed but has rank 2, so once sorted its divider lands at index 1.
        assertEquals(1, league.dividerIndex);
    }
}
