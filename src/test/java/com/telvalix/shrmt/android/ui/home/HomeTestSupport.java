package com.telvalix.shrmt.android.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.TestSupport;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * What the home tests share: a stand-in server on a free port that FocusApi calls, waiting on the
 * main looper for the replies, and a plain activity that shows the home tab as MainActivity's first
 * page does.
 */
public abstract class HomeTestSupport {

    protected StandInServer server;
    /**
     * Every activity started through launch(), so stopServer can take each one down before the
     * server goes.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // ButterKnife lets one click through per main-looper turn (a static flag set back by a
        // post); a test that ended right after a click leaves it shut for the next test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static.
        enabled.setBoolean(null, true);
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        TestSupport.stopServer(server);
    }

    /** Runs the main looper until cond holds, waiting for posts from other threads (OkHttp, Glide). */
    protected static void idleMainUntil(BooleanSupplier cond, long timeoutMs) {
        // This cast holds only in the paused looper mode, which poll and idleFor need.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // The deadline is wall-clock time, because the replies come from real background threads
        // and not from the looper's own clock.
        long deadline = System.currentTimeMillis() + timeoutMs;
        // One idle first: if cond already holds once the posted work has run, there is no wait at
        // all.
        main.idle();
        while (!cond.getAsBoolean()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // Blocks up to 200 ms for a post from another thread, so cond is checked at least five
            // times a second, and never past the deadline.
            main.poll(Math.min(left, 200));
            // lets frames (layout, draw, scroll callbacks) and delayed posts run as time goes on
            main.idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Scrolls the list to its end and pulls it up there, as the user does to see more: its refresh
     * layout then asks for the next page.
     */
    protected static void scrollToEndAndPullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // 100 ms of looper time lets the scroll lay out the last rows before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // a pull counts only once the last one has finished (its footer, the second child, is idle)
        idleMainUntil(() -> !isLoadingMore(refresh), 5_000);
        // The pull starts at 80% of the height and rises 240 px in three moves: on a 1000 px
        // layout, y goes 800, 770, 680, 560.
        float y = refresh.getHeight() * 0.8f;
        drag(refresh, refresh.getWidth() / 2f, y, y - 30, y - 120, y - 240);
        idle();
    }

    /** A finger put down at the first y, moved through the others a frame (16 ms) apart, and lifted. */
    public static void drag(View view, float x, float... ys) {
        // All events share the down time t, and event i is stamped t + 16·i ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The lift is stamped (n + 1)·16 ms after t, where the last move ended. With four ys, the
        // last move is at t+48 and the up at t+80.
        MotionEvent up = MotionEvent.obtain(t, t + (ys.length + 1) * 16L, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** The kind ("content", "images", "video") each history entry was saved with, newest last. */
    protected static Map<String, String> historyTypes() {
        Map<String, String> types = new LinkedHashMap<>();
        // The app's saved history JSON. When nothing is saved yet, the map comes back empty.
        String json = CacheUtils.getString("rmsh_history");
        if (json == null || json.isEmpty()) {
            return types;
        }
        for (JsonElement entry : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject history = entry.getAsJsonObject();
            // A repeated id keeps its first place in the map but takes the later type.
            types.put(history.get("id").getAsString(), history.get("type").getAsString());
        }
        return types;
    }

    /** Keeps running the main looper for a while, so late replies are handled too. */
    protected static void idleFor(long ms) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + ms;
        main.idle();
        // Each round waits for another thread's post for at most the time left, then runs all that
        // is due. An ms of zero or less does only the first idle.
        for (long left = ms; left > 0; left = deadline - System.currentTimeMillis()) {
            main.poll(left);
            main.idle();
        }
    }

    /** Whether the refresh layout still shows its refreshing header (its first child). */
    protected static boolean isRefreshing(SmartRefreshLayout layout) {
        // Matches the label the app's header shows while refreshing. A changed label or header
        // view makes this always false.
        return "正在刷新...".contentEquals(((TextView) layout.getChildAt(0)).getText());
    }

    /**
     * The same check on the footer, the second child, while a next page loads.
     */
    protected static boolean isLoadingMore(SmartRefreshLayout layout) {
        return "正在加载...".contentEquals(((TextView) layout.getChildAt(1)).getText());
    }

    /** Clicks a view the way the user taps it and lets the main looper run what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity with the intent a screen asked for, up to resumed and visible. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The home tab as MainActivity's first page shows it, loaded from the server. */
    protected HomeHost launchHome() {
        HomeHost host = launch(HomeHost.class, new Intent());
        RmShHomeFragment home = host.home;
        // The pager gets its adapter only after the server replies, so both it and the current
        // list's rows are awaited.
        idleMainUntil(() -> home.mViewPager.getAdapter() != null && rowCount(currentList(home)) > 0, 15_000);
        return host;
    }

    /** The list of the home page at the pager's current position. */
    protected static RecyclerView currentList(RmShHomeFragment home) {
        ViewPager pager = home.mViewPager;
        // Null until the home data is in. rowCount counts a null list as 0.
        if (pager.getAdapter() == null) {
            return null;
        }
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // A page of any other kind has no list to return here.
        if (page instanceof RmShHomeContentFrag) {
            return ((RmShHomeContentFrag) page).mRecyclerView;
        }
        return null;
    }

    protected static int rowCount(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of the tabs a SlidingTabLayout shows, left to right. */
    protected static List<String> tabTitles(ViewGroup tabLayout) {
        List<String> titles = new ArrayList<>();
        // The tab strip is the layout's first child, and each tab in it is read as a TextView.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Brings the row at position into the list's layout and taps it as the user does. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // The list is measured and laid out at its own size, so the holder for position is bound
        // now rather than on a later frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        holder.itemView.performClick();
        idle();
    }

    /** Plain host that adds the home tab fragment, as RmShMainHomeManageFragment does. */
    public static class HomeHost extends AppCompatActivity {
        RmShHomeFragment home;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            home = RmShHomeFragment.newInstance();
            // commitNow, so the fragment's view exists when onCreate returns and the tests can
            // reach host.home at once.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), home).commitNow();
        }
    }
}
