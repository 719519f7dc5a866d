/*
 * Robolectric tests that run the home screen inside a HomeHost activity and check what the served
 * channel data becomes on screen. Each test starts its own host and reads the home fragment's
 * fields (mTabLayout, mViewPager, mBtnList, mSmartRefreshLayout) and the list adapters directly.
 * Loading, paging and refreshing finish asynchronously, so every check is preceded by
 * idleMainUntil with a 15_000 limit or by a fixed idle. Paging is judged by counts: page 1 holds
 * 10 rows and the next page adds 10, so two pages give 20 rows with 20 distinct content ids.
 * showInPlaceOfHome, assertNextPageAdded and dragDownOn are the private helpers the tests share.
 */
package com.telvalix.shrmt.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The home tab's lists job: the channel tabs of template "2", the shortcut grid and the banner, a
 * channel's rows of every display type (more on scrolling to the end), a channel with sub-channels
 * showing its inner tabs, pull-to-refresh, and opening a row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends HomeTestSupport {

    @Test
    public void homeTabShowsChannelsShortcutsBannerAndRowsOfEveryType() {
        HomeHost host = launchHome();
        RmShHomeFragment home = host.home;

        // the channel tabs of template "2", in the server's order
        assertEquals(Arrays.asList("要闻", "本地", "区县", "视频"), tabTitles(home.mTabLayout));

        // shortcut grid: the ten buttons of type "4", then the banner of type "3"
        idleMainUntil(() -> rowCount(home.mBtnList) == 10 && home.mRmShHomeBanner.getVisibility() == View.VISIBLE, 15_000);
        // Without a measure and layout pass the grid has no attached children, and
        // findViewHolderForAdapterPosition(0) would return null. The width is fixed at 1080 px and
        // the height is left unbounded so every button row is laid out.
        home.mBtnList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        home.mBtnList.layout(0, 0, 1080, home.mBtnList.getMeasuredHeight());
        TextView firstButton = home.mBtnList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("看电视", firstButton.getText().toString());

        // the first channel's rows: page 1, then page 2 when the list is scrolled to its end
        RecyclerView list = currentList(home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        // The first-page count is kept so the wait below ends only when page 2 has made the list
        // grow past 10.
        int firstPage = adapter.getItemCount();
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> adapter.getItemCount() > firstPage, 15_000);

        // Types are gathered over pages 1 and 2 together. containsAll needs each of the eleven
        // listed types at least once and still passes if other types also appear.
        Set<Integer> types = new HashSet<>();
        for (Content content : adapter.getListData()) {
            types.add(content.getDisplayType());
        }
        assertTrue(types.containsAll(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 9, 20, 40)));

        // every row binds its own layout with the item's title
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder is created for each position instead of using the visible children,
            // so off-screen rows are bound as well. Rows whose layout has no tv_title are skipped
            // by the null check.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.onBindViewHolder((RmShHomeContentAdapter.BaseRecyclerHolder) holder, position);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                assertEquals(adapter.getListData().get(position).getTitle(), title.getText().toString());
            }
        }
    }

    @Test
    public void channelWithSubChannelsShowsItsInnerTabsAndList() {
        HomeHost host = launchHome();
        RmShHomeFragment home = host.home;

        // 区县 has sub-channels
        home.mViewPager.setCurrentItem(2);
        idle();
        // The page adapter's item 2 is the 区县 page. The cast fails if that channel was not given
        // the sub-channel fragment.
        RmShHomeContentSecondFrag second = (RmShHomeContentSecondFrag) ((FragmentPagerAdapter) home.mViewPager.getAdapter()).getItem(2);
        // The inner pager gets its adapter only once the sub-channels are known, so the tab titles
        // can be read only after that.
        idleMainUntil(() -> second.mViewPager.getAdapter() != null, 15_000);
        assertEquals(Arrays.asList("城区", "乡镇"), tabTitles(second.mTabLayout));

        RmShHomeContentSecondInfoFrag inner = (RmShHomeContentSecondInfoFrag) ((FragmentPagerAdapter) second.mViewPager.getAdapter()).getItem(0);
        idleMainUntil(() -> rowCount(inner.mRecyclerView) > 0, 15_000);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) inner.mRecyclerView.getAdapter();
        // Every row of 城区 must carry its own sub-channel id, h-qx-cq, and none of the parent's.
        assertEquals(3, adapter.getItemCount());
        for (Content content : adapter.getListData()) {
            assertEquals("h-qx-cq", content.getChannelId());
        }

        // on 乡镇, the home's own refresh asks the shown sub-channel's page 1 again
        second.mViewPager.setCurrentItem(1);
        idle();
        RmShHomeContentSecondInfoFrag towns = (RmShHomeContentSecondInfoFrag) ((FragmentPagerAdapter) second.mViewPager.getAdapter()).getItem(1);
        idleMainUntil(() -> rowCount(towns.mRecyclerView) > 0, 15_000);
        RmShHomeContentAdapter shown = (RmShHomeContentAdapter) towns.mRecyclerView.getAdapter();
        int rows = shown.getItemCount();
        // autoRefresh returns true when a refresh actually starts. The list must be emptied at
        // once, before any reply arrives, which is why the count is 0 on the next line.
        assertTrue(home.mSmartRefreshLayout.autoRefresh());
        assertEquals(0, shown.getItemCount());
        idleMainUntil(() -> shown.getItemCount() > 0, 15_000);
        // The same row count comes back, and every id is h-qx-xz, so the reload targeted 乡镇, the
        // sub-channel being shown, and not 城区.
        assertEquals(rows, shown.getItemCount());
        for (Content content : shown.getListData()) {
            assertEquals("h-qx-xz", content.getChannelId());
        }
    }

    @Test
    public void theOtherChannelListsAddTheNextPageToTheRowsShown() {
        HomeHost host = launchHome();
        // The first home page's channel is reused as the data source for the stand-alone lists
        // below.
        ModuleBeanNew channel = ((RmShHomeContentFrag) ((FragmentPagerAdapter) host.home.mViewPager.getAdapter()).getItem(0)).getChannel();

        // a sub-channel's list (over a channel of three pages); before its first rows arrive the
        // user leaves the home tab (the main screen then posts PAUSE_VIDEO_KEY) and pulls the
        // home's refresh
        RmShHomeContentSecondInfoFrag inner = showInPlaceOfHome(host, RmShHomeContentSecondInfoFrag.newInstance(channel, host, 0));
        // Posted with the list on screen but before its first page arrives. The list must still
        // page normally afterwards.
        LiveEventBus.get().with("PAUSE_VIDEO_KEY").setValue(new LiveEventBusData.Builder().build());
        inner.refreshContentList(channel.getChannelId());
        assertNextPageAdded(inner.mRecyclerView);

        // the older channel list at the first position
        assertNextPageAdded(showInPlaceOfHome(host, RmShHomeContentFragment.newInstance(channel, 0)).mRecyclerView);
    }

    private static <F extends Fragment> F showInPlaceOfHome(HomeHost host, F list) {
        // The first child of the window's content view is the host's fragment frame. Replacing it
        // there puts the list where the home was.
        int frame = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).getId();
        // commitNow runs the transaction synchronously, so the fragment's views, including
        // mRecyclerView, exist when it is returned.
        host.getSupportFragmentManager().beginTransaction().replace(frame, list).commitNow();
        return list;
    }

    /** Page 1, then scrolled to its end: pages 1 and 2, each row once. */
    private static void assertNextPageAdded(RecyclerView list) {
        // The fixed idles let the pending work of page 1 and page 2 settle before rows are
        // counted.
        idleMainUntil(() -> rowCount(list) == 10, 15_000);
        idleFor(500);
        // Paging may install a new adapter instead of growing the old one, so the wait accepts
        // either a different adapter or more than 10 rows.
        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> list.getAdapter() != firstPage || rowCount(list) > 10, 15_000);
        idleFor(500);
        assertEquals(20, rowCount(list));
        // Twenty rows with twenty distinct content ids rules out page 1 being fetched twice, which
        // would also give 20 rows but only 10 ids.
        assertEquals(20, ((RmShHomeContentAdapter) list.getAdapter()).getListData().stream().map(Content::getContentId).distinct().count());
    }

    @Test
    public void pullToRefreshReloadsTheCurrentChannel() {
        HomeHost host = launchHome();
        RmShHomeFragment home = host.home;
        RecyclerView list = currentList(home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        // Kept to prove that the reload brings back page 1 rather than some later page.
        String firstTitle = adapter.getListData().get(0).getTitle();
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> adapter.getItemCount() > 10, 15_000);

        assertTrue(home.mSmartRefreshLayout.autoRefresh());
        // the list is emptied and page 1 asked again
        assertEquals(0, adapter.getItemCount());
        idleMainUntil(() -> adapter.getItemCount() == 10, 15_000);
        assertEquals(firstTitle, adapter.getListData().get(0).getTitle());
        // paging starts over: the next page is page 2
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> adapter.getItemCount() > 10, 15_000);
        // Twenty distinct ids after one more page show that paging restarted at page 2 and did not
        // repeat page 1's rows.
        assertEquals(20, adapter.getItemCount());
        assertEquals(20, adapter.getListData().stream().map(Content::getContentId).distinct().count());
    }

    @Test
    public void aDragDownScrollsAScrolledListBackUpAndRefreshesItAtItsTop() {
        HomeHost host = launchHome();
        RmShHomeFragment home = host.home;
        RecyclerView list = currentList(home);
        // The list sits in the channel's own refresh layout, which is nested inside the home's
        // refresh layout.
        SmartRefreshLayout channel = (SmartRefreshLayout) list.getParent();
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        scrollToEndAndPullUp(list);
        // page 2 has arrived and the footer is idle again
        idleMainUntil(() -> adapter.getItemCount() == 20 && !isLoadingMore(channel), 15_000);
        // Scrolling 600 px down gives a positive offset, so the first drag starts away from the
        // top.
        list.scrollBy(0, 600);
        idle();
        int scrolled = list.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);

        // On a scrolled list the drag must only scroll the list back up. Neither the home's layout
        // nor the channel's layout may start refreshing.
        dragDownOn(home.mSmartRefreshLayout, list);
        assertFalse(isRefreshing(home.mSmartRefreshLayout));
        assertFalse(isRefreshing(channel));
        assertTrue(list.computeVerticalScrollOffset() < scrolled);

        list.scrollToPosition(0);
        idle();
        // With the list at its top, the same drag must start the channel's refresh and leave the
        // home's refresh idle.
        dragDownOn(home.mSmartRefreshLayout, list);
        assertFalse(isRefreshing(home.mSmartRefreshLayout));
        assertTrue(isRefreshing(channel));
        idleMainUntil(() -> adapter.getItemCount() != 20, 15_000);
        // the refresh replaces the paged rows with page 1, and paging starts over at page 2
        assertEquals(10, adapter.getItemCount());
        assertEquals(10, adapter.getListData().stream().map(Content::getContentId).distinct().count());
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> adapter.getItemCount() > 10, 15_000);
        assertEquals(20, adapter.getItemCount());
        // Waits until the channel refresh has finished before the test ends.
        idleMainUntil(() -> !isRefreshing(channel), 15_000);
    }

    /** A finger dragged down over the list, as the window hands it to the home's refresh layout. */
    private static void dragDownOn(SmartRefreshLayout layout, View list) {
        // Window coordinates are used so the list's position can be taken relative to the refresh
        // layout.
        int[] at = new int[2];
        int[] listAt = new int[2];
        layout.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // the middle of the part of the list that shows
        float y = (listAt[1] - at[1] + Math.min(listAt[1] - at[1] + list.getHeight(), layout.getHeight())) / 2f;
        // The finger starts at the horizontal middle and moves down through offsets 30, 120, 240
        // and 360 px below y.
        drag(layout, layout.getWidth() / 2f, y, y + 30, y + 120, y + 240, y + 360);
    }

    @Test
    public void afterAnInlineVideoTheCountsOfAnOpenedLiveRowStayOffThePlayer() {
        // Built through a controller, unlike launchHome, so that pause, resume and teardown can be
        // driven later.
        ActivityController<HomeHost> controller = Robolectric.buildActivity(HomeHost.class, new Intent()).setup();
        RmShHomeFragment home = controller.get().home;
        idleMainUntil(() -> rowCount(currentList(home)) == 10, 15_000);
        RecyclerView list = currentList(home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        scrollToEndAndPullUp(list);
        idleMainUntil(() -> adapter.getItemCount() == 20, 15_000);

        // the inline video c5 is started: its read count comes back into the player's row
        ConnectivityManager cm = (ConnectivityManager) home.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The video is started with a connected Wi-Fi network reported as active.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 60_000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        assertEquals("c5", adapter.getListData().get(4).getId());
        list.scrollToPosition(4);
        idle();
        // A layout pass is forced after the scroll so that row 4 has an attached holder whose
        // start view can be clicked.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.start).performClick();
        idleMainUntil(() -> adapter.getAvListVideo() != null, 15_000);
        // The player's read-count view is held in the tag_key_1 tag of the inline video view, and
        // its text must become 166.
        TextView playerReads = (TextView) adapter.getAvListVideo().getTag(R.id.tag_key_1);
        idleMainUntil(() -> "166".contentEquals(playerReads.getText()), 15_000);

        // the live row c18 is opened and the home comes back: its counts are not the player's
        assertEquals("c18", adapter.getListData().get(17).getId());
        // Opening the live row c18 and then pausing and resuming the host stands for leaving the
        // home and coming back.
        tapRow(list, 17);
        controller.pause().resume();
        idleFor(1000);
        // After a second of idling the player's count is still 166, so the live row's counts were
        // not written into it.
        assertEquals("166", playerReads.getText().toString());
        // Tears down the activity this test built itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAnArticleOpensItsPageMarksItReadAndAddsItToHistory() {
        HomeHost host = launchHome();
        RecyclerView list = currentList(host.home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        Content article = adapter.getListData().get(0);
        // Row 0 must be a plain article (display type 0) for the routing expected below.
        assertEquals(0, article.getDisplayType());

        tapRow(list, 0);

        // The intent of the screen the tap started. A web page screen is expected for a type 0
        // row.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebX5ViewActivity.class.getName(), next.getComponent().getClassName());
        // The read mark is stored under the content id, while the history entry below is matched
        // by the item id.
        assertTrue(HomeRulesTest.readMarks().contains(article.getContentId()));
        List<History> history = MyHistoryUtils.getHistoryList();
        assertEquals(1, history.size());
        assertEquals(article.getId(), history.get(0).getId());
        assertEquals("content", historyTypes().get(article.getId()));
    }
}
