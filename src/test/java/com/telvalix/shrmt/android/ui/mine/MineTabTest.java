package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 我的 tab from the app's start: logged out every entry but history leads to login; logged in
 * it shows the user with the server's counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestSupport {

    @Test
    public void loggedOutShowsNotLoggedInAndEveryEntryButHistoryLeadsToLogin() {
        RmShMineFragment mine = openMineTab();
        View root = mine.getView();

        assertEquals("未登录", mine.mTvUserName.getText().toString());
        assertEquals(View.INVISIBLE, mine.mIvUserV.getVisibility());
        // Logged out, the message count stays empty; the logged-in test relies on this, waiting
        // for it to become non-empty.
        assertEquals("", mine.mTvMessageCount.getText().toString());

        int[] gated = {R.id.iv_user_icon, R.id.llyt_click_msg, R.id.llyt_click_pl, R.id.llyt_click_sc,
                R.id.llyt_click_jf, R.id.llyt_click_fk};
        for (int id : gated) {
            root.findViewById(id).performClick();
            idle();
            // The view's resource entry name is the failure message, so a failing assertion names
            // the entry that did not lead to login.
            assertEquals(root.getResources().getResourceEntryName(id),
                    RmShLoginActivity.class.getName(), nextStarted(mine.getActivity()));
        }
        // History (llyt_click_jl) is the one entry that opens its screen without a login.
        root.findViewById(R.id.llyt_click_jl).performClick();
        idle();
        assertEquals(RmShMineHistoryActivity.class.getName(), nextStarted(mine.getActivity()));
    }

    @Test
    public void loggedInShowsTheUserAndTheCounts() {
        TestSupport.logIn(server, USER_WITH_CODE);
        Content read = new Content();
        read.setId("c1");
        read.setTitle("市政府召开常务会议部署重点工作");
        // Stored locally before the tab opens, so the history count below reads "1".
        MyHistoryUtils.addHistory(read, "content");

        RmShMineFragment mine = openMineTab();
        // The message count is the only condition waited on, for up to 10 seconds; the other
        // counts are read once it has text.
        idleMainUntil(() -> mine.mTvMessageCount.getText().length() > 0, 10_000);

        assertEquals("张三", mine.mTvUserName.getText().toString());
        assertEquals(View.VISIBLE, mine.mIvUserV.getVisibility());
        assertEquals("市融媒体中心", mine.mTvUserUnit.getText().toString());
        // the seed's messages for everyone, 张三's one comment, no favourites yet
        assertEquals("7", mine.mTvMessageCount.getText().toString());
        assertEquals("1", mine.mTvCommentCount.getText().toString());
        assertEquals("0", mine.mTvCollectCount.getText().toString());
        assertEquals("1", mine.mTvHistoryCount.getText().toString());

        // logged in, the entries open their screens
        mine.getView().findViewById(R.id.llyt_click_msg).performClick();
        idle();
        assertEquals(RmShMineMessageActivity.class.getName(), nextStarted(mine.getActivity()));
        mine.getView().findViewById(R.id.iv_user_icon).performClick();
        idle();
        assertTrue(RmShMineUserInfoActivity.class.getName().equals(nextStarted(mine.getActivity())));
    }
}
