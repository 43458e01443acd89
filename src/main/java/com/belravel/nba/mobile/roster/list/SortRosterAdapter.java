/*
 * Adapts sorted roster rows to a list and builds a different cell for each row type. Players get
 * sortable stat cells, coaches and group headers get inflated layouts, and the sort header is a
 * sortable header cell that forwards sort taps to the listener given at construction. Coach
 * thumbnails come from a headshot map keyed by coach id, which the owner supplies through
 * setHeadshots. Each delegate accepts a recycled convertView and rewrites the fields it shows, so
 * a reused cell does not keep the previous row's text.
 */
package com.belravel.nba.mobile.roster.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.SortableStatGroupHeaderCell;
import com.belravel.common.android.ui.SortableStatGroupStatCell;

import java.util.HashMap;

public class SortRosterAdapter extends ArrayListAdapter<SortRosterRow>
{
	
	private boolean ascending;
	private int currentColumn;
	private HashMap<String,Bitmap> headshots;
	private SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener;
	private boolean rowsAreClickable;
	private static final int SHADED_STAT = 0xC0FFFFFF;
	private static final int SHADED_HEADER = 0x80000000;
	private static final int BLANK = 0;
	
	public SortRosterAdapter(Context context, SortableStatGroupHeaderCell.SortableStatsGroupHeaderCellListener listener, boolean rowsAreClickable)
    {
        super(context);
        currentColumn = 0;
        this.listener = listener;
        this.rowsAreClickable = rowsAreClickable;
        // Selection colors are set through static class methods, so they are not tied to this
        // adapter instance.
        SortableStatGroupHeaderCell.setSelectedColor(SHADED_HEADER);
        SortableStatGroupStatCell.setSelectedColor(SHADED_STAT);
    }

	public void setCurrentColumn(int column) {
		this.currentColumn = column;
	}
	
	public void setHeadshots(HashMap<String,Bitmap> headshots) {
		this.headshots = headshots;
	}
	
	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
	
	@Override
	public int getViewTypeCount() 
	{
		// There is one view type per SortRosterRow.Type constant, matching the ordinal from
		// getItemViewType, so the list only recycles a cell into a row of the same type; the casts
		// in getPlayerView and getSortHeaderView rely on that.
		return SortRosterRow.Type.values().length;
	}

	@Override
	public int getItemViewType(SortRosterRow item) 
	{
		return item.type.ordinal();
	}

	@Override
	public boolean isEnabled(SortRosterRow item) 
	{
		switch (item.type) 
		{
		// Only player and coach rows respond to taps; sort headers and group headers are inert.
		case Player: case Coach:
			return true;
		default:
            return false;
		}
	}

	@Override
	protected View getView(View convertView, SortRosterRow item, int position) 
	{
		switch (item.type) 
		{
		case Player:
			return getPlayerView(convertView, item);
		case Coach:
			return getCoachView(convertView, item);
		case SortHeader:
			return getSortHeaderView(convertView, item);
		case Group:
			return getGroupView(convertView, item);
		default:
			return convertView;
		}
	}

	
	// delegates
	
	private View getGroupView(View convertView, SortRosterRow item)
	{
		View cell = convertView;
		if (cell == null) 
		{
            cell = inflate.inflate(R.layout.list_item_header_simple, null);
        } 

		((TextView) cell.findViewById(R.id.list_item_header_simple_header)).setText(item.group_header);
    	((TextView) cell.findViewById(R.id.list_item_header_simple_header)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
       
    	cell.setBackgroundResource(R.drawable.list_1line_blank);
    	
		return cell;
	}
	
	
	private View getPlayerView(View convertView, SortRosterRow item) 
	{   
		View cell = convertView;
		if (cell == null) 
		{
			cell = new SortableStatGroupStatCell(context);
		}
		SortableStatGroupStatCell playerCell = (SortableStatGroupStatCell) cell;
		// The pressed-state background is used only when the owner said rows are clickable;
		// otherwise the plain background keeps rows from looking tappable.
		playerCell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_1line_blank);
		playerCell.name.setText("  " + item.player.name);
		playerCell.number.setText(item.player.number);
		// The number is forced visible on every bind, so a reused cell never keeps it hidden.
		playerCell.number.setVisibility(View.VISIBLE);
		playerCell.year.setText(item.player.year);
		return cell;
	}
		
	
	private View getCoachView(View convertView, SortRosterRow item) {
		
		View cell = convertView;
        
        if (cell == null) 
        {
            cell = inflate.inflate(R.layout.sort_roster_coach_list_item, null);
        }
        
        format.formatTextView(cell, R.id.coach_list_item_name, item.coach.name);
        format.formatTextView(cell, R.id.coach_list_item_title, item.coach.title);
        
        // The row is tagged with the coach id so code holding only the view can tell which coach
        // it shows.
        cell.setTag(item.coach.id);
        
        Bitmap coachHeadshot = null;
        if (headshots != null) {
        	coachHeadshot = headshots.get(item.coach.id);
        }
        
        // Falls back to the missing-player image when no map is set or the map has no entry for
        // this id. Setting an image in both branches keeps a recycled cell from showing another
        // coach's picture.
        if (coachHeadshot != null) {
        	format.formatImageView(cell, R.id.coach_list_item_thumb, coachHeadshot);
        } else {
        	format.formatImageView(cell, R.id.coach_list_item_thumb, R.drawable.stats_player_missing);
        }

        return cell;
	}
	
	
	private View getSortHeaderView(View convertView, SortRosterRow item) 
	{
		View cell = convertView;
		if (cell == null) {
			cell = new SortableStatGroupHeaderCell(context);
		}
		SortableStatGroupHeaderCell headerCell = (SortableStatGroupHeaderCell) cell;
		headerCell.header.setText("NAME");
		headerCell.pre_header.setText("#");
		headerCell.pre_header.setVisibility(View.VISIBLE);
		// The listener and section are reassigned on every bind so a recycled header reports sort
		// taps for the section it now shows.
		headerCell.listener = listener;
		headerCell.object = item.section;
		return cell;
	}
	

	

}
