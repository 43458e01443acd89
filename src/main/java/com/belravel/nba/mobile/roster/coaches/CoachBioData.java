/*
 * Parses a coach biography through Coach.read, so each field may be an attribute or a child
 * element. Id, college, experience and image URL become "" when absent. The short and long bio
 * fall back to the plain Bio. Each SocialLinks/SocialLink child becomes a SocialInfo, in document
 * order.
 */
package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A coach biography document (LOADING_PATH_COACH + id): name, title and bio text. */
public class CoachBioData
{
	public String name;
	public String title;
	public String bio;
	public String id;
	public String college;
	public String experience;
	public String shortBio;
	public String longBio;
	public String imageUrl;
	public ArrayList<SocialInfo> socialLinks = new ArrayList<>();

	public CoachBioData(Node node)
	{
		// Accepts both a document wrapping a Coach element and a node that is itself the coach.
		Node coach = node.hasChildWithName("Coach") ? node.getChildWithName("Coach") : node;
		name = Coach.read(coach, "Name");
		title = Coach.read(coach, "Title");
		bio = Coach.read(coach, "Bio");
		// orEmpty turns a missing value into "", so these four fields are never null; name, title
		// and bio may still be null.
		id = orEmpty(Coach.read(coach, "Id"));
		college = orEmpty(Coach.read(coach, "College"));
		experience = orEmpty(Coach.read(coach, "Experience"));
		// The card shows the short bio first and expands to the long one; a plain Bio serves both.
		shortBio = Coach.read(coach, "ShortBio");
		// An empty ShortBio also falls back to Bio, not just a missing one.
		if (shortBio == null || shortBio.isEmpty())
			shortBio = bio;
		longBio = Coach.read(coach, "LongBio");
		if (longBio == null || longBio.isEmpty())
			longBio = bio;
		imageUrl = orEmpty(Coach.read(coach, "ImageUrl"));
		// Without a SocialLinks child, socialLinks stays an empty list rather than null.
		Node social = coach.getChildWithName("SocialLinks");
		if (social != null)
			for (Node link : social.getChildrenWithName("SocialLink"))
				socialLinks.add(new SocialInfo(link));
	}

	private static String orEmpty(String value)
	{
		return value != null ? value : "";
	}

	/** One social link of the coach: the network's name, its icon and the link it opens. */
	public static class SocialInfo
	{
		public String name;
		public String iconUrl;
		public String deepLinkUrl;

		public SocialInfo(Node node)
		{
			name = Coach.read(node, "Name");
			iconUrl = Coach.read(node, "IconUrl");
			deepLinkUrl = Coach.read(node, "DeepLinkUrl");
		}
	}
}
