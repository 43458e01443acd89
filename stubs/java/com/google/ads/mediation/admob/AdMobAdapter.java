// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.ads.mediation.admob;

/**
 * The AdMob network; a request's extras bundle for it is keyed by this class.
 */
public final class AdMobAdapter
{
}
