/*
 * Renders the rows of the events list. Every row type uses one layout, with a month and day date
 * widget, a date or time line and a title. View types come from EventRow.Type ordinals, so
 * recycled views are reused only for rows of the same type. Only EVENT and SIMPLE_EVENT rows are
 * clickable.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;

public class EventsListAdapter extends ArrayListAdapter<EventRow> {
	
	private Handler handler;
	private ImageCache.ImageCacheListener listener;

	public EventsListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener) {
		super(context);
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	protected View getView(View rowView, EventRow row, int position) {
		// Both listed types, and any other, use the same simple layout.
		switch(row.type){
		case EVENT:
		        return getSimpleEventView(rowView, row);
		case SIMPLE_EVENT:
		default:
			return getSimpleEventView(rowView, row);
		} 
	}

	private View getSimpleEventView(View rowView, EventRow row) {
		// A recycled view is reused as-is, and only its texts and tag are updated.
		if(rowView == null)
			rowView = inflate.inflate(R.layout.event_item_view_no_image, null);
		View date_widget = rowView.findViewById(R.id.date_widget);
		format.formatTextView(date_widget, R.id.month, row.event.month_short);
		format.formatTextView(date_widget, R.id.day, row.event.day);
		format.formatTextView(rowView, R.id.event_item_date, row.event.date_formatted);
		format.formatTextView(rowView, R.id.event_item_date, row.event.show_time ? row.event.time_formatted : "");
		format.formatTextView(rowView, R.id.event_item_title, row.event.title);
		// The tag carries the event id for any code that reads it back from the view.
		rowView.setTag(row.event.id);
		return rowView;
	}

	@Override
	public int getItemViewType(EventRow row) {
		// The ordinal is always below getViewTypeCount, which counts the values of the same enum,
		// as the adapter's view-type contract requires.
		return row.type.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return EventRow.Type.values().length;
	}

	@Override
	public boolean isEnabled(EventRow row) {
		switch(row.type){
		case EVENT:
		case SIMPLE_EVENT:
			return true;
		default:
			return false;
		}
	}

}
