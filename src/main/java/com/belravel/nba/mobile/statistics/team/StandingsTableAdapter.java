/*
 * Renders standings rows as table cells on top of the base stats table adapter, restyling the
 * cells it returns. For each cell the column's stat is looked up in the row, and its type picks
 * the path. Qualification-state cells get a tier colour bar and a position-change arrow. Logo
 * cells are replaced by a freshly inflated image cell, and all other cells keep the base view. Row
 * styling is layered on top: an even-row background under one config flag, then a highlight for
 * the client's own team, and a bottom border on the row set through setDividerIndex.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.statistics.StatsGroupTableAdapter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.List;

public class StandingsTableAdapter extends StatsGroupTableAdapter<Standing> {

    private boolean enableZebraBG;
    private boolean isPrimaryTable;
    /**
     * Starts at -1, so no row index matches and no border is drawn until setDividerIndex supplies
     * a row.
     */
    private int mDividerIndex = -1;

    public StandingsTableAdapter(Context context, List<Standing> data) {
        super(context, data);
        this.enableZebraBG = true;
    }

    public StandingsTableAdapter(Context context, List<Standing> data, boolean enableZebraBG, boolean isPrimaryTable) {
        super(context, data);
        this.enableZebraBG = enableZebraBG;
        this.isPrimaryTable = isPrimaryTable;
    }

    @Override
    public void setViewWidth(View view, int rowIndex, int columnIndex, int padding) {
        Standing row = getRowData(rowIndex);
        // The column's stat is the row's first entry at mOffset plus the column index, so with
        // mOffset 2, column 0 reads entry 2. getCellView uses the same lookup.
        final SortStat stat = row.get(0).get(mOffset + columnIndex);
        switch (stat.type) {
            // Skips the base width adjustment, so the logo cell keeps the size its own layout
            // gives it.
            case LOGO: {
                // Logo cells keep their own width
                break;
            }
            default:
                super.setViewWidth(view, rowIndex, columnIndex, padding);
                break;
        }
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        View cellView = super.getCellView(rowIndex, columnIndex, parentView);
        final TextView textView = (TextView) cellView.findViewById(R.id.text_frame);

        // Only the first column's call sets the border, and it goes on parentView, the row
        // container, not the cell, so it is applied once per row.
        if(columnIndex == 0 && rowIndex == mDividerIndex){
            parentView.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        }

        Standing row = getRowData(rowIndex);
        final SortStat stat = row.get(0).get(mOffset + columnIndex);
        if (stat.type == SortStat.Type.QUALIFICATION_STATE) {
            Log.d("Q_CHECK", "getCellView() called with: rowIndex = [" + rowIndex + "], columnIndex = [" + columnIndex + "], qualification type = ["+ row.qualificationType.name() +"]");
            final View qualStatusView = cellView.findViewById(R.id.qualification_status);
            final ImageView posChangeView = (ImageView) cellView.findViewById(R.id.position_change_image);
            // Every qualification type, the default included, makes the bar visible; only the
            // colour depends on the tier.
            switch (row.qualificationType) {
                case CONTINENTAL1:
                case PROMOTED:
                case QUALIFIED:
                    qualStatusView.setBackgroundColor(getResources().getColor(R.color.champions_tier));
                    qualStatusView.setVisibility(View.VISIBLE);
                    break;
                case CONTINENTAL2:
                case PLAYOFFS:
                    qualStatusView.setBackgroundColor(getResources().getColor(R.color.europa_tier));
                    qualStatusView.setVisibility(View.VISIBLE);
                    break;
                case RELEGATED:
                    qualStatusView.setBackgroundColor(getResources().getColor(R.color.relegation_tier));
                    qualStatusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    qualStatusView.setBackgroundColor(getResources().getColor(R.color.default_tier));
                    qualStatusView.setVisibility(View.VISIBLE);
                    break;
            }

            // Rows with no up or down move hide the arrow with INVISIBLE, which keeps its layout
            // space.
            switch (row.positionType) {
                case UP:
                    Picasso.get().load(R.drawable.lfp_standings_arrow_up).into(posChangeView);
                    posChangeView.setVisibility(View.VISIBLE);
                    break;
                case DOWN:
                    Picasso.get().load(R.drawable.lfp_standings_arrow_down).into(posChangeView);
                    posChangeView.setVisibility(View.VISIBLE);
                    break;
                default:
                    posChangeView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        if(stat.type == SortStat.Type.LOGO){
            // Logo columns return this new view instead of cellView, so the base cell's text and
            // styling are not used for them.
            View view = getLayoutInflater().inflate(R.layout.lfp_logo_cell_standing, parentView, false);
            ImageView logoImageView = view.findViewById(R.id.standings_cell_image);

            String imageURLStr = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.LIGHT);
            // With no URL, the image view keeps whatever visibility its layout gives it.
            if(!TextUtils.isEmpty(imageURLStr)){
                Picasso.get().load(imageURLStr).into(logoImageView);
                logoImageView.setVisibility(View.VISIBLE);
            }

            // Order matters because the client-team colours below overwrite the even-row colour.
            // Under this flag, row 2 for the client team ends with the team colour, while row 3
            // for another team keeps the layout background.
            if (Config.isAFLWApp()) {
                if (rowIndex % 2 == 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.wolves_standings_rows));
                }
            }
            if (row.is_client_team) {
                view.setBackgroundColor(getResources().getColor(R.color.lfp_filter_background));

                // Under the same flag, the team colour replaces the filter background set just
                // above.
                if (Config.isAFLWApp()) {
                    view.setBackgroundColor(getResources().getColor(R.color.team_secondary));
                }
            }

            return view;
        } else {
            if (Config.isAFLWApp()) {
                if (rowIndex % 2 == 0) {
                    cellView.setBackgroundColor(getResources().getColor(R.color.wolves_standings_rows));
                }
            }
            if(row.is_client_team){
                // Keeps the current typeface and only adds bold for the client's row.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                cellView.setBackgroundColor(getResources().getColor(R.color.lfp_filter_background));

                if (Config.isAFLWApp()) {
                    cellView.setBackgroundColor(getResources().getColor(R.color.team_secondary));
                }
            }
            return cellView;
        }
    }

    /**
     * Sets the row that receives the bottom border; cells already built keep their background
     * until the table builds them again.
     */
    public void setDividerIndex(int index) {
        mDividerIndex = index;
    }
}
