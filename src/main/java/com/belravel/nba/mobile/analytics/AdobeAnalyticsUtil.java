/*
 * Holds one shared intent-extra key; the private constructor keeps the class from being
 * instantiated.
 */
package com.belravel.nba.mobile.analytics;

/**
 * Shared keys for the Adobe analytics calls (AdobeManager): the intent extra that carries the
 * content id (audio id, gallery id ...) that a media screen reports with its Adobe events.
 */
public final class AdobeAnalyticsUtil
{
	public static final String EXTRA_ANALYTICS_ID = "Adobe analytics extra content id";

	private AdobeAnalyticsUtil()
	{
	}
}
