package com.telvalix.shrmt.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.entity.OutBean;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShBaseHomeActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Links that open the app: the splash hands the link's OutBean to the main screen, which
 * opens the screen its module names; the app's start reaches the analytics host. The rules:
 * each module's screen, and how a link's query parameters are read.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private StandInServer server;
    /** The splash's timers run on RxJava's computation scheduler: this clock moves them. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Set before any activity is built, so the splash's timers are made on the test clock. The
        // handler is process-wide, so tearDown resets it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Consent is already stored, so the splash goes straight on and shows no privacy popup.
        SPUtils.getInstance().put(AppConstants.PRIVACY, true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        TestSupport.stopServer(server);
    }

    @Test
    public void aLinkStartsTheAppAndTheMainScreenOpensItsScreen() {
        // Granted before the splash starts, so no permission request comes between the link and
        // the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class,
                link("shrmt://open?module=video&content_id=c5")).setup().get();
        // Runs what the splash posted while starting, before the clock is moved.
        shadowOf(Looper.getMainLooper()).idle();

        // no boot image within 3 seconds: on to the main screen
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        // The timer's follow-up work may be posted to the main thread, so idle before checking
        // that the splash has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The main screen is built from the splash's own intent, so it receives the link's OutBean
        // the splash put on it.
        Intent main = started(MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The link's content_id reaches the video screen's bundle as its content id.
        RmShAvVideoDetailsActivity.BundleData video = (RmShAvVideoDetailsActivity.BundleData)
                started(RmShAvVideoDetailsActivity.class).getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        assertEquals("c5", video.getContentId());
        // the start was counted by the analytics host
        assertTrue(ShadowLog.getLogsForTag("TrafficUtils").stream().anyMatch(log -> log.msg.contains("启动数")));
    }

    @Test
    public void eachModuleOpensItsScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's start-up work settle. drainStarted then discards what it opened,
        // so started() sees only the linked screens.
        TestSupport.idleMainFor(300);
        drainStarted();

        // The url parameter is percent-encoded so its "://" stays inside one query value. It is
        // read back decoded, and need_share=true arrives as showShare1.
        follow("shrmt://open?module=live_1_detail&url=http%3A%2F%2Ft%2Flive&need_share=true");
        Object live = started(RmShLiveActivity.class).getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        assertEquals("http://t/live", field(live, "url"));
        assertEquals(true, field(live, "showShare1"));
        follow("shrmt://open?module=live_2_detail&room_id=r1");
        assertEquals("r1", field(started(RmShLiveActivity2.class).getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA), "roomId"));

        // activity, mall and url: a shareable page without the bottom bar; content: the article with it
        for (String module : new String[]{"activity", "mall", "url"}) {
            follow("shrmt://open?module=" + module + "&url=http%3A%2F%2Ft%2F" + module);
            WebBundleData page = web(started(WebX5ViewActivity.class));
            assertEquals("http://t/" + module, page.getUrl());
            assertTrue(page.isDisplayShare() && !page.isDisplayBottomBar());
        }
        follow("shrmt://open?module=content&url=http%3A%2F%2Ft%2Fc1&content_id=c1");
        WebBundleData content = web(started(WebX5ViewActivity.class));
        assertEquals("c1", content.getId());
        assertTrue(content.isDisplayBottomBar());

        follow("shrmt://open?module=video&content_id=c5");
        started(RmShAvVideoDetailsActivity.class);
        follow("shrmt://open?module=images&content_id=c7");
        assertEquals("c7", ((RmShBaseHomeActivity.HomeBundleData) started(RmShPictureDetailsActivity.class)
                .getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA)).getId());

        // the circle module, and a link without a module, open nothing
        follow("shrmt://open?module=my_home_circle&memberId=m1");
        follow("shrmt://open?url=http%3A%2F%2Ft%2Fx");
        // One check covers both links above. The queue keeps every start since the last read, so a
        // start from either link would show here.
        assertNull(nextStarted());
    }

    @Test
    public void aLinkIsReadFromItsQueryParameters() {
        // The url value carries its own encoded "?" and "&"; it must decode whole rather than
        // split into b and c. room_id is present but empty.
        OutBean bean = OutBean.create(Uri.parse(
                "shrmt://open?module=url&url=https%3A%2F%2Fexample.org%2Fa%3Fb%3D1%26c%3D2&memberId=m9&room_id="));

        assertEquals("url", bean.getModule());
        assertEquals("https://example.org/a?b=1&c=2", bean.getUrl());
        assertEquals("m9", bean.getMemberId());
        // missing or empty parameters are "", never null
        assertEquals("", bean.getRoom_id());
        assertEquals("", bean.getNeed_share());
        assertEquals("", bean.getContent_id());
        assertEquals("", bean.getAuthor());
        // A link with no query at all still yields "" for the module, not null.
        assertEquals("", OutBean.create(Uri.parse("shrmt://open")).getModule());
    }

    // ------------------------------------------------------------------ helpers

    /** The VIEW intent a browser sends for the link (the manifest's filter sends it to the splash). */
    private static Intent link(String uri) {
        // setClass makes the intent explicit. The action and category are the ones a browser
        // sends.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setClass(RuntimeEnvironment.getApplication(), RmShSplashActivity.class);
    }

    /** A link tapped while the main screen is up: the splash opens with it. */
    private static void follow(String uri) {
        // Each tapped link builds a new splash. What it starts is queued on the application and
        // read by started().
        Robolectric.buildActivity(RmShSplashActivity.class, link(uri)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // The application-wide queue sees starts from every activity, in order. Each call takes
        // one intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drainStarted() {
        while (nextStarted() != null) {
            // screens the main screen opened by itself
        }
    }

    /**
     * The very next start must be the given screen. A different start fails here, even if the
     * expected screen comes after it.
     */
    private static Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static WebBundleData web(Intent intent) {
        return (WebBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /** A field of a screen's bundle whose class is not visible here. */
    private static Object field(Object bundle, String name) {
        try {
            // getDeclaredField finds only fields declared on the bundle's own class, not inherited
            // ones.
            Field field = bundle.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(bundle);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }
}
