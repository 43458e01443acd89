/*
 * Every preference key is a fixed prefix plus the current internal name, so setInternalName must
 * be called before any read or write to reach the right card. Selections are stored as Gson JSON
 * of the whole item list, and the reported flag is a separate boolean per card. The list helpers
 * work only on the lists passed in and touch no stored state.
 */
package com.belravel.nba.mobile.home.recycler.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.nba.mobile.home.data.TopCategoriesCardItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiPredicate;

/**
 * The user's picks on a top-categories card, kept on the device per card (its internal name):
 * the cached selection, the default of the first N categories, and whether the default selection
 * has been reported to analytics once.
 */
public class TopCategoriesCardOperationsHelper {

    private static final String PREFS = "Top categories card selections";
    private static final String KEY_SELECTION = "selection ";
    private static final String KEY_DEFAULT_REPORTED = "default reported ";

    private final SharedPreferences mPrefs;
    /**
     * Starts empty, so calls made before a name is set share the keys "selection " and "default
     * reported " with no card suffix.
     */
    private String internalName = "";

    public TopCategoriesCardOperationsHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getInternalName() {
        return internalName;
    }

    /** Names the card whose selection is read and written. */
    public void setInternalName(String internalName) {
        this.internalName = internalName == null ? "" : internalName;
    }

    /** The categories the user picked for this card; empty when nothing is saved. */
    public ArrayList<TopCategoriesCardItem> getCachedUserSelectedCategories() {
        // With the internal name "scores", the key read is "selection scores".
        String json = mPrefs.getString(KEY_SELECTION + internalName, null);
        if (json == null)
            return new ArrayList<>();
        ArrayList<TopCategoriesCardItem> items = new Gson().fromJson(json, new TypeToken<ArrayList<TopCategoriesCardItem>>() {}.getType());
        // Gson gives null for the JSON literal null, which also becomes an empty list.
        return items == null ? new ArrayList<TopCategoriesCardItem>() : items;
    }

    public void cacheUserSelectedCategories(ArrayList<TopCategoriesCardItem> categories) {
        // The stored JSON is replaced whole, and apply writes it to disk asynchronously.
        mPrefs.edit().putString(KEY_SELECTION + internalName, new Gson().toJson(categories)).apply();
    }

    /** The first n categories, the selection of a user who has picked none. */
    public ArrayList<TopCategoriesCardItem> getDefaultNCategories(List<TopCategoriesCardItem> categories, int n) {
        // The count is clamped to the list size, so 5 categories with n = 8 give all 5, and n must
        // not be negative. The copy keeps later edits off the source list.
        return new ArrayList<>(categories.subList(0, Math.min(n, categories.size())));
    }

    public boolean defaultCategoriesReported() {
        return mPrefs.getBoolean(KEY_DEFAULT_REPORTED + internalName, false);
    }

    public void setDefaultCategoriesReported(boolean reported) {
        mPrefs.edit().putBoolean(KEY_DEFAULT_REPORTED + internalName, reported).apply();
    }

    /** The categories by id. */
    public HashMap<String, TopCategoriesCardItem> constructMapFromList(List<TopCategoriesCardItem> categories) {
        HashMap<String, TopCategoriesCardItem> map = new HashMap<>();
        // An id seen twice keeps the later item.
        for (TopCategoriesCardItem item : categories)
            map.put(item.id, item);
        return map;
    }

    /** Whether both lists hold equal items in the same order. */
    public <T> boolean areEqual(List<T> first, List<T> second, BiPredicate<T, T> same) {
        if (first.size() != second.size())
            return false;
        for (int i = 0; i < first.size(); i++)
            if (!same.test(first.get(i), second.get(i)))
                return false;
        return true;
    }
}
