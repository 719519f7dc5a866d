package com.telvalix.shrmt.android.ui.main;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The version check when the main screen opens (app version 1.0.0): the first Android version
 * newer than the app's is offered in the update dialog, whose 更新 opens the download page in a
 * browser; the same version, or a newer one for another system, offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * Every served version entry uses this URL, and so does the browser's VIEW intent, so the
     * chooser's target can be compared against it exactly.
     */
    private static final String DOWNLOAD_URL = "http://127.0.0.1/page/download.html";

    private StandInServer server;
    /**
     * Set by the route handler when the version list is answered; openMain polls it so the dialog
     * is checked only after a reply has come.
     */
    private final AtomicBoolean versionsServed = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the user allows what the main screen asks for, so only the version dialog can show
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The server answers the version list with these (osType, version) pairs. */
    private void serveVersions(String... osAndVersion) {
        // Arguments are read in pairs, so ("ios", "3.0.0", "android", "1.0.1") gives two entries
        // in that order; an odd count reads past the end at osAndVersion[i + 1] and throws
        // ArrayIndexOutOfBoundsException.
        JsonArray list = new JsonArray();
        for (int i = 0; i < osAndVersion.length; i += 2) {
            JsonObject vo = new JsonObject();
            vo.addProperty("osType", osAndVersion[i]);
            vo.addProperty("version", osAndVersion[i + 1]);
            vo.addProperty("downloadUrl", DOWNLOAD_URL);
            vo.addProperty("displayInfo", "1. 新增直播回放\n2. 修复已知问题");
            list.add(vo);
        }
        // The handler returns the same prepared list on every call and records that it was served.
        server.route("/api/app/versions", call -> {
            versionsServed.set(true);
            return list;
        });
    }

    /** Opens the main screen as the splash does and lets the version reply arrive. */
    private MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Waiting for the flag only shows the server has answered; the extra second of main-loop
        // time lets the reply be handled and any dialog be shown.
        idleMainUntil(versionsServed::get, 10_000);
        TestSupport.idleMainFor(1000);
        return main;
    }

    @Test
    public void newerAndroidVersionIsOfferedAndUpdateOpensTheDownloadInABrowser() {
        // The iOS entry comes first and is newer still, so the dialog showing V1.0.1 shows that
        // the Android entry was picked by its osType.
        serveVersions("ios", "3.0.0", "android", "1.0.1");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
        // Registers a browser-like activity for the download's VIEW intent, so the package manager
        // can resolve it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);

        MainActivity main = openMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing against true also covers a null dialog, which a plain isShowing call would
        // turn into a NullPointerException.
        assertEquals(true, dialog != null && dialog.isShowing());
        assertEquals("V1.0.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("1. 新增直播回放\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // 更新 starts a chooser that wraps the VIEW intent, so the URL is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals(DOWNLOAD_URL, target.getDataString());
    }

    @Test
    public void sameAndroidVersionOffersNothing() {
        // The served version 1.0.0 equals the app's, so it is not newer.
        serveVersions("android", "1.0.0");
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionForAnotherSystemOffersNothing() {
        // This version is newer, but its osType is ios.
        serveVersions("ios", "2.0.0");
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
