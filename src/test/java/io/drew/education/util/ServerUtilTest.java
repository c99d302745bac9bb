/*
 * Checks ServerUtil against the release server list. changeNextServerUrl moves Global.API_URL to
 * the next entry, wraps past the end, and stores the result under "cached_url". initServerUrl
 * takes that stored entry, or else the first. Global.API_URL is shared static state, so it is
 * saved before each test and put back after.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.drew.base.Global;
import io.drew.education.ConfigConstant;

/** Which server the app talks to: the remembered one, and the switch to the next after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ServerUtilTest {

    /**
     * The tests index entries 0 and 1, so the list must hold at least two.
     */
    private static final String[] SERVERS = ConfigConstant.releaseServerUrl;
    private String savedUrl;

    @Before
    public void keepUrl() {
        savedUrl = Global.API_URL;
    }

    @After
    public void restoreUrl() {
        Global.API_URL = savedUrl;
    }

    @Test
    public void nextServerWrapsAroundAndIsRemembered() {
        Global.API_URL = SERVERS[SERVERS.length - 1];
        ServerUtil.changeNextServerUrl();
        assertEquals(SERVERS[0], Global.API_URL);
        assertEquals(SERVERS[0], LocalStorage.getString("cached_url", null));

        ServerUtil.changeNextServerUrl();
        assertEquals(SERVERS[1], Global.API_URL);
    }

    @Test
    public void anUnknownServerCountsAsTheFirst() {
        // This address is in no server list. The expected SERVERS[1] means an unmatched URL is
        // taken as index 0 and then stepped once.
        Global.API_URL = "http://127.0.0.1:1/";
        ServerUtil.changeNextServerUrl();
        assertEquals(SERVERS[1], Global.API_URL);
    }

    @Test
    public void startUsesTheRememberedServerElseTheFirst() {
        ServerUtil.initServerUrl();
        assertEquals(SERVERS[0], Global.API_URL);

        LocalStorage.setString("cached_url", SERVERS[1]);
        ServerUtil.initServerUrl();
        assertEquals(SERVERS[1], Global.API_URL);
    }
}
