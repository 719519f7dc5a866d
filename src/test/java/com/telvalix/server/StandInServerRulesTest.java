package com.telvalix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the stand-in server the app's jobs rest on: paging and filtering, the SMS code
 * check and tokens, like and favourite toggling, and what the app writes being read back.
 */
public class StandInServerRulesTest {

    private StandInServer server;

    @Before
    public void start() throws IOException {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        String url = server.url() + path + ("GET".equals(method) && form.length() > 0 ? "?" + form : "");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(StandInServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String login(String mobile) throws IOException {
        String serial = call("POST", "api/sms/code", null, "mobile", mobile).getAsJsonObject("data").get("serialCode").getAsString();
        JsonObject reply = call("POST", "api/login/code", null, "mobile", mobile, "code", server.backend().lastSms(mobile), "serialCode", serial);
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    @Test
    public void listsPageFilterAndSearch() throws IOException {
        JsonArray page1 = call("GET", "api/cms/contents", null, "channelId", "h-yw", "type", "2", "page", "1", "size", "-1").getAsJsonArray("data");
        JsonArray page9 = call("GET", "api/cms/contents", null, "channelId", "h-yw", "type", "2", "page", "9", "size", "-1").getAsJsonArray("data");
        JsonArray small = call("GET", "api/cms/contents", null, "channelId", "h-yw", "page", "2", "size", "4").getAsJsonArray("data");
        assertEquals(10, page1.size());
        assertEquals(0, page9.size());
        assertEquals(4, small.size());
        assertEquals(page1.get(4), small.get(0));
        for (JsonElement e : page1) {
            assertEquals("h-yw", e.getAsJsonObject().get("channelId").getAsString());
        }
        assertEquals(0, call("GET", "api/cms/contents", null, "channelId", "h-yw", "type", "40").getAsJsonArray("data").size());
        JsonArray modules = call("GET", "api/cms/modules", null, "templateId", "40").getAsJsonArray("data");
        assertEquals(3, modules.size());
        JsonArray found = call("GET", "api/cms/search", null, "keyword", "乡村振兴", "page", "1", "size", "-1").getAsJsonArray("data");
        assertTrue(found.size() >= 5);
        for (JsonElement e : found) {
            assertTrue(e.getAsJsonObject().get("title").getAsString().contains("乡村振兴"));
        }
    }

    @Test
    public void verificationCodeMustMatchAndTokensAreChecked() throws IOException {
        String mobile = "13900000009";
        String serial = call("POST", "api/sms/code", null, "mobile", mobile).getAsJsonObject("data").get("serialCode").getAsString();
        String sms = server.backend().lastSms(mobile);
        String wrong = sms.equals("000000") ? "111111" : "000000";
        assertEquals(400, code(call("POST", "api/login/code", null, "mobile", mobile, "code", wrong, "serialCode", serial)));
        assertEquals(400, code(call("POST", "api/login/code", null, "mobile", "13900000008", "code", sms, "serialCode", serial)));
        JsonObject ok = call("POST", "api/login/code", null, "mobile", mobile, "code", sms, "serialCode", serial);
        assertEquals(200, code(ok));
        assertEquals(400, code(call("POST", "api/login/code", null, "mobile", mobile, "code", sms, "serialCode", serial)));

        String token = ok.getAsJsonObject("data").get("token").getAsString();
        assertEquals(mobile, call("GET", "api/user/info", token).getAsJsonObject("data").get("mobile").getAsString());
        assertEquals(401, code(call("GET", "api/user/info", token + "x")));
        assertEquals(401, code(call("GET", "api/user/info", null)));
    }

    @Test
    public void likesAndFavouritesToggle() throws IOException {
        String token = login("13800000002");
        int before = call("GET", "api/cms/dashboard", null, "contentId", "c1").getAsJsonArray("data").get(0).getAsJsonObject().get("goodCount").getAsInt();
        assertEquals(200, code(call("POST", "api/content/like", token, "contentId", "c1", "operationType", "1", "type", "2")));
        assertEquals(400, code(call("POST", "api/content/like", token, "contentId", "c1", "operationType", "1", "type", "2")));
        assertEquals(before + 1, call("GET", "api/cms/dashboard", null, "contentId", "c1").getAsJsonArray("data").get(0).getAsJsonObject().get("goodCount").getAsInt());
        assertEquals("1", call("GET", "api/content/likeState", token, "contentId", "c1").getAsJsonArray("data").get(0).getAsJsonObject().get("likeStatus").getAsString());
        assertEquals(200, code(call("POST", "api/content/like", token, "contentId", "c1", "operationType", "2", "type", "2")));
        assertEquals(before, call("GET", "api/cms/dashboard", null, "contentId", "c1").getAsJsonArray("data").get(0).getAsJsonObject().get("goodCount").getAsInt());

        JsonObject liked = call("POST", "api/comment/like", token, "commentId", "cm-seed-1", "operationType", "1");
        assertEquals("4", liked.getAsJsonObject("data").get("likes").getAsString());
        assertEquals("3", call("POST", "api/comment/like", token, "commentId", "cm-seed-1", "operationType", "2").getAsJsonObject("data").get("likes").getAsString());

        assertEquals(200, code(call("POST", "api/content/favorite", token, "contentId", "c2", "operationType", "1", "type", "2")));
        assertTrue(call("GET", "api/content/favoriteState", token, "contentId", "c2").getAsJsonObject("data").get("favorite").getAsBoolean());
        assertEquals("c2", call("GET", "api/user/favorites", token, "page", "1", "size", "10").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("contentId").getAsString());
        assertEquals(200, code(call("POST", "api/content/favorite", token, "contentId", "c2", "operationType", "2", "type", "2")));
        assertEquals(400, code(call("POST", "api/content/favorite", token, "contentId", "c2", "operationType", "2", "type", "2")));
    }

    @Test
    public void writesAreStoredAndReadBack() throws IOException {
        String token = login("13800000002");
        int comments = call("GET", "api/user/dashboard", token).getAsJsonObject("data").get("commentCount").getAsInt();
        assertEquals(401, code(call("POST", "api/comment/add", null, "contentId", "c3", "content", "好")));
        assertEquals(200, code(call("POST", "api/comment/add", token, "contentId", "c3", "type", "2", "content", "防汛要紧")));
        JsonObject newest = call("GET", "api/comment/list", token, "contentId", "c3", "type", "2", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("防汛要紧", newest.get("content").getAsString());
        assertEquals("李四", newest.get("nickname").getAsString());
        assertEquals(comments + 1, call("GET", "api/user/dashboard", token).getAsJsonObject("data").get("commentCount").getAsInt());

        int reads = call("GET", "api/cms/detail", null, "contentId", "c3").getAsJsonObject("data").get("readCount").getAsInt();
        call("POST", "api/cms/read", null, "contentId", "c3");
        assertEquals(reads + 1, call("GET", "api/cms/detail", null, "contentId", "c3").getAsJsonObject("data").get("readCount").getAsInt());

        call("POST", "api/user/update", token, "nickname", "小李", "sex", "女", "birthday", "");
        JsonObject user = call("GET", "api/user/info", token).getAsJsonObject("data");
        assertEquals("小李", user.get("nickname").getAsString());
        assertEquals("1995-06-15", user.get("birthday").getAsString());

        int total = call("GET", "api/user/points", token).getAsJsonObject("data").get("totalPoint").getAsInt();
        assertEquals(200, code(call("POST", "api/user/points", token, "operation", "1")));
        assertEquals(400, code(call("POST", "api/user/points", token, "operation", "1")));
        JsonObject points = call("GET", "api/user/points", token).getAsJsonObject("data");
        assertEquals(total + 5, points.get("totalPoint").getAsInt());
        assertEquals(5, points.get("todayPoint").getAsInt());

        assertEquals(404, code(call("GET", "api/unit/byInviteCode", token, "inviteCode", "NOPE00")));
        assertEquals(200, code(call("POST", "api/unit/inviteCode", token, "inviteCode", "XYZ789")));
        assertEquals("市网信办", call("GET", "api/user/info", token).getAsJsonObject("data").get("unitName").getAsString());
        assertNotEquals(0, call("GET", "api/user/messages", token, "page", "1", "size", "10").getAsJsonObject("data").getAsJsonArray("records").size());
    }
}
