package com.belravel.nba.mobile.injury;

/** Sorts a team's injury rows by player name, descending. */
public class NameCompareDesc extends InjuryRowComparator
{
	public NameCompareDesc()
	{
		super(true);
	}

	@Override
	int compareField(InjuryPlayer a, InjuryPlayer b)
	{
		return compareNames(a, b);
	}
}
