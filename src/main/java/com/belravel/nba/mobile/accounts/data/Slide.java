package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a personalization: its texts, the profile segment and key its choices are saved
 * under, its items, and the name of the slide that follows.
 * {@code <Slide id=".." title=".." pageTitle=".." continueTitle=".." skipTitle=".." hideSkip="false"
 * segment=".." userProfileKey=".." nextSlide=".."><Item .../></Slide>}
 */
public class Slide implements Serializable {

    private final String id;
    private final String title;
    private final String pageTitle;
    private final String continueTitle;
    private final String skipTitle;
    private final boolean hideSkip;
    private final String segment;
    private final String userProfileKey;
    private final String nextSlide;
    private final List<Item> items = new ArrayList<>();

    public Slide(Node node) {
        id = node.getAttributeWithName("id");
        title = node.getAttributeWithName("title");
        pageTitle = node.getAttributeWithName("pageTitle");
        continueTitle = node.getAttributeWithName("continueTitle");
        skipTitle = node.getAttributeWithName("skipTitle");
        hideSkip = node.getBooleanAttributeWithName("hideSkip");
        segment = node.getAttributeWithName("segment");
        userProfileKey = node.getAttributeWithName("userProfileKey");
        nextSlide = node.getAttributeWithName("nextSlide");
        for (Node item : node.getChildrenWithName("Item")) {
            items.add(new Item(item));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getContinueTitle() {
        return continueTitle;
    }

    public String getSkipTitle() {
        return skipTitle;
    }

    public boolean isHideSkip() {
        return hideSkip;
    }

    public String getSegment() {
        return segment;
    }

    public String getUserProfileKey() {
        return userProfileKey;
    }

    public String getNextSlide() {
        return nextSlide;
    }

    public List<Item> getItems() {
        return items;
    }
}
