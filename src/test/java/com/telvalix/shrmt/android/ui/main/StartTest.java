package com.telvalix.shrmt.android.ui.main;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.affair.RmShAffairFragment;
import com.telvalix.shrmt.android.ui.av.RmShAvFragment;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;
import com.telvalix.shrmt.android.ui.mine.RmShMineFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starting the app from the launcher: the first start asks for consent (同意 opens the main screen
 * with its four tabs, 不同意 leaves), later starts show the boot image that fits the screen width
 * or go on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    private StandInServer server;
    /** The splash's timers run on RxJava's computation scheduler: this clock moves them. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // PRIVACY is never set here, so every test starts as a first start unless it stores
        // consent itself.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        TestSupport.stopServer(server);
    }

    /** The intent a phone's launcher sends to the app. */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), RmShSplashActivity.class);
    }

    @Test
    public void firstStartAsksConsentThenOpensTheMainScreenWithFourTabs() {
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class, launcherIntent()).setup().get();
        // The popup is shown from the splash's start. After idling it is among the window roots.
        shadowOf(Looper.getMainLooper()).idle();

        View popup = privacyPopup();
        assertNotNull("the privacy popup shows", popup);
        String text = ((TextView) popup.findViewById(R.id.tv_content)).getText().toString();
        // The text is passed as the failure message, so a failure shows what the popup actually
        // said.
        assertTrue(text, text.contains("《用户协议》") && text.contains("《隐私协议》"));

        popup.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SPUtils.getInstance().getBoolean(AppConstants.PRIVACY, false));
        assertNull("the popup is gone", privacyPopup());
        assertTrue(splash.isFinishing());
        // Only starts made from this splash are read here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash sent, so the main screen gets whatever extras the
        // splash put on it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // texts() reads visible, non-empty TextViews in layout order. Any other visible text under
        // the tab bar would break this equality.
        assertEquals(Arrays.asList("首页", "视听", "政务", "我的"), texts(main.mBottomMenutTab));
        assertEquals(4, main.mViewPager.getAdapter().getCount());
        // each tab shows its page, whose manage fragment has added the tab's screen into its frameLayout
        ViewGroup tabs = (ViewGroup) main.mBottomMenutTab.getChildAt(0);
        Class<?>[] screens = {RmShHomeFragment.class, RmShAvFragment.class, RmShAffairFragment.class, RmShMineFragment.class};
        // Runs backwards from the last tab, so every click moves the pager away from the page it
        // is on, starting with the page farthest from the first.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.mViewPager.getCurrentItem());
            Fragment manage = (Fragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, i);
            // A tab's screen is a child of its manage fragment, placed in frameLayout.
            Fragment screen = manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
            assertNotNull("tab " + i, screen);
            assertEquals(screens[i], screen.getClass());
        }

        // the main screen made again (a rotation), once the tabs' replies have come and the home
        // has shown 区县 with its sub-channels: each tab holds one screen of its own
        ((ViewPager) homeOf(main).getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Gives the tabs' replies and the home's 区县 channel time to arrive before the rebuild.
        TestSupport.idleMainFor(2000);
        // recreate() destroys and rebuilds the activity, and its fragments are restored. A screen
        // added again beside the restored one would make the count below 2.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = (ViewGroup) main.mBottomMenutTab.getChildAt(0);
        for (int i = 0; i < screens.length; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment manage = (Fragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, i);
            Class<?> screen = screens[i];
            // Exactly one fragment of the tab's screen class among the manage fragment's children.
            assertEquals("tab " + i, 1, manage.getChildFragmentManager().getFragments().stream().filter(screen::isInstance).count());
        }
        // and the home's pull-to-refresh empties and reloads the list shown, on 要闻 and on 区县
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = homeOf(main);
        ViewPager channels = home.getView().findViewById(R.id.viewPager);
        // The channel pager gets its adapter only once the home's reply has arrived, which may
        // take up to 15 seconds.
        idleMainUntil(() -> channels.getAdapter() != null, 15_000);
        for (int channel : new int[] {0, 2}) {
            channels.setCurrentItem(channel);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = ((Fragment) channels.getAdapter().instantiateItem(channels, channel)).getView().findViewById(R.id.recyclerView);
            idleMainUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 15_000);
            // autoRefresh() must report that a refresh began. The list is then expected to be
            // empty at once, before any new reply.
            assertTrue(((SmartRefreshLayout) home.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh());
            assertEquals(0, rows.getAdapter().getItemCount());
            // The reload's reply fills the list again.
            idleMainUntil(() -> rows.getAdapter().getItemCount() > 0, 15_000);
            // (the pull's indicator ends a second after it began)
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home screen in the main screen's first tab. */
    private static Fragment homeOf(MainActivity main) {
        Fragment manage = (Fragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, 0);
        return manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void leavingTheMainScreenBeforeTheHomeAndAvChannelsArriveEndsQuietly() {
        // the channel lists of the home (template 2) and of 视听 (30) come once the screen is gone
        CountDownLatch left = new CountDownLatch(1);
        // The stock route is kept, so held calls still get the normal reply once released.
        StandInServer.Route modules = server.routeOf("/api/cms/modules");
        server.route("/api/cms/modules", call -> {
            // Only templates 2 and 30 are held. The wait is capped at 10 seconds, so a missed
            // countDown cannot block the server forever.
            if (Arrays.asList("2", "30").contains(call.param("templateId"))) left.await(10, TimeUnit.SECONDS);
            return modules.handle(call);
        });
        // A bare intent: the main screen opens with no link.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((ViewGroup) controller.get().mBottomMenutTab.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed while both replies are still held, so they reach a screen that
        // is gone.
        controller.pause().stop().destroy();
        left.countDown();
        // The test passes if handling the late replies throws nothing.
        TestSupport.idleMainFor(2000);
    }

    @Test
    public void declineLeavesTheAppWithoutConsent() {
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        privacyPopup().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // ShadowProcess only records the kill; the test process keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Declining stores nothing, not even false.
        assertFalse(SPUtils.getInstance().contains(AppConstants.PRIVACY));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartShowsTheBootImageOfThisScreenWidthThenTheMainScreen() {
        SPUtils.getInstance().put(AppConstants.PRIVACY, true);
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class, launcherIntent()).setup().get();
        assertNull("no popup after consent", privacyPopup());
        // imageList stays null until the boot images' reply arrives.
        idleMainUntil(() -> bootImages(splash) != null, 10_000);

        // the images get 3 seconds; then the banner and the close button show
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.mBtnClickClose.getVisibility());
        assertEquals(View.VISIBLE, splash.splashBanner.getVisibility());
        // The banner's first page carries its BannerBean as the view tag.
        View page = splash.splashBanner.getViewPager().getChildAt(0);
        BannerBean shown = (BannerBean) page.getTag();
        // the screen is 1080 px wide: of the set's 1080, 720 and 1440 images the 1080 one
        assertTrue(shown.getImgUrl(), shown.getImgUrl().contains("boot-1080.png"));
        assertEquals("欢迎使用", shown.getTitle());
        // Nothing is started while the image shows.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // a single image closes itself after another 5 seconds
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 411dp at xxhdpi (×3) gives 1233 px, a width the served set has no image for.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void laterStartWithoutAnImageOfThisWidthGoesOnToTheMainScreen() {
        SPUtils.getInstance().put(AppConstants.PRIVACY, true);
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class, launcherIntent()).setup().get();
        // the boot images' reply (none 1233 px wide) arrives before the 3 seconds are up
        TestSupport.idleMainFor(2000);

        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Without an image the close button never shows.
        assertEquals(View.GONE, splash.mBtnClickClose.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The boot images the splash keeps, or null before any arrived. */
    @SuppressWarnings("unchecked")
    static List<BannerBean> bootImages(RmShSplashActivity splash) {
        try {
            // Read by name. Renaming the splash's field fails every test that waits on it.
            Field field = RmShSplashActivity.class.getDeclaredField("imageList");
            field.setAccessible(true);
            return (List<BannerBean>) field.get(splash);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The content of the privacy popup's window, or null while none shows. */
    static View privacyPopup() {
        for (View root : windowRoots()) {
            // Only shown windows count. A dismissed popup whose root is still listed is ignored.
            if (root.isShown()) {
                View agree = root.findViewById(R.id.tv_agree);
                // The popup window's root view, which holds both tv_agree and tv_cancel.
                if (agree != null) return agree.getRootView();
            }
        }
        return null;
    }

    /** The root views of every window the app has open (activities, popups, dialogs). */
    @SuppressWarnings("unchecked")
    static List<View> windowRoots() {
        try {
            // WindowManagerGlobal is a hidden platform class. Its mViews list holds the root view
            // of every added window.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // A copy, so windows opened or closed during iteration don't change the list being
            // walked.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so blank labels don't shift the order.
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
