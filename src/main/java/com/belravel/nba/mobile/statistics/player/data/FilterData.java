/*
 * Turns a Filters node into a list of Filter objects, one per Filter child in document order. Each
 * Filter builds one FilterItem for each Items child of its FilterItems node. All three types are
 * Serializable, so the parsed choices can be serialized together.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter choices of a stats page (a Filters node): each Filter has a Name, QueryParameter, the id
 * of its Current item and its FilterItems/Items entries.
 */
public class FilterData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ArrayList<Filter> filters = new ArrayList<>();

	public FilterData(Node filtersNode)
	{
		// A null node leaves the list empty rather than null, so callers can iterate without a
		// check.
		if (filtersNode == null) return;
		for (Node filterNode : filtersNode.getChildrenWithName("Filter")) {
			filters.add(new Filter(filterNode));
		}
	}

	public static class Filter implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String name;
		public String queryParam;
		public String currentSelectionId;
		public ArrayList<FilterItem> filterItems = new ArrayList<>();

		public Filter(Node filterNode)
		{
			name = filterNode.getAttributeWithName("Name");
			queryParam = filterNode.getAttributeWithName("QueryParameter");
			currentSelectionId = filterNode.getAttributeWithName("Current");
			Node items = filterNode.getChildWithName("FilterItems");
			// Without a FilterItems child the filter keeps an empty item list. TransactionData
			// relies on this when it builds a Filter from an empty Node.
			if (items == null) return;
			for (Node itemNode : items.getChildrenWithName("Items")) {
				filterItems.add(new FilterItem(itemNode));
			}
		}
	}

	public static class FilterItem implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String name;
		public String id;

		public FilterItem(Node node)
		{
			name = node.getAttributeWithName("Name");
			id = node.getAttributeWithName("Id");
		}
	}
}
