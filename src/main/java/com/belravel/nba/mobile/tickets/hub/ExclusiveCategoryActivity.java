/*
 * Lists the exclusive items of one category passed in the launching Intent, one row per item, and
 * opens the item that is tapped. onCreate reads the item list before super.onCreate, and
 * populateViews walks that list to build rows. onStart sends users who are not authorized to the
 * login screen and finishes. Each row carries its item as the view tag, which onClick reads to
 * choose the image viewer, the video player or a link resolver.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveItem;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;

import java.util.ArrayList;

public class ExclusiveCategoryActivity extends YinzMenuActivity implements View.OnClickListener
{
	public static final String EXTRA_CATEGORY_DATA = "Exclusive category activity category data";
	
	private ArrayList<ExclusiveItem> items;
	private LinearLayout list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Intent intent = getIntent();
		items = (ArrayList<ExclusiveItem>)intent.getSerializableExtra(EXTRA_CATEGORY_DATA);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() 
	{
		// Checked on every start, not only on creation, so losing authorization while the activity
		// is stopped also sends the user to login; super.onStart is still called as Android
		// requires.
		if (!TicketmasterManager.isAuthorized())
		{
			startActivity(new Intent(this, TicketmasterLoginActivity.class));
			finish();
		}
		
		super.onStart();
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.table_list);
		list = findViewById(R.id.table_list_frame);
		// The list stays hidden while rows are added and is shown only once all of them are in
		// place.
		list.setVisibility(View.INVISIBLE);
		// Clearing first keeps rows from being duplicated if populateViews runs again.
		list.removeAllViews();
		
		for (ExclusiveItem i : items)
		{
			list.addView(getItemView(i));
		}
		
		list.setVisibility(View.VISIBLE);
	}
	
	private View getItemView(ExclusiveItem item)
	{
		View v = inflate.inflate(R.layout.exclusive_item_row, null);
		
		format.formatTextView(v, R.id.exclusive_item_title, item.title);
		
		ImageView bg = v.findViewById(R.id.exclusive_item_bg);
		// A cached thumbnail is set straight away; otherwise ThumbnailCache fetches it and
		// ImageCacheSetter fills bg later, with the item passed as tag.
		if (ThumbnailCache.containsImageForUrl(item.previewUrl))
		{
			Bitmap bgImage = ThumbnailCache.cachedImageForUrl(item.previewUrl);
			format.formatImageView(bg, bgImage, true);
		}
		else
		{
			ImageCacheSetter setter = new ImageCacheSetter(bg);
			ThumbnailCache.retreiveImage(null, item.previewUrl, setter, item);
		}
		
		// onClick reads the item back from this tag, so the tag and the listener must be set on
		// the same row view.
		v.setTag(item);
		v.setOnClickListener(this);
		
		return v;
	}

	@Override
	public void onClick(View view) 
	{
		ExclusiveItem i = (ExclusiveItem)view.getTag();
		// IMAGE and VIDEO start their activities with the item's downloadUrl. In the YCURL case
		// the resolver launches the target itself with PUSH_TOP. Other types do nothing.
		switch(i.type)
		{
			case IMAGE:
			{
				Intent intent = new Intent(this, ExclusiveImageActivity.class);
				intent.putExtra(ExclusiveImageActivity.EXTRA_IMAGE_URL, i.downloadUrl);
				intent.putExtra(ExclusiveImageActivity.EXTRA_TITLE, i.title);
				startActivity(intent);
				break;
			}
			case VIDEO:
			{
				Intent intent = new Intent(this, ImaVideoPlayerActivity.class);
				MediaItem media = new MediaItem(i.downloadUrl);
				media.ad_channel = i.ad_channel;
				media.title = i.title;
				intent.putExtra("Video player activity extra media item", media);
				// The video's analytics minor value is the item id, while the major value is a
				// fixed string resource.
				intent.putExtra("Video player activity extra analytics major res", getString(R.string.analytics_res_major_exclusive_video));
				intent.putExtra("Video player activity extra analytics minor res", i.id);
				startActivity(intent);
				break;
			}
			case YCURL:
			{
				YCUrlResolver.get().resolveUrl(new YCUrl(i.downloadUrl), this, URLResolver.LaunchType.PUSH_TOP);
			}
		}
	}
	
	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		setTitle("EXCLUSIVES");
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_exclusive_content_category;
	}
}
