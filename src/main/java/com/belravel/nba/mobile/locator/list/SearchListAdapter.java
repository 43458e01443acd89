/*
 * Lists search results as amenity rows, keeping its own copy of the amenities sorted by distance
 * from the user's seat. CategoryListAdapter also uses the static amenityRow and sortByDistance
 * helpers, so both lists draw and order amenities the same way.
 */
package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.SeatingLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The locator's search results: one row per amenity (name, and the sections it is found in),
 * nearest the user's seat first once a seat is chosen.
 */
public class SearchListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ArrayList<Amenity> mAmenities = new ArrayList<>();
    private SeatingLocation mUserLocation = new SeatingLocation();

    public SearchListAdapter(Context context, ArrayList<Amenity> amenities) {
        mInflater = LayoutInflater.from(context);
        // Goes through setAmenities, so the first list is copied and sorted exactly like later
        // ones.
        setAmenities(amenities);
    }

    public void setAmenities(ArrayList<Amenity> amenities) {
        mAmenities.clear();
        if (amenities != null) mAmenities.addAll(amenities);
        sortByDistance(mAmenities, mUserLocation);
        notifyDataSetChanged();
    }

    /** The amenities listed now, in list order. */
    public ArrayList<Amenity> visibleAmenities() {
        return new ArrayList<>(mAmenities);
    }

    public SeatingLocation getUserLocation() {
        return mUserLocation;
    }

    public void setUserLocation(SeatingLocation location) {
        mUserLocation = location == null ? new SeatingLocation() : location;
        sortByDistance(mAmenities, mUserLocation);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAmenities.size();
    }

    @Override
    public Object getItem(int position) {
        return mAmenities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return amenityRow(mInflater, convertView, parent, mAmenities.get(position));
    }

    /** A row with the amenity's name and sections. */
    static View amenityRow(LayoutInflater inflater, View convertView, ViewGroup parent, Amenity amenity) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.locator_list_row, parent, false);
        ((TextView) row.findViewById(R.id.locator_list_row_title)).setText(amenity.name);
        String sections = amenity.getAllSections();
        TextView detail = row.findViewById(R.id.locator_list_row_detail);
        // Text and visibility are both set every time, because convertView may still show another
        // amenity's sections; places in 101 and 112 show as "Sections 101, 112".
        detail.setText(sections.isEmpty() ? "" : "Sections " + sections);
        detail.setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }

    /** A stable sort, nearest the seat first; leaves the order as it is when no seat is chosen. */
    static void sortByDistance(ArrayList<Amenity> amenities, final SeatingLocation seat) {
        // No seat (int_name 0) means no reordering at all, not a sort by section.
        if (seat == null || seat.int_name == 0) return;
        Collections.sort(amenities, new Comparator<Amenity>() {
            @Override
            public int compare(Amenity a, Amenity b) {
                // Each amenity scores the distance of its nearest place: with seat 112, an amenity
                // at sections 101 and 230 scores 11, and one at 115 scores 3 and comes first.
                // Integer.compare handles the MAX_VALUE of amenities with no places without the
                // overflow a subtraction could cause.
                return Integer.compare(a.distanceFrom(seat), b.distanceFrom(seat));
            }
        });
    }
}
