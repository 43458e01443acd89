/*
 * Carries a camera's id, title and stream URL, parsed from a Camera node or rebuilt from a Parcel,
 * so the list can travel in the player's intent.
 */
package com.belravel.nba.mobile.live.cameras.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belravel.common.android.xml.Node;

/**
 * A camera as the angle-switching player takes it (id, title and stream url), passed in the
 * player's intent as a Parcelable list.
 */
public class CustomCameraAngle implements Parcelable {
    public String id;
    public String title;
    public String url;

    public CustomCameraAngle(Node node) {
        id = node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title").trim();
        url = node.getTextForChild("Url").trim();
    }

    /**
     * Reads the strings in the same order writeToParcel writes them: id, title, url. Changing one
     * order without the other mixes the fields up.
     */
    protected CustomCameraAngle(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Creator<CustomCameraAngle> CREATOR = new Creator<CustomCameraAngle>() {
        @Override
        public CustomCameraAngle createFromParcel(Parcel in) {
            return new CustomCameraAngle(in);
        }

        @Override
        public CustomCameraAngle[] newArray(int size) {
            return new CustomCameraAngle[size];
        }
    };
}
