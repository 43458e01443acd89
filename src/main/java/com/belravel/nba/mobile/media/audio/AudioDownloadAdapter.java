/*
 * Renders each AudioRow as a table row showing the item title and a fixed description, with the
 * icon hidden. The row whose id matches current_id gets the tapped background. Each view is tagged
 * with its item id, which the activity reads when highlighting visible rows.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

public class AudioDownloadAdapter extends ArrayListAdapter<AudioRow> 
{
	/**
	 * Empty until setSelectedId is called, and compared against each row's item id when drawing.
	 */
	String current_id = "";
	
	public AudioDownloadAdapter(Context c) 
	{
		super(c);		
	}

	@Override
	protected View getView(View view, AudioRow item, int position) 
	{
		if( view == null )
		{
			// A recycled view is reused as is; a new row is inflated only when none is passed in.
			view = this.inflate.inflate(R.layout.table_item_row, null);
		}
		
		TextView videoDesc = format.formatTextView(view, R.id.table_item_description, "Click here to preview and download");
		format.formatTextView(view, R.id.table_item_title, item.item.title );
		videoDesc.setVisibility(View.VISIBLE);	

		if (item.item.id.equals(this.current_id)) {
			view.setBackgroundResource(R.drawable.table_item_tap);
		} else {
			view.setBackgroundResource(R.drawable.table_item);
		}
		
		ImageView icon = (ImageView) view.findViewById(com.belravel.nbamoji.R.id.table_item_icon);
		icon.setVisibility(View.GONE);
		
		// The activity's setSelectedListItemState reads this tag as a String id.
		view.setTag(item.item.id);
		
		return view;
		
	}
	
	
	public void setSelectedId(String id) {
		this.current_id = id;
	}
	
	@Override
	public boolean isEnabled( AudioRow row )
	{
		return true;
	}

}
