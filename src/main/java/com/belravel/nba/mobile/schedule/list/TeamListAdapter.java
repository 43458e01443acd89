/*
 * Shows a list of teams, each row with the team's full name and a logo built from its tricode.
 * Logos already in ThumbnailCache are shown at once; otherwise the logo slot is hidden and a fetch
 * is started with the handler and listener given to the constructor.
 */
package com.belravel.nba.mobile.schedule.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.util.LogoFactory;

public class TeamListAdapter extends ArrayListAdapter<TeamRow>
{
	private Handler handler;				// handler passed into the ThumbnailCache calls
	/**
	 * Passed to ThumbnailCache with each logo request that misses the cache.
	 */
	private ImageCache.ImageCacheListener listener;
	
	public TeamListAdapter (Context context, Handler _handler, ImageCache.ImageCacheListener _listener) 
	{
		super (context);
		handler = _handler;
		listener = _listener;
	}
    
    protected View getView (View view, TeamRow row, int position)
    {
		if (view == null)
			view = inflate.inflate (R.layout.team_list_item, null); 
		
		final String logo_url = LogoFactory.logoUrl(row.team.tricode, LogoFactory.BackgroundType.LIGHT);
		// The row view's tag is the team id, so a click can recover which team was chosen.
		view.setTag(row.team.id);
		
		format.formatTextView (view, R.id.schedule_team_row_name, row.team.full_name);
		ImageView logoView = (ImageView)view.findViewById(R.id.schedule_team_row_logo);
		if (ThumbnailCache.containsImageForUrl(logo_url))
		{
			format.formatImageView (view, R.id.schedule_team_row_logo, ThumbnailCache.cachedImageForUrl(logo_url));
		}
		else
		{
			// INVISIBLE keeps the logo's space, so the row does not shift while the fetch runs;
			// the team is passed along with the request.
			format.setViewVisibility (view, R.id.schedule_team_row_logo, View.INVISIBLE);
			ThumbnailCache.retreiveImage (handler, logo_url, listener, row.team);
		}
		
		return view;
    }
}
