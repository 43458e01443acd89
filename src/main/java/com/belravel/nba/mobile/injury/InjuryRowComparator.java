/*
 * Subclasses supply only compareField and the direction; compare handles row types and reversal.
 */
package com.belravel.nba.mobile.injury;

import java.util.Comparator;

/**
 * Base of the injury sort orders: rows keep their type order (header first, then players, then
 * the closing rows), and only player rows are ordered by compareField, reversed when descending.
 */
abstract class InjuryRowComparator implements Comparator<InjuryRow>
{
	private final boolean mDescending;

	InjuryRowComparator(boolean descending)
	{
		mDescending = descending;
	}

	@Override
	public int compare(InjuryRow a, InjuryRow b)
	{
		// Rows of different types order by enum position, so a header always sorts before players.
		if (a.type != b.type) return a.type.compareTo(b.type);
		if (a.type != InjuryRow.Type.PLAYER) return 0;
		int result = compareField(a.player, b.player);
		// The name tie-break is reversed too: descending by wed puts Zed before Abe when both are
		// FULL.
		return mDescending ? -result : result;
	}

	abstract int compareField(InjuryPlayer a, InjuryPlayer b);

	static int compareNames(InjuryPlayer a, InjuryPlayer b)
	{
		// Null names compare as empty, ahead of any other name.
		String x = a.name == null ? "" : a.name;
		String y = b.name == null ? "" : b.name;
		return x.compareToIgnoreCase(y);
	}
}
