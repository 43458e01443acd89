/*
 * Parses the transactions document into the season filter and a list of Months, each holding its
 * Days. Month and Day read every field through the shared read helper.
 */
package com.belravel.nba.mobile.transactions.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.FilterData;

import java.util.ArrayList;

/**
 * A season's transactions document (LOADING_PATH_TRANSACTIONS): the season choices (a Filter child;
 * no items when absent) and the Month children, each with its Day entries, in document order.
 */
public class TransactionData
{
	public FilterData.Filter yearFilter;
	public ArrayList<Month> months = new ArrayList<>();

	public TransactionData(Node node)
	{
		// A null node is treated as empty, giving a filter with no items and no months.
		if (node == null) node = new Node();
		// The Filter is always built, from an empty Node when the child is absent, so yearFilter
		// is never null.
		yearFilter = new FilterData.Filter(node.hasChildWithName("Filter") ? node.getChildWithName("Filter") : new Node());
		for (Node monthNode : node.getChildrenWithName("Month")) {
			months.add(new Month(monthNode));
		}
	}

	/** A month of transactions: its Label and days. */
	public static class Month
	{
		public String label;
		public ArrayList<Day> days = new ArrayList<>();

		public Month(Node node)
		{
			label = read(node, "Label");
			for (Node dayNode : node.getChildrenWithName("Day")) {
				days.add(new Day(dayNode));
			}
		}
	}

	/** One transaction: its Date and the Transaction text. */
	public static class Day
	{
		public String date;
		public String transaction;

		public Day(Node node)
		{
			date = read(node, "Date");
			transaction = read(node, "Transaction");
		}
	}

	static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		if (value == null) value = node.getTextForChild(key);
		// Reads the attribute first and the child text next. A null from both becomes "", so
		// label, date and transaction are never null.
		return value == null ? "" : value;
	}
}
