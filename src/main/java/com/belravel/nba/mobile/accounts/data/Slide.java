/*
 * Holds one personalization slide parsed from its XML element. It moves between screens either as
 * Serializable or as Parcelable, and for Parcelable, writeToParcel and the Parcel constructor must
 * agree field for field. After construction only the item list can change.
 */
package com.belravel.nba.mobile.accounts.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a personalization: its texts, the profile segment and key its choices are saved
 * under, its items, and the name of the slide that follows.
 * {@code <Slide id=".." title=".." pageTitle=".." continueTitle=".." skipTitle=".." hideSkip="false"
 * segment=".." userProfileKey=".." nextSlide=".."><Item .../></Slide>}
 * It is parcelable so that the slide fragments can take it in their arguments.
 */
public class Slide implements Serializable, Parcelable {

    private final String id;
    private final String title;
    private final String pageTitle;
    private final String continueTitle;
    private final String skipTitle;
    private final boolean hideSkip;
    private final String segment;
    private final String userProfileKey;
    private final String nextSlide;
    /**
     * Never null; stays empty when the element has no Item children.
     */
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
        // Items keep the order of their Item elements in the XML.
        for (Node item : node.getChildrenWithName("Item")) {
            items.add(new Item(item));
        }
    }

    @SuppressWarnings("unchecked")
    protected Slide(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; adding or moving a field
        // in one method without the other shifts every later value.
        id = in.readString();
        title = in.readString();
        pageTitle = in.readString();
        continueTitle = in.readString();
        skipTitle = in.readString();
        // hideSkip travels as an int: writeToParcel stores 1 or 0, and any nonzero value reads
        // back as true.
        hideSkip = in.readInt() != 0;
        segment = in.readString();
        userProfileKey = in.readString();
        nextSlide = in.readString();
        // The whole item list is one serialized object, which works only while Item is
        // Serializable; a null entry leaves items empty.
        List<Item> parceledItems = (List<Item>) in.readSerializable();
        if (parceledItems != null) {
            items.addAll(parceledItems);
        }
    }

    /**
     * Android finds this field by its name to rebuild slides from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(pageTitle);
        dest.writeString(continueTitle);
        dest.writeString(skipTitle);
        dest.writeInt(hideSkip ? 1 : 0);
        dest.writeString(segment);
        dest.writeString(userProfileKey);
        dest.writeString(nextSlide);
        // Copied into an ArrayList because the field's declared List type is not itself
        // Serializable, as writeSerializable needs.
        dest.writeSerializable(new ArrayList<>(items));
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

    /**
     * Returns the slide's own list, not a copy, so changes made by a caller change the slide.
     */
    public List<Item> getItems() {
        return items;
    }
}
