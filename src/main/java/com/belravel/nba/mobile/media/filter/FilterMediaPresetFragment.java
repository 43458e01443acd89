/*
 * Lists each filter as a heading row followed by one tickable row per option. Ticks, Clear, Search
 * and preset saves become calls on the attached activity's SearchVideoInterface. getInstance
 * reuses one panel, swaps in the filters and selection map, and rebuilds the flat rows list that
 * RowAdapter reads. Ticked state is never stored here: every getView asks the listener whether the
 * filter/value pair is selected, so a change made through the listener shows after
 * notifyDataSetChanged. The preset bar's visibility is kept in presetBarShown, so a view built
 * later starts in the same state.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.media.filter.data.MediaFilter;
import com.belravel.nba.mobile.media.filter.data.Preset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filter panel over the filter-media screen: every filter with its options to tick, Clear and
 * Search buttons, and a preset bar (shown or hidden by the titlebar's preset button) to save the
 * ticked options under a name or to remove a saved preset (long press). The selections live in the
 * activity and are changed through {@link SearchVideoInterface}.
 */
public class FilterMediaPresetFragment extends YinzSupportFragment {

	/** What the filter panel needs from its activity. */
	public interface SearchVideoInterface {
		/** Searches with the current selections; backStack also closes the panel. */
		void search(boolean backStack);

		void filterDataAdd(String key, String value);

		/**
		 * Both toggle and getView use this to decide whether an option is ticked.
		 */
		boolean filterDataContains(String key, String value);

		void filterDataRemove(String key, String value);

		CopyOnWriteArrayList<Preset> getPresets();

		/** Saves the current selections under the name, replacing a preset of that name. */
		void addPreset(String name);

		/**
		 * The index is a position in the list returned by getPresets; showPresets captures it for
		 * each button.
		 */
		void removePreset(int position);

		void filterClear();
	}

	/**
	 * Held statically, so every getInstance call returns the same fragment with its filters
	 * replaced and its rows rebuilt.
	 */
	private static FilterMediaPresetFragment instance;

	/** The one panel, given the feed's filters and the activity's live selections. */
	public static FilterMediaPresetFragment getInstance(ArrayList<MediaFilter> filters, HashMap<String, LinkedList<String>> filterData) {
		if (instance == null) {
			instance = new FilterMediaPresetFragment();
		}
		// A null filter list becomes an empty one, so refreshRows and the adapter see zero rows
		// instead of failing.
		instance.filters = filters != null ? filters : new ArrayList<MediaFilter>();
		instance.filterData = filterData;
		// Rows are rebuilt on every call, but the adapter is notified only once a view exists.
		instance.refreshRows();
		return instance;
	}

	/** A list row: a filter's heading (value null) or one of its options. */
	private static class Row {
		/**
		 * Filter name; for an option row it is the key passed to the listener's filterData calls.
		 */
		final String filter;
		final String value;

		Row(String filter, String value) {
			this.filter = filter;
			this.value = value;
		}
	}

	private ArrayList<MediaFilter> filters = new ArrayList<MediaFilter>();
	private HashMap<String, LinkedList<String>> filterData;
	/**
	 * Flat list whose index equals the ListView position, which both toggle and RowAdapter rely
	 * on.
	 */
	private final ArrayList<Row> rows = new ArrayList<Row>();

	private SearchVideoInterface listener;
	/**
	 * Kept apart from the view, so hideShowPresetBar called before onCreateView or after
	 * onDestroyView still takes effect when the view is built.
	 */
	private boolean presetBarShown;

	private View presetBar;
	private LinearLayout presetList;
	private EditText presetName;
	private ListView listView;
	private RowAdapter adapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The activity becomes the listener only if it implements the interface; otherwise
		// listener stays null and every action is skipped.
		if (context instanceof SearchVideoInterface) {
			listener = (SearchVideoInterface) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.filter_media_preset_fragment, container, false);
		presetBar = root.findViewById(R.id.filter_media_preset_bar);
		presetList = (LinearLayout) root.findViewById(R.id.filter_media_preset_list);
		presetName = (EditText) root.findViewById(R.id.filter_media_preset_name);
		listView = (ListView) root.findViewById(R.id.filter_media_preset_filter_list);

		adapter = new RowAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Heading rows are disabled in RowAdapter and also ignored by toggle, so only
				// option rows change selections.
				toggle(rows.get(position));
			}
		});

		root.findViewById(R.id.filter_media_preset_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePreset();
			}
		});
		root.findViewById(R.id.filter_media_preset_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.filterClear();
					// Clearing changes the activity's data, so the list is redrawn to drop the
					// ticks.
					adapter.notifyDataSetChanged();
				}
			}
		});
		root.findViewById(R.id.filter_media_preset_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.search(true);
				}
			}
		});
		// The panel takes the touches that would otherwise reach the screen under it.
		root.setClickable(true);

		// Restores the state set through hideShowPresetBar, which may have run while no view
		// existed.
		presetBar.setVisibility(presetBarShown ? View.VISIBLE : View.GONE);
		showPresets();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are dropped so the shared instance holds nothing from a destroyed layout; the null
		// checks in the methods below depend on this.
		presetBar = null;
		presetList = null;
		presetName = null;
		listView = null;
		adapter = null;
	}

	/** Shows or hides the preset bar. */
	public void hideShowPresetBar(boolean show) {
		presetBarShown = show;
		// Without a view only the flag changes, and onCreateView applies it later.
		if (presetBar != null) {
			presetBar.setVisibility(show ? View.VISIBLE : View.GONE);
			if (show) {
				// The buttons are refreshed when the bar opens, since presets may have changed
				// while it was hidden.
				showPresets();
			}
		}
	}

	private void refreshRows() {
		// Example: filter Team with options A and B, then Year with 2020, gives the rows Team,
		// Team/A, Team/B, Year, Year/2020.
		rows.clear();
		for (MediaFilter filter : filters) {
			rows.add(new Row(filter.name, null));
			for (String option : filter.options) {
				rows.add(new Row(filter.name, option));
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void toggle(Row row) {
		// Heading rows have a null value and are not options.
		if (listener == null || row.value == null) {
			return;
		}
		if (listener.filterDataContains(row.filter, row.value)) {
			listener.filterDataRemove(row.filter, row.value);
		} else {
			listener.filterDataAdd(row.filter, row.value);
		}
		adapter.notifyDataSetChanged();
	}

	private void savePreset() {
		if (listener == null || presetName == null) {
			return;
		}
		String name = presetName.getText().toString().trim();
		// A name of only spaces trims to empty and is rejected with an error on the field, leaving
		// the presets unchanged.
		if (name.length() == 0) {
			presetName.setError(getString(R.string.filter_media_preset_name_needed));
			return;
		}
		listener.addPreset(name);
		// The cleared field and rebuilt buttons show the saved preset; an existing name is
		// replaced by the new preset.
		presetName.setText("");
		showPresets();
	}

	/** The saved presets; a long press removes one. */
	private void showPresets() {
		if (presetList == null || listener == null) {
			return;
		}
		// Buttons are rebuilt from scratch on each call, so their captured positions always match
		// the current list order.
		presetList.removeAllViews();
		CopyOnWriteArrayList<Preset> presets = listener.getPresets();
		if (presets == null) {
			return;
		}
		for (int i = 0; i < presets.size(); i++) {
			// Fixed copy of the index for the listener; after a removal the buttons are rebuilt,
			// so later positions move down by one.
			final int position = i;
			Button button = (Button) inflate.inflate(R.layout.filter_media_preset_button, presetList, false);
			button.setText(presets.get(i).name);
			button.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (listener != null) {
						listener.removePreset(position);
						showPresets();
					}
					// Returning true consumes the long press.
					return true;
				}
			});
			presetList.addView(button);
		}
	}

	private class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Headings and options use different layouts, so convertView is recycled only within
			// the same type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position).value == null ? 0 : 1;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headings cannot be clicked or highlighted.
			return rows.get(position).value != null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = rows.get(position);
			if (row.value == null) {
				if (convertView == null) {
					convertView = inflate.inflate(R.layout.filter_media_filter_header, parent, false);
				}
				((TextView) convertView).setText(row.filter);
			} else {
				if (convertView == null) {
					convertView = inflate.inflate(R.layout.filter_media_filter_option, parent, false);
				}
				CheckedTextView option = (CheckedTextView) convertView;
				option.setText(row.value);
				// Checked state is read from the activity on every bind; without a listener every
				// option shows unticked.
				option.setChecked(listener != null && listener.filterDataContains(row.filter, row.value));
			}
			return convertView;
		}
	}
}
