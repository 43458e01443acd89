// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Ad UI elements the SDK may draw. The stand-in draws none, so none are named. */
public enum UiElement {
}
