/*
 * Tests 我的足迹, the history that MyHistoryUtils keeps. Entries go in through addHistory, as the
 * lists add them, or are written straight into the cache as a Gson list under "rmsh_history". The
 * tests then check the history screen's rows, row taps and clearing, or read the list back through
 * MyHistoryUtils. The screen, row and server helpers come from MineTestSupport.
 */
package com.telvalix.shrmt.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 我的足迹: what was opened, newest first, at most 50; it opens again and clears after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHistoryTest extends MineTestSupport {

    /** A content as the lists get it from the server. */
    private Content content(String id, String title) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("contentId", id);
        json.addProperty("title", title);
        json.addProperty("url", server.url() + "article/" + id + ".html");
        return new Gson().fromJson(json, Content.class);
    }

    /** As the lists do when a row is opened; the cache keeps opening times to the second, so a pause keeps them apart. */
    private static void open(Content content, String type) throws InterruptedException {
        MyHistoryUtils.addHistory(content, type);
        // Sleeping 1001 ms, just over one second, puts consecutive opens in different seconds so
        // their order by time is well defined.
        Thread.sleep(1001);
    }

    @Test
    public void listsWhatWasOpenedNewestFirstOpensItAndClears() throws Exception {
        open(content("c1", "市政府召开常务会议部署重点工作"), "content");
        open(content("c5", "视频：新闻联播本地版"), "video");

        RmShMineHistoryActivity history = launch(RmShMineHistoryActivity.class, intentOf(RmShMineHistoryActivity.class));
        // Fifty milliseconds of main-loop time lets the list bind its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // c5 was opened last, so it is row 0.
        assertEquals(2, rowCount(history.mRecyclerView));
        View newest = row(history.mRecyclerView, 0);
        assertEquals("视频：新闻联播本地版", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tv_date)).getText().toString().startsWith("浏览时间："));
        assertEquals(View.VISIBLE, history.tvClickRight.getVisibility());
        assertEquals("清空", history.tvClickRight.getText().toString());

        // The entry's type picks the screen: the "video" row opens video details and the "content"
        // row opens the web page.
        tapRow(history.mRecyclerView, 0);
        assertEquals(RmShAvVideoDetailsActivity.class.getName(), nextStarted(history));
        tapRow(history.mRecyclerView, 1);
        assertEquals(WebX5ViewActivity.class.getName(), nextStarted(history));

        // 清空 only asks for confirmation; nothing is cleared until tv_click_confirm is tapped.
        history.tvClickRight.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_click_confirm).performClick();
        idle();
        assertEquals(0, rowCount(history.mRecyclerView));
        assertEquals(0, MyHistoryUtils.getHistoryCount());
        assertEquals(View.GONE, history.tvClickRight.getVisibility());
        assertEquals(View.VISIBLE, history.mRlTips.getVisibility());
    }

    @Test
    public void keepsTheNewest50NewestFirstAndReopeningMovesToTheTop() throws Exception {
        // 50 entries opened a minute apart, h1 the oldest, kept as the app keeps them
        List<History> earlier = new ArrayList<>();
        // releaseDate is now minus (51 - i) minutes, so h1 is 50 minutes old, h50 is one minute
        // old, and all are older than the opens that follow.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 50; i++) {
            History history = new History();
            history.setId("h" + i);
            history.setTitle("第" + i + "条");
            history.setType("content");
            history.setContent(content("h" + i, "第" + i + "条"));
            history.setReleaseDate(new Date(now - (51 - i) * 60_000L));
            earlier.add(history);
        }
        // Writing the cache key directly fills the history to exactly 50 without going through
        // addHistory.
        CacheUtils.putString("rmsh_history", new Gson().toJson(earlier));

        // Adding h51 to the 50 entries makes 51, so the oldest, h1, is dropped: h51 comes first
        // and h2 last.
        open(content("h51", "第51条"), "content");
        List<History> kept = MyHistoryUtils.getHistoryList();
        assertEquals(50, kept.size());
        assertEquals("h51", kept.get(0).getId());
        assertEquals("h2", kept.get(49).getId());
        for (History history : kept) {
            assertFalse("the oldest is dropped", "h1".equals(history.getId()));
        }

        // h10 is already in the list, so opening it again moves it to the top; the size stays 50
        // and h51 becomes second.
        open(content("h10", "第10条"), "content");
        kept = MyHistoryUtils.getHistoryList();
        assertEquals(50, kept.size());
        assertEquals("h10", kept.get(0).getId());
        assertEquals("h51", kept.get(1).getId());
    }
}
