package com.belravel.common.android.analytics.events;

/**
 * Holds just the webview name as passed, which may be null.
 */
public class AnalyticsWebViewEvent {

    public final String name; // The name of the webview

    public AnalyticsWebViewEvent(String name) {
        this.name = name;
    }
}
