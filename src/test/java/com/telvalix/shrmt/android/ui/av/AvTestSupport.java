package com.telvalix.shrmt.android.ui.av;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the audio/video tests share: the server stand-in, the 视听 tab as MainActivity shows it
 * (tab 1), its module pages, tapping rows and finding popup windows.
 */
public abstract class AvTestSupport {

    /** Module pages of template "30", in the server's order. */
    static final int PAGE_LIVE = 0, PAGE_SHORT = 1, PAGE_TV = 2, PAGE_RADIO = 3;

    /**
     * Protected, so the subclasses can log in and add routes on it.
     */
    protected StandInServer server;
    /**
     * Every activity launched through launch, so each one is taken down after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        // the phone is on Wi-Fi, so the players start without asking about mobile data
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // every media file of the server plays for a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                // Runs the rest of the lifecycle from resumed, in order.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        TestSupport.stopServer(server);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity with the intent a screen asked for, up to resumed and visible. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() brings the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The 视听 tab of the main screen (opened as the splash screen opens it), with its module pages loaded. */
    protected RmShAvFragment launchAvTab() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // a few frames, so the tab pager lays out and adds its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the user taps 视听 in the bottom menu
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomMenutTab)).getChildAt(0);
        // The second child of the bottom menu is the 视听 tab.
        menu.getChildAt(1).performClick();
        idle();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Confirms the tap switched the main pager to page 1 before its fragment is looked up.
        assertEquals(1, tabs.getCurrentItem());
        // For a page already added, instantiateItem returns the existing fragment rather than a
        // new one.
        Fragment manage = (Fragment) tabs.getAdapter().instantiateItem(tabs, 1);
        RmShAvFragment av = (RmShAvFragment) manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
        // The module pager gets its adapter only after the template's modules arrive.
        idleMainUntil(() -> av.mViewPager.getAdapter() != null, 15_000);
        return av;
    }

    /** The module page at index, once its first page of rows has arrived. */
    protected static RmShAvContentFrag page(RmShAvFragment av, int index) {
        // Relies on getItem returning the page the pager shows. A new fragment would never get a
        // list, and the wait would time out.
        RmShAvContentFrag page = (RmShAvContentFrag) ((FragmentPagerAdapter) av.mViewPager.getAdapter()).getItem(index);
        idleMainUntil(() -> page.mRecyclerView != null && page.mRecyclerView.getAdapter() != null
                && page.mRecyclerView.getAdapter().getItemCount() > 0, 15_000);
        return page;
    }

    /** The rows a module page (or any list of the app) holds. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        // Only adapters built on BaseRecyclerAdapter work here; any other adapter fails the cast.
        return ((BaseRecyclerAdapter<T>) list.getAdapter()).getListData();
    }

    /** The tab labels of the 视听 tab, left to right. */
    protected static List<String> tabTitles(RmShAvFragment av) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < av.mTablayout.getTabCount(); i++) {
            titles.add(tabText(av, i).getText().toString());
        }
        return titles;
    }

    protected static TextView tabText(RmShAvFragment av, int index) {
        return av.mTablayout.getTabAt(index).getCustomView().findViewById(R.id.tab_item_text);
    }

    /** Brings the row at position into the list's layout and returns its view. */
    protected static View row(RecyclerView list, int position) {
        // Scrolls so the position gets laid out; idle runs the posted scroll.
        list.scrollToPosition(position);
        idle();
        // The list may not have been measured yet. The fallback 1080×1920 px is the 360×640 dp
        // screen at xxhdpi (×3).
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is still not laid out after the forced layout.
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        return holder.itemView;
    }

    /** Taps the row at position as the user does. */
    protected static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Puts a finger down and up on the middle of view, through its window as a touch goes. */
    protected static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates, as a touch on the root expects.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Sent to the root, so parents can intercept the touch as they would a real one. Up comes
        // 50 ms after down, so it is a tap, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The intent the activity asked to start last, and checks it opens cls. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> cls) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity hands each started intent out once and returns null when nothing
        // was started.
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /** The root view of a shown window (popup, dialog) that holds a view with this id, or null. */
    @SuppressWarnings("unchecked")
    protected static View windowWith(int id) {
        try {
            // Popups and dialogs are separate windows, reachable only through
            // WindowManagerGlobal's view list, which is read by reflection.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // A copy, so windows opened or closed meanwhile do not change the list being searched.
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            // Searched from the newest window back, so a sheet on top wins over an older window
            // holding the same id.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                if (root.isShown() && root.findViewById(id) != null) {
                    return root;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
