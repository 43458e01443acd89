/*
 * Loads the exclusive-offers hub through LoadingActivity and shows one row per category. onStart
 * sends users who are not authorized to login and finishes. populateViews sets up an empty, hidden
 * list. loadWithNode turns the loaded node into TicketHubData, and populate reads that data, so it
 * needs loadWithNode to have run first. populate then fills the list and shows it. Tapping a row
 * opens ExclusiveCategoryActivity with that category as an extra.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveCategory;
import com.belravel.nba.mobile.tickets.hub.data.TicketHubData;
import com.belravel.nba.mobile.util.ImageCacheSetter;

public class ExclusiveContentHomeActivity extends LoadingActivity
{
	private LinearLayout list;
	private TicketHubData hubData;
	
	@Override
	protected void onStart() 
	{
		// Same check as the other exclusive screens: it runs on every start, and the activity
		// finishes itself after starting the login screen.
		if (!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this, TicketmasterLoginActivity.class));
			finish();
		}
		
		super.onStart();
	}
	
	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		setTitle("EXCLUSIVES");
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.table_list);
		list = findViewById(R.id.table_list_frame);
		// Hidden here; populate makes it visible once the rows exist.
		list.setVisibility(View.INVISIBLE);
	}

	@Override
	protected boolean loadRequired() 
	{
		return true;
	}

	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_EXCLUSIVE_OFFERS;
	}

	@Override
	protected void loadWithNode(Node n) 
	{
		hubData = new TicketHubData(n);
	}

	@Override
	protected void populate() 
	{
		// Clearing first means repeated populate calls rebuild the list rather than append to it.
		list.removeAllViews();
		
		for (ExclusiveCategory c : hubData.categories)
		{
			list.addView(getItemView(c));
		}
		
		list.setVisibility(View.VISIBLE);
	}
	
	/**
	 * c is final so the click listener below can capture it and send that exact category to
	 * ExclusiveCategoryActivity.
	 */
	private View getItemView(final ExclusiveCategory c)
	{
		View v = inflate.inflate(R.layout.exclusive_category_row, null);
		
		format.formatTextView(v, R.id.exclusive_category_title, c.title);
		
		ImageView imageView = v.findViewById(R.id.exclusive_category_icon);
		// A cached icon is set at once; otherwise the fetch fills imageView asynchronously with
		// the category as the tag.
		if (ThumbnailCache.containsImageForUrl(c.imageUrl))
		{
			Bitmap icon = ThumbnailCache.cachedImageForUrl(c.imageUrl);
			format.formatImageView(imageView, icon, true);
		}
		else
		{
			ImageCacheSetter setter = new ImageCacheSetter(imageView);
			ThumbnailCache.retreiveImage(null, c.imageUrl, setter, c);
		}
		
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(ExclusiveContentHomeActivity.this, ExclusiveCategoryActivity.class);
				intent.putExtra(ExclusiveCategoryActivity.EXTRA_CATEGORY_DATA, c);
				startActivity(intent);
			}
		});
		
		return v;
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_exclusive_content;
	}

	@Override
	protected boolean usesRefreshButton() 
	{
		// This screen shows no refresh button.
		return false;
	}
}
