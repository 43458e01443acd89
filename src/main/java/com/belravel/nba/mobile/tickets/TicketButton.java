/*
 * Parses one tickets-menu button into trimmed strings and flags for the three tap actions: call a
 * number, open another app, or open the url. The number comes from a Phone child or a tel: url,
 * and is_call_button follows from whether one was found. Fields start as "" but are overwritten by
 * the constructor's lookups.
 */
package com.belravel.nba.mobile.tickets;

import com.belravel.common.android.xml.Node;

/**
 * One button of the tickets menu, from an {@code <Item>} (or {@code <Button>}) node. Children:
 * Label, Url (a yc:// link or a web page), AltName (the web page's title; the label by default),
 * Phone (a number to dial instead of opening a link; a Url starting "tel:" works the same),
 * AppName and AppPackage (an app to open, or get from the store), WideViewport and OverviewMode
 * (web view settings), AnalyticsMajor and AnalyticsMinor (the web page's analytics names).
 */
public class TicketButton {

    public String label = "";
    public String url = "";
    public String alt_name = "";
    public boolean is_call_button;
    /** The number as shown to the user, and the same number with only its digits (and +). */
    public String formatted_phone = "";
    public String unformatted_phone = "";
    public String appLaunchName = "";
    public String appLaunchPackageName = "";
    public boolean wide_viewport;
    public boolean overview_mode;
    public String analyticsMajor = "";
    public String analyticsMinor = "";

    public TicketButton(Node node) {
        label = node.getTextForChild("Label").trim();
        url = node.getTextForChild("Url").trim();
        alt_name = node.getTextForChild("AltName").trim();
        // An empty AltName falls back to the label, so the web page title is never empty while the
        // label is set.
        if (alt_name.isEmpty()) {
            alt_name = label;
        }
        formatted_phone = node.getTextForChild("Phone").trim();
        // The scheme check ignores case, so a Url of "TEL: 12 34" gives formatted_phone "12 34",
        // with substring(4) dropping the four characters of the scheme. An explicit Phone child
        // always takes precedence over the Url.
        if (formatted_phone.isEmpty() && url.toLowerCase().startsWith("tel:")) {
            formatted_phone = url.substring(4).trim();
        }
        is_call_button = !formatted_phone.isEmpty();
        // Keeps only digits and plus signs: "+1 (23) 45" gives "+12345". An empty formatted number
        // gives "".
        unformatted_phone = formatted_phone.replaceAll("[^0-9+]", "");
        appLaunchName = node.getTextForChild("AppName").trim();
        appLaunchPackageName = node.getTextForChild("AppPackage").trim();
        wide_viewport = node.getBooleanChildWithName("WideViewport");
        overview_mode = node.getBooleanChildWithName("OverviewMode");
        analyticsMajor = node.getTextForChild("AnalyticsMajor").trim();
        analyticsMinor = node.getTextForChild("AnalyticsMinor").trim();
    }

    /** Whether the button opens (or offers to install) another app. */
    public boolean isAppLaunch() {
        // Only the package decides, so an AppName without an AppPackage does not count as an app
        // launch.
        return !appLaunchPackageName.isEmpty();
    }
}
