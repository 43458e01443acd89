/*
 * Builds the home screen's draft block from a Picks node. The flags and title come through
 * Pick.read, Seconds and Timestamp drive the pick clock, and each Pick child is added in order.
 * Unreadable input falls back instead of throwing: seconds becomes 0 and the timestamp becomes the
 * current time.
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen's draft block (a Picks node): the latest picks, its Title, whether the draft is
 * running, and the pick clock (Seconds left at Timestamp, ClockRunning).
 */
public class HomeDraftData extends ArrayList<Pick>
{
	private static final long serialVersionUID = 1L;

	public String title;
	public boolean draftRunning;
	public boolean clockRunning;
	public long seconds;
	public Date timestamp;

	public HomeDraftData(Node node)
	{
		if (node == null) node = new Node();
		title = Pick.read(node, "Title");
		// Only a trimmed, case-insensitive "true" sets a flag, so "yes", "1" or an empty value
		// leave it false.
		draftRunning = "true".equalsIgnoreCase(Pick.read(node, "DraftRunning").trim());
		clockRunning = "true".equalsIgnoreCase(Pick.read(node, "ClockRunning").trim());
		try {
			// For example, " 90 " parses to 90, while "1.5" or an empty value throws and is
			// caught.
			seconds = Long.parseLong(Pick.read(node, "Seconds").trim());
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		timestamp = parseDate(Pick.read(node, "Timestamp"));
		for (Node pickNode : node.getChildrenWithName("Pick")) {
			add(new Pick(pickNode));
		}
	}

	/** ISO-8601 time ("2026-04-23T20:05:00Z" or with an offset); now when absent or unreadable. */
	private static Date parseDate(String text)
	{
		// The patterns are tried in order. The first needs a zone, where X accepts Z or an offset
		// such as +02:00; the second has none and reads the time in the device's default zone.
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss"};
		for (String pattern : patterns) {
			try {
				// parse may stop before the end of the text, so the no-zone pattern would also
				// accept a zoned time and drop its offset; the zoned pattern must therefore come
				// first.
				return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		// Falling back to now means a missing Timestamp makes Seconds count from the moment of
		// parsing.
		return new Date();
	}
}
