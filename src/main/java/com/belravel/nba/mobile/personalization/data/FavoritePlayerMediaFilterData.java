/*
 * Gson target for the filter list. The private fields are filled by reflection, and filters stays
 * null when the JSON lacks that key.
 */
package com.belravel.nba.mobile.personalization.data;

import java.util.ArrayList;

/**
 * The media filters offered on the favourite-player media feed, read with Gson from the JSON
 * document at {@code favorite_player_filter_json}:
 * {@code {"filters": [{"key": "Highlights", "value": "highlights"}, ...]}}. The key is the pill's
 * label, the value the media tag it matches.
 */
public class FavoritePlayerMediaFilterData {

    private ArrayList<FilterItem> filters;

    public ArrayList<FilterItem> getFilters() {
        return filters;
    }

    /**
     * The class is static nested so that Gson can build it without an outer instance.
     */
    public static class FilterItem {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
