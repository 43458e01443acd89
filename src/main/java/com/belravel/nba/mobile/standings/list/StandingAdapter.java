/*
 * Turns a list of StandingRow items into list views, choosing a view by row type: header cells for
 * conference and division headers, stat cells for team standings and image views for dividers.
 * Views are recycled per type, because getItemViewType returns the type's ordinal and
 * getViewTypeCount returns the number of types. The header listener given to the constructor is
 * attached to every header cell, and the rowsAreClickable flag decides both whether standing rows
 * are enabled and which background they draw.
 */
package com.belravel.nba.mobile.standings.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;

public class StandingAdapter extends ArrayListAdapter<StandingRow> {

    private StatGroupHeaderCell.StatsGroupHeaderCellListener _listener;
    private boolean rowsAreClickable;

    public StandingAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener,
                           boolean rowsAreClickable) {
        super(context);
        this.rowsAreClickable = rowsAreClickable;
        this._listener = listener;
    }

    @Override
    protected View getView(View v, StandingRow row, int position) {
        // Any type without a case here yields null, so each StandingRow type needs a branch.
        switch (row.type) {
            case HEADER_CONF:
            case HEADER_DIV:
                return getHeaderView(v, row);
            case STANDING:
                return getStandingView(v, row);
            case DIVIDER:
                return getDividerView(v, row);
            default:
                return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every ordinal getItemViewType can return, which holds because both derive
        // from StandingRow.Type.
        return StandingRow.Type.values().length;
    }

    @Override
    public int getItemViewType(StandingRow item) {
        return item.type.ordinal();
    }

    @Override
    public boolean isEnabled(StandingRow item) {
        // Only standing rows can be selected, and only when rowsAreClickable is true; headers and
        // dividers never are.
        switch (item.type) {
            case STANDING:
                return rowsAreClickable;
            default:
                return false;
        }
    }

    //************************************************************************************
    // Private methods
    //************************************************************************************

    private View getHeaderView(View v, StandingRow row) {

        // A recycled v is reused as it is; the cast below relies on views being recycled only
        // within the same view type.
        if (v == null)
            v = new StatGroupHeaderCell(context);


        StatGroupHeaderCell c = (StatGroupHeaderCell) v;

        switch (row.type) {

            case HEADER_CONF: {
                DLog.v("Conference size: " + row.conf.size() );
                c.header.setText(row.conf.name);
                // Each header cell holds the listener together with the conference or division
                // object it shows.
                c.listener = _listener;
                c.object = row.conf;
                break;
            }
            case HEADER_DIV: {
                c.header.setText(row.div.heading);
                c.listener = _listener;
                c.object = row.div;
                break;
            }
            default:
                break;
        }

        return v;
    }

    private View getStandingView(View v, StandingRow row) {

        if (v == null)
            v = new StatGroupStatCell(context);

        StatGroupStatCell c = (StatGroupStatCell) v;
        // The background is set on every bind, so a recycled cell never keeps the background of an
        // earlier row.
        c.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_item_blank);
        c.name.setText(row.standing.team);

        // The client team's name is bold; the typeface is set in both branches so a recycled cell
        // does not keep bold from an earlier row.
        if (row.standing.is_client_team) {
            c.name.setTypeface(FontService.primaryBold());
        } else {
            c.name.setTypeface(FontService.primaryRegular());
        }

        c.number.setText(String.valueOf(row.standing.conf_rank));
        c.number.setVisibility(row.type == StandingRow.Type.HEADER_CONF ? View.VISIBLE : View.INVISIBLE);

        return v;
    }

    private View getDividerView(View v, StandingRow row) {

        if (v == null)
            v = new ImageView(context);

        ImageView i = (ImageView) v;
        // Dividers are plain ImageViews whose background is the list_divider drawable.
        i.setBackgroundResource(R.drawable.list_divider);

        return v;
    }

}
