/*
 * Maps an ad's type text to a kind, for example "Video" to VIDEO and "banner" to UNKNOWN.
 */
package com.belravel.common.android.ads;

/**
 * Ad kinds as the ad server names them in an ad's type.
 */
public class AdData {

    public enum Type {
        VIDEO, AUDIO, YOUTUBE, UNKNOWN;

        /** Case-insensitive; null or an unlisted name gives UNKNOWN. */
        public static Type fromString(String value) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value)) return type;
            }
            return UNKNOWN;
        }
    }
}
