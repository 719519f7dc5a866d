/*
 * Checks the shared utilities against Robolectric's application, which setUp hands to
 * ApplicationHolder before each test so the cache and preference helpers have a context. Most
 * tests write through one helper and read back through another, which shows that both use the same
 * keys and storage. The history tests drive HistoryUtils through read() and historyTitles(). The
 * download test runs OkHttpHelper against a local test server.
 */
package com.telvalix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.telvalix.common.android.api.OkHttpHelper;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.server.StandInServer;
import com.telvalix.shrmt.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Rules of com.telvalix.common that the jobs rest on: version comparison for the update check,
 * the local cache (login state, user, search keywords, history slots) and the shared preferences
 * file the privacy consent goes through, and how a server content item becomes a Content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    @Before
    public void setUp() {
        // Robolectric creates a new application for each test, so the holder is pointed at the
        // current one every time.
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void compareVersion_comparesEachNumberNotTheText() {
        // Compared number by number: 10 beats 9 in the third part, even though the text "1.2.10"
        // sorts before "1.2.9".
        assertTrue(AppUtils.compareVersion("1.2.10", "1.2.9") > 0);
        assertTrue(AppUtils.compareVersion("1.9", "1.10") < 0);
        assertTrue(AppUtils.compareVersion("2.0.1", "2.0") > 0);
        // Missing trailing parts count as zero, so 2.0 equals 2.0.0, while 2.0.1 beats 2.0 on its
        // extra 1; any version beats null.
        assertEquals(0, AppUtils.compareVersion("2.0", "2.0.0"));
        assertTrue(AppUtils.compareVersion("1.0.0", null) > 0);
        assertTrue(AppUtils.isAndroid("Android"));
        assertFalse(AppUtils.isAndroid("ios"));
    }

    @Test
    public void loginState_followsTheAccessToken_andLogoutForgetsTokenAndUser() {
        assertTrue(CacheUtils.isNotLogin());
        // With nothing stored, the token reads back as an empty string, not null.
        assertEquals("", CacheUtils.getAccessToken());

        CacheUtils.putAccessToken("token-1");
        CacheUtils.putUser(User.create(new Gson().fromJson(
                "{\"userId\":\"u1\",\"mobile\":\"13800001234\",\"nickname\":\"小明\",\"sex\":\"女\"}", UserVo.class)));
        assertTrue(CacheUtils.isLogin());
        User user = CacheUtils.getUser();
        assertEquals("u1", user.getUserId());
        assertEquals("13800001234", user.getMobile());
        assertTrue(user.isFemale());
        // Masking keeps the first 3 and last 4 digits, so 13800001234 becomes 138****1234.
        assertEquals("138****1234", PhoneUtils.maskPhone(user.getMobile()));

        CacheUtils.logout();
        assertTrue(CacheUtils.isNotLogin());
        assertNull(CacheUtils.getUser());
    }

    @Test
    public void searchKeywords_areKeptInTheOrderSaved() {
        assertTrue(CacheUtils.getSearchKeywords().isEmpty());
        List<String> keywords = Arrays.asList("新闻", "天气", "直播");
        CacheUtils.putSearchKeywords(keywords);
        // List equality checks order as well as content, so the keywords must come back in the
        // order they were saved.
        assertEquals(keywords, CacheUtils.getSearchKeywords());
    }

    @Test
    public void historySlots_storeObjectsAndIntegers_andNullOrBlankjRemoveClearsASlot() {
        // An unset integer slot reads as null rather than 0, so callers can tell a slot that was
        // never saved apart from a stored zero.
        assertNull(CacheUtils.getInteger("history_position"));
        CacheUtils.putInteger("history_position", 3);
        assertEquals(Integer.valueOf(3), CacheUtils.getInteger("history_position"));

        History history = new History();
        history.setTitle("标题");
        history.setType("video");
        // Date(1000L) is 1000 ms after the epoch; reading back exactly 1000 shows the date
        // survives storage to the millisecond.
        history.setReleaseDate(new Date(1000L));
        CacheUtils.putObject("history_0", history);
        History read = CacheUtils.getObject("history_0", History.class);
        assertEquals("标题", read.getTitle());
        assertTrue(read.isVideo());
        assertEquals(1000L, read.getReleaseDate().getTime());

        // HistoryUtils removes a slot through SPUtils, so both must use the same keys and file.
        SPUtils.getInstance().remove("history_0");
        assertNull(CacheUtils.getObject("history_0", History.class));
        CacheUtils.putObject("history_1", history);
        // Putting null clears the slot, so the later read gets null instead of the earlier object.
        CacheUtils.putObject("history_1", null);
        assertNull(CacheUtils.getObject("history_1", History.class));

        // Push is reported as on when it has never been set.
        assertTrue(CacheUtils.getPushSwitcher());
        CacheUtils.putPushSwitcher(false);
        assertFalse(CacheUtils.getPushSwitcher());
    }

    /**
     * Records one read of a content whose id and title are both the given id, so historyTitles can
     * tell entries apart by title.
     */
    private static void read(String id) {
        Content content = new Content();
        content.setId(id);
        content.setTitle(id);
        HistoryUtils.saveHistory(content, "video");
    }

    private static List<String> historyTitles() {
        List<String> titles = new ArrayList<>();
        // Reads page 1 with size 50, which covers the whole ring according to the asserts below.
        for (History history : HistoryUtils.readHistoryList(1, 50)) {
            titles.add(history.getTitle());
        }
        return titles;
    }

    @Test
    public void historyRing_aReadAgainEntryMovesToTheFrontOnce_keepingTheOthers() {
        read("c1");
        read("c2");
        read("c3");
        read("c1");
        // Reading c1 again moves it to the front instead of adding a second copy, giving
        // newest-first order c1, c3, c2.
        assertEquals(Arrays.asList("c1", "c3", "c2"), historyTitles());

        // after 52 reads the ring has wrapped; c10 sits above the write position
        HistoryUtils.clearAll();
        // 52 reads, c0 to c51, overflow the 50 slots, so c0 and c1 are dropped and c2 becomes the
        // oldest entry.
        for (int i = 0; i < 52; i++) {
            read("c" + i);
        }
        read("c10");
        List<String> titles = historyTitles();
        // c10 moved rather than being duplicated, so there are still 50 distinct titles; c51, c50
        // and c49 follow it, and c2 stays last.
        assertEquals(50, new HashSet<>(titles).size());
        assertEquals(Arrays.asList("c10", "c51", "c50", "c49"), titles.subList(0, 4));
        assertEquals("c2", titles.get(49));
    }

    @Test
    public void fileDownload_writesOnlyAFoundFile_andAlwaysEndsWithOnFinish() throws Exception {
        // Stopped in finally, so a failed assertion does not leave the server running.
        StandInServer server = StandInServer.start(0);
        try {
            File dir = RuntimeEnvironment.getApplication().getCacheDir();
            TestSupport.Reply<Object> found = new TestSupport.Reply<Object>() { };
            OkHttpHelper.instance().downLoadFile(server.url() + "media/clip.mp4", dir.getPath(), "clip.mp4", found);
            // A completed download is reported as "success", and the file then holds exactly the
            // body the server sent for that path.
            assertEquals("success", TestSupport.await(found));
            assertEquals("stand-in media /media/clip.mp4",
                    new String(Files.readAllBytes(new File(dir, "clip.mp4").toPath()), StandardCharsets.UTF_8));

            // the server has no such file: an error, and nothing written
            TestSupport.Reply<Object> missing = new TestSupport.Reply<Object>() { };
            OkHttpHelper.instance().downLoadFile(server.url() + "uploads/none.jpg", dir.getPath(), "none.jpg", missing);
            // A missing file yields null from await and leaves no partial file behind.
            assertNull(TestSupport.await(missing));
            assertFalse(new File(dir, "none.jpg").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void privacyConsent_isReadFromTheDefaultPreferencesFile() {
        assertFalse(SPUtils.getInstance().getBoolean("privacy", false));
        // Written through the platform's default preferences and read through SPUtils, so SPUtils
        // must use that same file; commit writes synchronously before the read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("privacy", true).commit();
        assertTrue(SPUtils.getInstance().getBoolean("privacy", false));
    }

    @Test
    public void contentCreate_readsResourcesDatesAndFallsBackToIdForContentId() {
        ContentVo vo = new Gson().fromJson("{\"id\":\"c1\",\"title\":\"标题\",\"displayType\":4,"
                + "\"videos\":\"[{\\\"url\\\":\\\"http://v/1.mp4\\\"}]\",\"images\":\"not json\","
                + "\"releaseDate\":\"2020-05-01 08:30:00\",\"goodCount\":7,\"likeType\":\"1\"}", ContentVo.class);
        Content content = Content.create(vo);
        // The JSON has no contentId, so the value falls back to the id, c1.
        assertEquals("c1", content.getContentId());
        assertEquals(4, content.getDisplayType());
        // videos is a JSON string nested inside the JSON; index 1, past its single entry, gives an
        // empty string instead of throwing.
        assertEquals("http://v/1.mp4", content.getVideoUrl(0));
        assertEquals("", content.getVideoUrl(1));
        // images holds text that cannot be parsed, and the result is an empty list rather than
        // null or an exception.
        assertNotNull(content.getImageList());
        assertTrue(content.getImageList().isEmpty());
        assertEquals(7, content.getGoodCount());
        assertEquals("2020-05-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(content.getReleaseDate()));
        // The display date keeps only the day part of the parsed release time.
        assertEquals("2020-05-01", content.getDisplayDate());
    }

    @Test
    public void stringHelpers_treatNullAndBlankAlike() {
        // isBlank counts spaces and newlines as blank, while isEmpty only checks length, so a
        // single space is not empty.
        assertTrue(StringUtils.isBlank(" \n"));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.equals(null, null));
        assertFalse(StringUtils.equals("a", null));
        // parseInteger trims surrounding spaces, but any other non-digit makes the parse fail and
        // returns the default, 0.
        assertEquals(1080, StringUtils.parseInteger(" 1080 ", 0));
        assertEquals(0, StringUtils.parseInteger("1080px", 0));
    }
}
