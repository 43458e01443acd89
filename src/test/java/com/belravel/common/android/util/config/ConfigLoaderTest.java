/*
 * Loads two batches of config documents from a local feed server and checks them through
 * ConfigLoader.retrieveConfig.
 */
package com.belravel.common.android.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belravel.common.android.xml.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import feedserver.FeedServer;
import start.AppRunner;

/** The config documents load from the feed server by batch; one the server lacks gives no node. */
@RunWith(AppRunner.class)
public class ConfigLoaderTest {

    /**
     * Documents live under /config/team and /config/league on the test feed server's port.
     */
    private static final String SERVER = "http://127.0.0.1:" + FeedServer.PORT + "/config/";

    @Test
    public void loadsEachBatchFromItsDirectoryAndLeavesMissingDocumentsEmpty() {
        // Each batch pairs a directory url with the document names to fetch from it, including one
        // the server does not have.
        ConfigLoader.init(RuntimeEnvironment.getApplication(), Arrays.asList(
                new ConfigLoader.Batch(SERVER + "team", new ArrayList<>(Arrays.asList("config", "no_such_config"))),
                new ConfigLoader.Batch(SERVER + "league", new ArrayList<>(Arrays.asList("teams")))));
        // Fetches the registered batches before any retrieval below.
        ConfigLoader.loadConfigs();

        Node config = ConfigLoader.retrieveConfig("config");
        assertEquals("true", config.getChildWithName("YCAccountEnabled").getAttributeWithName("SSOv2"));
        assertEquals(3, ConfigLoader.retrieveConfig("teams").getChildrenWithName("Team").size());

        Node missing = ConfigLoader.retrieveConfig("no_such_config");
        // An absent document yields an empty node rather than null, so callers can query it
        // without a null check.
        assertEquals(0, missing.getChildCount());
        assertFalse(missing.hasChildWithName("Base"));
    }
}
