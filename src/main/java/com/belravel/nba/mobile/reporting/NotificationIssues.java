/*
 * Holds the issue names and each issue's sub-issue names in static fields read by the report
 * screen. They are filled from the bundled raw XML resource on a new thread, optionally reporting
 * to a listener, or synchronously from a config Node. Both paths replace the two collections with
 * new ones built the same way.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.content.res.Resources;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationIssues
{
	private static final String NODE_ISSUE = "Issue";
	private static final String NODE_SUBISSUE = "SubIssue";
	private static final String ATTR_NAME = "Name";
	
	/**
	 * Issue names in document order. subissues maps each name to its SubIssue names, or to an
	 * empty list when there are none. A repeated issue name appears twice in issues, but the later
	 * entry's list wins in the map.
	 */
	public static ArrayList<String> issues;
	public static Map<String, ArrayList<String>> subissues;

	public static void loadIssues(final Context context)
	{
		loadIssues(context, null);
	}

	/**
	 * Returns immediately, and the listener is called on the background thread, not the UI thread.
	 */
	public static void loadIssues(final Context context, final NotificationIssueListener listener)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				loadIssuesSync(context, listener);
			}
		};
		
		t.start();
	}
	
	public static void loadIssues(Node node)
	{
		issues = new ArrayList<String>();
		subissues = new HashMap<String, ArrayList<String>>();

		for (Node issue : node.getChildrenWithName(NODE_ISSUE))
		{
			String name = issue.getAttributeWithName(ATTR_NAME);
			issues.add(name);

			ArrayList<String> subissueList = new ArrayList<String>();
			
			for (Node subissue : issue.getChildrenWithName(NODE_SUBISSUE))
				subissueList.add(subissue.getAttributeWithName(ATTR_NAME));

			subissues.put(name, subissueList);
		}
	}
	
	/**
	 * Only Resources.NotFoundException is caught. If the resource read throws, the assignments are
	 * never reached, so earlier collections stay in place and the error goes to the listener.
	 */
	private static void loadIssuesSync(final Context context, NotificationIssueListener listener)
	{
		try {
			Node notificationNode = NodeFactory.nodeFromRawXmlResource(context, R.raw.issues);
			issues = new ArrayList<String>();
			subissues = new HashMap<String, ArrayList<String>>();

			for (Node issue : notificationNode.getChildrenWithName(NODE_ISSUE))
			{
				String name = issue.getAttributeWithName(ATTR_NAME);
				issues.add(name);

				ArrayList<String> subissueList = new ArrayList<String>();

				for (Node subissue : issue.getChildrenWithName(NODE_SUBISSUE))
					subissueList.add(subissue.getAttributeWithName(ATTR_NAME));

				subissues.put(name, subissueList);
			}

			if (listener != null) listener.onIssuesLoaded();
		}
		catch (Resources.NotFoundException exception)
		{
			DLog.e("Unable to find xml file", exception);
			if (listener != null) listener.onIssueLoadError(exception);
		}
	}

	public interface NotificationIssueListener
	{
		public void onIssuesLoaded();
		public void onIssueLoadError(Exception exception);
	}
}
