/*
 * Checks the settings screen. It covers the cache size shown and clearing it, and that the push
 * switch is written to CacheUtils. It covers the version check finding nothing newer. It also
 * checks that the sign-out row appears only when logged in and logs out only after the dialog is
 * confirmed.
 */
package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: the cache size and clearing it, the push switch, the version check and logging out
 * after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest extends MineTestSupport {

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        // 3 × 1024 = 3072 bytes in the app's cache folder, shown as 3.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        RmShMineSettingActivity settings = launch(RmShMineSettingActivity.class, intentOf(RmShMineSettingActivity.class));
        assertEquals("系统设置", settings.tvTitle.getText().toString());
        assertEquals("V1.0.0", settings.mTvVersion.getText().toString());
        assertEquals("3.00KB", settings.mTvClearCache.getText().toString());

        settings.mTvClearCache.performClick();
        idle();
        // Clearing deletes the file, and the size then reads 0K, a different format from the
        // nonzero one.
        assertFalse(cached.exists());
        assertEquals("0K", settings.mTvClearCache.getText().toString());
    }

    @Test
    public void thePushSwitchIsStored() {
        RmShMineSettingActivity settings = launch(RmShMineSettingActivity.class, intentOf(RmShMineSettingActivity.class));
        // Push starts switched on; each click flips the stored value.
        assertTrue(settings.mSbPush.isChecked());

        settings.mSbPush.performClick();
        idle();
        assertFalse(CacheUtils.getPushSwitcher());

        settings.mSbPush.performClick();
        idle();
        assertTrue(CacheUtils.getPushSwitcher());
    }

    @Test
    public void theVersionCheckFindsNoNewerAndroidVersion() {
        RmShMineSettingActivity settings = launch(RmShMineSettingActivity.class, intentOf(RmShMineSettingActivity.class));
        settings.findViewById(R.id.llyt_click_version).performClick();
        // The check ends with a toast, not a dialog, when no newer Android version is offered.
        idleMainUntil(() -> "当前版本已是最新版。".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    @Test
    public void logsOutOnlyAfterConfirming() {
        RmShMineSettingActivity loggedOut = launch(RmShMineSettingActivity.class, intentOf(RmShMineSettingActivity.class));
        // Launched before any login, the sign-out row is hidden.
        assertEquals(View.GONE, loggedOut.mFlSignOut.getVisibility());

        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineSettingActivity settings = launch(RmShMineSettingActivity.class, intentOf(RmShMineSettingActivity.class));
        assertEquals(View.VISIBLE, settings.mFlSignOut.getVisibility());

        settings.findViewById(R.id.tv_click_sign_out).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirm dialog is open and the user is still logged in; only its confirm button logs
        // out and closes the screen.
        assertTrue(CacheUtils.isLogin());

        confirm.findViewById(R.id.tv_click_confirm).performClick();
        idle();
        assertFalse(CacheUtils.isLogin());
        assertTrue(settings.isFinishing());
    }
}
