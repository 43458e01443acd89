/*
 * Reads one headline carousel item from its node's attributes. Every missing text attribute
 * becomes "", so type is the only field that can be null.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * One card of the home headline carousel (Headline/Item). Its id names what it shows: the game id
 * of a BOXSCORE, the event id of an EVENT, the link id of a HEADLINELINK, the media id of MEDIA, or
 * the page url of a WEBSITE. Title and subtitle are what the neighbouring BLANK cards peek at.
 */
public class HeadlineItem {

    public final String id;
    /**
     * Null for a missing or unknown Type; HomeData drops such items.
     */
    public final HeadlineItemType type;
    public final String title;
    public final String subTitle;
    public final String imageUrl;
    public final String featureUrl;
    public final String leagueParam;
    public final boolean disableBlur;
    /**
     * getDefaultHeadlineIndex opens the carousel on the first item that has this set.
     */
    public final boolean isDefault;

    public HeadlineItem(Node node) {
        id = Objects.toString(node.getAttributeWithName("Id"), "");
        type = HeadlineItemType.fromString(node.getAttributeWithName("Type"));
        title = Objects.toString(node.getAttributeWithName("Title"), "");
        subTitle = Objects.toString(node.getAttributeWithName("Subtitle"), "");
        imageUrl = Objects.toString(node.getAttributeWithName("ImageUrl"), "");
        featureUrl = Objects.toString(node.getAttributeWithName("FeatureUrl"), "");
        leagueParam = Objects.toString(node.getAttributeWithName("League"), "");
        disableBlur = node.getBooleanAttributeWithName("DisableBlur");
        isDefault = node.getBooleanAttributeWithName("Default");
    }
}
