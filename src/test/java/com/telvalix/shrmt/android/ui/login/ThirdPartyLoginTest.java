/*
 * Drives QQ and WeChat login in Robolectric. A test sets the account that UMShareAPI hands back
 * for a platform, clicks that platform's button, and checks whether the login screen finishes with
 * a user cached or passes over to the phone-binding screen. setUp routes RxJava's computation
 * scheduler to a fresh TestScheduler, grants phone-state permission, clears the cached login and
 * counts LOGIN_SUCCESS posts; tearDown clears both platform accounts so that none carries over
 * into the next test. The last test checks the manifest entry that WeChat calls back into.
 */
package com.telvalix.shrmt.android.ui.login;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.umeng.bean.UmengLoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

/**
 * QQ and WeChat login through the Umeng stand-in (its account set by the test), the phone binding
 * of an account the server doesn't know yet, and WeChat's callback entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private StandInServer server;
    /** Screens opened: finished ones are destroyed when the next one opens, all after each test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Reset with each test instance; a login for an already bound account adds one, and so does a
     * completed binding.
     */
    private int loginEvents;
    private final Observer<Object> loginObserver = event -> loginEvents++;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the code button's countdown must not tick on a real clock
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        // Granted before any screen opens, so code that checks this permission finds it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CacheUtils.logout();
        LiveEventBus.get().with("LOGIN_SUCCESS").observeForever(loginObserver);
    }

    @After
    public void tearDown() {
        close(true);
        LiveEventBus.get().with("LOGIN_SUCCESS").removeObserver(loginObserver);
        // Both accounts are cleared so an account set by one test is not seen by the next, which
        // withoutTheAppInstalledTheLoginSaysSo depends on.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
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
            // The isDestroyed check stops a screen from being destroyed twice, because
            // close(false) runs on every open and close(true) runs again in tearDown.
            if ((all || screen.get().isFinishing()) && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Finished screens are destroyed before the new one is built, such as the login screen
        // once it hands over to binding.
        close(false);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> account(String openId, String name) {
        Map<String, String> account = new HashMap<>();
        account.put("openid", openId);
        account.put("name", name);
        account.put("iconurl", "http://127.0.0.1/avatar-" + openId + ".png");
        return account;
    }

    @Test
    public void withoutTheAppInstalledTheLoginSaysSo() {
        RmShLoginActivity login = openLogin();

        click(login, R.id.btn_click_qq);
        // No account is set for either platform, so each click ends in a toast that names the
        // missing app, and the user stays logged out.
        assertEquals("登录失败，请检查是否安装QQ", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_click_wx);
        assertEquals("登录失败，请检查是否安装微信", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        assertTrue(CacheUtils.isNotLogin());
    }

    @Test
    public void aBoundQqAccountLogsIn() {
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account("qq-openid-1", "张三的QQ"));
        RmShLoginActivity login = openLogin();

        click(login, R.id.btn_click_qq);
        idleMainUntil(login::isFinishing, 10_000);

        // The expected number relies on the test server already having this QQ openid bound to
        // 13800000001.
        assertEquals("13800000001", CacheUtils.getUser().getMobile());
        assertEquals(1, loginEvents);
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneAndLogsIn() {
        // The server has no binding for this openid, so the login has to go through the binding
        // screen.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, account("wx-new-1", "微信新用户"));
        // the login starts from the 我的 tab, which stays under it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Added to screens so that tearDown destroys it along with the rest.
        screens.add(main);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.bottomMenutTab)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Paused and stopped by hand, as it would be when covered by the login screen; it is not
        // finishing, so close(false) leaves it alive.
        main.pause().stop();
        RmShLoginActivity login = openLogin();

        click(login, R.id.btn_click_wx);
        // Even for an unbound account the login screen finishes, after starting the binding
        // screen.
        idleMainUntil(login::isFinishing, 10_000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RmShBindingPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Not logged in yet, because the session only exists once binding completes.
        assertTrue(CacheUtils.isNotLogin());

        RmShBindingPhoneActivity bind = open(RmShBindingPhoneActivity.class, next);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000009");
        click(bind, R.id.tv_verification_code);
        // The code request goes to the server off the main thread, so the looper is polled until
        // the success toast shows.
        idleMainUntil(() -> "已发送验证码，请注意查收。".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText(server.backend().lastSms("13900000009"));
        // Confirm sends the number and code, and the binding screen finishes once the server
        // accepts them.
        click(bind, R.id.tv_confirm);
        idleMainUntil(bind::isFinishing, 10_000);

        assertTrue(CacheUtils.isLogin());
        // Binding posts the single login event; the login screen before it posted none.
        assertEquals(1, loginEvents);
        // back on the 我的 tab, its header shows the bound user
        main.restart().resume();
        TextView name = main.get().findViewById(R.id.tv_user_name);
        idleMainUntil(() -> "微信新用户".equals(name.getText().toString()), 10_000);

        // the account is bound now: the next WeChat login logs in at once, as the bound number
        CacheUtils.logout();
        RmShLoginActivity again = openLogin();
        click(again, R.id.btn_click_wx);
        idleMainUntil(again::isFinishing, 10_000);
        // The cached user now carries the bound number together with the WeChat nickname.
        assertEquals("13900000009", CacheUtils.getUser().getMobile());
        assertEquals("微信新用户", CacheUtils.getUser().getNickname());
    }

    @Test
    public void bindingWithoutARequestedCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RmShBindingPhoneActivity.class);
        // The binding screen is opened directly with its data as the extra, without going through
        // a login.
        intent.putExtra(BaseBundleData.BASE_BUNDLE_DATA, new BindPhoneData(UmengLoginBean.SHARE_TYPE.QQ, "qq-new-2", null, "QQ新用户"));
        RmShBindingPhoneActivity bind = open(RmShBindingPhoneActivity.class, intent);

        click(bind, R.id.tv_confirm);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000010");
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText("123456");
        // A code was typed but never requested, and confirm still answers with the same refusal it
        // gives for an empty code.
        click(bind, R.id.tv_confirm);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void weChatsCallbackEntryIsTheAppsOwnAndCloses() {
        // WeChat starts <application id>.wxapi.WXEntryActivity
        Intent intent = new Intent().setComponent(new ComponentName("com.telvalix.shrmt", "com.telvalix.shrmt.wxapi.WXEntryActivity"));
        // Resolves the component name WeChat starts; targetActivity shows that the manifest entry
        // is an alias for the class in the shrmtbs package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(com.telvalix.shrmtbs.wxapi.WXEntryActivity.class.getName(), info.activityInfo.targetActivity);
        // Exported, so another app can start it.
        assertTrue(info.activityInfo.exported);

        Activity entry = Robolectric.buildActivity(com.telvalix.shrmtbs.wxapi.WXEntryActivity.class,
                new Intent(intent).setClassName("com.telvalix.shrmt", info.activityInfo.targetActivity)).create().get();
        assertTrue(entry.isFinishing());
    }
}
