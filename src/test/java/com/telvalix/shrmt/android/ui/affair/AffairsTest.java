/*
 * Drives the main screen's 政务 tab under Robolectric against a test server that setUp starts and
 * tearDown stops for every test. openAffairs builds MainActivity, taps the tab and finds the
 * RmShAffairFragment through its manage fragment. Each test then polls the main looper with
 * idleMainUntil until the server's data has filled the screen, and calls frame() so rows get laid
 * out before it reads them. The first test checks the three sections, clicks each one and reads
 * the intent it started, pulls to refresh, then hands the fragment a video item and starts its
 * player. The second test routes the modules endpoint so that template "40" keeps only its first
 * module.
 */
package com.telvalix.shrmt.android.ui.affair;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairContentAdapter;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairTujieAdapter;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.main.RmShMainAffairManageFragment;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The 政务 tab of the main screen: the announcement, the illustrated item and the information list
 * of the template "40" channels; each opens its page (the illustrated one routed by its type and
 * marked read, a video one played), and pull-to-refresh loads them again; a reply with fewer
 * modules fills only their sections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AffairsTest {

    /**
     * Set in setUp and released in tearDown; the second test adds a route to this instance before
     * it opens the screen.
     */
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
    public void affairsTabShowsItsThreeSectionsOpensEachAndRefreshes() {
        RmShAffairFragment affair = openAffairs();
        MainActivity main = (MainActivity) affair.getActivity();
        // All three sections load on their own, so the test waits for every one of them (the
        // announcement, one illustrated row and four information rows) for up to 15 s before it
        // reads any view.
        idleMainUntil(() -> affair.gongGaoData != null && rowCount(affair.mTujie) == 1
                && rowCount(affair.mRvContent) == 4, 15_000);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out yet,
        // so one frame runs before the rows are read.
        frame();

        // 公告公示: the newest announcement, with its date
        assertEquals("公告公示", affair.mTvGggs.getText().toString());
        assertEquals("关于端午节放假安排的公告", affair.popular_title.getText().toString());
        assertEquals("2024-05-25", affair.popular_data.getText().toString());
        // 政策图解: one illustrated item
        assertEquals("政策图解", affair.mTvTj.getText().toString());
        // The row view is kept so that it can be clicked later in the test.
        View illustrated = affair.mTujie.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("一图读懂政府工作报告", ((TextView) illustrated.findViewById(R.id.tv_title)).getText().toString());
        // 政务信息: the list with title, area and date
        assertEquals("政务信息", affair.mZwInfo.getText().toString());
        View firstInfo = affair.mRvContent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("市政府办公室关于印发工作要点的通知", ((TextView) firstInfo.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("记者 王小明", ((TextView) firstInfo.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("2024-05-21", ((TextView) firstInfo.findViewById(R.id.tv_date)).getText().toString());

        // the announcement opens its page
        main.findViewById(R.id.gonggao).performClick();
        frame();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later call
        // reads only the intent started by the click just before it.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), page.getComponent().getClassName());
        // The page gets its URL through the WebBundleData extra, and that URL has to match the
        // announcement the fragment loaded.
        assertEquals(affair.gongGaoData.getUrl(), webData(page).getUrl());

        // the illustrated item is a gallery (display type 6): the picture screen, marked read, in history
        illustrated.performClick();
        frame();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(RmShPictureDetailsActivity.class.getName(), gallery.getComponent().getClassName());
        // The read mark is checked by looking for the quoted id inside the cached DOWN_LIST
        // string.
        assertTrue(CacheUtils.getString("DOWN_LIST").contains("\"c59\""));
        // Index 0 of the history list is taken as the newest entry; the article check further down
        // relies on the same thing.
        assertEquals("一图读懂政府工作报告", MyHistoryUtils.getHistoryList().get(0).getTitle());

        // an information row opens as an article and goes into the history
        Content second = ((RmShAffairContentAdapter) affair.mRvContent.getAdapter()).getListData().get(1);
        affair.mRvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        frame();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(second.getUrl(), webData(article).getUrl());
        assertEquals(second.getTitle(), MyHistoryUtils.getHistoryList().get(0).getTitle());

        // pull-to-refresh loads all three sections again, the list is replaced, not appended to
        affair.popular_title.setText("");
        affair.mSmartRefreshLayout.autoRefresh();
        idleMainUntil(() -> "关于端午节放假安排的公告".contentEquals(affair.popular_title.getText()), 15_000);
        // The list replies can arrive after the announcement, so the looper runs a little longer.
        // If the refresh appended instead of replacing, the counts would be 8 and 2 instead of 4
        // and 1.
        TestSupport.idleMainFor(500);
        assertEquals(4, rowCount(affair.mRvContent));
        assertEquals(1, rowCount(affair.mTujie));

        // an illustrated video row: on Wi-Fi its start icon starts its player
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 60 s length, so the player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The empty braces make an anonymous subclass, so the reply's generic type is kept in its
        // class.
        TestSupport.Reply<EntityResponse<ContentVo>> video = new TestSupport.Reply<EntityResponse<ContentVo>>() { };
        FocusApi.requestCmsDetail("c5", video);
        // The detail of "c5" is turned into a Content and given straight to the fragment, which
        // replaces the illustrated list with this one item.
        affair.onPolicyIllustrationArrived(Collections.singletonList(Content.create(TestSupport.await(video).getData())));
        frame();
        View videoRow = affair.mTujie.findViewHolderForAdapterPosition(0).itemView;
        videoRow.findViewById(R.id.start).performClick();
        frame();
        // The adapter's current video has to be the player view of this very row.
        assertSame(videoRow.findViewById(R.id.simpleCoverVideo), ((RmShAffairTujieAdapter) affair.mTujie.getAdapter()).getAvListVideo());
    }

    @Test
    public void aReplyWithOneModuleFillsOnlyTheFirstSection() {
        // the server's modules of each template the main screen asks for, the affairs' cut to the first
        Map<String, List<ModuleBeanNew>> modules = new HashMap<>();
        // These are the templates the main screen requests. They are fetched from the server
        // before it is re-routed, so every module list starts out unchanged.
        for (String template : new String[]{"2", "30", "40"}) {
            TestSupport.Reply<EntityResponse<List<ModuleBeanNew>>> reply = new TestSupport.Reply<EntityResponse<List<ModuleBeanNew>>>() { };
            FocusApi.requestModuleByTemplateId(template, reply);
            modules.put(template, TestSupport.await(reply).getData());
        }
        // subList(0, 1) keeps only the first module of the affairs template.
        modules.put("40", modules.get("40").subList(0, 1));
        // Each call is answered by its templateId parameter, so only the "40" reply changes.
        server.route("/api/cms/modules", call -> modules.get(call.param("templateId")));

        RmShAffairFragment affair = openAffairs();
        idleMainUntil(() -> affair.gongGaoData != null, 15_000);
        // The other sections would only be filled by later replies, so the looper runs on for a
        // while before the counts are checked.
        TestSupport.idleMainFor(500);
        assertEquals("关于端午节放假安排的公告", affair.popular_title.getText().toString());
        assertEquals(0, rowCount(affair.mTujie));
        // With no adapter set, rowCount gives 0, so this check also passes when the list was never
        // created.
        assertEquals(0, rowCount(affair.mRvContent));
    }

    /** The main screen as the app opens it, on its 政务 tab. */
    private static RmShAffairFragment openAffairs() {
        // setup() takes the activity through create, start and resume and makes it visible, the
        // same way the app opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        frame();
        // The first child of bottomMenutTab holds the tab buttons, and the one at index 2 is 政务.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomMenutTab)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        frame();
        return affairScreen(main);
    }

    private static RmShAffairFragment affairScreen(MainActivity main) {
        // The fragment is nested: the affairs screen sits in frameLayout of the manage fragment's
        // child manager, not in the activity's own manager.
        for (Fragment manage : main.getSupportFragmentManager().getFragments()) {
            if (manage instanceof RmShMainAffairManageFragment) {
                return (RmShAffairFragment) manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
            }
        }
        // The test fails here when no manage fragment was added to the activity.
        throw new AssertionError("no 政务 tab");
    }

    private static WebBundleData webData(Intent intent) {
        return (WebBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    private static int rowCount(RecyclerView list) {
        // Returns 0 when there is no adapter yet, so the wait conditions can poll before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs the main looper and lets the screen lay out (a frame). */
    private static void frame() {
        // Advances the clock by 50 ms and runs every task that comes due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
