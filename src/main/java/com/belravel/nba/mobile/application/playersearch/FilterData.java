/*
 * Parses a filter template node into filters, each with its selectable items, and keeps one map
 * from each filter's query parameter to its selected item id. The constructor seeds the map from
 * each filter's Current attribute. setFilterSelection then overwrites entries, and
 * getCurrentFilterQueryString joins them. Filters that share a query parameter share one entry,
 * and the later filter's value wins.
 */
package com.belravel.nba.mobile.application.playersearch;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A FilterData encapsulates the data for filter query parameters
 */
public class FilterData implements Serializable
{


	/**
	 * One parsed filter. filterItemsArray holds the items' short names in the same order as
	 * filterItems, so an index is valid in both.
	 */
	public static class Filter
	{
		
		public Filter(Node filterNode) 
		{
			name = filterNode.getAttributeWithName("Name");
			queryParam = filterNode.getAttributeWithName("QueryParameter");
			currentSelectionId = filterNode.getAttributeWithName("Current");
			filterItems = new ArrayList<FilterItem>();
			filterItemsArray = new ArrayList<String>();
			for(Node itemsNode: filterNode.getChildWithName("FilterItems").getChildrenWithName("Items"))
			{
				FilterItem item = new FilterItem(itemsNode);
				filterItems.add(item);
				filterItemsArray.add(item.name);
			}
		}

		/**
		 * Returns the first item whose id matches, or null when none does.
		 */
		public FilterItem getFilterItem(String id)
		{
			for(FilterItem item: filterItems)
			{
				if(item.id.equals(id))
					return item;
			}
			return null;
		}
		
		/**
		 * Matches against currentSelectionId, the template default, so changes made through
		 * setFilterSelection do not affect the result.
		 */
		public FilterItem getCurrentFilterItem()
		{
			for(FilterItem item: filterItems)
			{
				if(item.id.equals(currentSelectionId))
					return item;
			}
			return null;
		}

		// Falls back to the first position when the id is not found
		public int positionOfItem(String item)
		{
			for(int i = 0; i < filterItems.size(); i++)
			{
				if(filterItems.get(i).id.equals(item))
				{
					return i;
				}
			}
			return 0;
		}

		public String name;
		public String queryParam;
		
		public String currentSelectionId;
		public ArrayList<String> filterItemsArray;
		public ArrayList<FilterItem> filterItems;
	}

	public static class FilterItem
	{
		public FilterItem(Node item)
		{
			name = item.getAttributeWithName("Name");
			id = item.getAttributeWithName("Id");
			fullName = item.getAttributeWithName("FullName");
		}

		public String name;
		public String id;
		public String fullName;
	}

	public FilterData(Node filterTemplate)
	{
		ArrayList<Node> filterNodes = filterTemplate.getChildrenWithName("Filter");

		for(Node filter: filterNodes)
		{
			Filter newFilter = new Filter(filter);
			filters.add(newFilter);
			selections.put(newFilter.queryParam, newFilter.currentSelectionId);
		}

	}


	/**
	 * Returns the live map, not a copy: later selection changes show through, and changes made by
	 * a caller alter this object.
	 */
	public HashMap<String, String> getSelections()
	{
		return selections;
	}

	/**
	 * Pairs are joined with "&", e.g. {season=2, round=5} gives "season=2&round=5"; order
	 * follows HashMap iteration, not filter order.
	 */
	public String getCurrentFilterQueryString()
	{
		String queryString = "";
		for(String key: selections.keySet())
		{
			if(queryString.length() > 0)
				queryString += "&";
			queryString += key + "=" + selections.get(key);
		}
		return queryString;
	}

	public String setFilterSelection(Filter filter, String selectionId)
	{
		this.selections.put(filter.queryParam, selectionId);
		return getCurrentFilterQueryString();
	}

	/**
	 * Falls back to the first item's id when nothing is stored, then to the empty string; e.g. no
	 * entry for "round" with items r1 and r2 gives "r1".
	 */
	public String getCurrentSelection(Filter filter)
	{
		String selection = selections.get(filter.queryParam);
		if (selection == null && filter.filterItems.size() > 0)
			selection = filter.filterItems.get(0).id;
		return selection == null ? "" : selection;
	}

	public ArrayList<Filter> filters = new ArrayList<Filter>();
	private HashMap<String, String> selections = new HashMap<String, String>();
}
