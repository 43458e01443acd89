/*
 * Extends the third-party hook with item-level page timing: callers build the extras for an item
 * with assembleExtras and pass the same map to startPageView and endPageView for the same page
 * name.
 */
package com.belravel.common.android.analytics;

import java.util.HashMap;

/**
 * A third-party analytics application that also times page views with extras about the item
 * shown (e.g. one photo of a slideshow).
 */
public interface ExtendedThirdPartyAnalytics extends ThirdPartyAnalyticsInterface {

    /** The extras describing the item, to pass to startPageView and endPageView. */
    HashMap<String, String> assembleExtras(Object item);

    void startPageView(String pageName, HashMap<String, String> extras);

    void endPageView(String pageName, HashMap<String, String> extras);
}
