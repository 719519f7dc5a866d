/*
 * Checks the user's own lists as served by the test server: my comments, my favourites and the 爆料
 * feedback form. Each test logs in first, sometimes adds data through FocusApi so the server's
 * lists change, then launches the activity and waits for its RecyclerView to fill before reading
 * rows. Row order is checked newest first. Opening a favourite is checked to add a history entry.
 * The feedback tests check both a sent report and a blank one that is refused.
 */
package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My comments and favourites listed from the server; 爆料 feedback sent, an empty one refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends MineTestSupport {

    /**
     * Reads the text of the view with this id inside a list row; the cast fails if that view is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myCommentsListFromTheServerNewestFirst() {
        TestSupport.logIn(server, USER_WITH_CODE);
        // Adds a second comment on top of the one the server already holds for this user, so the
        // list below has exactly two rows and this one must come first.
        send(l -> FocusApi.requestAddComments(CacheUtils.getAccessToken(), "c2", "2", "绿道骑行很舒服。", l));

        RmShMineCommentActivity comments = launch(RmShMineCommentActivity.class, intentOf(RmShMineCommentActivity.class));
        // The list loads asynchronously, so the test waits up to 10 s for both rows rather than
        // asserting at once.
        idleMainUntil(() -> rowCount(comments.mRecyclerView) == 2, 10_000);

        assertEquals("我的评论", comments.mTvTitle.getText().toString());
        View newest = row(comments.mRecyclerView, 0);
        assertEquals("绿道骑行很舒服。", text(newest, R.id.tv_content));
        assertTrue(text(newest, R.id.tv_date).startsWith("评论时间："));
        assertEquals("期待城市越来越好。", text(row(comments.mRecyclerView, 1), R.id.tv_content));
        // The empty-list tips stay hidden once rows are present.
        assertEquals(View.GONE, comments.mRlTips.getVisibility());
    }

    @Test
    public void myFavouritesListFromTheServerAndOpenWithAHistoryEntry() {
        TestSupport.logIn(server, USER_WITH_CODE);
        // Favourites c3 and then c1, so c1 is the newest; the history check below confirms that
        // row 0 is c1.
        send(l -> FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), "c3", "1", "2", l));
        send(l -> FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), "c1", "1", "2", l));

        RmShMineFavoritesActivity favorites = launch(RmShMineFavoritesActivity.class, intentOf(RmShMineFavoritesActivity.class));
        idleMainUntil(() -> rowCount(favorites.mRecyclerView) == 2, 10_000);

        assertEquals("我的收藏", favorites.mTvTitle.getText().toString());
        View newest = row(favorites.mRecyclerView, 0);
        assertEquals("市政府召开常务会议部署重点工作", text(newest, R.id.tv_content));
        // The date keeps its label and then a year starting with 20.
        assertTrue(text(newest, R.id.tv_date).startsWith("收藏时间：20"));
        assertEquals("夏季防汛工作全面启动", text(row(favorites.mRecyclerView, 1), R.id.tv_content));

        // Tapping the newest favourite starts the web view and records c1 as the first history
        // entry.
        tapRow(favorites.mRecyclerView, 0);
        assertEquals(WebX5ViewActivity.class.getName(), nextStarted(favorites));
        assertEquals("c1", MyHistoryUtils.getHistoryList().get(0).getId());
    }

    @Test
    public void feedbackIsSent() {
        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineFeedbackActivity feedback = launch(RmShMineFeedbackActivity.class, intentOf(RmShMineFeedbackActivity.class));
        assertEquals("我要爆料", feedback.mTvTitle.getText().toString());

        feedback.mEtContent.setText("小区门口路灯坏了");
        feedback.findViewById(R.id.tv_click_submit).performClick();
        // A successful submit closes the form, so the test waits for finishing before reading the
        // toast.
        idleMainUntil(feedback::isFinishing, 10_000);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineFeedbackActivity feedback = launch(RmShMineFeedbackActivity.class, intentOf(RmShMineFeedbackActivity.class));

        // Whitespace only counts as empty: after a short idle the warning toast is shown and the
        // form stays open.
        feedback.mEtContent.setText("   ");
        feedback.findViewById(R.id.tv_click_submit).performClick();
        TestSupport.idleMainFor(300);
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
