/*
 * An immutable server environment. UrlSettingsManager matches and stores environments by id.
 */
package com.belravel.nba.mobile.settings.application;

/**
 * A server environment the app can be pointed at (hidden settings): its id, shown name and base URL.
 */
public class Environment {

    public final String id;
    public final String name;
    public final String baseUrl;

    public Environment(String id, String name, String baseUrl) {
        this.id = id;
        this.name = name;
        this.baseUrl = baseUrl;
    }
}
