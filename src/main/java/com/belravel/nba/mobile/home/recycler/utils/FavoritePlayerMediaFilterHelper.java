/*
 * Each favourite player's chosen filter ids are joined into one string under the name key and
 * split back on read. Writes use apply, which updates the in-memory preferences at once and writes
 * to disk later.
 */
package com.belravel.nba.mobile.home.recycler.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The media filters a user picked for one favourite player, kept on the device under a name per
 * player (one preference each).
 */
public class FavoritePlayerMediaFilterHelper {

    private static final String PREFS = "Favorite player media filters";
    private static final String SEPARATOR = "\u001f";

    private final SharedPreferences mPrefs;

    public FavoritePlayerMediaFilterHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved filter ids for this name; empty when none are saved. */
    public ArrayList<String> getCachedUserSelectedFilters(String name) {
        String saved = mPrefs.getString(name, "");
        ArrayList<String> filters = new ArrayList<>();
        // A missing key and a saved empty string both give an empty list, so saving an empty list
        // reads back as no filters.
        if (saved.length() > 0)
            filters.addAll(Arrays.asList(saved.split(SEPARATOR)));
        return filters;
    }

    public void cacheUserSelectedCategories(ArrayList<String> filters, String name) {
        mPrefs.edit().putString(name, String.join(SEPARATOR, filters)).apply();
    }
}
