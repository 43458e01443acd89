/*
 * Builds a serializable article model from a parsed XML node, all in the constructor. Text
 * children are copied into public fields, and link-like values are trimmed. The ISO 8601 Date
 * becomes three display strings, and the GoogleAnalytics children are gathered into a map. After
 * construction the object is read through its fields and, as ShareData, through its image URL and
 * social data.
 */
package com.belravel.nba.mobile.media.news;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * One news article or blog post ({@code <Article>} document). Children: Id, Headline, Subtitle,
 * Author, AuthorImageUrl, Date (ISO 8601), Story (plain text), StoryHtml, StoryUrl (the article on
 * the web), BaseUrl (base for the HTML's relative links), ImageUrl, Disclaimer, ReadTime, Social
 * and GoogleAnalytics (one child per key). The date is also given formatted: {@link #date}
 * ("MMM d, yyyy"), {@link #time} ("h:mm a") and {@link #date_formatted} ("EEEE, MMMM d"); an
 * unreadable date is shown as sent.
 */
public class NewsData implements ShareData, Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String headline;
    public String subtitles;
    public String author;
    public String authorImageUrl;
    /**
     * These three start empty and stay empty when the Date child is blank. On a failed parse only
     * date and date_formatted take the raw text, so time stays empty.
     */
    public String date = "";
    public String time = "";
    public String date_formatted = "";
    public String story;
    public String storyHtml;
    public String storyUrl;
    public String baseUrl;
    public String imageUrl;
    public String disclaimer;
    public String readTime;
    public SocialShareData social;
    public HashMap<String, String> googleAnalyticsMetaData = new HashMap<>();

    public NewsData(Node node) {
        // A null node is replaced by an empty one, so every field below is read through the same
        // calls instead of failing.
        if (node == null) {
            node = new Node();
        }
        // Identifiers and URLs are trimmed, while headline, story and other display text keep
        // their whitespace as sent.
        id = node.getTextForChild("Id").trim();
        headline = node.getTextForChild("Headline");
        subtitles = node.getTextForChild("Subtitle");
        author = node.getTextForChild("Author");
        authorImageUrl = node.getTextForChild("AuthorImageUrl").trim();
        story = node.getTextForChild("Story");
        storyHtml = node.getTextForChild("StoryHtml");
        storyUrl = node.getTextForChild("StoryUrl").trim();
        baseUrl = node.getTextForChild("BaseUrl").trim();
        imageUrl = node.getTextForChild("ImageUrl").trim();
        disclaimer = node.getTextForChild("Disclaimer");
        readTime = node.getTextForChild("ReadTime");
        social = new SocialShareData(node.getChildWithName("Social"));

        String timestamp = node.getTextForChild("Date").trim();
        if (!timestamp.isEmpty()) {
            try {
                // All three display strings come from this one parsed Date, so they always
                // describe the same instant.
                Date d = DateFormatter.parseIso8601(timestamp);
                date = DateFormatter.formatDate(d, DateFormatter.DATE_FORMATTER_MONTH_SHORT);
                time = DateFormatter.formatTime(d, false);
                date_formatted = DateFormatter.formatDate(d, DateFormatter.DATE_FORMATTER_DOW_MONTH_NO_YEAR);
            } catch (ParseException e) {
                date = timestamp;
                date_formatted = timestamp;
            }
        }

        Node analytics = node.getChildWithName("GoogleAnalytics");
        // A missing GoogleAnalytics child leaves the map empty. A repeated child name keeps only
        // the last value, because put replaces the earlier one.
        if (analytics != null) {
            for (Node entry : analytics.getChildren()) {
                googleAnalyticsMetaData.put(entry.getName(), entry.getText());
            }
        }
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }
}
