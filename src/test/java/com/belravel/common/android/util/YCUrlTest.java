/*
 * Checks that YCUrl recognises yc feature and action links, reads their name, and decodes query
 * parameters.
 */
package com.belravel.common.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YCUrlTest {

    @Test
    public void featureLinkGivesItsNameAndDecodedParameters() {
        // One input covers several rules: %20 becomes a space, an empty value stays "", keys
        // differ by case, and the #top fragment is not part of the last value.
        YCUrl url = new YCUrl("yc://feature/NEWS?id=42&title=Round%201&team=&Id=7#top");

        assertTrue(url.isYCLink());
        assertEquals(YCUrl.Type.FEATURE, url.getType());
        assertEquals("NEWS", url.getName());
        assertTrue(url.isBelraVelFeature("news"));
        assertEquals("42", url.getQueryParameter("id"));
        assertEquals("7", url.getQueryParameter("Id"));
        assertEquals("Round 1", url.getQueryParameter("title"));
        assertEquals("", url.getQueryParameter("team"));
        assertNull(url.getQueryParameter("path"));
    }

    @Test
    public void onlyFeatureAndActionLinksOfTheYcSchemeAreAppLinks() {
        // A literal + and raw spaces in a value come back unchanged.
        YCUrl action = new YCUrl("yc://action/PHONE_CALL?number=+61 8 9000");
        assertTrue(action.isYCLink());
        assertEquals(YCUrl.Type.ACTION, action.getType());
        assertFalse(action.isBelraVelFeature());
        assertEquals("+61 8 9000", action.getQueryParameter("number"));

        assertFalse(new YCUrl("https://example.org/feature/NEWS").isYCLink());
        // Another host under the yc scheme, another scheme, and a null string are all not app
        // links, and null does not throw.
        assertFalse(new YCUrl("yc://other/NEWS").isYCLink());
        assertFalse(new YCUrl(null).isYCLink());
    }
}
