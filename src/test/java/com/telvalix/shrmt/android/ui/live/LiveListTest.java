/*
 * Tests the live room list against the local server. openList starts the list through its static
 * start method and waits for three rooms. It then lays the list out at a fixed large size so each
 * row has a bound view holder. The row, text and resource helpers read a row's title, state tag,
 * popularity text and the resource ids its icon and tag background were created from. The second
 * test enters room-2 before opening the list, so room-2's row must show one more than the 560 the
 * first test expects.
 */
package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live list: the list a live row or banner opens shows the rooms with their state tag
 * (预告/直播/回顾) and popularity, and a room opens the live room; entering a room counts in its
 * popularity.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    /**
     * Started before each test and stopped after it; the activities reach it through the app's own
     * requests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The live list as a live row/banner starts it (RmShLiveListActivity.startRmShLiveListActivity). */
    private RmShLiveListActivity openList() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RmShLiveListActivity.startRmShLiveListActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        RmShLiveListActivity list = Robolectric.buildActivity(RmShLiveListActivity.class, intent).setup().get();
        RecyclerView rows = list.mSmartRefreshLayout.getEmptyRecyclerView();
        // Waits up to 10 s for exactly three rows, since row() later reads positions 0 to 2.
        TestSupport.idleMainUntil(() -> rows.getAdapter().getItemCount() == 3, 10_000);
        layOut(rows);
        return list;
    }

    /**
     * Measures and lays out at 1080 by 20000 px, tall enough for all three rows to be bound at
     * once. Without this, findViewHolderForAdapterPosition could return null for rows that were
     * never laid out.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
    }

    private static View row(RmShLiveListActivity list, int position) {
        // Dereferences the holder directly, so it throws if the row has no holder; openList lays
        // the list out first for that reason.
        return list.mSmartRefreshLayout.getEmptyRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Uses the resource id the shadow recorded when the drawable was created, so icons and tag
     * backgrounds are compared by id rather than by pixels.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listShowsRoomsWithStateAndPopularityAndOpensARoom() {
        RmShLiveListActivity list = openList();

        View live = row(list, 0);
        assertEquals("政务访谈：民生实事进展", text(live, R.id.tv_title));
        assertEquals("直播", text(live, R.id.tv_type));
        assertEquals("999+人气", text(live, R.id.tv_renqi));
        assertEquals(R.drawable.common_icon_live_list_zhibo, drawableRes(live.findViewById(R.id.iv_type)));
        assertEquals(R.drawable.shape_live_type_bg_zhibo, backgroundRes(live.findViewById(R.id.ll_type)));

        View replay = row(list, 1);
        assertEquals("回顾", text(replay, R.id.tv_type));
        assertEquals("560人气", text(replay, R.id.tv_renqi));
        assertEquals(R.drawable.common_icon_live_list_huigu, drawableRes(replay.findViewById(R.id.iv_type)));
        assertEquals(R.drawable.shape_live_type_bg_huigu, backgroundRes(replay.findViewById(R.id.ll_type)));

        // a preview whose popularity is not open shows the state only, on the plain tag
        View preview = row(list, 2);
        assertEquals("预告", text(preview, R.id.tv_type));
        assertEquals(View.GONE, preview.findViewById(R.id.tv_renqi).getVisibility());
        assertEquals(R.drawable.common_icon_live_list_yugao, drawableRes(preview.findViewById(R.id.iv_type)));
        assertEquals(R.drawable.shape_live_type_bg_yugao_all, backgroundRes(preview.findViewById(R.id.ll_type)));

        // The tap goes on the row's thumb view. The started intent must carry BundleData under
        // BASE_BUNDLE_DATA with room-2, the room shown at row 1.
        replay.findViewById(R.id.thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RmShLiveActivity2.class.getName(), next.getComponent().getClassName());
        RmShLiveActivity2.BundleData data = (RmShLiveActivity2.BundleData) next.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        assertEquals("room-2", data.getRoomId());
    }

    @Test
    public void enteringARoomCountsInItsPopularity() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Enters room-2 first. The test waits until the room has added its web view, then 300 ms
        // more so the enter request can finish. Only then does the list read 561, one above the
        // 560 expected in the first test.
        RmShLiveActivity2.startRmShLiveActivity(host, "room-2");
        RmShLiveActivity2 room = Robolectric.buildActivity(RmShLiveActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestSupport.idleMainUntil(() -> room.mFlAddWebView.getChildCount() > 0, 10_000);
        TestSupport.idleMainFor(300);

        RmShLiveListActivity list = openList();
        assertEquals("561人气", text(row(list, 1), R.id.tv_renqi));
    }
}
