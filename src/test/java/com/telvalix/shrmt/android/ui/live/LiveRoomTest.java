package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.live.widget.DanmakuVideoPlayer;
import com.telvalix.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The live room: a room that needs a check code asks for it and lets in only the right one;
 * then the read is counted, the player plays the live stream (or the replay, which goes on after
 * the room was left a while), the room's page gets the token and turns danmaku on and sends lines,
 * and the comment popup posts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the stand-in media the rooms play (what the phone's player would open)
        for (String media : new String[]{"room-1-live.mp4", "room-2.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/" + media),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The room as a live row, banner or the live list starts it (RmShLiveActivity2.startRmShLiveActivity). */
    private RmShLiveActivity2 openRoom(String roomId) {
        Activity host = Robolectric.setupActivity(Activity.class);
        RmShLiveActivity2.startRmShLiveActivity(host, roomId);
        return Robolectric.buildActivity(RmShLiveActivity2.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Dialog awaitCheckCodeDialog() {
        // The dialog comes only after the room's reply, so it is awaited until it is showing.
        TestSupport.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        return ShadowDialog.getLatestDialog();
    }

    private static void enterCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_val)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        TestSupport.idleMainUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /**
     * A room counts as entered once its web view is added to the container.
     */
    private static boolean entered(RmShLiveActivity2 room) {
        return room.mFlAddWebView.getChildCount() > 0;
    }

    @Test
    public void roomWithCheckCodeEntersPlaysShowsDanmakuAndPostsAComment() throws Exception {
        TestSupport.logIn(server, "13800138000");
        RmShLiveActivity2 room = openRoom("room-1");

        Dialog dialog = awaitCheckCodeDialog();
        // 2580 is the code room-1 accepts.
        enterCode(dialog, "2580");
        TestSupport.idleMainUntil(() -> entered(room), 10_000);
        assertFalse(dialog.isShowing());

        // the live stream plays (the replay's url would not be the one the player opened)
        DanmakuVideoPlayer player = room.danmakuVideoPlayer;
        TestSupport.idleMainUntil(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);
        // 300 ms more, so the read-count request lands before the server is asked.
        TestSupport.idleMainFor(300);
        JsonObject onServer = LivePage.roomOnServer(server, "room-1");
        assertEquals(1, onServer.get("readCount").getAsInt());
        assertEquals(1235, onServer.get("popularity").getAsInt());

        // the room's page: lines sent while danmaku is off show once the page turns it on; each
        // line goes into the danmaku layer, crosses it and leaves
        List<String> shown = new ArrayList<>();
        // Records each line as its view is added to the danmaku layer, so the order of arrival can
        // be checked. Removals are not needed.
        player.getDanmakuView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LivePage page = LivePage.in(room.mFlAddWebView);
        page.call("addDanmu", "[{\"text\":\"主持人好\"}]");
        // Danmaku is off, so the line is held and nothing is added yet.
        assertTrue(shown.isEmpty());
        page.call("showDanmu", "{\"isShow\":true}");
        assertEquals(View.VISIBLE, player.getDanmakuView().getVisibility());
        // Turning danmaku on shows the held line within the same call.
        assertEquals(Arrays.asList("主持人好"), shown);
        page.call("addDanmu", "[{\"text\":\"支持民生实事\"},{\"text\":\"点赞\"}]");
        // The later lines may be added on later frames, so they are awaited.
        TestSupport.idleMainUntil(() -> shown.size() == 3, 5_000);
        assertEquals(Arrays.asList("主持人好", "支持民生实事", "点赞"), shown);

        // the comment button opens the popup, which posts to the room
        room.findViewById(R.id.cv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText("期待下一期");
        popup.getContentView().findViewById(R.id.tv_click_fa_bu).performClick();
        awaitToast("发布成功!");
        assertFalse(popup.isShowing());
        // The posted comment shows on the server as one more shareCount.
        assertEquals(1, LivePage.roomOnServer(server, "room-1").get("shareCount").getAsInt());
    }

    @Test
    public void emptyAndWrongCodesAreRefusedAndCancelLeavesTheRoom() {
        RmShLiveActivity2 room = openRoom("room-1");
        Dialog dialog = awaitCheckCodeDialog();

        // An empty code is refused before anything is sent, so the toast is there right after the
        // click.
        enterCode(dialog, "");
        assertEquals("校验码不能为空", ShadowToast.getTextOfLatestToast());

        enterCode(dialog, "1234");
        // A wrong code is refused only once the server answers, so the toast is awaited.
        awaitToast("校验码错误");
        // 300 ms more, to see that the dialog stays up and the room is not entered after the
        // answer.
        TestSupport.idleMainFor(300);
        assertTrue(dialog.isShowing());
        assertFalse(entered(room));

        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aUserWhoPassedIsNotAskedAgainAndAnOpenRoomAsksNobody() throws Exception {
        TestSupport.logIn(server, "13800138000");
        // Logged in, so the passed check holds for this user when the room is opened again.
        RmShLiveActivity2 first = openRoom("room-1");
        Dialog asked = awaitCheckCodeDialog();
        enterCode(asked, "2580");
        TestSupport.idleMainUntil(() -> entered(first), 10_000);

        // no dialog is shown after the one that asked
        RmShLiveActivity2 again = openRoom("room-1");
        TestSupport.idleMainUntil(() -> entered(again), 10_000);
        // The same dialog object as before, so no new dialog was shown.
        assertSame(asked, ShadowDialog.getLatestDialog());

        // an open room: no code, and its replay plays
        RmShLiveActivity2 replay = openRoom("room-2");
        TestSupport.idleMainUntil(() -> entered(replay), 10_000);
        assertSame(asked, ShadowDialog.getLatestDialog());
        TestSupport.idleMainUntil(() -> replay.danmakuVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 10_000);

        // leaving the room a while and coming back goes on with the replay where it was
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long at = GSYVideoManager.instance().getCurrentPosition();
        assertTrue(at > 0);
        // Pause and resume with no looper time between, so the position must match exactly.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(replay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(replay);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, replay.danmakuVideoPlayer.getCurrentState());
        assertEquals(at, GSYVideoManager.instance().getCurrentPosition());

        // the room's page gets the token; a page of another host it goes on to gets none
        LivePage page = LivePage.in(replay.mFlAddWebView);
        // Tells the client by hand that the last loaded url finished, since nothing loads here.
        page.client.onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        page.call("getToken", null);
        assertEquals(CacheUtils.getAccessToken(), page.lastReply());
        replay.mBridgeWebView.loadUrl("http://other.example.com/page.html");
        page.call("getToken", null);
        assertEquals("", page.lastReply());
    }
}
