/*
 * Turns the locator model into JSON and hands it to the map page as script calls through
 * MapWebView.runScript, so calls made before the page has loaded are queued and replayed in order.
 * It remembers every place it has sent as a pin, keyed by place id, so a tap reported back by the
 * page can become a Location for the listener set in setParentActivity.
 */
package com.belravel.nba.mobile.locator.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Level;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The amenity locator's map: the venue's map page ({@code venue_base_url} +
 * {@code LOADING_PATH_VENUE_MAP} + venue id) with pins for the amenities listed, the user's seat
 * and a view centred on one place. The page is driven through {@code YinzMap.setLevels(levels)},
 * {@code YinzMap.setAmenities(amenities)}, {@code YinzMap.setSeat(seat)} and
 * {@code YinzMap.snapTo(locationId)}, each given JSON; a tapped pin opens the place's details in
 * the parent activity when it is an {@link MapWebView.AmenityDetailRequestListener}.
 */
public class LocatorMapWebView extends MapWebView {

    /**
     * Filled by setAmenities and never cleared in this class, so pins sent in earlier calls still
     * resolve when tapped.
     */
    private final HashMap<String, Location> mLocations = new HashMap<>();

    public LocatorMapWebView(Context context) {
        super(context);
    }

    public LocatorMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the map page of this venue. */
    public void initMap(String venueId) {
        // Starts a new page load, so scripts sent after this wait for that page to finish.
        loadMapPage(getContext().getString(R.string.venue_base_url)
                + getContext().getString(R.string.LOADING_PATH_VENUE_MAP) + venueId);
    }

    /** The activity the map belongs to; it is told of tapped pins when it listens for them. */
    public void setParentActivity(Activity activity) {
        // Any activity that is not a listener clears the listener, and taps are then ignored.
        mDetailListener = activity instanceof AmenityDetailRequestListener
                ? (AmenityDetailRequestListener) activity : null;
    }

    public void setLevelData(ArrayList<Level> levels) {
        JSONArray array = new JSONArray();
        try {
            for (Level level : levels) {
                array.put(new JSONObject().put("id", level.id).put("name", level.name).put("mapUrl", level.mapUrl));
            }
        } catch (JSONException e) {
            // On a JSON error nothing is sent, rather than a partial list.
            return;
        }
        runScript("YinzMap.setLevels(" + array + ");");
    }

    /** Shows pins for the places of these amenities (replacing the pins shown). */
    public void setAmenities(ArrayList<Amenity> amenities) {
        JSONArray array = new JSONArray();
        try {
            for (Amenity amenity : amenities) {
                for (Location location : amenity) {
                    // A later place with the same id replaces the earlier entry.
                    mLocations.put(location.id, location);
                    array.put(toJson(location).put("amenityId", amenity.id).put("amenity", amenity.name)
                            .put("type", amenity.type.name()));
                }
            }
        } catch (JSONException e) {
            // JSONObject rejects non-finite numbers, so a NaN or infinite coordinate throws, and
            // then this call sends no pins at all.
            return;
        }
        runScript("YinzMap.setAmenities(" + array + ");");
    }

    /** Marks the user's seat. */
    public void setSeatingLocation(SeatingLocation seat) {
        try {
            JSONObject json = new JSONObject().put("name", seat.name).put("suite", seat.is_suite)
                    .put("level", seat.level).put("x", seat.x).put("y", seat.y);
            runScript("YinzMap.setSeat(" + json + ");");
        } catch (JSONException e) {
            // nothing to show
        }
    }

    /** Centres the map on one place of an amenity, with its pin shown. */
    public void snapTo(Amenity amenity, Location location) {
        ArrayList<Amenity> one = new ArrayList<>();
        one.add(amenity);
        // The pins are replaced first so the target place is among them when the page centres on
        // it; both scripts keep this order even while they are queued.
        setAmenities(one);
        // quote yields a quoted, escaped string literal, so the id reaches the page as a script
        // string, not as code.
        runScript("YinzMap.snapTo(" + JSONObject.quote(location.id) + ");");
    }

    @Override
    protected void onPlaceTapped(String locationId) {
        Location location = mLocations.get(locationId);
        if (location != null && mDetailListener != null) {
            mDetailListener.onAmenityDetailRequested(location);
        }
    }

    private static JSONObject toJson(Location location) throws JSONException {
        return new JSONObject().put("id", location.id).put("name", location.name).put("section", location.section)
                .put("level", location.level).put("x", location.x).put("y", location.y);
    }
}
