package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by player name, ascending. */
public class NameCompareAsc extends InjuryRowComparator
{
	public NameCompareAsc()
	{
		super(false);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return compareNames(a, b);
	}
}
