/*
 * Holds one side of a game, read entirely from attributes of a team node; possession is parsed to
 * a boolean and the logo id defaults to the tri-code.
 */
package com.belravel.nba.mobile.scores.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Team implements Serializable {
	
	private static final long serialVersionUID = 2244101259324906915L;
	private static final String ATTR_POSS = "Poss";
	private static final String ATTR_TRI = "TriCode";
	private static final String ATTR_SCORE = "Score";
	private static final String ATTR_REC = "Record";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_CONFERENCE = "Conference";
	private static final String ATTR_SCOREDETAIL = "ScoreDetail";
	
	public boolean poss;
	public String score;
	public String record;
	public String name;
	public String triCode;
	public String scoreDetail;
	public String logoId;
	public String conference;
	public Team (Node teamNode)
	{
		// The match ignores case, so "true" and "True" both give true, and any other value gives
		// false.
		poss = teamNode.getAttributeWithName(ATTR_POSS).toUpperCase().equals("TRUE");
		triCode = teamNode.getAttributeWithName(ATTR_TRI);
		score = teamNode.getAttributeWithName(ATTR_SCORE);
		record = teamNode.getAttributeWithName(ATTR_REC);
		name = teamNode.getAttributeWithName(ATTR_NAME);
		logoId = teamNode.getAttributeWithName("LogoId");
		// TextUtils.isEmpty covers both null and an empty string, so a missing or empty LogoId
		// falls back to triCode.
		if (TextUtils.isEmpty(logoId))
			logoId = triCode;
		scoreDetail =  teamNode.getAttributeWithName(ATTR_SCOREDETAIL);
		conference = teamNode.getAttributeWithName(ATTR_CONFERENCE);
	}
}
