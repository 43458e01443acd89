package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by Thu practice status, then name, ascending. */
public class ThuCompareAsc extends InjuryRowComparator
{
	public ThuCompareAsc()
	{
		super(false);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return a.thu.compareTo(b.thu) != 0 ? a.thu.compareTo(b.thu) : compareNames(a, b);
	}
}
