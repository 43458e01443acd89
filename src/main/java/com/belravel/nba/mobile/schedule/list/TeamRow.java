/*
 * Wraps one Team for the team list.
 */
package com.belravel.nba.mobile.schedule.list;

import com.belravel.nba.mobile.schedule.data.Team;

/**
 * One row of the team list.
 */
public class TeamRow {

	public Team team;

	public TeamRow(Team team)
	{
		this.team = team;
	}
}
