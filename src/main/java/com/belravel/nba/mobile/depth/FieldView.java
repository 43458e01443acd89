/*
 * Lays out a grid of DepthChartIcon tiles from a 2-D id array and an id-to-label map, and keeps at
 * most one tile selected. init(ids, labels, default) rebuilds the grid, selects the tile whose
 * label equals the default and reports its id to the OnPositionClickListener. Later taps report an
 * id only when the selection actually changes. The constructor-time populate does nothing because
 * labels are still null then.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.DLog;

import java.util.Map;

public class FieldView extends FrameLayout implements View.OnClickListener
{
	private Context context;
    /**
     * Told the id of the newly selected position.
     */
    OnPositionClickListener position_click_listener;
    
    private DepthChartIcon selected_icon = null, default_icon = null;
    
    private Map<String,String> labels;
    private String[][] ids;
    /**
     * Compared against labels, not ids, when choosing the default tile.
     */
    private String default_entry;
    
    /**
     * Chooses between two field layouts. It only affects the next populate, so it must be set
     * before init.
     */
    private boolean isRedesign;
    
    public FieldView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    	init(context);
    }
    
    public FieldView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
    	init(context);
    }
    
    public FieldView(Context context)
    {
    	super(context);
    	init(context);
    }
    
    private void init(Context context)
    {
    	this.context = context;
    	populate();
    }
    
    public void init(String[][] ids, Map<String,String> labels, String default_entry)
    {
    	this.labels = labels;
    	this.default_entry = default_entry;
    	this.ids = ids;
    	populate();
    	selectDefault();
    }
    
    private void populate()
    {
    	if(labels == null)
    		return;
    	
    	super.removeAllViews();
    	// Cleared so that a default from an earlier grid does not survive a rebuild where no label
    	// matches.
    	default_icon = null;
    	
    	LayoutInflater inflate = LayoutInflater.from(context);
    	
    	View content;
    	if(isRedesign)
    		content = inflate.inflate(R.layout.redesign_depth_chart_field_view, null);
    	else
    		content = inflate.inflate(R.layout.depth_chart_field_view, null);
    	
    	LinearLayout ll_table = (LinearLayout)content.findViewById(R.id.field_view_table);
    	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// All tiles share these params, which give equal weight, 20px side margins and a 30px
		// bottom margin.
		lp.setMargins(20,0,20,30);
		
		String id;
		for(int i=0; i<ids.length; i++)
		{
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Every row except the last gets 7px of bottom padding.
			if(i != ids.length - 1) {
				row.setPadding(0, 0, 0, 7);
			}
			
			for(int j=0; j<ids[i].length; j++)
			{
				id = ids[i][j];
				// A null id leaves a gap: no tile is made and that row simply has fewer tiles.
				if(id == null) continue;
				String label = labels.get(id);
				if(label == null) {
					DLog.v("Depth Chart field view: Obtained a null label");
					// A missing label becomes empty, and an empty label makes the tile invisible
					// while it still takes up space.
					label="";
				}
				DepthChartIcon entry = new DepthChartIcon(context,label,id);
				entry.setOnClickListener(this);
				
				row.addView(entry, lp);
				row.setGravity(Gravity.CENTER_HORIZONTAL);
				
				if(entry.getText().length() == 0)
					entry.setVisibility(View.INVISIBLE);
				
				// If several labels equal default_entry, the last one in row-major order becomes
				// the default.
				if(label.equals(default_entry))
					default_icon = entry;
			}
			
			ll_table.addView(row);
		}
		
		super.addView(content);
    }

	@Override
	public void onClick(View v) {
		if(v instanceof DepthChartIcon)
		{
			DepthChartIcon o = (DepthChartIcon)v;
			// Tapping the tile that is already selected returns false, so the listener is not
			// called again.
			boolean selection_changed = setSelection(o);
			if(selection_changed && this.position_click_listener != null)
				this.position_click_listener.onPositionClick(o.getIconId());
		}		
	}
	
	public void setOnPositionClickListener(OnPositionClickListener listener)
	{
		this.position_click_listener = listener;
		// Reports the current selection, possibly null, as soon as a listener is attached.
		listener.onPositionClick(selected_icon == null ? null : selected_icon.getIconId());
	}
	
	public void selectDefault()
	{
		if(selected_icon != null)
			selected_icon.deselect();
		// Takes default_icon even when it is null, which leaves nothing selected.
		selected_icon = default_icon;
		if(selected_icon != null)
			selected_icon.select();
		if(position_click_listener != null)
			position_click_listener.onPositionClick(default_icon == null ? null : default_icon.getIconId());
	}
	
	private boolean setSelection(DepthChartIcon new_selection)
	{
		if(new_selection != null && new_selection.equals(selected_icon))
			return false;
		
		if(selected_icon != null)
			selected_icon.deselect();
		
		selected_icon = new_selection;
		new_selection.select();
		return true;
	}
	
	public String getSelection()
	{
		// Returns the displayed label, not the id.
		return selected_icon == null ? null : selected_icon.getText();
	}

	public void setIsRedesign(boolean redesign) {
		this.isRedesign = redesign;
	}
}
