/*
 * Builds one filter from its feed node, keeping the name, the query parameter and the distinct,
 * non-empty option values in first-seen order.
 */
package com.belravel.nba.mobile.media.filter.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One filter criterion of the filter-media feed:
 * {@code <Filter Name="Team" QueryParameter="team"><Option>Name</Option>...</Filter>}. The user
 * picks any of its options; the picked values are sent as the query parameter.
 */
public class MediaFilter {

	public String name;
	public String queryParameter;
	public ArrayList<String> options = new ArrayList<String>();

	public MediaFilter(Node node) {
		name = text(node.getAttributeWithName("Name"));
		queryParameter = text(node.getAttributeWithName("QueryParameter"));
		for (Node option : node.getChildrenWithName("Option")) {
			// An option's Name attribute takes priority over its text; the value is trimmed, and
			// empty or repeated values are dropped.
			String value = option.hasAttributeWithName("Name") ? option.getAttributeWithName("Name") : option.getText();
			value = text(value).trim();
			if (value.length() > 0 && !options.contains(value)) {
				options.add(value);
			}
		}
	}

	private static String text(String s) {
		// Missing attributes become empty strings, so equals and hashCode never meet a null name
		// or parameter.
		return s == null ? "" : s;
	}

	/** Two filters are the same when they have the same name and query parameter. */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MediaFilter)) return false;
		MediaFilter other = (MediaFilter) o;
		// Options are ignored, so two filters that differ only in their options are equal;
		// hashCode uses the same two fields.
		return name.equals(other.name) && queryParameter.equals(other.queryParameter);
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + queryParameter.hashCode();
	}
}
