/*
 * Shows the same highlight rows as HighlightActivity, but in a RecyclerView and without tap
 * handling or a custom title bar. It reads the game id from the intent and parses the loaded node
 * into HighlightData. It flattens that data into HighlightRow items for HighlightRecyclerAdapter.
 * For overlay-enabled app ids it runs the same venue check, whose UI-thread callback updates the
 * overlay and ad and then refreshes. It reuses HighlightActivity's static flags and app-id
 * predicates.
 */
package com.belravel.nba.mobile.live.highlights;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.live.highlights.list.HighlightRecyclerAdapter;
import com.belravel.nba.mobile.live.highlights.list.HighlightRow;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class HighlightRecyclerActivity extends GeoFencedVenueActivity {

	private RecyclerView list;
	private HighlightRecyclerAdapter listAdapter;
	private LinearLayoutManager layoutManager;

	private HighlightData data;

	private String gameId;
	
	@Override
	protected void onCreate(Bundle b)
	{
		Intent i = getIntent();
		// Unlike HighlightActivity, a missing extra leaves gameId null rather than empty.
		if(i.hasExtra(HighlightActivity.EXTRA_GAME_ID))
			gameId = i.getStringExtra(HighlightActivity.EXTRA_GAME_ID);
		super.onCreate(b);

		if(HighlightActivity.showOverlayOnHighlights(Config.APP_ID))
		{
			initiateVenueCheck();
		}
		// The All Blacks title is set after super.onCreate, so it replaces whatever title the base
		// class set during creation.
		if(Config.isAllBlacksApp())
		{
			setTitle("STADIUM LIVE");
		}
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.list_loading_recycler_activity);

		
		list = (RecyclerView) findViewById(R.id.list);
		listAdapter = new HighlightRecyclerAdapter(this);
		layoutManager = new LinearLayoutManager(this);
		list.setLayoutManager(layoutManager);
		list.setAdapter(listAdapter);
	}
	
	
	@Override
	protected void populate() {
		ArrayList<HighlightRow> rows = new ArrayList<HighlightRow>();
		
		// There is no rewind row here. The cameras row is also skipped for All Blacks and NRL
		// apps, on top of the shared disabled and segmented flags.
		if (!HighlightActivity.LIVE_CAMERAS_DISABLED && !HighlightActivity.SEGMENTED_FEATURE && !Config.isAllBlacksApp()
				&& !Config.isNRLApp())
			rows.add(new HighlightRow(HighlightRow.Type.CAMERAS, HighlightActivity.showListItemDescriptions(Config.APP_ID)));
		
		// With no sections, the list shows an optional DRIVES row and then the NO_HIGHLIGHTS row
		// carrying the unavailable text and image.
		if (data.size() == 0)
		{

			if(HighlightActivity.alwaysShowDrivesItem(Config.APP_ID)){
				rows.add(new HighlightRow(HighlightRow.Type.DRIVES, HighlightActivity.showListItemDescriptions(Config.APP_ID)));				
			}
			rows.add(new HighlightRow(HighlightRow.Type.NO_HIGHLIGHTS, true, data.unavailable_text, data.unavailableImageUrl));
		}

		for (HighlightSection section : data)
		{
			rows.add(new HighlightRow(section));

			for (Highlight highlight : section)
				rows.add(new HighlightRow(highlight));

			if (section.show_all_plays_link)
				rows.add(new HighlightRow(HighlightRow.Type.DRIVES));
		}

		listAdapter.setItems(rows);
		// The RecyclerView adapter is told the whole set changed, so every row is rebound after
		// setItems.
		listAdapter.notifyDataSetChanged();
		setOverlayText(data.unavailable_text);
	}

	// The first line, if any, becomes the overlay header; the rest goes to the label.
	private void setOverlayText(String overlayText) {
		int splits = overlayText.indexOf('\n');
		if(splits == -1) {
			overlayLabel.setText(overlayText);
		}
		else {
			overlayHeader.setText(overlayText.substring(0, splits));
			overlayLabel.setText(overlayText.substring(splits + 1));
		}
	}

	/**
	 * This matches HighlightActivity's overlay rule. The list becomes invisible only when the
	 * overlay logo drawable and view are both found.
	 */
	private void handleOverlay() {
		if(!HighlightActivity.showOverlayOnHighlights(Config.APP_ID) || userIsInVenue())
		{
			overlayView.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			if(data != null) {
				setOverlayText(data.unavailable_text);
			} else {
				overlayLabel.setText("This feature is currently unavailable.");
			}
		    overlayView.setOnClickListener(this);
		    int overlayLogoImageResId = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
		    if(overlayLogoImageResId > 0) {
		    	ImageView iv = (ImageView) overlayView.findViewById(RESOURCE_ID_OVERLAY_LOGO);
		    	if(iv != null) {
		    		iv.setImageResource(overlayLogoImageResId);
		    		iv.setVisibility(ImageView.VISIBLE);
		    		list.setVisibility(View.INVISIBLE);
		    	}
		    }
		}				
	}
	
	/**
	 * The cache counts as expired whenever VENUE_HAS_4G is false, and the busy dialog appears only
	 * when the user is not in the venue.
	 */
	private void initiateVenueCheck() {
		boolean hideContent = !userIsInVenue();
		boolean cacheExpired = !BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS);
		if(cacheExpired || hideContent) {
			performVenueCheck(true, true, hideContent);
		}
	}
	
	private void performVenueCheck(final boolean checkGPS, final boolean checkLBS, final boolean busyDialog) {
		super.venueCheck(checkGPS, checkLBS, new LocationUpdateListener() {
			@Override
			public void onLocationUpdated(boolean userLocationKnown,
					boolean userInVenue) {
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleOverlay();
						if(AdService.LOCATION_ADS_ENABLED) {
							updateAd(true);
						}

						refresh(false, false);
					}
				});
			}


		}, busyDialog);
	}	
	
	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HIGHLIGHTS;
	}

	@Override
	protected void loadWithNode(Node n) {
		data = new HighlightData(n);
	}
	
	@Override
	protected boolean shouldRefreshOnResume() {
		return false;
	}
	
	@Override
	protected boolean reportLocationParameters() {
		return true;
	}
	
	@Override
	protected boolean useHttpCachePolicy() {
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
}
