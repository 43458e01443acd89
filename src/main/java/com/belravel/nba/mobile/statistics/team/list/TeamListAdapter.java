/*
 * Binds TeamRow items to a recycled list row that shows the team's full name and logo. A logo
 * already held by ThumbnailCache is shown at once. Otherwise the image view is hidden and a fetch
 * starts, handled either by the listener given to the constructor or by an internal one that fills
 * the image view itself.
 */
package com.belravel.nba.mobile.statistics.team.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

public class TeamListAdapter extends ArrayListAdapter<TeamRow> 
{
	private Handler handler;
	private ImageCache.ImageCacheListener listener;
	
	public TeamListAdapter(Context context, Handler handler, ImageCache.ImageCacheListener listener)
	{
		super(context);
		this.handler = handler;
		this.listener = listener;
	}
	
	@Override
	protected View getView(View convertView, TeamRow data, int position)
	{
		if(convertView == null)
		{
			convertView = inflate.inflate(R.layout.team_list_item, null);
		}
		
		convertView.setTag(data.team);
		
		format.formatTextView(convertView, R.id.schedule_team_row_name, data.team.fullName);
		String url = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);

		// In that configuration the logo URL built from the tricode is replaced by the team's own
		// logo URL.
		if (Config.isBigEastApp()) {
			url = data.team.logoUrl;
		}

		
		final ImageView iv = (ImageView) convertView.findViewById(R.id.schedule_team_row_logo);
		// Tagging the image view with its URL lets the async callback detect that a recycled row
		// now shows another team and skip the stale image.
		iv.setTag(url);
		if (ThumbnailCache.containsImageForUrl(url)) 
		{
			format.formatImageView(convertView, R.id.schedule_team_row_logo, ThumbnailCache.cachedImageForUrl(url));
		} 
		else
		{
			// INVISIBLE keeps the logo's layout space, so the row does not shift when the image
			// appears.
			format.setViewVisibility(convertView, R.id.schedule_team_row_logo, View.INVISIBLE);
			
			if (listener != null)
			{
				// The caller's listener receives the team as its tag and must place the image
				// itself; this row's visibility is left to it.
				ThumbnailCache.retreiveImage(handler, url, listener, data.team);
			} 
			else
			{
				ThumbnailCache.retreiveImage(handler, url, new ImageCache.ImageCacheListener()
				{
					@Override
					public void onImageRetreived(String url, Bitmap image, Object tag)
					{
						// Applies the image only if the view's current tag still equals the
						// fetched URL.
						if(tag instanceof ImageView && TextUtils.equals(url, (String) ((ImageView) tag).getTag()))
						{
							ImageView teamLogo = (ImageView) tag;
							format.formatImageView(teamLogo, image);
							teamLogo.setVisibility(View.VISIBLE);
						}
					}
				}, iv);
			}
		}
		return convertView;
	}
}
