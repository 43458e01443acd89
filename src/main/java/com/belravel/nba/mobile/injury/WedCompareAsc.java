package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by Wed practice status, then name, ascending. */
public class WedCompareAsc extends InjuryRowComparator
{
	public WedCompareAsc()
	{
		super(false);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return a.wed.compareTo(b.wed) != 0 ? a.wed.compareTo(b.wed) : compareNames(a, b);
	}
}
