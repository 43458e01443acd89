/*
 * The host activity pushes state in through setData and the two preset setters, which store it and
 * redraw whatever view exists. onViewCreated shows and loads from the stored state, so calls made
 * while there is no view are not lost. Each load builds the feed URL from the selections and the
 * activity's parameter names, collects the parsed items into rows, and swaps them into the list
 * only if no newer load has started. Tapping a row plays it through MediaActivity, tapping a
 * preset replaces the selections through the search interface, and pulling to refresh goes to the
 * activity.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filter-media screen's main view: the summary of the current selections, a bar of the
 * user's and the suggested presets (a tap applies one), and the videos matching the selections,
 * loaded from the filter-video feed with one query parameter per filter (values comma-separated).
 * One instance serves the screen.
 */
public class FilterMediaDisplayFragment extends YinzSupportFragment {

	/** What the display needs from its activity. */
	public interface VideoDisplayInterface {
		/** The user pulled to refresh. */
		void onRefresh();

		/** The query parameter that carries the given filter's values; "" when unknown. */
		String getQueryParamForName(String name);
	}

	/**
	 * One instance is shared through getInstance, and the data set on it survives its view being
	 * destroyed and recreated.
	 */
	private static FilterMediaDisplayFragment instance;

	public static FilterMediaDisplayFragment getInstance() {
		if (instance == null) {
			instance = new FilterMediaDisplayFragment();
		}
		return instance;
	}

	private VideoDisplayInterface displayListener;
	private FilterMediaPresetFragment.SearchVideoInterface searchListener;

	private CopyOnWriteArrayList<Preset> userPresets = new CopyOnWriteArrayList<Preset>();
	private CopyOnWriteArrayList<Preset> suggestedPresets = new CopyOnWriteArrayList<Preset>();
	private HashMap<String, LinkedList<String>> filterData = new HashMap<String, LinkedList<String>>();
	private String summary = "";

	private TextView summaryView;
	private TextView emptyView;
	private LinearLayout presetBar;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;
	private MediaListAdapter adapter;

	private int loadCount;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Each listener is set only if the host implements that interface; without them a refresh
		// just stops the indicator and presets do nothing.
		if (context instanceof VideoDisplayInterface) {
			displayListener = (VideoDisplayInterface) context;
		}
		if (context instanceof FilterMediaPresetFragment.SearchVideoInterface) {
			searchListener = (FilterMediaPresetFragment.SearchVideoInterface) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that callbacks arriving after detach reach no activity.
		displayListener = null;
		searchListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.filter_media_display_fragment, container, false);
		summaryView = (TextView) root.findViewById(R.id.filter_media_display_summary);
		emptyView = (TextView) root.findViewById(R.id.filter_media_display_empty);
		presetBar = (LinearLayout) root.findViewById(R.id.filter_media_display_preset_bar);
		listView = (ListView) root.findViewById(R.id.filter_media_display_list);
		refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.filter_media_display_refresh);

		// The adapter starts empty, and loadVideos fills it.
		adapter = new MediaListAdapter(inflater.getContext(), new ArrayList<MediaRow>());
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaRow row = adapter.itemAtIndex(position);
				// The analytics major is passed only for video items; other types get null.
				if (row != null && row.item != null && getActivity() != null) {
					MediaActivity.playMediaItem(getActivity(), row.item,
							row.item.type == MediaItem.Type.VIDEO ? getString(R.string.analytics_res_major_video_vod) : null);
				}
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (displayListener != null) {
					displayListener.onRefresh();
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		});
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Redraws from what the setters stored earlier and starts the first load.
		showSummary();
		showPresets();
		loadVideos();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The show and load methods check these for null, so calls made while there is no view
		// only store their data.
		summaryView = null;
		emptyView = null;
		presetBar = null;
		listView = null;
		refreshLayout = null;
		adapter = null;
	}

	public void setUserPresets(CopyOnWriteArrayList<Preset> presets) {
		// null becomes an empty list, so showPresets can always iterate.
		userPresets = presets != null ? presets : new CopyOnWriteArrayList<Preset>();
		showPresets();
	}

	public void setSuggestedPresets(CopyOnWriteArrayList<Preset> presets) {
		suggestedPresets = presets != null ? presets : new CopyOnWriteArrayList<Preset>();
		showPresets();
	}

	/** The selections to search for and their summary; the matching videos are loaded again. */
	public void setData(HashMap<String, LinkedList<String>> filterData, String summary) {
		// A null map becomes an empty one, which loads the feed without filter parameters.
		this.filterData = filterData != null ? filterData : new HashMap<String, LinkedList<String>>();
		this.summary = summary != null ? summary : "";
		showSummary();
		loadVideos();
	}

	private void showSummary() {
		if (summaryView == null) {
			return;
		}
		// An empty summary means no selections, shown with the all-videos text.
		if (summary.length() == 0) {
			summaryView.setText(R.string.filter_media_all_videos);
		} else {
			summaryView.setText(summary);
		}
	}

	private void showPresets() {
		if (presetBar == null) {
			return;
		}
		// The bar is rebuilt on every call: user presets first, then suggested ones.
		presetBar.removeAllViews();
		addPresetButtons(userPresets);
		addPresetButtons(suggestedPresets);
		// A bar with no preset buttons is hidden.
		presetBar.setVisibility(presetBar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void addPresetButtons(List<Preset> presets) {
		for (final Preset preset : presets) {
			Button button = (Button) inflate.inflate(R.layout.filter_media_preset_button, presetBar, false);
			button.setText(preset.name);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applyPreset(preset);
				}
			});
			presetBar.addView(button);
		}
	}

	/** Replaces the current selections with the preset's and searches. */
	private void applyPreset(Preset preset) {
		// Without the host's search interface a tap does nothing.
		if (searchListener == null) {
			return;
		}
		// Cleared first so the preset's selections replace the current ones instead of merging
		// with them, then added one value at a time before a single search.
		searchListener.filterClear();
		for (Map.Entry<String, LinkedList<String>> entry : preset.filters.entrySet()) {
			for (String value : entry.getValue()) {
				searchListener.filterDataAdd(entry.getKey(), value);
			}
		}
		searchListener.search(false);
	}

	/** The feed URL: the filter-video path for videos, with a parameter per filter that has values. */
	private String buildUrl() {
		String base = BaseConfig.getBaseUrl();
		// Returns null when there is no base URL or the fragment is not attached, and loadVideos
		// then skips the load.
		if (base == null || getActivity() == null) {
			return null;
		}
		Uri.Builder builder = Uri.parse(base + getString(R.string.LOADING_PATH_FILTER_VIDEO) + "media-type/V").buildUpon();
		for (Map.Entry<String, LinkedList<String>> entry : filterData.entrySet()) {
			// Filters with no values, or whose parameter name is unknown or empty, add nothing to
			// the URL.
			if (entry.getValue() == null || entry.getValue().isEmpty()) {
				continue;
			}
			String param = displayListener != null ? displayListener.getQueryParamForName(entry.getKey()) : "";
			if (param == null || param.length() == 0) {
				continue;
			}
			StringBuilder values = new StringBuilder();
			for (String value : entry.getValue()) {
				// Values are joined with commas into one parameter: a filter with values A and B
				// gives the value "A,B", which appendQueryParameter encodes.
				if (values.length() > 0) {
					values.append(',');
				}
				values.append(value);
			}
			builder.appendQueryParameter(param, values.toString());
		}
		return builder.build().toString();
	}

	private void loadVideos() {
		if (adapter == null || getActivity() == null) {
			return;
		}
		final String url = buildUrl();
		if (url == null) {
			return;
		}
		// Every load takes a new number. If load 1 is still running when setData starts load 2,
		// load 1's results arrive with 1 != 2 and are dropped.
		final int load = ++loadCount;
		// Each load fills its own list, so an older load's rows never mix into a newer one's.
		final ArrayList<MediaRow> rows = new ArrayList<MediaRow>();
		// Only the load that is still the latest turns the indicator off again.
		refreshLayout.setRefreshing(true);
		new DataLoader(0, getActivity()) {
			@Override
			protected String getLoadingUrl() {
				return url;
			}
		}.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node node) {
				MediaData data = new MediaData(node);
				for (MediaGroup group : data) {
					for (MediaItem item : group) {
						// The item's own thumbnail type wins; only when it has none does the
						// feed's LargeImages flag decide.
						boolean large = item.thumbnailType != null ? item.thumbnailType == MediaItem.ThumbnailType.LARGE : data.hasLargeImages;
						// Top crop is a feed-wide setting, applied the same way to every row.
						rows.add(new MediaRow(item, large, data.topCropImages));
					}
				}
			}

			@Override
			public void populateCallback() {
				// Only the latest search is shown.
				if (load != loadCount || adapter == null) {
					return;
				}
				refreshLayout.setRefreshing(false);
				// The rows replace the list's contents instead of being appended to them.
				adapter.setItems(rows);
				adapter.notifyDataSetChanged();
			}
		}, true);
	}
}
