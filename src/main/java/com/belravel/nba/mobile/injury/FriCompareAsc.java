/*
 * Ascending by fri: NONE, PARTIAL, FULL, then UNKNOWN, with equal statuses falling back to
 * case-insensitive name order.
 */
package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by Fri practice status, then name, ascending. */
public class FriCompareAsc extends InjuryRowComparator
{
	public FriCompareAsc()
	{
		super(false);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return a.fri.compareTo(b.fri) != 0 ? a.fri.compareTo(b.fri) : compareNames(a, b);
	}
}
