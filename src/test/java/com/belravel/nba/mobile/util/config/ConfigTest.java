/*
 * Checks static configuration fields once AppRunner has started the application: the menu URL and
 * five on/off switches, which are spread over YinzMenuActivity and BelravelAccountManager.
 */
package com.belravel.nba.mobile.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppRunner;

/** The application's start reads its flags from the served config document. */
@RunWith(AppRunner.class)
public class ConfigTest {

    @Test
    public void flagsComeFromTheServedConfigDocument() {
        // No call here loads these fields, so they must already hold the served values when the
        // test body runs. The expected URL's host is the loopback address.
        assertEquals("http://127.0.0.1:8765/menu/navigation", Config.MENU_CONFIG_URL);
        assertTrue(YinzMenuActivity.NETWORK_MENU_CONFIG);
        assertTrue(YinzMenuActivity.ONBOARDING_ENABLED);
        assertFalse(YinzMenuActivity.SECONDSPLASH_ENABLED);
        assertFalse(YinzMenuActivity.ADS_ENABLED);
        assertTrue(BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED);
    }
}
