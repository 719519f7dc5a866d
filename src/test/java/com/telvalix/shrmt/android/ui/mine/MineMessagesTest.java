/*
 * Checks the message centre: the seeded list as the server returns it, and which activity a tapped
 * message starts, chosen by its link type. The first test walks all seven seeded rows and compares
 * each started activity in turn. It then follows link type 7 into the message details screen. The
 * second test bypasses the network by handing hand-built records to the activity's arrival
 * callback. With those records it shows that link types 6 and 10 send a logged-out user to login,
 * while other types open directly.
 */
package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages: the list from the server, and where a tapped message goes by its link type (6 and 10
 * only when logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessagesTest extends MineTestSupport {

    /**
     * Reads the text of the view with this id inside a row; the cast fails if it is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListAndOpenByLinkType() {
        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineMessageActivity messages = launch(RmShMineMessageActivity.class, intentOf(RmShMineMessageActivity.class));
        RecyclerView list = messages.mRecyclerView;
        // The seed holds seven messages; the test waits up to 10 s for the asynchronous load to
        // show them all.
        idleMainUntil(() -> rowCount(list) == 7, 10_000);

        assertEquals("消息中心", messages.mTvTitle.getText().toString());
        View first = row(list, 0);
        assertEquals("系统消息", text(first, R.id.tv_title));
        assertEquals("市政府召开常务会议部署重点工作", text(first, R.id.tv_content));
        assertEquals("2024-05-20 09:00:00", text(first, R.id.tv_time));
        // The header title comes from the message's type, so rows 2 and 4 show different titles
        // from row 0.
        assertEquals("互动消息", text(row(list, 4), R.id.tv_title));
        assertEquals("订阅类型消息", text(row(list, 2), R.id.tv_title));

        // the seed's link types, in list order: 1, 2, 4, 5, 7, 12 (live_type 2), 3
        List<String> opened = Arrays.asList(WebX5ViewActivity.class.getName(), RmShHomeSpecialActivity.class.getName(),
                RmShAvVideoDetailsActivity.class.getName(), RmShPictureDetailsActivity.class.getName(),
                RmShPunchMsgDetailsActivity.class.getName(), RmShLiveActivity2.class.getName(),
                WebX5ViewActivity.class.getName());
        // Taps each row in list order and compares the activity it started with the expected entry
        // at the same index; the row number goes into the failure message.
        for (int i = 0; i < opened.size(); i++) {
            tapRow(list, i);
            assertEquals("row " + i, opened.get(i), nextStarted(messages));
        }

        // type 7 opens the message itself
        tapRow(list, 4);
        // Launches the activity that the tap on row 4 requested, so its own list shows that
        // message's title and content.
        RmShPunchMsgDetailsActivity details = launchNext(messages, RmShPunchMsgDetailsActivity.class);
        assertEquals("消息详情", details.mTvTitle.getText().toString());
        View cell = row(details.mRecyclerView, 0);
        assertEquals("打卡提醒", text(cell, R.id.tv_title));
        assertEquals("今天还没有签到哦，记得打卡领积分。", text(cell, R.id.tv_content));
    }

    @Test
    public void linkTypes6And10NeedALoginOthersDoNot() {
        // No login here, so the login rule for link types 6 and 10 applies.
        RmShMineMessageActivity messages = launch(RmShMineMessageActivity.class, intentOf(RmShMineMessageActivity.class));
        // messages of these types as the list request delivers them
        List<MyMessageList2Vo.RecordsBean> records = new Gson().fromJson("["
                        + "{\"msgType\":\"1\",\"linkType\":\"6\",\"title\":\"外链\",\"url\":\"" + server.url() + "page/link.html\"},"
                        + "{\"msgType\":\"1\",\"linkType\":\"10\",\"title\":\"活动\",\"url\":\"" + server.url() + "page/activity.html\"},"
                        + "{\"msgType\":\"1\",\"linkType\":\"8\",\"title\":\"其他\",\"url\":\"" + server.url() + "page/other.html\"}]",
                new TypeToken<List<MyMessageList2Vo.RecordsBean>>() {
                }.getType());
        // Delivers the records as the list request would, skipping the server; idle lets the
        // adapter bind the three rows.
        messages.onMyMessageArrived(records);
        idle();
        RecyclerView list = messages.mRecyclerView;

        // Logged out: types 6 and 10 go to login, while type 8 opens the web view.
        tapRow(list, 0);
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(messages));
        tapRow(list, 1);
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(messages));
        tapRow(list, 2);
        assertEquals(WebX5ViewActivity.class.getName(), nextStarted(messages));

        // After logging in, the same rows open the web view without reloading the list, so the
        // login state is read at tap time.
        TestSupport.logIn(server, USER_WITH_CODE);
        tapRow(list, 0);
        assertEquals(WebX5ViewActivity.class.getName(), nextStarted(messages));
        tapRow(list, 1);
        assertEquals(WebX5ViewActivity.class.getName(), nextStarted(messages));
    }
}
