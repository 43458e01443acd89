/*
 * Inverts the amenities' keyword lists into a sorted map from each word to the amenities it finds.
 * Lookups are therefore exact-word matches, and getAllKeywords comes out in alphabetical order.
 */
package com.belravel.nba.mobile.locator.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The venue's search words (lower case) and the amenities each finds, built from the amenities'
 * names and keywords.
 */
public class Keywords implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TreeMap<String, ArrayList<Amenity>> mLists = new TreeMap<>();

    public Keywords(List<Amenity> amenities) {
        for (Amenity amenity : amenities) {
            for (String word : amenity.keywords) {
                ArrayList<Amenity> list = mLists.get(word);
                if (list == null) {
                    list = new ArrayList<>();
                    mLists.put(word, list);
                }
                // Under each word, amenities appear in the order they were given.
                if (!list.contains(amenity)) list.add(amenity);
            }
        }
    }

    /** Every search word, in alphabetical order. */
    public ArrayList<String> getAllKeywords() {
        return new ArrayList<>(mLists.keySet());
    }

    /** The amenities a word finds (exact, any case); empty for an unknown word. */
    public List<Amenity> getList(String keyword) {
        // Stored words are already lower case, so lowering the query makes "Beer" and "beer" find
        // the same list; a null word finds nothing.
        ArrayList<Amenity> list = keyword == null ? null : mLists.get(keyword.toLowerCase(Locale.US));
        return list == null ? Collections.<Amenity>emptyList() : list;
    }
}
