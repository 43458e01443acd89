package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

/** A coach biography document (LOADING_PATH_COACH + id): name, title and bio text. */
public class CoachBioData
{
	public String name;
	public String title;
	public String bio;

	public CoachBioData(Node node)
	{
		Node coach = node.hasChildWithName("Coach") ? node.getChildWithName("Coach") : node;
		name = Coach.read(coach, "Name");
		title = Coach.read(coach, "Title");
		bio = Coach.read(coach, "Bio");
	}
}
