package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 live page: the page a live row opens gets the user's token through getToken, shows
 * the bottom menu when it asks, and a room's details page enters the room (counted on the server);
 * the token goes only to pages on the launch url's scheme and host.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logged in first, so getToken has a token to hand out.
        TestSupport.logIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The live page as a live row starts it (RmShLiveActivity.startRmShLiveActivity), its page loaded. */
    private RmShLiveActivity openPage(String url) {
        Activity host = Robolectric.setupActivity(Activity.class);
        RmShLiveActivity.startRmShLiveActivity(host, url, true, false);
        RmShLiveActivity page = Robolectric.buildActivity(RmShLiveActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The web view loads nothing here, so the client is told by hand that the launch url
        // finished.
        LivePage.in(page.mFlAddWebView).client.onPageFinished(LivePage.in(page.mFlAddWebView).webView, url);
        return page;
    }

    @Test
    public void livePageGetsTheTokenAndADetailsPageEntersTheRoom() throws Exception {
        String url = server.url() + "page/live-culture.html";
        RmShLiveActivity activity = openPage(url);
        LivePage page = LivePage.in(activity.mFlAddWebView);
        assertEquals(View.VISIBLE, activity.ll_header.getVisibility());
        assertEquals(View.VISIBLE, activity.iv_share.getVisibility());

        page.call("getToken", null);
        assertEquals(CacheUtils.getAccessToken(), page.lastReply());

        page.call("showComment", "{\"isShow\":true}");
        assertEquals(View.VISIBLE, activity.ll_bottom_menu.getVisibility());

        // the page goes on to a room's details page: the room is entered and its read counted
        page.client.onPageFinished(page.webView, server.url() + "live/details/room-2");
        assertEquals(View.GONE, activity.ll_header.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_header2.getVisibility());
        // Gives the enter request time to reach the server before the counts are read.
        TestSupport.idleMainFor(500);
        JsonObject room = LivePage.roomOnServer(server, "room-2");
        // Room-2 starts at 560 popularity and 0 reads, so one entry gives 561 and 1.
        assertEquals(561, room.get("popularity").getAsInt());
        assertEquals(1, room.get("readCount").getAsInt());
    }

    @Test
    public void tokenGoesOnlyToPagesOnTheLaunchHost() throws Exception {
        RmShLiveActivity activity = openPage(server.url() + "page/live-culture.html");
        LivePage page = LivePage.in(activity.mFlAddWebView);

        // Same scheme and host as the launch url, so the token is given.
        activity.mBridgeWebView.loadUrl(server.url() + "page/room-1.html");
        page.call("getToken", null);
        assertEquals(CacheUtils.getAccessToken(), page.lastReply());

        // Another host gets an empty string, not the token.
        activity.mBridgeWebView.loadUrl("http://other.example.com/page.html");
        page.call("getToken", null);
        assertEquals("", page.lastReply());

        // Same host with https instead of http also gets nothing: the scheme counts too.
        activity.mBridgeWebView.loadUrl(server.url().replace("http://", "https://") + "page/room-1.html");
        page.call("getToken", null);
        assertEquals("", page.lastReply());
    }
}
