/*
 * Checks the topic flow from the home tab. openTopicFromHome loads the home list from the server
 * and taps the last row whose display type is 5. It checks that the tap asked for the topic page
 * and builds that page from the recorded intent, so each test starts on a page made from the
 * extras the row sent. The first test reads the intro, header image and list titles, then pulls to
 * refresh and expects the same four rows. The second taps a row and checks the article launch, the
 * new history entry and the back button.
 */
package com.telvalix.shrmt.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic job: a topic row of the home list opens the topic page, which shows the header image,
 * the intro and the topic's own list; an item opens its article and goes into history.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSpecialTest extends HomeTestSupport {

    /**
     * Returns a started topic page. The class-name assertion makes a wrong tap fail here, before
     * launch tries to build the activity from the intent.
     */
    private RmShHomeSpecialActivity openTopicFromHome() {
        HomeHost host = launchHome();
        RecyclerView list = currentList(host.home);
        List<Content> rows = ((RmShHomeContentAdapter) list.getAdapter()).getListData();
        // The loop does not break, so if several rows have display type 5 the last one is tapped;
        // if none does, -1 is passed on.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getDisplayType() == 5) {
                position = i;
            }
        }
        tapRow(list, position);
        // The home host only records the intent; launch then builds the activity from it, so the
        // page gets exactly the extras the row put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RmShHomeSpecialActivity.class.getName(), intent.getComponent().getClassName());
        return launch(RmShHomeSpecialActivity.class, intent);
    }

    @Test
    public void topicPageShowsHeaderIntroAndItsList() {
        RmShHomeSpecialActivity topic = openTopicFromHome();

        assertEquals("专题：乡村振兴在行动，展示各地乡村建设成果。", topic.mTvContent.getText().toString());
        assertNotNull(topic.mIvTitle.getDrawable());

        RecyclerView list = topic.mXSmartRefreshLayout.getEmptyRecyclerView();
        // The topic list arrives after the page is shown, so the titles are read only once all
        // four rows are there; otherwise the wait times out after 15 s.
        idleMainUntil(() -> rowCount(list) == 4, 15_000);
        List<String> titles = new ArrayList<>();
        for (Content content : ((RmShHomeContentAdapter) list.getAdapter()).getListData()) {
            titles.add(content.getTitle());
        }
        assertEquals(Arrays.asList("乡村振兴：产业篇", "乡村振兴：人才篇", "乡村振兴：文化篇", "乡村振兴：生态篇"), titles);

        // pulling the page reloads the same list instead of adding to it
        assertTrue(topic.mSmartRefreshLayout.autoRefresh());
        // Waits until the header no longer shows its refreshing text, then runs the looper 500 ms
        // more. A late reply that appended rows would then raise the count above 4.
        idleMainUntil(() -> !isRefreshing(topic.mSmartRefreshLayout), 15_000);
        idleFor(500);
        assertEquals(4, rowCount(list));
    }

    @Test
    public void topicItemOpensItsArticleAndGoesIntoHistory() {
        RmShHomeSpecialActivity topic = openTopicFromHome();
        RecyclerView list = topic.mXSmartRefreshLayout.getEmptyRecyclerView();
        idleMainUntil(() -> rowCount(list) == 4, 15_000);

        // Row 1 is the second topic item. Its id, c23, must be the newest history entry at index
        // 0, and historyTypes reads the same entry back from the cache to check it was saved as
        // content.
        tapRow(list, 1);
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), next.getComponent().getClassName());
        History latest = MyHistoryUtils.getHistoryList().get(0);
        assertEquals("c23", latest.getId());
        assertEquals("content", historyTypes().get("c23"));

        click(topic.findViewById(R.id.iv_click_back));
        assertTrue(topic.isFinishing());
    }
}
