package com.telvalix.shrmt.android.ui.service;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.service.adapter.RmSHServiceHotAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The service screen started directly (no tab of the main screen shows it): hot services of type
 * "60" in two columns without the housing fund query, the personal (template "61") and corporate
 * (template "62") service tabs, each page a grid of icons in pages of eight, every entry opening
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ServiceTest {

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
    public void serviceScreenShowsHotServicesAndBothTabSetsAndOpensEntries() {
        // Host has no layout resource; show adds fragments to the frame it creates in onCreate.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RmShServiceFragment service = RmShServiceFragment.newInstance();
        host.show(service);
        // Polls for up to 15 seconds until everything the assertions below read is present. grid
        // itself runs a frame on each call, so evaluating the condition also advances layout.
        idleMainUntil(() -> rowCount(service.mHotRecycler) > 0 && pages(host, R.id.frame).size() == 2
                && pages(host, R.id.frame1).size() == 2 && grid(pages(host, R.id.frame).get(0)) != null, 15_000);
        // One more frame so the rows of the lists just filled are laid out before
        // findViewHolderForAdapterPosition reads them.
        frame();

        // hot services: the type "60" list without 住房公积金查询, title and summary
        assertEquals(Arrays.asList("社保查询", "出入境办理", "不动产登记", "婚姻登记"), texts(service.mHotRecycler, R.id.btn_title));
        // The first hot service's summary is expected to read the same as its title.
        assertEquals("社保查询", text(service.mHotRecycler, 0, R.id.btn_desc));

        // personal services: a tab per template "61" module, the first page shown with its grid
        assertEquals(Arrays.asList("出行服务", "医疗服务"), tabTexts((ViewGroup) service.mTabLayout.getChildAt(0)));
        // Pages come back in fragment manager order; index 0 is taken as the first tab's page.
        List<RmShServicePageFrag> personal = pages(host, R.id.frame);
        // At first only the first tab's page is visible.
        assertFalse(personal.get(0).isHidden());
        assertTrue(personal.get(1).isHidden());
        assertEquals(Arrays.asList("公交查询", "违章查询", "停车缴费", "火车票"), texts(grid(personal.get(0)), R.id.tv_title));

        // the second tab shows its own page
        ((ViewGroup) service.mTabLayout.getChildAt(0)).getChildAt(1).performClick();
        // The frame lets the hide/show of the tab switch take effect.
        frame();
        assertTrue(personal.get(0).isHidden());
        assertFalse(personal.get(1).isHidden());
        // The second page's grid may only appear once the page is shown, so this waits for it.
        idleMainUntil(() -> grid(personal.get(1)) != null, 15_000);
        frame();
        RecyclerView medical = grid(personal.get(1));
        // Five entries are fewer than eight, so a single grid holds all of them.
        assertEquals(5, medical.getAdapter().getItemCount());

        // an entry opens its page with its title
        medical.findViewHolderForAdapterPosition(0).itemView.performClick();
        frame();
        // webData also asserts that the intent targets WebX5ViewActivity.
        WebBundleData opened = webData(shadowOf(host).getNextStartedActivity());
        assertEquals("预约挂号", opened.getTitle());
        assertEquals(server.url() + "page/sv-69.html", opened.getUrl());

        // corporate services: a sliding tab per template "62" module, switching their pages too
        assertEquals(Arrays.asList("开办企业", "纳税服务"), tabTexts((ViewGroup) service.mTabLayout1.getChildAt(0)));
        List<RmShServicePageFrag> corporate = pages(host, R.id.frame1);
        // The corporate set also starts with its first page shown.
        assertFalse(corporate.get(0).isHidden());
        ((ViewGroup) service.mTabLayout1.getChildAt(0)).getChildAt(1).performClick();
        frame();
        assertTrue(corporate.get(0).isHidden());
        assertFalse(corporate.get(1).isHidden());

        // a hot service opens its page
        service.mHotRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        frame();
        // Position 1 of the hot list, read after the housing fund query has been dropped.
        assertEquals(server.url() + "page/btn-hot2.html", webData(shadowOf(host).getNextStartedActivity()).getUrl());
    }

    @Test
    public void hotServicesDropTheHousingFundQuery() {
        // The housing fund query appears twice, at positions 1 and 4, to show that every
        // occurrence is dropped and not only the first.
        List<ChannelBeanNew> buttons = buttons("社保查询", "住房公积金查询", "出入境办理", "不动产登记", "住房公积金查询");
        RmSHServiceHotAdapter adapter = new RmSHServiceHotAdapter(RuntimeEnvironment.getApplication(), buttons);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's list data rather than laid-out rows, so no layout is needed; the
        // dropping is already present in that data.
        for (ChannelBeanNew button : adapter.getListData()) {
            titles.add(button.getTitle());
        }
        assertEquals(Arrays.asList("社保查询", "出入境办理", "不动产登记"), titles);
    }

    @Test
    public void servicesArePagedEightToAPageWithADotPerPage() {
        // pages of eight, the last one holding the rest; nothing to page gives no pages
        assertEquals(Arrays.asList(8, 8), sizes(RmShServicePageFrag.splitList(buttons(16), 8)));
        // An empty input gives null, not an empty list.
        assertNull(RmShServicePageFrag.splitList(Collections.emptyList(), 8));

        // a page of the screen with seventeen services: three grids, three dots, the current one lit
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The module is built from JSON holding only its channelId and channelName.
        ModuleBeanNew module = new Gson().fromJson("{\"channelId\":\"sv-p-cx\",\"channelName\":\"出行服务\"}", ModuleBeanNew.class);
        RmShServicePageFrag page = RmShServicePageFrag.newInstance(module, "61");
        host.show(page);
        // grid returns null until the pager has an adapter, so this waits for the page's first
        // data.
        idleMainUntil(() -> grid(page) != null, 15_000);
        // 出行服务 has four entries on the server (as the first test shows), which is one page, so no
        // dots are shown.
        assertEquals(View.GONE, page.mMagicIndicator.getVisibility());

        // Feeds seventeen buttons directly, replacing the current list: 8 + 8 + 1 gives three
        // pages.
        page.onCorporateOrPersonalServiceDataListArrived(buttons(17));
        frame();
        assertEquals(3, page.mViewPager.getAdapter().getCount());
        // The grid shown is the first page, holding a full eight.
        assertEquals(8, grid(page).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.mMagicIndicator.getVisibility());
        assertEquals(3, page.mMagicIndicator.getChildCount());
        // A dot counts as lit when its view is enabled.
        assertEquals(Arrays.asList(true, false, false), dots(page));
        // After jumping to the last page, the lit dot follows it.
        page.mViewPager.setCurrentItem(2);
        frame();
        assertEquals(Arrays.asList(false, false, true), dots(page));
    }

    /** A plain screen to start the service fragments in, as a tab's manage fragment would. */
    public static class Host extends AppCompatActivity {
        /**
         * The container the fragments are added to; its id is set at runtime because no layout
         * resource is used.
         */
        private FrameLayout frame;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            frame = new FrameLayout(this);
            // generateViewId gives an id outside the range of aapt-generated ids, so it cannot
            // clash with R.id.frame or R.id.frame1 inside the fragment.
            frame.setId(View.generateViewId());
            setContentView(frame);
        }

        void show(Fragment fragment) {
            // commitNow runs the transaction synchronously, so the fragment's view exists by the
            // time show returns.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }

    private static List<RmShServicePageFrag> pages(Host host, int containerId) {
        List<RmShServicePageFrag> pages = new ArrayList<>();
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            // Matching the container id keeps the personal and corporate pages apart.
            if (fragment instanceof RmShServicePageFrag && fragment.getId() == containerId) {
                pages.add((RmShServicePageFrag) fragment);
            }
        }
        return pages;
    }

    /** The icon grid of a service page's current page, once it has one. */
    private static RecyclerView grid(RmShServicePageFrag page) {
        // Both the pager and its adapter are null until the page's view exists and its data has
        // arrived.
        if (page.mViewPager == null || page.mViewPager.getAdapter() == null) {
            return null;
        }
        // Runs a frame so the pager has laid out its children and their getLeft values are
        // current.
        frame();
        for (int i = 0; i < page.mViewPager.getChildCount(); i++) {
            View child = page.mViewPager.getChildAt(i);
            // ViewPager lays pages side by side, so the page shown starts at the scroll offset;
            // for example, with a 1080 px width, page 2 sits at left 2160 when scrollX is 2160.
            if (child.getLeft() == page.mViewPager.getScrollX()) {
                return (RecyclerView) child;
            }
        }
        return null;
    }

    private static List<Boolean> dots(RmShServicePageFrag page) {
        List<Boolean> lit = new ArrayList<>();
        for (int i = 0; i < page.mMagicIndicator.getChildCount(); i++) {
            lit.add(page.mMagicIndicator.getChildAt(i).isEnabled());
        }
        return lit;
    }

    private static List<ChannelBeanNew> buttons(String... titles) {
        List<ChannelBeanNew> list = new ArrayList<>();
        Gson gson = new Gson();
        for (String title : titles) {
            // The originUrl uses the list size before the add, so the URLs are distinct, ending in
            // 0 up to n-1.
            list.add(gson.fromJson("{\"title\":\"" + title + "\",\"originUrl\":\"http://127.0.0.1/" + list.size() + "\"}", ChannelBeanNew.class));
        }
        return list;
    }

    private static List<ChannelBeanNew> buttons(int count) {
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            // Titles run 服务1, 服务2, and so on up to the count.
            titles[i] = "服务" + (i + 1);
        }
        return buttons(titles);
    }

    private static List<Integer> sizes(List<List<ChannelBeanNew>> pages) {
        List<Integer> sizes = new ArrayList<>();
        for (List<ChannelBeanNew> page : pages) {
            sizes.add(page.size());
        }
        return sizes;
    }

    private static List<String> tabTexts(ViewGroup tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every child of the tab strip is read as a TextView.
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list, i, textId));
        }
        return texts;
    }

    private static String text(RecyclerView list, int position, int textId) {
        // Only rows that are laid out have a holder, so the list must have had a frame first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    private static WebBundleData webData(Intent intent) {
        assertEquals(WebX5ViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page's data travels as a serializable extra under BaseBundleData.BASE_BUNDLE_DATA.
        return (WebBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    private static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs the main looper and lets the screen lay out (a frame). */
    private static void frame() {
        // Advancing the looper clock by 50 ms also runs any posts delayed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
