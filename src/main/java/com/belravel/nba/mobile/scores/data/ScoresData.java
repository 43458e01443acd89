/*
 * Holds a scores feed as a list of Day entries, plus the week navigation data and the default game
 * id read from the same root node. The list's capacity is set to the number of Day children, which
 * are then appended in document order. WeekData reads the previous, current and next week values
 * and appends each Week child to the owning ScoresData's weekDatas list.
 */
package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoresData extends ArrayList<Day> implements Serializable {

	private static final long serialVersionUID = 2526710597050652177L;

	private static final String NODE_DAY = "Day";
	
	private static final String NODE_WEEK = "Week";
	
	public String defaultGameId;

	public String week;
	
	public WeekData weeks;
	
	public ArrayList<Week> weekDatas = new ArrayList<Week>();
	
	public ScoresData(Node scoresDataNode) 
	{
		super(scoresDataNode.countChildrenWithName(NODE_DAY));
		
		this.week = scoresDataNode.getTextForChild(NODE_WEEK);
		Node weekNode = scoresDataNode.getChildWithName("Weeks");
		// weekDatas is set by its field initializer before this constructor body runs, so WeekData
		// can append to it here.
		this.weeks = new WeekData(weekNode, this);
		this.defaultGameId = scoresDataNode.getTextForChild("DefaultGameId");
		for (Node dayNode : scoresDataNode.getChildrenWithName(NODE_DAY))
		{
			this.add(new Day(dayNode));
		}
	}
	
	public static class WeekData implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String week;
		public String previous;
		public String current;
		public String next;

		public WeekData(Node weekNode, ScoresData scoresData) 
		{
			this.previous = weekNode.getTextForChild("Previous");
			this.current = weekNode.getTextForChild("Current");
			this.next = weekNode.getTextForChild("Next");
			for (Node subWeekNode : weekNode.getChildrenWithName(NODE_WEEK))
			{
				scoresData.weekDatas.add(new Week(subWeekNode));
			}
		}
	}
	
}
