/*
 * Reads a Rating node into a vote count kept as text, a Stars value and a show flag, replacing a
 * null node with an empty one. Stars maps between the server's decimal star strings and eleven
 * half-star steps. fromString rounds a number into a step, and toNetworkString writes a step back.
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** Fans' rating of a draft pick (a Rating node): the number of Votes, the Average in stars and whether to Show it. */
public class Rating implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** A star value in half-star steps, 0 to 5. */
	public enum Stars
	{
		/**
		 * The constants must stay in ascending half-star order, because both methods compute with
		 * ordinal().
		 */
		STARS_0_0, STARS_0_5, STARS_1_0, STARS_1_5, STARS_2_0, STARS_2_5,
		STARS_3_0, STARS_3_5, STARS_4_0, STARS_4_5, STARS_5_0;

		/** A number of stars ("3", "3.5", "2.74"), rounded to the nearest half star; 0 when unreadable. */
		public static Stars fromString(String value)
		{
			try {
				float stars = Float.parseFloat(value.trim());
				// The value is clamped to 0..5 before doubling, so the index is always 0..10.
				// "2.74" gives 5.48, which rounds to 5 (STARS_2_5); "7" clamps to 5 and gives
				// STARS_5_0.
				int halves = Math.round(Math.max(0f, Math.min(5f, stars)) * 2);
				return values()[halves];
			} catch (NumberFormatException | NullPointerException e) {
				return STARS_0_0;
			}
		}

		/** The value sent to and stored for the server: whole stars as "3", half stars as "3.5". */
		public String toNetworkString()
		{
			int halves = ordinal();
			// STARS_3_5 has ordinal 7, which is odd, so it gives 3 followed by ".5"; STARS_4_0 has
			// ordinal 8 and gives "4".
			return halves % 2 == 0 ? String.valueOf(halves / 2) : (halves / 2) + ".5";
		}
	}

	/**
	 * Kept as the server's text, not parsed into a number.
	 */
	public String votes;
	public Stars stars;
	public boolean show;

	public Rating(Node node)
	{
		if (node == null) node = new Node();
		votes = Pick.read(node, "Votes");
		stars = Stars.fromString(Pick.read(node, "Average"));
		// Show is on only for a trimmed, case-insensitive "true".
		show = "true".equalsIgnoreCase(Pick.read(node, "Show").trim());
	}
}
