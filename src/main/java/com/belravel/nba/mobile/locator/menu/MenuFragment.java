/*
 * Renders one amenity into a panel. setData only stores the amenity, the sections text and the
 * detail flag, and show() writes them to the views, so data set before the view exists is applied
 * when onCreateView calls show(). The menu rows are rebuilt from scratch on each show, and the map
 * button forwards the tap to the hosting activity.
 */
package com.belravel.nba.mobile.locator.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.locator.data.Amenity;

/**
 * The panel of the amenity locator that shows one amenity: its name, where it is (the sections
 * given), its menu when it has one, and a button that shows it on the map (hidden when the panel
 * was opened from the map itself).
 */
public class MenuFragment extends Fragment {

    private TextView mName;
    private TextView mSections;
    private LinearLayout mItems;
    private View mMapButton;

    private Amenity mAmenity;
    private String mSectionsText;
    private boolean mAsDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locator_menu_fragment, container, false);
        mName = view.findViewById(R.id.locator_menu_name);
        mSections = view.findViewById(R.id.locator_menu_sections);
        mItems = view.findViewById(R.id.locator_menu_items);
        mMapButton = view.findViewById(R.id.locator_menu_view_map);
        mMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a WebLocatorActivity host can show the map; under any other activity the
                // tap does nothing.
                if (getActivity() instanceof WebLocatorActivity) {
                    ((WebLocatorActivity) getActivity()).viewMapFromMenu();
                }
            }
        });
        // Applies the data that setData stored before the views were inflated.
        show();
        return view;
    }

    /**
     * Shows this amenity; sections is the text after "Sections" (all of the amenity's, or the one
     * chosen); asDetail is true when the panel was opened from a pin on the map.
     */
    public void setData(Amenity amenity, String sections, boolean asDetail) {
        mAmenity = amenity;
        mSectionsText = sections;
        mAsDetail = asDetail;
        show();
    }

    private void show() {
        // Before onCreateView the views are null, and without an amenity there is nothing to show;
        // either case waits for the next call.
        if (mName == null || mAmenity == null) {
            return;
        }
        mName.setText(mAmenity.name);
        // Empty text and the string "0" both count as no sections, which hides the line.
        boolean hasSections = !TextUtils.isEmpty(mSectionsText) && !"0".equals(mSectionsText);
        mSections.setText(hasSections ? "Sections " + mSectionsText : "");
        mSections.setVisibility(hasSections ? View.VISIBLE : View.GONE);
        mMapButton.setVisibility(mAsDetail ? View.GONE : View.VISIBLE);

        // Old rows are removed first so that repeated setData calls do not pile up duplicates.
        mItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mItems.getContext());
        for (Amenity.MenuItem item : mAmenity.menu) {
            // Each menu item becomes one row: the name alone, or the name, two spaces and the
            // price, e.g. "Pie  6.50".
            View row = inflater.inflate(R.layout.locator_list_row, mItems, false);
            ((TextView) row.findViewById(R.id.locator_list_row_title)).setText(
                    TextUtils.isEmpty(item.price) ? item.name : item.name + "  " + item.price);
            TextView detail = row.findViewById(R.id.locator_list_row_detail);
            detail.setText(item.description);
            // The detail line collapses when an item has no description.
            detail.setVisibility(TextUtils.isEmpty(item.description) ? View.GONE : View.VISIBLE);
            mItems.addView(row);
        }
    }
}
