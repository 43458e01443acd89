/*
 * Immutable record of one article or video view for analytics, stamped in milliseconds at
 * creation; each constructor sets exactly one of data, item or videoItem and leaves the other two
 * null.
 */
package com.belravel.nba.mobile.analytics.events;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.news.NewsData;

public class AnalyticsEventArticleViewed {

	public final NewsData data;
	public final String analyticsKey;
	public final int videoDuration;
	public final long timestamp;
	public final MediaItem item;
	public final MediaItem videoItem;

	public AnalyticsEventArticleViewed(NewsData data, String resId) {
		super();
		this.data = data;
		item = null;
		videoItem = null;
		analyticsKey = resId;
		videoDuration = 0;
		timestamp = System.currentTimeMillis();
	}
	public AnalyticsEventArticleViewed(MediaItem item, String resId) {
		super();
		data = null;
		this.item = item;
		videoItem = null;
		analyticsKey = resId;
		videoDuration = 0;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * An int second argument selects this overload; a null second argument selects the item
	 * constructor instead, since an int cannot be null.
	 */
	public AnalyticsEventArticleViewed(MediaItem videoItem, int duration) {
		super();
		data = null;
		item = null;
		this.videoItem = videoItem;
		timestamp = System.currentTimeMillis();
		videoDuration = duration;
		analyticsKey = "";
	}
}
