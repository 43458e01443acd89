/*
 * Lists calendar events. loadWithNode parses the feed into EventsData, then populate wraps each
 * VenueEvent in an EventRow and hands the rows to EventsListAdapter. Row taps are turned into
 * navigation in onItemClick. The adapter gets the base class's main handler and this activity as
 * its image-cache listener.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class EventsListActivity extends ListLoadingActivity<EventRow> implements ImageCache.ImageCacheListener, View.OnClickListener {

	/**
	 * Set by loadWithNode and read by populate, so loading must finish before populating.
	 */
	private EventsData data;

	@Override
	protected void loadWithNode(Node node) {
		data = new EventsData(node);
	}

	@Override
	protected void populate() {
		ArrayList<EventRow> rows = new ArrayList<>();
		Iterator<VenueEvent> iter = data.iterator();
		while(iter.hasNext()){
			rows.add(new EventRow(iter.next()));
		}
		listAdapter.setItems(rows);
		// Forces the visible rows to redraw with the new items.
		list.invalidateViews();
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("UPCOMING EVENTS");
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.events_list_activity;
	}

	@Override
	protected ArrayListAdapter<EventRow> getAdapter() {
		return new EventsListAdapter(this, mainHandler, this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		EventRow row = listAdapter.itemAtIndex(position);
		// A null row, meaning no item at that position, is ignored.
		if(row == null) return;
		VenueEvent event = row.event;
		// Only EVENT and SIMPLE_EVENT rows respond, and any other type falls through to default.
		switch(row.type){
		case EVENT:
		case SIMPLE_EVENT:
			if (event.detail_type == VenueEvent.DetailType.NATIVE){

			} else if (event.detail_type == VenueEvent.DetailType.WEB){
				// WEB events open WebActivity with the event URL, the detail-web analytics major
				// string, the event id as analytics minor and the event title.
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("Web activity extra url", event.url);
				intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_event_detail_web));
				intent.putExtra("Web activity extra analytics minor res", event.id);
				intent.putExtra("Web activity extra title", event.title);
				super.startActivity(intent);
			}
			break;
		default:
			break;
		};
	}

	@Override
	public void onImageRetreived(String url, Bitmap result, Object tag) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_event_calendar;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENTS_LIST;
	}

	@Override
	protected int getCannedLoadingId() {
		return R.raw.twitter;
	}

}
