/*
 * Parses the whole standings document in its constructor: the default category, the year and
 * season filters, and every group kind, each parsed by its own class. Groups of the first four
 * kinds also go into a name map keyed by the group object. These maps have the shape the filtered
 * standings adapter takes alongside its group list. Competitions get no name map. The node must
 * not be null, because it is read without a check.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.FilterData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The standings document: its Division, Conference, Playoff, League and Competition groups (each
 * kind in document order), the category shown first ("C", "D", "P" or "L"), and for each kind a
 * map from group to its name; and the year and season filters of its "Filters" child (the
 * filters whose query parameter is "year" or "season"; null when absent).
 */
public class StandingsData implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<Division> divisions = new ArrayList<>();
	public ArrayList<Conference> conferences = new ArrayList<>();
	public ArrayList<Playoff> playoffs = new ArrayList<>();
	public ArrayList<League> leagues = new ArrayList<>();
	public ArrayList<Competition> competitions = new ArrayList<>();

	/**
	 * The standings list compares this as an exact string. Any value other than "D" or "P" makes
	 * it show conferences.
	 */
	public String defaultCategory;

	public FilterData.Filter yearFilter;
	public FilterData.Filter seasonFilter;

	public HashMap<StatsGroups, String> divGroupNameMap = new HashMap<>();
	public HashMap<StatsGroups, String> confGroupNameMap = new HashMap<>();
	public HashMap<StatsGroups, String> playoffGroupNameMap = new HashMap<>();
	public HashMap<StatsGroups, String> leagueGroupNameMap = new HashMap<>();

	public StandingsData(Node node) {
		defaultCategory = node.getTextForChild("DefaultCategory");

		// Filters with other query parameters are ignored. If two filters share a parameter, the
		// later one wins.
		for (FilterData.Filter filter : new FilterData(node.getChildWithName("Filters")).filters) {
			if ("year".equals(filter.queryParam)) yearFilter = filter;
			else if ("season".equals(filter.queryParam)) seasonFilter = filter;
		}

		for (Node n : node.getChildrenWithName("Division")) {
			Division division = new Division(n);
			divisions.add(division);
			// Division names come from heading and the other kinds' names from name, matching each
			// class's field.
			divGroupNameMap.put(division, division.heading);
		}
		for (Node n : node.getChildrenWithName("Conference")) {
			Conference conference = new Conference(n);
			conferences.add(conference);
			confGroupNameMap.put(conference, conference.name);
		}
		for (Node n : node.getChildrenWithName("Playoff")) {
			Playoff playoff = new Playoff(n);
			playoffs.add(playoff);
			playoffGroupNameMap.put(playoff, playoff.name);
		}
		for (Node n : node.getChildrenWithName("League")) {
			League league = new League(n);
			leagues.add(league);
			leagueGroupNameMap.put(league, league.name);
		}
		for (Node n : node.getChildrenWithName("Competition")) {
			competitions.add(new Competition(n));
		}
	}
}
