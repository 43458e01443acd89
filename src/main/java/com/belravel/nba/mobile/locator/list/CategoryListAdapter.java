/*
 * Drives a single list through three browse modes, holding the current mode, the chosen category
 * and its own copy of the listed amenities; getCount, getItem and getView all switch on the mode.
 * Callers move between modes with the set...Mode methods, and each of them notifies the list.
 * Amenities are ordered and drawn by SearchListAdapter's static helpers, using the seat held here.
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
import com.belravel.nba.mobile.locator.data.Categories;
import com.belravel.nba.mobile.locator.data.SeatingLocation;

import java.util.ArrayList;

/**
 * The locator's browse list, three levels deep: the categories (CATEGORY), a category's
 * subcategories (SUBCATEGORY) and a subcategory's amenities (AMENITIES), nearest the user's seat
 * first once a seat is chosen. Items are category and subcategory names (String) or amenities.
 */
public class CategoryListAdapter extends BaseAdapter {

    public enum Mode {CATEGORY, SUBCATEGORY, AMENITIES}

    private final LayoutInflater mInflater;
    private final Categories mCategories;
    /**
     * Never null, because a null argument becomes an empty list, so visibleAmenities can always
     * copy it.
     */
    private final ArrayList<Amenity> mAllAmenities;
    private Mode mMode = Mode.CATEGORY;
    /**
     * Remembered across mode changes, so setSubcategoryMode() can go back from AMENITIES to the
     * same category.
     */
    private String mCategory;
    private final ArrayList<Amenity> mAmenities = new ArrayList<>();
    /**
     * Starts as the no-seat value (int_name 0), under which sorting leaves the order unchanged.
     */
    private SeatingLocation mUserLocation = new SeatingLocation();

    public CategoryListAdapter(Context context, Categories categories, ArrayList<Amenity> allAmenities) {
        mInflater = LayoutInflater.from(context);
        mCategories = categories;
        mAllAmenities = allAmenities == null ? new ArrayList<Amenity>() : allAmenities;
    }

    public Mode getMode() {
        return mMode;
    }

    /** Back to the list of categories. */
    public void setCategoryMode() {
        mMode = Mode.CATEGORY;
        notifyDataSetChanged();
    }

    /** Lists a category's subcategories. */
    public void setSubcategoryMode(String category) {
        mCategory = category;
        setSubcategoryMode();
    }

    /** Back to the subcategories of the category chosen last. */
    public void setSubcategoryMode() {
        // With no category chosen yet there are no subcategories to show, so the list falls back
        // to the categories.
        mMode = mCategory == null ? Mode.CATEGORY : Mode.SUBCATEGORY;
        notifyDataSetChanged();
    }

    /** Lists these amenities. */
    public void setAmenitiesMode(ArrayList<Amenity> amenities) {
        mAmenities.clear();
        if (amenities != null) mAmenities.addAll(amenities);
        // The given list has already been copied into mAmenities, so sorting leaves the caller's
        // order untouched.
        SearchListAdapter.sortByDistance(mAmenities, mUserLocation);
        mMode = Mode.AMENITIES;
        notifyDataSetChanged();
    }

    /** The amenities listed in AMENITIES mode; every amenity in the other modes. */
    public ArrayList<Amenity> visibleAmenities() {
        return new ArrayList<>(mMode == Mode.AMENITIES ? mAmenities : mAllAmenities);
    }

    public SeatingLocation getUserLocation() {
        return mUserLocation;
    }

    public void setUserLocation(SeatingLocation location) {
        mUserLocation = location == null ? new SeatingLocation() : location;
        // Re-sorts the listed amenities in place. Clearing the seat keeps the last sorted order
        // rather than restoring the order first given.
        SearchListAdapter.sortByDistance(mAmenities, mUserLocation);
        notifyDataSetChanged();
    }

    private ArrayList<String> subcategories() {
        // A category that was chosen and then removed from mCategories reads as having no
        // subcategories.
        ArrayList<String> list = mCategory == null ? null : mCategories.get(mCategory);
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        switch (mMode) {
            case SUBCATEGORY:
                return subcategories().size();
            case AMENITIES:
                return mAmenities.size();
            default:
                return mCategories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mMode) {
            case SUBCATEGORY:
                return subcategories().get(position);
            case AMENITIES:
                return mAmenities.get(position);
            default:
                // Builds a fresh copy of the category names on every call, indexed in config
                // order.
                return mCategories.getCategories().get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mMode == Mode.AMENITIES) {
            return SearchListAdapter.amenityRow(mInflater, convertView, parent, mAmenities.get(position));
        }
        // Category, subcategory and amenity rows share one layout, so a recycled row may come from
        // any mode.
        View row = convertView != null ? convertView : mInflater.inflate(R.layout.locator_list_row, parent, false);
        ((TextView) row.findViewById(R.id.locator_list_row_title)).setText((String) getItem(position));
        // Hides the detail line, which an amenity row may have left visible on a recycled view.
        row.findViewById(R.id.locator_list_row_detail).setVisibility(View.GONE);
        return row;
    }
}
