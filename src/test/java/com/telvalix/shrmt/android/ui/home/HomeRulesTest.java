package com.telvalix.shrmt.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the home lists rest on: where a tapped row goes by its type, the read mark it leaves,
 * and which page a channel gets (sub-channel tabs or a plain list).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestSupport {

    /** The content ids marked read, as CacheUtils.putDownList stores them. */
    static List<String> readMarks() {
        // Gson returns null for the null string stored when nothing has been marked yet.
        List<String> marks = new Gson().fromJson(SPUtils.getInstance().getString("DOWN_LIST", null),
                new TypeToken<List<String>>() {
                }.getType());
        // With no marks stored, the result is an empty list rather than null.
        return marks == null ? new ArrayList<>() : marks;
    }

    private static int positionOf(RmShHomeContentAdapter adapter, String id) {
        List<Content> rows = adapter.getListData();
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        // A missing id fails the test and names the row.
        throw new AssertionError("no row " + id);
    }

    /** Taps the row of content id and returns the class of the screen it started (null: none). */
    private static String tapAndGetStarted(HomeHost host, RecyclerView list, String id) {
        tapRow(list, positionOf((RmShHomeContentAdapter) list.getAdapter(), id));
        // getNextStartedActivity takes the intent off the queue, so each tap sees only the screen
        // it started.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String historyType(String id) {
        return historyTypes().get(id);
    }

    @Test
    public void aRowOpensTheScreenItsTypeRoutesTo() {
        HomeHost host = launchHome();
        RecyclerView list = currentList(host.home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        // three pages: 0-20 on the first, 40 and the live rows on the second, the activity on the third
        for (int page = 2; page <= 3; page++) {
            int loaded = adapter.getItemCount();
            scrollToEndAndPullUp(list);
            idleMainUntil(() -> adapter.getItemCount() > loaded, 15_000);
        }

        // plain article (type 0) -> web page, history "content"
        assertEquals(WebX5ViewActivity.class.getName(), tapAndGetStarted(host, list, "c1"));
        assertEquals("content", historyType("c1"));
        // topic (type 5) -> topic page
        assertEquals(RmShHomeSpecialActivity.class.getName(), tapAndGetStarted(host, list, "topic-1"));
        // gallery (type 6) -> picture gallery, history "images"
        assertEquals(RmShPictureDetailsActivity.class.getName(), tapAndGetStarted(host, list, "c7"));
        assertEquals("images", historyType("c7"));
        // video (4) and small video (40) -> video details, history "video"
        assertEquals(RmShAvVideoDetailsActivity.class.getName(), tapAndGetStarted(host, list, "c5"));
        assertEquals(RmShAvVideoDetailsActivity.class.getName(), tapAndGetStarted(host, list, "c11"));
        assertEquals("video", historyType("c11"));
        // the live type wins over the display type
        assertEquals(RmShLiveActivity.class.getName(), tapAndGetStarted(host, list, "c18"));
        assertEquals(RmShLiveActivity2.class.getName(), tapAndGetStarted(host, list, "c19"));
        assertEquals(RmShLiveListActivity.class.getName(), tapAndGetStarted(host, list, "c20"));
        // Live rows leave no history entry.
        assertNull(historyType("c18"));
        // an activity item (login type 1) opens no screen itself: it is handed to the main screen
        MainActivity.isActivity = false;
        assertNull(tapAndGetStarted(host, list, "c21"));
        assertTrue(MainActivity.isActivity);
    }

    @Test
    public void aTappedRowIsMarkedReadOnce() {
        HomeHost host = launchHome();
        RecyclerView list = currentList(host.home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        // No marks exist before the first tap.
        assertTrue(readMarks().isEmpty());

        tapAndGetStarted(host, list, "c2");
        tapAndGetStarted(host, list, "c3");
        // A second tap on c2 must not add a second mark.
        tapAndGetStarted(host, list, "c2");

        List<String> marks = readMarks();
        assertEquals(2, marks.size());
        // The mark for c2 is its content id, looked up from the row. The c3 check instead relies
        // on the literal "c3".
        assertTrue(marks.contains(adapter.getListData().get(positionOf(adapter, "c2")).getContentId()));
        assertTrue(marks.contains("c3"));
    }

    @Test
    public void aChannelWithSubChannelsGetsInnerTabsAndThePlainOnesAList() {
        HomeHost host = launchHome();
        RmShHomeFragment home = host.home;
        FragmentPagerAdapter pages = (FragmentPagerAdapter) home.mViewPager.getAdapter();
        assertEquals(4, pages.getCount());
        for (int i = 0; i < pages.getCount(); i++) {
            Fragment page = pages.getItem(i);
            ModuleBeanNew channel = ((RmShHomeBaseFragment.BundleData) page.getArguments()
                    .getSerializable("BASE_BUNDLE_DATA")).getChannel();
            assertNotNull(channel);
            // Only a hasSubChannel of exactly "1" gives the tabbed page. Any other value, null
            // included, gives a plain list.
            assertEquals("1".equals(channel.getHasSubChannel()), page instanceof RmShHomeContentSecondFrag);
        }
        assertTrue(pages.getItem(2) instanceof RmShHomeContentSecondFrag);
        assertTrue(pages.getItem(0) instanceof RmShHomeContentFrag);
    }
}
