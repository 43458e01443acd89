// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** SDK-wide settings; the defaults are used. */
public class ImaSdkSettings {
}
