/*
 * The fri order reversed: UNKNOWN first and NONE last, with names within one status running from Z
 * to A.
 */
package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by Fri practice status, then name, descending. */
public class FriCompareDesc extends InjuryRowComparator
{
	public FriCompareDesc()
	{
		super(true);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return a.fri.compareTo(b.fri) != 0 ? a.fri.compareTo(b.fri) : compareNames(a, b);
	}
}
