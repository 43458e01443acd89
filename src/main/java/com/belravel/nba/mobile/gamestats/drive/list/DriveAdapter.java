/*
 * Maps each DriveRow to a view by its type: drive rows use the platform's two-line list item,
 * while headings and the no-drives row share one padded TextView styled per type.
 */
package com.belravel.nba.mobile.gamestats.drive.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;

import java.util.ArrayList;

/**
 * The rows of a drives list: a quarter's heading, a drive (team and result; start, yards, plays
 * and time below) or the "no drives" row. Only drive rows can be tapped.
 */
public class DriveAdapter extends ArrayListAdapter<DriveRow> {

    public DriveAdapter(Context context, ArrayList<DriveRow> rows) {
        super(context, rows);
    }

    @Override
    protected View getView(View convertView, DriveRow row, int position) {
        if (row.type == DriveRow.Type.DRIVE) {
            View view = convertView != null ? convertView : inflate.inflate(android.R.layout.simple_list_item_2, null);
            Drive drive = row.drive;
            ((TextView) view.findViewById(android.R.id.text1)).setText(drive.team + "  " + drive.result);
            ((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(R.string.drive_summary,
                    drive.start, drive.yards, drive.plays, drive.time));
            return view;
        }
        // The instanceof test reuses a recycled TextView and builds a new one otherwise; headings
        // and the no-drives row share this view, so the typeface is set on both paths to undo the
        // other row's style.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp in pixels; at density 2.0 this is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (row.type == DriveRow.Type.QUARTER) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setText(row.quarter.name);
        } else {
            view.setTypeface(Typeface.DEFAULT);
            view.setText(R.string.drive_no_drives);
        }
        return view;
    }

    @Override
    public int getItemViewType(DriveRow row) {
        // Ordinals 0 to 2 stay below getViewTypeCount, which counts the enum values, so adding a
        // Type keeps both in step.
        return row.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return DriveRow.Type.values().length;
    }

    @Override
    public boolean isEnabled(DriveRow row) {
        // Headings and the no-drives row report disabled, which matches onItemClick in
        // DriveFragment ignoring them.
        return row.type == DriveRow.Type.DRIVE;
    }
}
