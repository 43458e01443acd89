/*
 * Wraps one Team as a team-list row, storing it as given.
 */
package com.belravel.nba.mobile.statistics.team.list;

import com.belravel.nba.mobile.gamestats.scores.Team;

/** One row of the team list. */
public class TeamRow
{
	public Team team;

	public TeamRow(Team team)
	{
		this.team = team;
	}
}
