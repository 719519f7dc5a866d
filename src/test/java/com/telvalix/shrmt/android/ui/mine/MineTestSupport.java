package com.telvalix.shrmt.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvalix.common.android.api.RequestListener;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the user-centre tests share: the server stand-in, starting screens with the intent the app
 * asked for, the 我的 tab as MainActivity shows it, and tapping list rows.
 */
public abstract class MineTestSupport {

    /** 张三: has the invitation code ABC123 of 市融媒体中心 (seed). */
    static final String USER_WITH_CODE = "13800000001";
    /** 李四: no invitation code yet (seed). */
    static final String USER_WITHOUT_CODE = "13800000002";

    protected StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished by the screen itself
            }
        }
        TestSupport.stopServer(server);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent ActivityUtils.startActivity(activity, cls) builds. */
    protected static Intent intentOf(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Starts an activity with the given intent, up to resumed and visible. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** The class name of the screen the activity started last (null: none), taking it off the list. */
    protected static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the screen the activity asked for, checking it is of the expected class. */
    protected <T extends Activity> T launchNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** The 我的 tab: MainActivity as the app starts it, with its fourth tab clicked. */
    protected RmShMineFragment openMineTab() {
        MainActivity main = launch(MainActivity.class, intentOf(MainActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomMenutTab)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        Fragment manage = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        return (RmShMineFragment) manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Sends one request of the app's own FocusApi and waits for its reply. */
    protected static void send(Consumer<RequestListener<Object>> request) {
        boolean[] done = {false};
        request.accept(new RequestListener<Object>() {
            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestSupport.idleMainUntil(() -> done[0], 10_000);
    }

    protected static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's item view, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        return holder.itemView;
    }

    protected static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }
}
