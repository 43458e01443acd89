/*
 * Holds a preset's name and its map from filter name to values, built directly or from a Filters
 * feed node, and compares presets by both. Because it is Serializable, a preset can be copied with
 * DeepClone.
 */
package com.belravel.nba.mobile.media.filter.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A named set of filter selections: for each filter name, the values picked. Suggested presets
 * come from the feed ({@code <Preset Name="..."><Filters><Filter Name="Team"><Option>A</Option>
 * </Filter></Filters></Preset>}); the user's own are stored as JSON (Gson) by the activity.
 */
public class Preset implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public HashMap<String, LinkedList<String>> filters;

	public Preset(String name, HashMap<String, LinkedList<String>> filters) {
		// A null name or map is replaced, so equals and hashCode never see null.
		this.name = name == null ? "" : name;
		// The given map is stored as is, so later changes to it also change the preset.
		this.filters = filters == null ? new HashMap<String, LinkedList<String>>() : filters;
	}

	/** Reads the Filter elements of a Filters node; a filter with no option is left out. */
	public Preset(String name, Node filtersNode) {
		this(name, new HashMap<String, LinkedList<String>>());
		if (filtersNode == null) {
			return;
		}
		for (Node filter : filtersNode.getChildrenWithName("Filter")) {
			// A Filter without a Name attribute is skipped, because the name is the map key.
			String key = filter.getAttributeWithName("Name");
			if (key == null) {
				continue;
			}
			LinkedList<String> values = new LinkedList<String>();
			for (Node option : filter.getChildrenWithName("Option")) {
				String value = option.hasAttributeWithName("Name") ? option.getAttributeWithName("Name") : option.getText();
				// Values are trimmed before the duplicate check, so " A" and "A" count once; the
				// Name attribute takes priority over the text.
				if (value != null && value.trim().length() > 0 && !values.contains(value.trim())) {
					values.add(value.trim());
				}
			}
			if (!values.isEmpty()) {
				// A later Filter with the same Name replaces the values of an earlier one.
				filters.put(key, values);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Preset)) return false;
		Preset other = (Preset) o;
		// Equal presets need the same name and, for each filter, the same values in the same
		// order, since LinkedList equality is ordered.
		return name.equals(other.name) && filters.equals(other.filters);
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + filters.hashCode();
	}
}
