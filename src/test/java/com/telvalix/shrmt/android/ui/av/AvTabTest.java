package com.telvalix.shrmt.android.ui.av;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The 视听 tab's lists job: the module tabs of template "30" and each module's list (live rooms,
 * short videos in two columns, TV rows, audio rows); the row type chosen per channel and display
 * type; liking a TV row and cancelling it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AvTabTest extends AvTestSupport {

    @Test
    public void avTabShowsTheModuleTabsAndEachModulesList() {
        RmShAvFragment av = launchAvTab();

        assertEquals(Arrays.asList("信宜直播", "短视频", "电视", "广播"), tabTitles(av));
        // the selected (first) tab is large, the others normal
        assertEquals(28f, tabText(av, 0).getTextSize() / av.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Selecting page 2 moves the large size to tab 2 and returns tab 0 to 14 sp.
        av.mViewPager.setCurrentItem(2);
        idle();
        assertEquals(28f, tabText(av, 2).getTextSize() / av.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(14f, tabText(av, 0).getTextSize() / av.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // 信宜直播: the live rooms
        RmShAvContentFrag live = page(av, PAGE_LIVE);
        // The live page shows its own live adapter, not the common rows adapter.
        assertSame(live.mLiveAdapter, live.mRecyclerView.getAdapter());
        assertEquals(3, live.mLiveAdapter.getItemCount());

        // 短视频: two columns, cover, title and "plays likes"
        RmShAvContentFrag shortVideos = page(av, PAGE_SHORT);
        assertEquals(2, ((GridLayoutManager) shortVideos.mRecyclerView.getLayoutManager()).getSpanCount());
        Content first = AvTestSupport.<Content>rows(shortVideos.mRecyclerView).get(0);
        View cell = row(shortVideos.mRecyclerView, 0);
        assertEquals(first.getTitle(), ((TextView) cell.findViewById(R.id.video_title)).getText().toString());
        // Format "<plays>次播放 <likes>赞", e.g. 120 plays and 5 likes give "120次播放 5赞".
        assertEquals(first.getReadCount() + "次播放 " + first.getGoodCount() + "赞",
                ((TextView) cell.findViewById(R.id.video_readcount)).getText().toString());

        // 电视: title, date and plays beside the inline player
        RmShAvContentFrag tv = page(av, PAGE_TV);
        Content programme = AvTestSupport.<Content>rows(tv.mRecyclerView).get(0);
        View tvRow = row(tv.mRecyclerView, 0);
        assertEquals(programme.getTitle(), ((TextView) tvRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(String.valueOf(programme.getReadCount()), ((TextView) tvRow.findViewById(R.id.tv_read_num)).getText().toString());

        // 广播: one row per audio channel
        RmShAvContentFrag radio = page(av, PAGE_RADIO);
        // The server has two audio channels, so there is one row for each.
        assertEquals(2, radio.mRecyclerView.getAdapter().getItemCount());
        View audioRow = row(radio.mRecyclerView, 0);
        assertEquals(AvTestSupport.<Content>rows(radio.mRecyclerView).get(0).getTitle(), ((TextView) audioRow.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rowTypeFollowsTheChannelNameThenTheDisplayType() {
        RmShAvFragment av = launchAvTab();
        // "短视频" rows are type 0 and "电视" rows type 1 whatever their display type (4 here)
        assertAllRowsOfType(page(av, PAGE_SHORT), 0, R.id.video_img);
        assertAllRowsOfType(page(av, PAGE_TV), 1, R.id.rmShHomeAvVideo);
        // other channels go by display type: 8 is the audio row
        assertAllRowsOfType(page(av, PAGE_RADIO), 8, R.id.iv_da_tu);
        RmShAvContentFrag radio = page(av, PAGE_RADIO);
        // Confirms the audio rows really carry display type 8, so type 8 above comes from the
        // display type.
        for (Content content : AvTestSupport.<Content>rows(radio.mRecyclerView)) {
            assertEquals(8, content.getDisplayType());
        }
    }

    @Test
    public void likingATvRowCountsUpAndATapAgainCancelsIt() {
        TestSupport.logIn(server, "13800000001");
        RmShAvFragment av = launchAvTab();
        RmShAvContentFrag tv = page(av, PAGE_TV);
        Content programme = AvTestSupport.<Content>rows(tv.mRecyclerView).get(0);
        // likeType "1" is not liked and "2" is liked. A like sets "2", and a second tap sets "1"
        // again.
        assertEquals("1", programme.getLikeType());
        int count = programme.getGoodCount();

        View tvRow = row(tv.mRecyclerView, 0);
        TextView likeCount = tvRow.findViewById(R.id.tv_like_count);
        tvRow.findViewById(R.id.btn_click_like).performClick();
        // Waits on the model, since the count and text change only when the reply arrives.
        idleMainUntil(() -> "2".equals(programme.getLikeType()), 10_000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(count + 1, programme.getGoodCount());
        assertEquals(String.valueOf(count + 1), likeCount.getText().toString());

        tvRow.findViewById(R.id.btn_click_like).performClick();
        idleMainUntil(() -> "1".equals(programme.getLikeType()), 10_000);
        assertEquals("点赞取消", ShadowToast.getTextOfLatestToast());
        assertEquals(count, programme.getGoodCount());
        assertEquals(String.valueOf(count), likeCount.getText().toString());

        // a like whose reply comes after the next row starts playing inline still counts on the liked row
        Content next = AvTestSupport.<Content>rows(tv.mRecyclerView).get(1);
        int nextCount = next.getGoodCount();
        View nextPlayer = row(tv.mRecyclerView, 1).findViewById(R.id.start);
        // The next row's player is started before the like's reply arrives. The reply must still
        // change only the liked programme.
        tvRow.findViewById(R.id.btn_click_like).performClick();
        nextPlayer.performClick();
        idleMainUntil(() -> "2".equals(programme.getLikeType()), 10_000);
        assertEquals(count + 1, programme.getGoodCount());
        assertEquals("1", next.getLikeType());
        assertEquals(nextCount, next.getGoodCount());
    }

    private static void assertAllRowsOfType(RmShAvContentFrag page, int type, int viewId) {
        RecyclerView.Adapter<?> adapter = page.mRecyclerView.getAdapter();
        // A list with no rows would pass the loop without checking anything.
        assertTrue(adapter.getItemCount() > 0);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            assertEquals(type, adapter.getItemViewType(position));
        }
        // The first row's view must be the layout of that type, found by a view only that layout
        // has.
        assertTrue(row(page.mRecyclerView, 0).findViewById(viewId) != null);
    }
}
