/*
 * Reads one alert from its attributes, with missing ones becoming "". The text comes from the Text
 * attribute, or from the element's own text when that attribute is empty, and hasUrl records
 * whether a Url was given.
 */
package com.belravel.nba.mobile.home.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * An alert banner of the home feed (Alerts/Alert): a text with an optional link. A one-time alert
 * is shown only until the user has seen it once (the home screens remember shown ids).
 */
public class HomeAlert {

    public final String id;
    public final String title;
    public final String text;
    public final String url;
    public final boolean hasUrl;
    public final boolean one_time;

    public HomeAlert(Node node) {
        id = Objects.toString(node.getAttributeWithName("Id"), "");
        title = Objects.toString(node.getAttributeWithName("Title"), "");
        String t = Objects.toString(node.getAttributeWithName("Text"), "");
        // An empty Text attribute and a missing one both fall back to the node text.
        text = TextUtils.isEmpty(t) ? node.getText() : t;
        url = Objects.toString(node.getAttributeWithName("Url"), "");
        hasUrl = !TextUtils.isEmpty(url);
        one_time = node.getBooleanAttributeWithName("OneTime");
    }
}
