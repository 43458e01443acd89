/*
 * Holds one pinnable category, built either from feed attributes or from a Parcel. The feed
 * constructor turns each missing attribute into an empty string, so id is never null there, and
 * equals and hashCode rely on that. The Parcel constructor and writeToParcel must handle the four
 * strings in the same order (id, title, url, imageURL). CREATOR is the hook Android uses to
 * rebuild items, singly or as arrays.
 */
package com.belravel.nba.mobile.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * One category of the top-categories card (Category@Id,@Title,@Url,@ImageUrl): a link the user
 * can pin to the card. Parcelable, so the edit dialog gets the lists in its arguments; two items
 * with the same id are the same category.
 */
public class TopCategoriesCardItem implements Parcelable {

    public final String id;
    public final String title;
    public final String url;
    public final String imageURL;

    public TopCategoriesCardItem(Node node) {
        id = Objects.toString(node.getAttributeWithName("Id"), "");
        title = Objects.toString(node.getAttributeWithName("Title"), "");
        url = Objects.toString(node.getAttributeWithName("Url"), "");
        imageURL = Objects.toString(node.getAttributeWithName("ImageUrl"), "");
    }

    protected TopCategoriesCardItem(Parcel in) {
        // Reads in writeToParcel's order; reordering either side silently swaps field values.
        id = in.readString();
        title = in.readString();
        url = in.readString();
        imageURL = in.readString();
    }

    public String getURL() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopCategoriesCardItem> CREATOR = new Creator<TopCategoriesCardItem>() {
        @Override
        public TopCategoriesCardItem createFromParcel(Parcel in) {
            return new TopCategoriesCardItem(in);
        }

        @Override
        public TopCategoriesCardItem[] newArray(int size) {
            return new TopCategoriesCardItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Title and urls play no part, so list lookups such as contains or remove match items by
        // id alone.
        return o instanceof TopCategoriesCardItem && id.equals(((TopCategoriesCardItem) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals.
        return id.hashCode();
    }
}
