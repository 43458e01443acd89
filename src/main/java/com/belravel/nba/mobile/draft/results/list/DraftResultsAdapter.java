/*
 * Renders a list of DraftResultsRow items with two layouts chosen by row type. Headers show their
 * text. Pick rows show the overall number, title, description and a team logo. Only PICKED rows
 * are enabled, and each pick view is tagged with its pick id. A logo that is not cached yet is
 * requested from ImageCache with the pick as cookie, and the listener receives the image later.
 */
package com.belravel.nba.mobile.draft.results.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

/**
 * Draft results rows: round headings and picks (number, team logo, title, description). A pick row
 * is tagged with the pick id; the team logo is fetched through ImageCache and handed to the listener
 * with the pick as cookie.
 */
public class DraftResultsAdapter extends ArrayListAdapter<DraftResultsRow>
{
	private final Handler mHandler;
	private final ImageCache.ImageCacheListener mListener;

	public DraftResultsAdapter(Context context, Handler handler, ArrayList<DraftResultsRow> rows, ImageCache.ImageCacheListener listener)
	{
		super(context, rows);
		mHandler = handler;
		mListener = listener;
	}

	@Override
	public int getViewTypeCount()
	{
		// There is one view type per Type constant, so getItemViewType's ordinal stays below this
		// count and recycled views always match their row's layout.
		return DraftResultsRow.Type.values().length;
	}

	@Override
	public int getItemViewType(DraftResultsRow row)
	{
		return row.type.ordinal();
	}

	@Override
	public boolean isEnabled(DraftResultsRow row)
	{
		// Headers and any other rows that are not PICKED ignore taps.
		return row.type == DraftResultsRow.Type.PICKED;
	}

	@Override
	protected View getView(View view, DraftResultsRow row, int position)
	{
		if (row.type == DraftResultsRow.Type.HEADER) {
			// getItemViewType gives recycling views of the same type, so a non-null view here is
			// already a header layout.
			if (view == null) view = inflate.inflate(R.layout.header_in_page, null);
			format.formatTextView(view, R.id.header_in_page_text, row.header);
			return view;
		}
		if (view == null) view = inflate.inflate(R.layout.draft_pick_list_item, null);
		// The tag is set on every bind, so a recycled view never keeps the previous pick's id.
		view.setTag(row.pick.id);
		format.formatTextView(view, R.id.draft_pick_list_item_overall, row.pick.overall);
		format.formatTextView(view, R.id.draft_pick_list_item_title, row.pick.title);
		format.formatTextView(view, R.id.draft_pick_list_item_description, row.pick.description);

		ImageView logo = view.findViewById(R.id.draft_pick_list_item_logo);
		// The logo is the light-background variant for the pick's tri-code.
		String url = LogoFactory.logoUrl(row.pick.tricode, LogoFactory.BackgroundType.LIGHT);
		// A cached logo is shown at once. INVISIBLE, unlike GONE, keeps the logo's space, so the
		// row does not shift while the image loads.
		if (ImageCache.containsImageForUrl(url)) {
			logo.setImageBitmap(ImageCache.cachedImageForUrl(url));
			logo.setVisibility(View.VISIBLE);
		} else {
			logo.setVisibility(View.INVISIBLE);
			// Only the handler, the listener and the pick are passed, not this view. The view may
			// show another pick by the time the image arrives.
			ImageCache.retreiveImage(mHandler, url, mListener, row.pick);
		}
		return view;
	}
}
