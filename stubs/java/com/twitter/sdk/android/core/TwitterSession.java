// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter user. The stand-in sign-in never succeeds, so none is ever made.
 */
public class TwitterSession
{
}
