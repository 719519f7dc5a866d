package com.telvalix.shrmt.android.ui.search;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.main.RmShMainHomeManageFragment;
import com.telvalix.shrmt.android.ui.search.adapter.SearchAdapter;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Search with keyword history: opened from the Home tab's search icon, a too short keyword is
 * refused, a keyword lists the server's matches (more on load-more), a result opens and goes into
 * the history, and the recent keywords show as chips (newest first, no repeats, at most ten) that
 * search again when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void searchFromTheHomeTabListsOpensAndSearchesAgainFromHistory() {
        // the main screen as the app opens it, then the search icon of its Home tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        frame();
        RmShHomeFragment home = (RmShHomeFragment) screenOfTab(main, RmShMainHomeManageFragment.class);
        home.getView().findViewById(R.id.iv_search).performClick();
        frame();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        frame();

        // one character is refused
        search(search, "视");
        assertEquals("关键词过短", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheUtils.getSearchKeywords().isEmpty());
        assertEquals(View.VISIBLE, search.mHistoryContainer.getVisibility());

        // a keyword lists the matches of the server, title and date, ten a page
        search(search, "视频");
        assertEquals(View.VISIBLE, search.mContentContainer.getVisibility());
        RecyclerView list = resultList(search);
        idleMainUntil(() -> rowCount(list) == 10, 15_000);
        frame();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        Content top = content(list, 0);
        assertTrue(top.getTitle().contains("视频"));
        assertEquals(top.getTitle(), ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(top.getDisplayDate(), ((TextView) first.itemView.findViewById(R.id.tv_time)).getText().toString());

        // pulling up at the end loads the next page
        list.scrollToPosition(9);
        frame();
        pullUp(resultPage(search).mSmartRefreshLayout);
        idleMainUntil(() -> rowCount(list) == 12, 15_000);
        assertEquals("视频回顾：社区音乐节", content(list, 11).getTitle());

        // tapping a result opens it in the web view and adds it to the history
        list.scrollToPosition(0);
        frame();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        frame();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(top.getTitle(), MyHistoryUtils.getHistoryList().get(0).getTitle());

        // another keyword, then back to the history: both keywords as chips, newest first
        search(search, "乡村振兴");
        idleMainUntil(() -> rowCount(list) > 0 && content(list, 0).getTitle().contains("乡村振兴"), 15_000);
        search.findViewById(R.id.iv_click_back).performClick();
        frame();
        assertEquals(View.VISIBLE, search.mHistoryContainer.getVisibility());
        assertEquals(Arrays.asList("乡村振兴", "视频"), chips(search));

        // tapping a chip searches with it again
        search.mHistoryView.findViewHolderForAdapterPosition(1).itemView.performClick();
        frame();
        assertEquals("视频", search.mEtKeyword.getText().toString());
        assertEquals(View.VISIBLE, search.mContentContainer.getVisibility());
        idleMainUntil(() -> rowCount(list) == 10 && content(list, 0).getTitle().contains("视频"), 15_000);
        assertEquals(Arrays.asList("视频", "乡村振兴"), CacheUtils.getSearchKeywords());
    }

    @Test
    public void historyKeepsTheNewestTenWithoutRepeats() {
        List<String> stored = new ArrayList<>();
        for (int i = 10; i >= 1; i--) {
            stored.add("关键词" + i);
        }
        CacheUtils.putSearchKeywords(stored);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        frame();
        assertEquals(stored, chips(search));

        // a keyword searched again moves to the front and is not repeated
        search(search, "关键词5");
        List<String> expected = new ArrayList<>(stored);
        expected.remove("关键词5");
        expected.add(0, "关键词5");
        assertEquals(expected, CacheUtils.getSearchKeywords());

        // a new keyword goes in front and the oldest one drops out, so there are never more than ten;
        // the spaces around a keyword are not kept
        search(search, "  新关键词 ");
        expected.add(0, "新关键词");
        expected.remove(10);
        assertEquals(expected, CacheUtils.getSearchKeywords());
        search.findViewById(R.id.iv_click_back).performClick();
        frame();
        assertEquals(expected, chips(search));
    }

    /** Types the keyword and taps 搜索. */
    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_input)).setText(keyword);
        search.findViewById(R.id.tv_click_search).performClick();
        frame();
    }

    /** Runs the main looper and lets the screen lay out (a frame). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The screen a tab's manage fragment has put into its frameLayout. */
    private static Fragment screenOfTab(MainActivity main, Class<? extends Fragment> manageClass) {
        for (Fragment manage : main.getSupportFragmentManager().getFragments()) {
            if (manageClass.isInstance(manage)) {
                return manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
            }
        }
        throw new AssertionError("no " + manageClass.getSimpleName());
    }

    private static SearchContentFragment resultPage(SearchActivity search) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchContentFragment) {
                return (SearchContentFragment) fragment;
            }
        }
        throw new AssertionError("no result page");
    }

    private static RecyclerView resultList(SearchActivity search) {
        return resultPage(search).mRecyclerView;
    }

    /** Drags the refresh layout up by 600 px as a finger does, past the end of its list. */
    private static void pullUp(SmartRefreshLayout layout) {
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
        frame();
    }

    private static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Content content(RecyclerView list, int position) {
        return ((SearchAdapter) list.getAdapter()).getListData().get(position);
    }

    private static List<String> chips(SearchActivity search) {
        RecyclerView history = search.mHistoryView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = history.findViewHolderForAdapterPosition(i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }
}
