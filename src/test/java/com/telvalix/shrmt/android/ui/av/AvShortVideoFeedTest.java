package com.telvalix.shrmt.android.ui.av;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.home.HomeTestSupport;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video feed job: a short video of the grid opens the vertical feed at it; each page
 * shown counts a read; like and favourite count up; comments are posted from the sheet; a swipe
 * shows the next video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AvShortVideoFeedTest extends AvTestSupport {

    @Test
    public void shortVideoOpensTheFeedWhereItCountsLikesCollectsCommentsAndSwipes() {
        // The like, favourite and comment below are made as this logged-in user.
        TestSupport.logIn(server, "13800000001");
        // (the channel and page of each content list the app asks for)
        List<String> listsAsked = new CopyOnWriteArrayList<>();
        // The previous route is kept and called, so replies are unchanged and the wrapper only
        // records each request.
        StandInServer.Route contents = server.routeOf("/api/cms/contents");
        server.route("/api/cms/contents", call -> {
            listsAsked.add(call.param("channelId") + " " + call.param("page"));
            return contents.handle(call);
        });
        RmShAvFragment av = launchAvTab();
        RmShAvContentFrag grid = page(av, PAGE_SHORT);
        List<Content> videos = AvTestSupport.<Content>rows(grid.mRecyclerView);
        Content first = videos.get(0);
        Content second = videos.get(1);
        // (the feed shows these very items and updates their counts)
        int read = first.getReadCount(), good = first.getGoodCount(), collected = first.getCollectionCount();
        int nextRead = second.getReadCount();
        tapRow(grid.mRecyclerView, 0);
        Intent intent = nextStarted(av.getActivity(), RmShAvShortVideoDetailsActivity.class);
        RmShAvShortVideoDetailsActivity feed = launch(RmShAvShortVideoDetailsActivity.class, intent);

        // the first page is shown and its read counted
        assertEquals(View.VISIBLE, feed.mRvVideo.getVisibility());
        View page = row(feed.mRvVideo, 0);
        TextView counts = page.findViewById(R.id.tv_value2);
        assertEquals(first.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // A shown page adds one read. With 10 reads and 3 likes the line becomes "11次播放 3赞".
        idleMainUntil(() -> counts.getText().toString().equals((read + 1) + "次播放 " + good + "赞"), 10_000);
        // near the end of the loaded videos the feed asks the channel's next page
        idleMainUntil(() -> listsAsked.contains(first.getChannelId() + " 2"), 10_000);

        // like: the count goes up
        TextView likes = page.findViewById(R.id.tv_value_like);
        page.findViewById(R.id.btn_click_like).performClick();
        // Waits on the text, because the count changes only once the like's reply arrives.
        idleMainUntil(() -> String.valueOf(good + 1).contentEquals(likes.getText()), 10_000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        idleMainUntil(() -> counts.getText().toString().equals((read + 1) + "次播放 " + (good + 1) + "赞"), 10_000);

        // (the counts the like asked for arrive before the next tap)
        TestSupport.idleMainFor(1000);

        // favourite: the count goes up
        TextView collections = page.findViewById(R.id.tv_value_collection);
        page.findViewById(R.id.btn_click_collection).performClick();
        idleMainUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(String.valueOf(collected + 1), collections.getText().toString());
        assertEquals(View.VISIBLE, collections.getVisibility());

        // comment from the sheet; pulling the sheet's list shows it
        page.findViewById(R.id.btn_click_comment).performClick();
        idle();
        // The comment sheet is its own window outside the activity's view tree, so it is found by
        // the send button's id.
        View sheet = windowWith(R.id.tv_click_fa_bu);
        assertNotNull(sheet);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("真有意思");
        sheet.findViewById(R.id.tv_click_fa_bu).performClick();
        idleMainUntil(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        XSmartRefreshLayout sheetList = sheet.findViewById(R.id.xSmartRefreshLayout);
        // The sheet's list loads only on a refresh, so the new comment shows only after this pull.
        sheetList.autoRefresh();
        RecyclerView comments = sheetList.getEmptyRecyclerView();
        idleMainUntil(() -> comments.getAdapter().getItemCount() == 1, 10_000);
        assertEquals("真有意思", AvTestSupport.<AccountComment>rows(comments).get(0).getContent());
        // pulling up past the last comment: the empty next page keeps the shown comment
        float y = sheetList.getHeight() * 0.8f;
        HomeTestSupport.drag(sheetList, sheetList.getWidth() / 2f, y, y - 200, y - 400, y - 600);
        TestSupport.idleMainFor(1000);
        assertEquals(1, comments.getAdapter().getItemCount());

        // swipe up: the next video is shown and its read counted
        feed.mRvVideo.smoothScrollToPosition(1);
        // The smooth scroll runs as an animation, so two seconds of looper time let it finish and
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View next = row(feed.mRvVideo, 1);
        assertEquals(second.getTitle(), ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        TextView nextCounts = next.findViewById(R.id.tv_value2);
        idleMainUntil(() -> nextCounts.getText().toString().startsWith((nextRead + 1) + "次播放"), 10_000);
        // The feed snaps whole pages, so the second page's top sits at the list's top.
        assertTrue(feed.mRvVideo.getLayoutManager().findViewByPosition(1).getTop() == 0);
    }
}
