package com.telvalix.shrmt.android.ui.share;

import static com.telvalix.shrmt.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Observer;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.umeng.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.TestSupport.Reply;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Permission;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing and reporting an article from the share icon of its page: the sheet lists its
 * targets from the asset, copy link copies, a platform whose app is missing says so, a share the
 * Umeng stand-in is told to complete posts UMENG_SHARE_SUCCESS; a logged-in user reports with a
 * reason from the list or, for "other", free text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest {

    /**
     * The phone number the report test logs in with.
     */
    private static final String MOBILE = "13800138021";
    /**
     * The id of the article every test fetches and opens.
     */
    private static final String ARTICLE = "c1";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        UMShareAPI.setShareResult(SHARE_MEDIA.WEIXIN, null);
        TestSupport.stopServer(server);
    }

    @Test
    public void shareSheetListsItsTargetsCopiesTheLinkAndSharesOnAnInstalledPlatform() throws Exception {
        Content content = article(ARTICLE);
        WebX5ViewActivity page = open(WebBundleData.create(content, "2"));

        View sheet = openShareSheet(page);
        // Compared as lists, so the order of the rows must match the asset as well.
        assertEquals(assetTitles("umeng_share.json"), rowTexts(sheet.findViewById(R.id.rcyclerView)));

        // copy link: the page's url on the clipboard, and a toast
        tap(row(sheet.findViewById(R.id.rcyclerView), "复制链接"));
        // The copied text is read back from the system clipboard service.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must be the article's URL.
        assertEquals(content.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());

        // WeChat is not on the phone: the sheet says so and stays open
        sheet = openShareSheet(page);
        // The second tap on the WeChat row, below, is made on this same reopened sheet.
        tap(row(sheet.findViewById(R.id.rcyclerView), "微信"));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The sheet's popup is still showing after the refusal.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // with WeChat installed, the permissions granted and the platform told to complete the share
        PackageInfo weixin = new PackageInfo();
        // Installing a package with this name is what makes WeChat count as installed here.
        weixin.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weixin);
        Application app = RuntimeEnvironment.getApplication();
        // Both storage and location groups are granted so the share is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        shadowOf(app).grantPermissions(Permission.Group.LOCATION);
        UMShareAPI.setShareResult(SHARE_MEDIA.WEIXIN, true);
        List<Object> shared = new ArrayList<>();
        // Collects every value posted on UMENG_SHARE_SUCCESS.
        Observer<Object> observer = shared::add;
        // observeForever has no lifecycle owner, so the finally block must remove the observer or
        // it would outlive the test.
        LiveEventBus.get().with(ShareDialog.UMENG_SHARE_SUCCESS).observeForever(observer);
        try {
            tap(row(sheet.findViewById(R.id.rcyclerView), "微信"));
            // Waits up to 5 seconds for the first posted value.
            TestSupport.idleMainUntil(() -> !shared.isEmpty(), 5_000);
        } finally {
            LiveEventBus.get().with(ShareDialog.UMENG_SHARE_SUCCESS).removeObserver(observer);
        }
        // The value posted on success is the text "分享成功".
        assertEquals("分享成功", shared.get(0));
    }

    @Test
    public void loggedInUserReportsWithAReasonOrFreeTextForOther() throws Exception {
        // Logs in first, since a logged-out user is sent to login instead of the reasons list.
        TestSupport.logIn(server, MOBILE);
        WebX5ViewActivity page = open(WebBundleData.create(article(ARTICLE), "2"));

        // 举报 in the sheet opens the list of reasons from the asset
        View reasons = openReportList(page);
        assertEquals(assetTitles("umeng_report.json"), rowTexts(reasons.findViewById(R.id.recyclerView)));

        // a listed reason is sent at once
        tap(row(reasons.findViewById(R.id.recyclerView), "广告骚扰"));
        // The report goes to the server, so this waits up to 10 seconds for its success toast.
        TestSupport.idleMainUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        // "other" asks for the problem first; empty text is refused
        ShadowToast.reset();
        reasons = openReportList(page);
        tap(row(reasons.findViewById(R.id.recyclerView), "其他问题"));
        // The latest popup is now the text form opened by "其他问题".
        PopupWindow edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = edit.getContentView();
        // Sends with the field still empty.
        tap(form.findViewById(R.id.report_send));
        assertEquals("请输入具体问题", ShadowToast.getTextOfLatestToast());
        // The refused form stays open.
        assertTrue(edit.isShowing());

        ((EditText) form.findViewById(R.id.report_et)).setText("  标题与正文不符  ");
        // The text is padded with spaces and is still expected to be accepted.
        tap(form.findViewById(R.id.report_send));
        TestSupport.idleMainUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The form closes once the report succeeds.
        assertFalse(edit.isShowing());
    }

    @Test
    public void reportAsksALoggedOutUserToLogInFirst() {
        WebX5ViewActivity page = open(WebBundleData.create(article(ARTICLE), "2"));
        View sheet = openShareSheet(page);
        // Captured before the tap to show afterwards that no new popup appeared.
        PopupWindow sheetWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        tap(row(sheet.findViewById(R.id.rcyclerView), "举报"));

        // no list of reasons: the login screen opens and the sheet closes
        assertSame(sheetWindow, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(sheetWindow.isShowing());
        Intent next = nextStarted(page);
        // The login screen is compared by its class name string.
        assertEquals("com.telvalix.shrmt.android.ui.login.RmShLoginActivity", next.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the article page as the lists do. */
    private static WebX5ViewActivity open(WebBundleData data) {
        // A plain Activity serves only to record the intent WebViewActivityUtils builds.
        Activity host = Robolectric.setupActivity(Activity.class);
        WebViewActivityUtils.startWebViewActivity(host, data);
        // Launches the recorded intent, so the page receives exactly the extras the utility put
        // in.
        return Robolectric.buildActivity(WebX5ViewActivity.class, nextStarted(host)).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with a message here rather than later on a null intent.
        assertNotNull("a screen was started", intent);
        return intent;
    }

    /** Taps the page's share icon; the content of the sheet that shows. */
    private static View openShareSheet(WebX5ViewActivity page) {
        tap(page.findViewById(R.id.btn_click_share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tap must have produced a popup, and it must be showing.
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // Checking for rcyclerView confirms this popup is the share sheet; the reasons list uses
        // recyclerView instead.
        assertNotNull("the share sheet shows", content.findViewById(R.id.rcyclerView));
        return content;
    }

    /** 举报 in the share sheet; the content of the list of reasons that shows. */
    private static View openReportList(WebX5ViewActivity page) {
        View sheet = openShareSheet(page);
        // Taps the 举报 row of the freshly opened sheet.
        tap(row(sheet.findViewById(R.id.rcyclerView), "举报"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup is the reasons list, and it must be showing.
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertNotNull("the reasons show", content.findViewById(R.id.recyclerView));
        return content;
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener handled the tap, so a row or button
        // with no listener fails here.
        assertTrue(view.performClick());
        // Idles the main looper for 50 ms so the click's effects, such as popups and toasts, take
        // place.
        TestSupport.idleMainFor(50);
    }

    /** Lays the popup's list out and gives its rows' texts (tv_value), top to bottom. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows(list)) {
            texts.add(row.getText().toString());
        }
        return texts;
    }

    private static TextView row(RecyclerView list, String text) {
        for (TextView row : rows(list)) {
            // contentEquals compares the row's CharSequence with the text character for character.
            if (text.contentEquals(row.getText())) {
                return row;
            }
        }
        // Fails, naming the text, when no row carries it.
        throw new AssertionError("no row " + text);
    }

    private static List<TextView> rows(RecyclerView list) {
        // A fixed size tall enough for every row to be laid out; the assertion below checks that
        // the child count equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text sits in its tv_value view.
            rows.add(list.getChildAt(i).findViewById(R.id.tv_value));
        }
        return rows;
    }

    /** The titles of an asset list (share targets, report reasons), in order. */
    private static List<String> assetTitles(String asset) throws Exception {
        List<String> titles = new ArrayList<>();
        // try-with-resources closes the asset stream even if parsing fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            JsonArray items = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement item : items) {
                // Each item of the asset array must be an object with a string "title".
                titles.add(item.getAsJsonObject().get("title").getAsString());
            }
        }
        return titles;
    }

    private static Content article(String id) {
        Reply<EntityResponse<List<ContentVo>>> reply = new Reply<EntityResponse<List<ContentVo>>>() { };
        FocusApi.requestContentDashboard(id, reply);
        // await waits for the reply, and the first item of its data becomes the Content.
        return Content.create(await(reply).getData().get(0));
    }
}
