/*
 * Drives the SMS-code login screen in Robolectric against a local test server. Each test opens
 * screens through open, types into fields and clicks with the main looper idled, then checks
 * toasts, the cached session and the count of LOGIN_SUCCESS posts. setUp must run before any
 * screen opens, because it points RxJava's computation scheduler at the shared TestScheduler and
 * clears the cached login. requestCode is the common first step for tests that need a real code,
 * and the server's backend is read back for the code it sent.
 */
package com.telvalix.shrmt.android.ui.login;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with phone number and SMS code, from the 我的 tab or as any gated action opens the login
 * screen (ActivityUtils.startActivity(activity, RmShLoginActivity.class)); the countdown's clock is
 * a TestScheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * requestCode and the backend lookup both use this number, so the code read back is the one
     * the screen asked for.
     */
    private static final String MOBILE = "13800000001";

    private StandInServer server;
    /**
     * Handed to RxJava in setUp, so the countdown only moves when a test calls triggerActions or
     * advanceTimeBy; time never passes on its own.
     */
    private final TestScheduler clock = new TestScheduler();
    /** Screens opened: finished ones are destroyed when the next one opens, all after each test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Starts at zero in every test, because JUnit builds a new instance for each test method.
     */
    private int loginEvents;
    private final Observer<Object> loginObserver = event -> loginEvents++;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every computation scheduler RxJava asks for becomes clock; this must be in place before
        // a login screen starts its countdown.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Each test starts logged out, so isNotLogin and the token checks only reflect this test's
        // own login.
        CacheUtils.logout();
        // observeForever has no lifecycle owner, so the observer stays registered until tearDown
        // removes it.
        LiveEventBus.get().with("LOGIN_SUCCESS").observeForever(loginObserver);
    }

    @After
    public void tearDown() {
        close(true);
        LiveEventBus.get().with("LOGIN_SUCCESS").removeObserver(loginObserver);
        RxJavaPlugins.reset();
        TestSupport.stopServer(server);
    }

    private RmShLoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmShLoginActivity.class);
        return open(RmShLoginActivity.class, intent);
    }

    /** Destroys the finished screens (all: every screen), as the system would. */
    private void close(boolean all) {
        for (ActivityController<?> screen : screens) {
            // The isDestroyed check stops a screen from being destroyed twice, since close(false)
            // runs on every open and close(true) runs again in tearDown.
            if ((all || screen.get().isFinishing()) && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        close(false);
        // setup takes the activity through create, start and resume to visible, so its views can
        // be used at once.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void type(RmShLoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, so synchronous results such as
        // validation toasts can be asserted straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 获取验证码 and waits for the server's answer. */
    private void requestCode(RmShLoginActivity login) {
        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.tv_click_verification_code);
        // The request reaches the server off the main thread, so this polls the looper until the
        // success toast shows, giving up after 10 seconds.
        idleMainUntil(() -> "已发送验证码，请注意查收。".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    @Test
    public void theCodeFromTheSmsLogsIn() {
        // 我的 → the user's picture, as the app starts MainActivity and shows its fourth tab
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first child of the tab bar holds the tab views, and index 3 is the fourth tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomMenutTab)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter already holds for page 3, which gives
        // access to its child fragment.
        Fragment manage = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        View mine = manage.getChildFragmentManager().findFragmentById(R.id.frameLayout).getView();
        mine.findViewById(R.id.iv_user_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, tapping the picture starts the login screen, and the test then opens
        // that screen from the recorded intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RmShLoginActivity.class.getName(), next.getComponent().getClassName());
        RmShLoginActivity login = open(RmShLoginActivity.class, next);
        assertEquals("登录/注册", ((TextView) login.findViewById(R.id.tv_tips1)).getText().toString());

        requestCode(login);
        // The code comes from what the backend recorded for the number, so the typed code is
        // always the one that was sent.
        type(login, R.id.et_input_value, server.backend().lastSms(MOBILE));
        click(login, R.id.tv_click_login);
        // A successful login finishes the screen, so the test waits on isFinishing rather than
        // sleeping for a fixed time.
        idleMainUntil(login::isFinishing, 10_000);

        assertFalse(CacheUtils.getAccessToken().isEmpty());
        assertEquals(MOBILE, CacheUtils.getUser().getMobile());
        assertEquals(1, loginEvents);
        // the 我的 tab asks the server for the user on LOGIN_SUCCESS and shows them
        TextView userName = mine.findViewById(R.id.tv_user_name);
        // The name arrives through a further server request, so it is polled for instead of read
        // at once.
        idleMainUntil(() -> "张三".equals(userName.getText().toString()), 10_000);
    }

    @Test
    public void anEmptyNumberOrCodeIsRefused() {
        RmShLoginActivity login = openLogin();
        TextView getCode = login.findViewById(R.id.tv_click_verification_code);

        click(login, R.id.tv_click_verification_code);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        // The button stays enabled because a refused number never starts the countdown.
        assertTrue(getCode.isEnabled());

        click(login, R.id.tv_click_login);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.tv_click_login);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        // a code typed before any was asked for has no serial to go with
        type(login, R.id.et_input_value, "123456");
        click(login, R.id.tv_click_login);
        // Both fields are filled by this point, so this refusal comes from the missing serial and
        // not from an empty field.
        assertEquals("无效的验证码，请重新请求!", ShadowToast.getTextOfLatestToast());

        // No SMS was recorded for the number, which shows that none of the refused steps reached
        // the server.
        assertNull(server.backend().lastSms(MOBILE));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theCodeButtonCountsDownFromSixtySeconds() {
        RmShLoginActivity login = openLogin();
        TextView getCode = login.findViewById(R.id.tv_click_verification_code);
        requestCode(login);

        // triggerActions runs only the work due at the current virtual time, which is the first
        // tick and shows the full 60.
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        assertEquals("剩余60秒", getCode.getText().toString());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余59秒", getCode.getText().toString());

        // 59 minus 58 leaves 1, and the button is still disabled on the last tick.
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余1秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // Once 60 virtual seconds have passed, the countdown ends, the label comes back and the
        // button can be clicked again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RmShLoginActivity login = openLogin();
        requestCode(login);
        // Picks a code that cannot match the one sent: if the sent code is 000000 it uses 111111,
        // otherwise it uses 000000.
        String wrong = "000000".equals(server.backend().lastSms(MOBILE)) ? "111111" : "000000";

        type(login, R.id.et_input_value, wrong);
        click(login, R.id.tv_click_login);
        idleMainUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        assertFalse(login.isFinishing());
        assertTrue(CacheUtils.isNotLogin());
        assertEquals(0, loginEvents);

        // with the server gone, the login gets no reply: its progress ends and the failure is said
        server.stop();
        // The backend can still be read after stop, so the correct code is typed and the failure
        // can only come from the missing reply.
        type(login, R.id.et_input_value, server.backend().lastSms(MOBILE));
        click(login, R.id.tv_click_login);
        idleMainUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(CacheUtils.isNotLogin());
    }
}
