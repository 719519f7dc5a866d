/*
 * Robolectric tests that drive WebX5ViewActivity and the plain web screens through their views,
 * against a local server that TestSupport starts before each test and stops after it. Tests open
 * screens the way the app does: a bare host activity starts the screen, and the intent it started
 * is turned into a real activity. The page's side of the JavaScript bridge is played by the nested
 * Page helper. Page.loaded() must run before any Page.call, and replyTo reads the last script the
 * app evaluated in the web view. Outcomes are checked both on the views and by querying the server
 * again through FocusApi (article, comments, integral, favouriteState).
 */
package com.telvalix.shrmt.android.ui.h5;

import static com.telvalix.shrmt.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.CheckFavoriteVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.UserIntegralVo;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.android.ui.h5.x5.BaseX5WebViewActivity;
import com.telvalix.common.android.ui.h5.x5.BaseX5WebViewFragment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.webview.WebViewActivity;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.BridgePage;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.TestSupport.Reply;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.server.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading a page in the web view: an article opened as the lists open it,
 * its JS bridge, the comment sheet, the favourite, saving an image, the page's file input; and the
 * rules these rest on (token= urls, the token only for the app's own pages, the login gate of the
 * write actions, where back stops), also in the web bases other screens build on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebX5ViewActivityTest {

    /**
     * The account each logged-in test signs in with through TestSupport.logIn; tests that never
     * call logIn run as a guest.
     */
    private static final String MOBILE = "13800138011";
    /** An article the seed gives two comments. */
    private static final String ARTICLE = "c1";

    /**
     * Started fresh for each test; the tests count on seeded data at their start, such as the two
     * comments on ARTICLE.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Being in @After, this runs even when a test fails, so the next test's server starts
        // clean.
        TestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void tappedArticleOpensWithTitleAndBottomBarShowsCommentCountAndAwardsReadingPoints() {
        TestSupport.logIn(server, MOBILE);
        Content content = article(ARTICLE);
        // The read count and today's points are taken before the page opens, so the single
        // increment the page causes can be checked below.
        int readBefore = content.getReadCount();
        int pointsBefore = await(integral()).getData().getTodayPoint();

        WebX5ViewActivity activity = open(WebBundleData.create(content, "2"));

        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(content.getTitle(), title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_bottom_menu).getVisibility());
        // The web view loads the content's own url, read back from the shadow as the last loaded
        // url.
        assertEquals(content.getUrl(), shadowOf(page(activity).webView).getLastLoadedUrl());

        TextView count = activity.findViewById(R.id.tv_comment_count);
        // The count shows only after the comment request answers, hence the wait of up to 10 s.
        TestSupport.idleMainUntil(() -> count.getVisibility() == View.VISIBLE, 10_000);
        // "2" is the two comments the seed gives ARTICLE.
        assertEquals("2", count.getText().toString());

        // Half a second lets the reading award request land; for example 5 points before gives 6
        // after.
        TestSupport.idleMainFor(500);
        assertEquals(pointsBefore + 1, await(integral()).getData().getTodayPoint());
        assertEquals(readBefore + 1, article(ARTICLE).getReadCount());
    }

    @Test
    public void pageBridgeCallsReachTheirHandlersAndReply() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi, so getNetworkState has a fixed state to
        // report; the app reports this state as "2".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));
        Page page = page(activity);
        // Without loaded() the page has no bridge, and the calls below would get no reply.
        page.loaded();

        page.call("isNative", null);
        assertEquals("安卓原生", page.replyTo("isNative"));
        page.call("getNetworkState", null);
        assertEquals("2", page.replyTo("getNetworkState"));

        // not logged in: getToken stays silent, goToLoginFormTheApp opens the login screen ...
        page.call("getToken", null);
        // As a guest, getToken evaluates no reply, so replyTo finds no message for it and gives
        // null.
        assertNull(page.replyTo("getToken"));
        page.call("goToLoginFormTheApp", null);
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The login call is not answered yet; its answer is held until a login happens.
        assertNull(page.replyTo("goToLoginFormTheApp"));

        // ... and after the login the page gets the token
        TestSupport.logIn(server, MOBILE);
        // LOGIN_SUCCESS on the live event bus is what releases the held goToLoginFormTheApp reply;
        // the looper must run before the token shows up.
        LiveEventBusUtils.postLiveEventBus("LOGIN_SUCCESS", new LiveEventBusData.Builder().build());
        TestSupport.idleMainFor(300);
        assertEquals(CacheUtils.getAccessToken(), page.replyTo("goToLoginFormTheApp"));
        page.call("getToken", null);
        assertEquals(CacheUtils.getAccessToken(), page.replyTo("getToken"));

        // a comment's report button on the page opens the report sheet
        page.call("showReportView", "{\"commentId\":\"cm-seed-1\"}");
        TestSupport.idleMainFor(100);
        // The report sheet is a popup window, found as the latest one the application shadow saw.
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(report);
        assertTrue(report.isShowing());

        // a page of another host that the article links to asks as well: no reply gives it the token
        page.webView.loadUrl("http://other.example.com/page.html");
        // Evaluating an empty script makes "" the last evaluated script, so any later bridge reply
        // to this foreign page would replace it.
        page.webView.evaluateJavascript("", null);
        page.call("getToken", null);
        page.call("goToLoginFormTheApp", null);
        LiveEventBusUtils.postLiveEventBus("LOGIN_SUCCESS", new LiveEventBusData.Builder().build());
        TestSupport.idleMainFor(100);
        // Still "" means neither getToken nor the held login call sent the token to the other
        // host, even after a login event.
        assertEquals("", shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void commentSheetListsPostsAndLikesComments() {
        TestSupport.logIn(server, MOBILE);
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));

        View sheet = openCommentSheet(activity);
        BaseRecyclerAdapter<?> adapter = commentAdapter(sheet);
        // The sheet's list fills from the server; two rows are the seeded comments.
        TestSupport.idleMainUntil(() -> adapter.getItemCount() == 2, 10_000);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llyt_visibility_comment).getVisibility());

        ((EditText) sheet.findViewById(R.id.et_comment)).setText(" 写得真好 ");
        // The text was typed with spaces around it; the server receives it trimmed, as asserted
        // below.
        click(sheet.findViewById(R.id.tv_click_fa_bu));
        TestSupport.idleMainUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // Page 1 of ARTICLE's comments, newest first: 2 seeded plus 1 new gives 3, with the new
        // one at index 0.
        List<CommentVo> onServer = await(comments()).getData().getRecords();
        assertEquals(3, onServer.size());
        assertEquals("写得真好", onServer.get(0).getContent());

        // the sheet again: the new comment comes first; like it
        sheet = openCommentSheet(activity);
        // The sheet is opened again so its list reloads with the posted comment.
        BaseRecyclerAdapter<?> list = commentAdapter(sheet);
        TestSupport.idleMainUntil(() -> list.getItemCount() == 3, 10_000);
        // row() binds a fresh holder for position 0, the newest comment.
        TextView like = row(sheet, 0).findViewById(R.id.tv_click_like);
        click(like);
        TestSupport.idleMainUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The like count on the row goes to "1", and the server's count is checked to match.
        assertEquals("1", like.getText().toString());
        assertEquals(1, (int) await(comments()).getData().getRecords().get(0).getLikeCount());
    }

    @Test
    public void favouriteTogglesWithItsToast() {
        TestSupport.logIn(server, MOBILE);
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));
        ImageButton favourite = activity.findViewById(R.id.btn_click_sc);
        TestSupport.idleMainFor(500);
        // After loading, the tag "1" is the not-favourited state; "2" is favourited, as the
        // toggles below show.
        assertEquals("1", favourite.getTag());

        click(favourite);
        TestSupport.idleMainUntil(() -> "2".equals(favourite.getTag()), 10_000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(await(favouriteState()).getData().getFavorite());

        click(favourite);
        TestSupport.idleMainUntil(() -> "1".equals(favourite.getTag()), 10_000);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(await(favouriteState()).getData().getFavorite());

        // favourited meanwhile on another device: the server refuses the tap, the progress goes all the same
        Reply<EntityResponse> elsewhere = new Reply<EntityResponse>() { };
        // This call changes the favourite on the server behind the screen's back, so the screen's
        // tag still says "1" and its next tap asks for a change the server refuses.
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), ARTICLE, "1", "2", elsewhere);
        await(elsewhere);
        click(favourite);
        // The progress dialog closes even though the request was refused.
        TestSupport.idleMainUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        // The refused tap leaves the tag where it was.
        assertEquals("1", favourite.getTag());
    }

    @Test
    public void pageSavesAnImageToTheAlbum() throws Exception {
        // Storage and camera are granted up front, so the save does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));
        Page page = page(activity);
        page.loaded();

        // The handler's data is a JSON string: the url of an image on the local server.
        page.call("savePhotoToPhotos", JSONObject.quote(server.url() + "images/photo.png"));

        TestSupport.idleMainUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The saved file lands in FileUtils' "images" directory with a .jpg name, though the
        // source is a .png.
        File[] saved = new File(FileUtils.getDir("images")).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The media store's first row names the same file, so the save was also registered in the
        // album.
        try (Cursor album = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(album.moveToFirst());
            assertEquals(saved[0].getName(), album.getString(0));
        }
    }

    @Test
    public void pageFileInputIsAnsweredWhenStorageIsRefusedAndGetsAPickedDownload() {
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));
        // The file input is checked on this screen's own web view.
        fileInputIsAnswered(activity, page(activity).webView);
    }

    @Test
    public void webBasesOfOtherScreensKeepTheTokenToOwnPagesAndAnswerTheFileInput() throws Exception {
        TestSupport.logIn(server, MOBILE);
        WebBundleData data = WebBundleData.create(article(ARTICLE), "2");
        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityUtils.startActivity(host, PlainPage.class, data);
        // PlainPage is started with the bundle through ActivityUtils, as any subclass screen would
        // be.
        PlainPage activity = Robolectric.buildActivity(PlainPage.class, nextStarted(host)).setup().get();
        Page page = page(activity);
        page.loaded();
        page.call("getToken", null);
        // On the app's own page the logged-in token is given.
        assertEquals(CacheUtils.getAccessToken(), page.replyTo("getToken"));
        page.webView.loadUrl("http://other.example.com/page.html");
        page.webView.evaluateJavascript("", null);
        page.call("getToken", null);
        // After the switch to another host, getToken gets no reply, so the empty script set just
        // before is still the last one.
        assertEquals("", shadowOf(page.webView).getLastEvaluatedJavascript());
        // No permissions are granted at this point, so the refused branch runs first inside the
        // helper.
        fileInputIsAnswered(activity, page.webView);

        // a screen part on the fragment: the title reloads, the comment field swaps in the submit
        // button and submitting swaps it back, the file input is answered
        FragmentActivity screen = Robolectric.setupActivity(FragmentActivity.class);
        PageFragment fragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(BaseBundleData.BASE_BUNDLE_DATA, data);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment at once, so getView below is not null.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        // The fragment's web view sits in the same container id as the activity's.
        WebView webView = Page.in(view.findViewById(R.id.fl_add_web_view)).webView;
        click(view.findViewById(R.id.iv_click_title));
        // One tap on the title gives exactly one reload.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        EditText input = view.findViewById(R.id.et_click_input_comment);
        // Tapping the comment field is what swaps in the submit button.
        click(input);
        input.setText(" 好文 ");
        click(view.findViewById(R.id.tv_click_submit));
        // The comment reaches onClickSubmitImpl trimmed.
        assertEquals(Arrays.asList("好文"), fragment.comments);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_click_submit).getVisibility());
        // fileInputIsAnswered left these granted above, so they are denied again to make the
        // refused branch run first on the fragment too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        fileInputIsAnswered(screen, webView);
    }

    @Test
    public void aLoginAfterThePageIsClosedReachesNeitherPageNorCommentSheet() {
        Activity host = Robolectric.setupActivity(Activity.class);
        WebViewActivityUtils.startWebViewActivity(host, WebBundleData.create(article(ARTICLE), "2"));
        // The controller is kept so the activity can be driven to destroy below.
        ActivityController<WebX5ViewActivity> controller = Robolectric.buildActivity(WebX5ViewActivity.class, nextStarted(host)).setup();
        View sheet = openCommentSheet(controller.get());
        BaseRecyclerAdapter<?> adapter = commentAdapter(sheet);
        TestSupport.idleMainUntil(() -> adapter.getItemCount() == 2, 10_000);
        click(sheet.findViewById(R.id.iv_click_close_comment));
        // Closing the sheet empties its list.
        assertEquals(0, adapter.getItemCount());
        // The read count after the page's own load, to compare once the closed page sees a login.
        int read = article(ARTICLE).getReadCount();

        // The screen is destroyed before the login event is posted.
        controller.pause().stop().destroy();
        TestSupport.logIn(server, MOBILE);
        LiveEventBusUtils.postLiveEventBus("LOGIN_SUCCESS", new LiveEventBusData.Builder().build());
        TestSupport.idleMainFor(500);

        // An unchanged read count and an empty list show that the login event reached neither the
        // destroyed page nor the closed sheet.
        assertEquals(read, article(ARTICLE).getReadCount());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void privacyLinkOpensInThePlainWebView() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The privacy url comes from the app's string resources.
        String url = RuntimeEnvironment.getApplication().getString(R.string.user_privacy_url);
        WebViewActivity.startWebViewActivity(host, url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, nextStarted(host)).setup().get();

        // The plain WebViewActivity keeps its web view in common_fl_wv, not in fl_add_web_view.
        Page page = Page.in(activity.findViewById(R.id.common_fl_wv));
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        click(activity.findViewById(R.id.common_iv_back));
        // Back on this screen finishes it.
        assertTrue(activity.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void tokenUrlGetsTheTokenOrLogout() {
        // The url ends in "token=", the form the screen fills in.
        String url = server.url() + "page/points-mall.html?token=";
        Activity host = Robolectric.setupActivity(Activity.class);

        WebViewActivityUtils.startWebViewActivity(host, url);
        WebX5ViewActivity loggedOut = Robolectric.buildActivity(WebX5ViewActivity.class, nextStarted(host)).setup().get();
        // A guest's url gets "logout" appended.
        assertEquals(url + "logout", shadowOf(page(loggedOut).webView).getLastLoadedUrl());

        TestSupport.logIn(server, MOBILE);
        WebViewActivityUtils.startWebViewActivity(host, url);
        WebX5ViewActivity loggedIn = Robolectric.buildActivity(WebX5ViewActivity.class, nextStarted(host)).setup().get();
        // A logged-in user's url gets the access token appended.
        assertEquals(url + CacheUtils.getAccessToken(), shadowOf(page(loggedIn).webView).getLastLoadedUrl());
    }

    @Test
    public void writeActionsAskForLoginWhenLoggedOut() {
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));

        click(activity.findViewById(R.id.btn_click_sc));
        // A guest's favourite tap starts the login screen instead.
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        View sheet = openCommentSheet(activity);
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("未登录的评论");
        click(sheet.findViewById(R.id.tv_click_fa_bu));
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        TestSupport.idleMainFor(300);
        // The guest's comment sends them to login and posts nothing: the server still has the 2
        // seeded comments.
        assertEquals(2, await(comments()).getData().getRecords().size());

        // typing in the sheet asks for login; the keyboard closing, or typing in the page once the
        // sheet is closed, does not
        keyboard(activity, 200);
        // A 200 px keyboard while the sheet is open counts as typing in the sheet, so login is
        // asked for.
        assertEquals(RmShLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        keyboard(activity, 0);
        click(sheet.findViewById(R.id.iv_click_close_comment));
        keyboard(activity, 200);
        // nextStarted consumed the earlier login intent, so null here covers both the keyboard
        // closing and the keyboard opening once the sheet is closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWalksThePageHistoryAndStopsAtTheStartAndAtTheLoginPage() {
        Content content = article(ARTICLE);
        WebX5ViewActivity activity = open(WebBundleData.create(content, "2"));
        WebView webView = page(activity).webView;
        View back = activity.findViewById(R.id.iv_click_back);

        // Two history entries: the article, then a second page on top.
        shadowOf(webView).pushEntryToHistory(content.getUrl());
        shadowOf(webView).pushEntryToHistory(server.url() + "article/c2.html");
        click(back);
        assertFalse(activity.isFinishing());
        // The first back goes to the article and keeps the screen open.
        assertEquals(content.getUrl(), webView.getUrl());
        click(back);
        // At the start of the history, back finishes the screen.
        assertTrue(activity.isFinishing());

        WebX5ViewActivity other = open(WebBundleData.create(content, "2"));
        WebView otherView = page(other).webView;
        shadowOf(otherView).pushEntryToHistory(content.getUrl());
        // This time the top entry is the login page's url.
        shadowOf(otherView).pushEntryToHistory("http://tyrz.gd.gov.cn/tif/sso/static/m/login");
        click(other.findViewById(R.id.iv_click_back));
        assertTrue(other.isFinishing());
        // From the login page, back finishes the screen without going back in the web view.
        assertEquals(0, shadowOf(otherView).getGoBackInvocations());
    }

    @Test
    public void pageFontIsServedFromTheAssets() throws Exception {
        WebX5ViewActivity activity = open(WebBundleData.create(article(ARTICLE), "2"));
        Page page = page(activity);

        // A font request on the page's host is intercepted by the screen's web view client.
        WebResourceResponse font = page.client.shouldInterceptRequest(page.webView,
                server.url() + "fonts/SourceHanSerifCN-SemiBold.otf");

        assertNotNull(font);
        String asset = activity.getString(R.string.SiYuanSongTiSemiBold);
        try (InputStream expected = activity.getAssets().open(asset); InputStream served = font.getData()) {
            // The served stream is compared with the asset named by the string resource, by their
            // available byte counts.
            assertEquals(expected.available(), served.available());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the page as the lists do (WebViewActivityUtils from a screen), with its bundle. */
    private static WebX5ViewActivity open(WebBundleData data) {
        // A bare activity plays the list screen that starts the page.
        Activity host = Robolectric.setupActivity(Activity.class);
        WebViewActivityUtils.startWebViewActivity(host, data);
        return Robolectric.buildActivity(WebX5ViewActivity.class, nextStarted(host)).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one started intent, so two calls need two starts.
        assertNotNull("a screen was started", intent);
        return intent;
    }

    /** A tap; the looper runs after it (the click debouncer lets the next tap through then). */
    private static void click(View view) {
        // performClick returns true only when a click listener took the tap.
        assertTrue(view.performClick());
        // 50 ms lets the click debouncer let the next tap through.
        TestSupport.idleMainFor(50);
    }

    /**
     * The page's file input: with storage refused it is answered with nothing (so it can ask
     * again); granted, a document picked from the downloads goes to the page.
     */
    private static void fileInputIsAnswered(Activity activity, WebView webView) {
        List<Uri[]> answers = new ArrayList<>();
        // Each answer the page receives is collected here; a null entry is an answer with nothing.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        // The chooser asks for permissions first; the latest request is answered by hand below.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        // Every requested permission is denied.
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        TestSupport.idleMainFor(50);
        assertEquals(1, answers.size());
        // One answer, null, so the page can open the chooser again.
        assertNull(answers.get(0));

        // Granted this time; these stay granted after the helper returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        TestSupport.idleMainFor(50);
        // With permissions in place the chooser starts a document picker for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri download = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        // The picker returns a downloads document as its result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(download));
        assertEquals(2, answers.size());
        // The second answer is an array holding just that document.
        assertArrayEquals(new Uri[]{download}, answers.get(1));
    }

    /** A screen on BaseX5WebViewActivity, as a subclass makes one (no screen of the app does yet). */
    public static class PlainPage extends BaseX5WebViewActivity {
        /**
         * Each override of PlainPage is empty; the test uses only the base screen's own behaviour.
         */
        @Override
        protected void onClickSubmitImpl(String comment) {
        }

        @Override
        protected void onClickShareImpl() {
        }

        @Override
        protected void onClickCollectionImpl() {
        }
    }

    /** A screen part on BaseX5WebViewFragment (no screen of the app has one yet); keeps what is submitted. */
    public static class PageFragment extends BaseX5WebViewFragment {
        /**
         * Filled by onClickSubmitImpl, so the test can see what the base fragment submitted.
         */
        final List<String> comments = new ArrayList<>();

        @Override
        protected void onClickShareImpl() {
        }

        @Override
        protected void onClickCollectionImpl() {
        }

        @Override
        protected void onClickSubmitImpl(String comment) {
            // Only what reaches this override is kept, after the base has trimmed it.
            comments.add(comment);
        }
    }

    /** The soft keyboard takes height px at the bottom of the screen (0: closed), so the window shows that much less. */
    private static void keyboard(Activity activity, int height) {
        // The display height is set to the decor's bottom minus the keyboard, e.g. 800 - 200 =
        // 600.
        View decor = activity.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getBottom() - height);
        // Global layout listeners run only on this dispatch, so they see the new height now.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private static View openCommentSheet(WebX5ViewActivity activity) {
        // The comment icon opens the sheet as a popup window.
        click(activity.findViewById(R.id.iv_icon_comment));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The popup's content view is the sheet whose views the tests use.
        return popup.getContentView();
    }

    private static BaseRecyclerAdapter<?> commentAdapter(View sheet) {
        XSmartRefreshLayout refresh = sheet.findViewById(R.id.xSmartRefreshLayout);
        // The list lives inside the XSmartRefreshLayout as its empty-aware recycler view.
        return (BaseRecyclerAdapter<?>) refresh.getEmptyRecyclerView().getAdapter();
    }

    /** The row the list shows at a position (bound as the list binds it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(View sheet, int position) {
        RecyclerView list = ((XSmartRefreshLayout) sheet.findViewById(R.id.xSmartRefreshLayout)).getEmptyRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound outside layout, so the row is not attached to the list;
        // its clicks still go through the listeners binding set.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Page page(Activity activity) {
        // The page's web view sits in the fl_add_web_view container.
        return Page.in(activity.findViewById(R.id.fl_add_web_view));
    }

    private static Content article(String id) {
        Reply<EntityResponse<List<ContentVo>>> reply = new Reply<EntityResponse<List<ContentVo>>>() { };
        // Each call fetches the article again, so its read count is current at the time of the
        // call.
        FocusApi.requestContentDashboard(id, reply);
        // The first entry of the reply is wrapped as a Content.
        return Content.create(await(reply).getData().get(0));
    }

    private static Reply<EntityResponse<CommentVo>> comments() {
        Reply<EntityResponse<CommentVo>> reply = new Reply<EntityResponse<CommentVo>>() { };
        // Page 1 of ARTICLE's comments for the logged-in token.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), 1, ARTICLE, "2", reply);
        return reply;
    }

    private static Reply<EntityResponse<UserIntegralVo>> integral() {
        Reply<EntityResponse<UserIntegralVo>> reply = new Reply<EntityResponse<UserIntegralVo>>() { };
        // Today's points of the logged-in account.
        FocusApi.requestQueryUserIntegral(CacheUtils.getAccessToken(), reply);
        return reply;
    }

    private static Reply<EntityResponse<CheckFavoriteVo>> favouriteState() {
        Reply<EntityResponse<CheckFavoriteVo>> reply = new Reply<EntityResponse<CheckFavoriteVo>>() { };
        // Whether ARTICLE is favourited for the logged-in account.
        FocusApi.requestIsCollectionArticle(CacheUtils.getAccessToken(), ARTICLE, "2", reply);
        return reply;
    }

    /** The page side of the screen's web view, as {@link BridgePage} plays it, with its replies. */
    private static final class Page extends BridgePage {

        private Page(ViewGroup container) {
            super(container);
        }

        static Page in(ViewGroup container) {
            // Each call wraps a container anew; the web view and client come from BridgePage.
            return new Page(container);
        }

        /**
         * The page finished loading: it gets the bridge. The javascript: urls the app then loads
         * run in the page, which a phone's web view stays on (Robolectric's takes them as its url).
         */
        void loaded() {
            // The url is read first, because the javascript: loads that onPageFinished triggers
            // replace it in the shadow.
            String url = shadowOf(webView).getLastLoadedUrl();
            client.onPageFinished(webView, url);
            // Loading the page url again restores it as the shadow's last loaded url, so host
            // checks see the page again.
            webView.loadUrl(url);
        }

        /** The data of the app's reply to the page's last call of a handler, or null when none came. */
        String replyTo(String handlerName) throws Exception {
            // Only the last evaluated script counts, so an older reply is lost once another script
            // is evaluated.
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
            // A script from the app that is not a bridge message means no reply.
            if (script == null || !script.startsWith(prefix)) {
                return null;
            }
            // Dropping the prefix and the two closing characters leaves the message as JSON.
            JSONObject message = new JSONObject(script.substring(prefix.length(), script.length() - 2));
            // A reply matches a call when its responseId is "cb_" plus the handler name; its
            // responseData is returned, or null when absent or the id differs.
            return ("cb_" + handlerName).equals(message.optString("responseId")) ? message.optString("responseData", null) : null;
        }
    }
}
