package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by Thu practice status, then name, descending. */
public class ThuCompareDesc extends InjuryRowComparator
{
	public ThuCompareDesc()
	{
		super(true);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return a.thu.compareTo(b.thu) != 0 ? a.thu.compareTo(b.thu) : compareNames(a, b);
	}
}
