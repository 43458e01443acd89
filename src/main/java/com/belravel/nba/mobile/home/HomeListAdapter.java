/*
 * Adapts a list of HomeRow objects to views. layoutFor maps each row type to a layout,
 * getItemViewType turns that layout into its index in LAYOUTS so that recycled views match, and
 * getView fills the view by row type through the populate helpers. showImage and showLogo show
 * cached bitmaps at once and otherwise ask ImageCache to fetch, reporting to the listener and
 * handler given in setCacheListener.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

/**
 * Draws the rows of the home tabs and the scores list. Images that are not cached yet are
 * fetched through ImageCache and reported to the cache listener with the row's data object
 * (media item, game or sub-menu entry), which finds the row again by the tag set here, or with
 * the ImageView itself for rows that have no such object.
 */
public class HomeListAdapter extends ArrayListAdapter<HomeRow>
{
	/** One layout per view type; getItemViewType gives the index of a row's layout here. */
	private static final int[] LAYOUTS = {
			R.layout.list_item_header_simple,
			R.layout.media_list_item,
			R.layout.media_list_item_large,
			R.layout.schedule_item_view,
			R.layout.highlight_row,
			R.layout.submenu_image_item_view,
			R.layout.media_list_inline_ad,
			R.layout.table_item_row
	};

	/**
	 * Both fields are null until setCacheListener is called; while they are null, showImage and
	 * showLogo request nothing.
	 */
	private ImageCache.ImageCacheListener cacheListener;
	private Handler cacheHandler;

	public HomeListAdapter(Context context, ArrayList<HomeRow> items)
	{
		super(context, items);
	}

	/**
	 * Images fetched for the rows are reported to listener through handler; without a listener
	 * only cached images are shown.
	 */
	public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler)
	{
		cacheListener = listener;
		cacheHandler = handler;
	}

	private static int layoutFor(HomeRow row)
	{
		// Several types share one layout and therefore one view type, so they recycle into each
		// other; getView sets every field that differs between them.
		switch (row.type)
		{
		case HEADER:
			return R.layout.list_item_header_simple;
		case NEWS:
		case AUDIO:
		case PHOTOS:
		case VIDEO:
			return R.layout.media_list_item;
		case NEWS_LG:
		case AUDIO_LG:
		case PHOTOS_LG:
		case VIDEO_LG:
			return R.layout.media_list_item_large;
		case SCHEDULE:
		case SCORES_GAME:
			return R.layout.schedule_item_view;
		case SUBMENU_ITEM:
			return R.layout.submenu_image_item_view;
		case INLINE_AD:
			return R.layout.media_list_inline_ad;
		case TEAM:
			return R.layout.table_item_row;
		default:
			// highlights, cameras, drives and the notice rows
			return R.layout.highlight_row;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		// Must equal the number of distinct layouts layoutFor can return, because view types are
		// indexes into LAYOUTS.
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(HomeRow row)
	{
		// For example, SCORES_GAME maps to schedule_item_view, which is found at index 3. A layout
		// missing from LAYOUTS falls back to 0, the header's type.
		int layout = layoutFor(row);
		for (int i = 0; i < LAYOUTS.length; i++)
		{
			if (LAYOUTS[i] == layout)
				return i;
		}
		return 0;
	}

	/** Headers and notices cannot be tapped. */
	@Override
	public boolean isEnabled(HomeRow row)
	{
		return row.type != HomeRow.Type.HEADER && row.type != HomeRow.Type.NO_HIGLIGHTS
				&& row.type != HomeRow.Type.REPLAYS_UNAVAILABLE;
	}

	@Override
	protected View getView(View view, HomeRow row, int position)
	{
		// The list passes back only a view of the same view type, so a reused view always has the
		// row's layout.
		if (view == null)
			view = inflate.inflate(layoutFor(row), null);

		switch (row.type)
		{
		case HEADER:
			format.formatTextView(view, R.id.list_item_header_simple_header, row.header);
			break;
		case NEWS:
		case NEWS_LG:
		case AUDIO:
		case AUDIO_LG:
		case PHOTOS:
		case PHOTOS_LG:
		case VIDEO:
		case VIDEO_LG:
			populateMedia(view, row);
			break;
		case SCHEDULE:
			populateSchedule(view, row);
			break;
		case SCORES_GAME:
			populateScores(view, row.scoresGame);
			break;
		case SUBMENU_ITEM:
			// The title is this row's tag, while the entry object is the fetch target.
			view.setTag(row.menuEntry.title);
			format.formatTextView(view, R.id.submenu_item_title, row.menuEntry.title);
			format.formatTextView(view, R.id.submenu_item_description, row.menuEntry.description, true);
			showImage(view, R.id.submenu_item_image, row.menuEntry.image_url, row.menuEntry);
			break;
		case INLINE_AD:
			// Ads pass no target, so a fetched ad image is reported with its ImageView.
			showImage(view, R.id.media_inline_ad_image, row.ad.image_url, null);
			break;
		case TEAM:
			format.formatTextView(view, R.id.table_item_title, row.teamData.name);
			format.formatTextView(view, R.id.table_item_description, row.teamData.description, true);
			// The team row never shows the icon.
			format.setViewVisibility(view, R.id.table_item_icon, View.GONE);
			break;
		case HIGHLIGHT:
			populateNotice(view, row.highlight.title, row.highlight.description, row.highlight.thumbUrl);
			break;
		case CAMERAS:
			// Camera and drive rows carry no data, so their titles are fixed here.
			populateNotice(view, "Cameras", null, null);
			break;
		case DRIVES:
			populateNotice(view, "Drives", null, null);
			break;
		default:
			// NO_HIGLIGHTS and REPLAYS_UNAVAILABLE
			populateNotice(view, row.text, null, row.imageUrl);
			break;
		}
		return view;
	}

	private void populateMedia(View view, HomeRow row)
	{
		MediaItem item = row.mediaItem;
		// Tagged with the item id so that the listener, given the item, can find this row.
		view.setTag(item.id);
		format.formatTextView(view, R.id.media_item_title, item.title);
		format.formatTextView(view, R.id.media_item_date, item.date_formatted, true);
		format.formatTextView(view, R.id.media_item_type, MediaItem.Type.toReadableType(item.type));

		// Relies on the enum names: NEWS_LG, AUDIO_LG, PHOTOS_LG and VIDEO_LG are large, and the
		// rest are small.
		boolean large = row.type.name().endsWith("_LG");
		// For example, a VIDEO_LG row with an empty fullImageUrl falls back to thumbUrl.
		String url = large && !TextUtils.isEmpty(item.fullImageUrl) ? item.fullImageUrl : item.thumbUrl;
		ImageView image = (ImageView) view.findViewById(R.id.media_item_image);
		// Set on every bind, because a recycled view keeps the previous row's scale type.
		image.setScaleType(row.topCrop ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.CENTER_CROP);
		showImage(view, R.id.media_item_image, url, item);
	}

	/**
	 * The opponent is on the left for a home game and on the right for an away game; the client
	 * team takes the other side. Scheduled games show records, the others scores.
	 */
	private void populateSchedule(View view, HomeRow row)
	{
		ScheduleGame game = row.game;
		view.setTag(game.id);

		// team may be null; the client side then shows an empty name and record and no logo.
		String teamName = row.team != null ? row.team.name : "";
		String teamRecord = row.team != null ? row.team.record : "";
		String teamLogo = row.team != null ? LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT) : null;
		String opponentLogo = LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);

		format.formatTextView(view, R.id.schedule_item_left_team, game.home ? game.opponent : teamName);
		format.formatTextView(view, R.id.schedule_item_right_team, game.home ? teamName : game.opponent);
		format.formatTextView(view, R.id.schedule_item_left_team_record, game.home ? game.opponentRecord : teamRecord);
		format.formatTextView(view, R.id.schedule_item_right_team_record, game.home ? teamRecord : game.opponentRecord);
		// The left side is always the away team (the opponent for a home game, the client team for
		// an away game), so awayScore goes left and homeScore right in both cases.
		format.formatTextView(view, R.id.schedule_item_left_team_score, game.awayScore);
		format.formatTextView(view, R.id.schedule_item_right_team_score, game.homeScore);
		format.formatTextView(view, R.id.schedule_item_left_time, game.date_formatted);
		format.formatTextView(view, R.id.schedule_item_right_time,
				game.type == ScheduleGame.Type.SCHEDULED ? game.time_formatted : game.gameStateString);
		// SCHEDULED games show records, and every other type shows scores.
		showScoresOrRecords(view, game.type == ScheduleGame.Type.SCHEDULED);

		// Both logos are hidden first so a recycled row never shows the previous game's logos;
		// showLogo reveals each one only when its image is cached.
		format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
		// The home flag puts the opponent's logo on the left for a home game and on the right for
		// an away game.
		showLogo(view, game.home ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right, opponentLogo, game);
		showLogo(view, game.home ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left, teamLogo, game);
	}

	/** Away team on the left, home team on the right; games not yet started show records. */
	private void populateScores(View view, ScoresGame game)
	{
		view.setTag(game.game_id);

		format.formatTextView(view, R.id.schedule_item_left_team, game.away_team.name);
		format.formatTextView(view, R.id.schedule_item_right_team, game.home_team.name);
		format.formatTextView(view, R.id.schedule_item_left_team_record, game.away_team.record);
		format.formatTextView(view, R.id.schedule_item_right_team_record, game.home_team.record);
		format.formatTextView(view, R.id.schedule_item_left_team_score, game.away_team.score);
		format.formatTextView(view, R.id.schedule_item_right_team_score, game.home_team.score);
		// TBA games show the TBA text in place of the date.
		format.formatTextView(view, R.id.schedule_item_left_time, game.isTBA ? game.tBAText : game.date_formatted);

		// Only the PREVIEW state shows the start time and records; other states show state_string
		// and scores.
		boolean preview = game.state == ScoresGame.GameState.PREVIEW;
		format.formatTextView(view, R.id.schedule_item_right_time, preview ? game.time_formatted : game.state_string);
		showScoresOrRecords(view, preview);

		format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
		showLogo(view, R.id.schedule_item_logo_left, LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT), game);
		showLogo(view, R.id.schedule_item_logo_right, LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT), game);
	}

	private void showScoresOrRecords(View view, boolean records)
	{
		// When records is true the scores are GONE and the records VISIBLE, and the reverse when
		// it is false, so exactly one pair shows.
		format.setViewVisibility(view, R.id.schedule_item_left_team_score, records ? View.GONE : View.VISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_right_team_score, records ? View.GONE : View.VISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_left_team_record, records ? View.VISIBLE : View.GONE);
		format.setViewVisibility(view, R.id.schedule_item_right_team_record, records ? View.VISIBLE : View.GONE);
	}

	private void populateNotice(View view, String title, String description, String imageUrl)
	{
		format.formatTextView(view, R.id.highlight_row_title, title);
		format.formatTextView(view, R.id.highlight_row_description, description, true);
		// A notice without an image url hides its icon, because showImage sets it to GONE.
		showImage(view, R.id.highlight_row_icon, imageUrl, null);
	}

	/** A cached logo is shown at once; otherwise the listener places it when it arrives. */
	private void showLogo(View view, int id, String url, Object target)
	{
		// Without a url the logo stays invisible, as the caller set it.
		if (TextUtils.isEmpty(url))
			return;
		if (ImageCache.containsImageForUrl(url))
		{
			format.formatImageView(view, id, ImageCache.cachedImageForUrl(url));
			format.setViewVisibility(view, id, View.VISIBLE);
		}
		else if (cacheListener != null)
		{
			// The fetch is reported with target, the game object, which the listener matches
			// through the row's tag.
			ImageCache.retreiveImage(cacheHandler, url, cacheListener, target);
		}
	}

	/**
	 * Shows the image at url in the view with this id, hidden when there is no url. An image not
	 * cached yet is fetched for target, or for the ImageView itself when target is null.
	 */
	private void showImage(View view, int id, String url, Object target)
	{
		ImageView image = (ImageView) view.findViewById(id);
		// Cleared first so a recycled view does not show the previous row's image while a fetch is
		// pending.
		image.setImageBitmap(null);
		if (TextUtils.isEmpty(url))
		{
			image.setVisibility(View.GONE);
			return;
		}
		image.setVisibility(View.VISIBLE);
		Bitmap cached = ImageCache.cachedImageForUrl(url);
		if (cached != null)
			image.setImageBitmap(cached);
		else if (cacheListener != null)
			ImageCache.retreiveImage(cacheHandler, url, cacheListener, target != null ? target : image);
	}
}
