/*
 * Compares two favourite selections element by element with a test the caller supplies, so the
 * caller decides what makes two players the same.
 */
package com.belravel.nba.mobile.home.recycler.utils;

import android.content.Context;

import java.util.List;
import java.util.function.BiPredicate;

/** Helpers of the favourite-players picker. */
public class RosterListFavoritingHelper {

    public RosterListFavoritingHelper(Context context) {
    }

    /** Whether both selections hold the same players in the same order. */
    public <T> boolean areEqual(List<T> first, List<T> second, BiPredicate<T, T> same) {
        // Lists of different length differ at once; otherwise the first pair that fails the test
        // ends the scan.
        if (first.size() != second.size())
            return false;
        for (int i = 0; i < first.size(); i++)
            if (!same.test(first.get(i), second.get(i)))
                return false;
        return true;
    }
}
