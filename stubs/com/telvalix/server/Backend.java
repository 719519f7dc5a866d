// Stand-in for the app's server (not available here): the data and the rules behind every
// FocusApi endpoint. It loads seed.json (channels and modules per template id, contents, banners
// and buttons, boot images, app versions, users, units, messages, points tasks, comments, live
// rooms, weather and the JSON settings), keeps everything the app writes in memory (codes,
// tokens, comments, likes, favourites, read counts, points, feedback, reports, profile changes,
// uploads) and reads it back. One Backend per StandInServer, so every server starts fresh.
package com.telvalix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvalix.server.StandInServer.ApiException;
import com.telvalix.server.StandInServer.Call;
import com.telvalix.server.StandInServer.Message;
import com.telvalix.server.StandInServer.Raw;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Backend {

    /** Page size when the app asks for -1 (the server's default). */
    static final int DEFAULT_PAGE_SIZE = 10;
    /** Live-list channel of the audio/video tab (RmShAvContentFrag). */
    static final String LIVE_CHANNEL_SHAPE = "live";

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;

    // seed data, mutable where the app changes it
    private final List<JsonObject> channels = new ArrayList<>();
    private final Map<String, JsonObject> contents = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();

    // state written by the app
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();        // serial -> {mobile, code}
    private final Map<String, String> inbox = new ConcurrentHashMap<>();            // mobile -> last code sent
    private final Map<String, String> tokens = new ConcurrentHashMap<>();           // token -> userId
    private final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> likes = ConcurrentHashMap.newKeySet();                // userId|targetId
    private final Map<String, Map<String, String>> favorites = new ConcurrentHashMap<>(); // userId -> contentId -> date
    private final List<JsonObject> pointLog = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> devices = new ConcurrentHashMap<>();          // userId -> push device id
    private final Map<String, String> secrets = new ConcurrentHashMap<>();          // mobile -> secret
    private final Map<String, JsonObject> uploadSlots = new ConcurrentHashMap<>();  // uploadToken -> slot
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();          // storageName -> bytes
    private int nextId = 1;

    Backend(StandInServer server) {
        this.server = server;
        this.seed = loadSeed(server.url());
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            channels.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            contents.put(str(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "userId"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
    }

    /** seed.json with "${base}" replaced by this server's url (without the last "/"). */
    private static JsonObject loadSeed(String baseUrl) {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the classpath");
            }
            String text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
            text = text.replace("${base}", baseUrl.substring(0, baseUrl.length() - 1));
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed data (for endpoints added beside these, e.g. the live rooms). */
    JsonObject seed() {
        return seed;
    }

    /** The last verification code sent to this phone number (what the phone would receive). */
    public String lastSms(String mobile) {
        return inbox.get(mobile);
    }

    void register() {
        // contents
        server.route("/api/cms/modules", this::modules);
        server.route("/api/cms/subChannels", this::subChannels);
        server.route("/api/cms/channels", this::channelList);
        server.route("/api/cms/contents", this::contentList);
        server.route("/api/cms/datalist", this::datalist);
        server.route("/api/cms/detail", call -> contentVo(content(call.required("contentId")), userOrNull(call)));
        server.route("/api/cms/dashboard", call -> Collections.singletonList(contentVo(content(call.required("contentId")), userOrNull(call))));
        server.route("/api/cms/read", this::addRead);
        server.route("/api/cms/search", this::search);
        server.route("/weather/weatherInfo", this::weather);
        server.routePrefix("/config/", this::config);
        // app
        server.route("/api/app/versions", call -> seed.getAsJsonArray("appVersions"));
        server.route("/api/app/bootImages", call -> seed.getAsJsonArray("bootImages"));
        server.route("/api/app/secret", this::secret);
        // login
        server.route("/api/sms/code", this::sendCode);
        server.route("/api/login/code", this::codeLogin);
        server.route("/api/login/qq", call -> thirdPartyLogin(call, "qqOpenId"));
        server.route("/api/login/weixin", call -> thirdPartyLogin(call, "weixinOpenId"));
        server.route("/api/register/qq", call -> thirdPartyRegister(call, "qqOpenId"));
        server.route("/api/register/weixin", call -> thirdPartyRegister(call, "weixinOpenId"));
        // user
        server.route("/api/user/info", call -> userVo(user(call)));
        server.route("/api/user/dashboard", this::dashboard);
        server.route("/api/user/update", this::updateUser);
        server.route("/api/user/feedback", this::addFeedback);
        server.route("/api/user/messages", this::messages);
        server.route("/api/user/comments", this::userComments);
        server.route("/api/user/favorites", this::userFavorites);
        server.route("/api/user/points", this::points);
        server.route("/api/user/device", this::device);
        server.route("/api/unit/byInviteCode", this::unitByInviteCode);
        server.route("/api/unit/inviteCode", this::joinUnit);
        server.route("/api/upload/apply", this::uploadApply);
        server.route("/api/upload/file", this::uploadFile);
        server.route("/api/upload/commit", this::uploadCommit);
        // comments, likes, favourites, reports
        server.route("/api/comment/list", this::commentList);
        server.route("/api/comment/add", this::addComment);
        server.route("/api/comment/like", this::likeComment);
        server.route("/api/content/like", this::likeContent);
        server.route("/api/content/likeState", this::likeState);
        server.route("/api/content/favorite", this::favorite);
        server.route("/api/content/favoriteState", this::favoriteState);
        server.route("/api/content/report", this::report);
        // files
        server.routePrefix("/images/", this::image);
        server.routePrefix("/media/", this::media);
        server.routePrefix("/uploads/", this::uploaded);
        server.routePrefix("/article/", this::article);
        server.routePrefix("/page/", this::page);
    }

    /******************************** helpers ********************************/

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** Records of one page: page counts from 1; a size of 0 or less means the default size. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int pageSize = size <= 0 ? DEFAULT_PAGE_SIZE : size;
        int from = (Math.max(page, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static JsonObject pageVo(List<?> all, int page, int size) {
        JsonObject vo = new JsonObject();
        vo.add("records", StandInServer.GSON.toJsonTree(page(all, page, size)));
        vo.addProperty("total", all.size());
        vo.addProperty("current", Math.max(page, 1));
        vo.addProperty("size", size <= 0 ? DEFAULT_PAGE_SIZE : size);
        return vo;
    }

    private JsonObject channel(String channelId) {
        for (JsonObject c : channels) {
            if (channelId != null && channelId.equals(str(c, "channelId"))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject content(String id) {
        JsonObject c = contents.get(id);
        if (c == null) {
            throw new ApiException(404, "内容不存在");
        }
        return c;
    }

    private JsonObject comment(String id) {
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (id.equals(str(c, "id"))) {
                    return c;
                }
            }
        }
        return null;
    }

    JsonObject userOrNull(Call call) {
        String userId = call.token == null ? null : tokens.get(call.token);
        return userId == null ? null : users.get(userId);
    }

    /** The user of the call's token; refused with code 401 when the token is missing or unknown. */
    JsonObject user(Call call) {
        JsonObject user = userOrNull(call);
        if (user == null) {
            throw new ApiException(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "userId"));
        return token;
    }

    private JsonObject tokenVo(String token) {
        JsonObject vo = new JsonObject();
        vo.addProperty("token", token);
        return vo;
    }

    /** "2" when the user has done it (liked / collected), else "1", the operation a tap sends. */
    private static String state(boolean done) {
        return done ? "2" : "1";
    }

    private boolean liked(JsonObject user, String targetId) {
        return user != null && likes.contains(str(user, "userId") + "|" + targetId);
    }

    private int likeCount(String targetId) {
        int n = 0;
        for (String like : likes) {
            if (like.endsWith("|" + targetId)) {
                n++;
            }
        }
        return n;
    }

    private int favoriteCount(String contentId) {
        int n = 0;
        for (Map<String, String> f : favorites.values()) {
            if (f.containsKey(contentId)) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> commentsOf(String contentId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (contentId.equals(str(c, "contentId"))) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** A content as ContentVo JSON, with counts and the user's like/favourite state. */
    private JsonObject contentVo(JsonObject c, JsonObject user) {
        JsonObject vo = c.deepCopy();
        vo.remove("body");
        vo.remove("service");
        String id = str(c, "id");
        vo.addProperty("contentId", id);
        JsonObject channel = channel(str(c, "channelId"));
        if (channel != null && !vo.has("channelName")) {
            vo.addProperty("channelName", str(channel, "channelName"));
        }
        vo.addProperty("images", resources(c.getAsJsonArray("images")));
        vo.addProperty("videos", resources(c.getAsJsonArray("videos")));
        JsonObject attrs = c.has("attrs") ? c.getAsJsonObject("attrs").deepCopy() : new JsonObject();
        attrs.addProperty("title_image_type", String.valueOf(num(c, "displayType")));
        if (str(c, "liveType") != null) {
            attrs.addProperty("live_type", str(c, "liveType"));
        }
        vo.addProperty("attrs", attrs.toString());
        if (!vo.has("url")) {
            vo.addProperty("url", server.url() + "article/" + id + ".html");
        }
        vo.addProperty("readCount", num(c, "readCount"));
        vo.addProperty("commentCount", num(c, "commentCount") + commentsOf(id).size());
        vo.addProperty("goodCount", num(c, "goodCount") + likeCount(id));
        vo.addProperty("collectionCount", num(c, "collectionCount") + favoriteCount(id));
        vo.addProperty("likeType", state(liked(user, id)));
        vo.addProperty("collectionType", state(user != null
                && favorites.getOrDefault(str(user, "userId"), Collections.emptyMap()).containsKey(id)));
        return vo;
    }

    /** ["u1","u2"] -> the JSON string [{"url":"u1"},{"url":"u2"}]. */
    private static String resources(JsonArray urls) {
        JsonArray list = new JsonArray();
        if (urls != null) {
            for (JsonElement u : urls) {
                JsonObject r = new JsonObject();
                r.addProperty("url", u.getAsString());
                list.add(r);
            }
        }
        return list.toString();
    }

    private static JsonObject userVo(JsonObject u) {
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"userId", "mobile", "nickname", "avatarUrl", "sex", "birthday", "inventionCode", "unitName"}) {
            vo.add(key, u.get(key));
        }
        return vo;
    }

    private static JsonObject moduleVo(JsonObject channel) {
        JsonObject vo = new JsonObject();
        vo.addProperty("siteId", "1");
        for (String key : new String[]{"channelId", "channelName", "titleImageUrl", "txt"}) {
            vo.add(key, channel.get(key));
        }
        vo.addProperty("attrs", channel.has("attrs") ? channel.get("attrs").toString() : "{}");
        vo.addProperty("hasSubChannel", channel.has("hasSubChannel") ? str(channel, "hasSubChannel") : "0");
        return vo;
    }

    private List<JsonObject> contentsWhere(Predicate<JsonObject> test, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (test.test(c)) {
                list.add(contentVo(c, user));
            }
        }
        return list;
    }

    /******************************** contents ********************************/

    /** Top channels of a template, in seed order. */
    private Object modules(Call call) {
        String templateId = call.required("templateId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels) {
            if (templateId.equals(str(c, "templateId")) && str(c, "parentId") == null) {
                list.add(moduleVo(c));
            }
        }
        return list;
    }

    private Object subChannels(Call call) {
        String parentId = call.required("channelId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels) {
            if (parentId.equals(str(c, "parentId"))) {
                list.add(moduleVo(c));
            }
        }
        return list;
    }

    private Object channelList(Call call) {
        String type = call.required("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels) {
            if (type.equals(str(c, "templateId")) && str(c, "parentId") == null) {
                JsonObject vo = new JsonObject();
                vo.add("id", c.get("channelId"));
                vo.add("name", c.get("channelName"));
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Contents of a channel (and/or of a type), newest first, one page. type matches the
     * content's own type or its channel's template; keyword narrows the titles. The live-list
     * channel answers a page of live rooms instead.
     */
    private Object contentList(Call call) {
        String channelId = call.param("channelId");
        String type = call.param("type");
        String keyword = call.param("keyword");
        int page = call.intParam("page", 1);
        int size = call.intParam("size", -1);
        if (channelId == null && type == null) {
            throw new ApiException(400, "缺少参数 channelId");
        }
        JsonObject channel = channel(channelId);
        if (channel != null && LIVE_CHANNEL_SHAPE.equals(str(channel, "listShape"))) {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("liveRooms")) {
                rooms.add(e.getAsJsonObject());
            }
            return pageVo(rooms, page, size);
        }
        JsonObject user = userOrNull(call);
        List<JsonObject> list = contentsWhere(c -> (channelId == null || channelId.equals(str(c, "channelId")))
                && (type == null || type.equals(str(c, "type")) || channelOfType(c, type))
                && (keyword == null || titleMatches(c, keyword)), user);
        sortNewestFirst(list);
        return page(list, page, size);
    }

    private boolean channelOfType(JsonObject content, String type) {
        JsonObject channel = channel(str(content, "channelId"));
        return channel != null && type.equals(str(channel, "templateId"));
    }

    private static boolean titleMatches(JsonObject c, String keyword) {
        String title = str(c, "title");
        return title != null && title.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static void sortNewestFirst(List<JsonObject> list) {
        list.sort((a, b) -> String.valueOf(str(b, "releaseDate")).compareTo(String.valueOf(str(a, "releaseDate"))));
    }

    /** Lists by type: "3" banners (contents), "4" home buttons, "60" hot services. */
    private Object datalist(Call call) {
        String type = call.required("type");
        JsonArray items = seed.getAsJsonObject("datalists").getAsJsonArray(type);
        List<JsonObject> list = new ArrayList<>();
        if (items != null) {
            JsonObject user = userOrNull(call);
            for (JsonElement e : items) {
                list.add(e.isJsonPrimitive() ? contentVo(content(e.getAsString()), user) : e.getAsJsonObject());
            }
        }
        return page(list, call.intParam("page", 1), call.intParam("size", -1));
    }

    private Object addRead(Call call) {
        JsonObject c = content(call.required("contentId"));
        synchronized (c) {
            c.addProperty("readCount", num(c, "readCount") + 1);
        }
        return null;
    }

    /** Contents whose title contains the keyword, newest first. */
    private Object search(Call call) {
        String keyword = call.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new ApiException(400, "请输入关键词");
        }
        List<JsonObject> list = contentsWhere(c -> titleMatches(c, keyword) && !c.has("service"), userOrNull(call));
        sortNewestFirst(list);
        return page(list, call.intParam("page", 1), call.intParam("size", -1));
    }

    /** Weather reply in the weather service's own shape (no envelope). */
    private Object weather(Call call) {
        JsonObject reply = new JsonObject();
        JsonObject live = call.param("key") == null ? null : seed.getAsJsonObject("weather").getAsJsonObject(call.param("city"));
        reply.addProperty("status", live == null ? "0" : "1");
        reply.addProperty("info", live == null ? "INVALID_PARAMS" : "OK");
        JsonArray lives = new JsonArray();
        if (live != null) {
            lives.add(live);
        }
        reply.add("lives", lives);
        return Raw.json(reply);
    }

    /** The JSON settings read with requestGetUrl (affair.json, service.json, points_mall.json). */
    private Object config(Call call) {
        String name = call.path.substring("/config/".length());
        JsonElement data = seed.getAsJsonObject("configs").get(name);
        if (data == null) {
            throw new ApiException(404, "配置不存在");
        }
        return data;
    }

    private Object secret(Call call) {
        String mobile = call.required("mobile");
        JsonObject vo = new JsonObject();
        vo.addProperty("thirdPartySecret", secrets.computeIfAbsent(mobile, m -> UUID.randomUUID().toString()));
        return vo;
    }

    /******************************** login ********************************/

    /** Makes a 6-digit code for the number, logs it (the SMS) and answers its serial. */
    private Object sendCode(Call call) {
        String mobile = call.required("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(400, "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String serial = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("mobile", mobile);
        entry.addProperty("code", code);
        codes.put(serial, entry);
        inbox.put(mobile, code);
        StandInServer.log("SMS to " + mobile + ": 验证码 " + code);
        JsonObject vo = new JsonObject();
        vo.addProperty("serialCode", serial);
        return vo;
    }

    /** Checks the code against the serial and number; a code works once. */
    private void checkCode(Call call, String mobile) {
        JsonObject entry = codes.get(call.required("serialCode"));
        if (entry == null || !mobile.equals(str(entry, "mobile"))) {
            throw new ApiException(400, "验证码已失效，请重新获取");
        }
        if (!str(entry, "code").equals(call.required("code").trim())) {
            throw new ApiException(400, "验证码错误");
        }
        codes.remove(call.required("serialCode"));
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The user of the number, registered on first login. */
    private synchronized JsonObject userOrRegister(String mobile) {
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", newId("u"));
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            user.addProperty("avatarUrl", server.url() + "images/avatar-" + mobile + ".png");
            user.addProperty("sex", "男");
            users.put(str(user, "userId"), user);
        }
        return user;
    }

    private Object codeLogin(Call call) {
        String mobile = call.required("mobile").trim();
        checkCode(call, mobile);
        JsonObject user = userOrRegister(mobile);
        if (call.param("deviceId") != null) {
            devices.put(str(user, "userId"), call.param("deviceId"));
        }
        credit(user, "1");
        return new Message("登录成功", tokenVo(issueToken(user)));
    }

    /** A token when the QQ/WeChat account is bound to a user, else an empty token. */
    private Object thirdPartyLogin(Call call, String openIdKey) {
        String openId = call.required("openId");
        for (JsonObject u : users.values()) {
            if (openId.equals(str(u, openIdKey))) {
                credit(u, "1");
                return tokenVo(issueToken(u));
            }
        }
        return new Message("未绑定手机号", tokenVo(""));
    }

    private Object thirdPartyRegister(Call call, String openIdKey) {
        String mobile = call.required("mobile").trim();
        checkCode(call, mobile);
        JsonObject user = userOrRegister(mobile);
        user.addProperty(openIdKey, call.required("openId"));
        if (call.param("nickname") != null) {
            user.addProperty("nickname", call.param("nickname"));
        }
        if (call.param("avatarUrl") != null) {
            user.addProperty("avatarUrl", call.param("avatarUrl"));
        }
        credit(user, "1");
        return tokenVo(issueToken(user));
    }

    /******************************** user ********************************/

    private List<JsonObject> messagesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "userId") == null || str(m, "userId").equals(str(user, "userId"))) {
                list.add(m);
            }
        }
        return list;
    }

    private List<JsonObject> commentsBy(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (str(user, "userId").equals(str(c, "userId"))) {
                    list.add(commentVo(c, user));
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object dashboard(Call call) {
        JsonObject user = user(call);
        JsonObject vo = new JsonObject();
        vo.addProperty("messageCount", String.valueOf(messagesOf(user).size()));
        vo.addProperty("collectCount", String.valueOf(favorites.getOrDefault(str(user, "userId"), Collections.emptyMap()).size()));
        vo.addProperty("commentCount", String.valueOf(commentsBy(user).size()));
        return vo;
    }

    /** Changes the given profile fields; empty ones stay as they are. */
    private Object updateUser(Call call) {
        JsonObject user = user(call);
        for (String key : new String[]{"nickname", "sex", "avatarUrl", "birthday"}) {
            String value = call.param(key);
            if (value != null && !value.trim().isEmpty()) {
                user.addProperty(key, value.trim());
            }
        }
        return new Message("保存成功", null);
    }

    private Object addFeedback(Call call) {
        JsonObject user = user(call);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", str(user, "userId"));
        entry.addProperty("content", call.required("content"));
        entry.addProperty("createDate", now());
        feedback.add(entry);
        credit(user, "5");
        return new Message("提交成功", null);
    }

    private Object messages(Call call) {
        return pageVo(messagesOf(user(call)), call.intParam("page", 1), call.intParam("size", -1));
    }

    private Object userComments(Call call) {
        return pageVo(commentsBy(user(call)), call.intParam("page", 1), call.intParam("size", -1));
    }

    private Object userFavorites(Call call) {
        JsonObject user = user(call);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> f : favorites.getOrDefault(str(user, "userId"), Collections.emptyMap()).entrySet()) {
            JsonObject c = contentVo(content(f.getKey()), user);
            JsonObject vo = new JsonObject();
            vo.addProperty("contentId", f.getKey());
            vo.add("title", c.get("title"));
            vo.add("titleImageUrl", c.get("titleImageUrl"));
            vo.add("url", c.get("url"));
            vo.addProperty("createDate", f.getValue());
            list.add(vo);
        }
        Collections.reverse(list);
        return pageVo(list, call.intParam("page", 1), call.intParam("size", -1));
    }

    /** GET: points total, today and per task; POST: earns a task's points within its daily limit. */
    private Object points(Call call) {
        JsonObject user = user(call);
        String userId = str(user, "userId");
        if ("POST".equals(call.method)) {
            String operation = call.required("operation");
            if (!credit(user, operation)) {
                throw new ApiException(400, "今日该任务积分已达上限");
            }
            return new Message("获得" + num(task(operation), "everyPoint") + "积分", null);
        }
        int total = num(user, "basePoints");
        synchronized (pointLog) {
            for (JsonObject e : pointLog) {
                if (userId.equals(str(e, "userId"))) {
                    total += num(e, "points");
                }
            }
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("pointTasks")) {
            JsonObject detail = e.getAsJsonObject().deepCopy();
            String operation = str(detail, "operation");
            detail.addProperty("finished", earned(userId, operation, today()) >= num(detail, "limitPoint") ? "1" : "0");
            details.add(detail);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("totalPoint", total);
        vo.addProperty("todayPoint", earned(userId, null, today()));
        vo.add("details", details);
        return vo;
    }

    /** Earns the task's points for the user, unless today's limit of the task is reached (false then). */
    private boolean credit(JsonObject user, String operation) {
        JsonObject task = task(operation);
        String userId = str(user, "userId");
        synchronized (pointLog) {
            if (earned(userId, operation, today()) + num(task, "everyPoint") > num(task, "limitPoint")) {
                return false;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", userId);
            entry.addProperty("operation", operation);
            entry.addProperty("points", num(task, "everyPoint"));
            entry.addProperty("date", today());
            pointLog.add(entry);
        }
        return true;
    }

    private JsonObject task(String operation) {
        for (JsonElement e : seed.getAsJsonArray("pointTasks")) {
            if (operation.equals(str(e.getAsJsonObject(), "operation"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException(400, "未知的积分任务");
    }

    private int earned(String userId, String operation, String day) {
        int sum = 0;
        synchronized (pointLog) {
            for (JsonObject e : pointLog) {
                if (userId.equals(str(e, "userId")) && day.equals(str(e, "date"))
                        && (operation == null || operation.equals(str(e, "operation")))) {
                    sum += num(e, "points");
                }
            }
        }
        return sum;
    }

    private Object device(Call call) {
        devices.put(str(user(call), "userId"), call.required("deviceId"));
        return null;
    }

    private JsonObject unit(String inviteCode) {
        for (JsonElement e : seed.getAsJsonArray("units")) {
            if (inviteCode.equalsIgnoreCase(str(e.getAsJsonObject(), "inviteCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException(404, "邀请码无效");
    }

    private Object unitByInviteCode(Call call) {
        user(call);
        JsonObject unit = unit(call.required("inviteCode"));
        JsonObject vo = new JsonObject();
        vo.add("unitName", unit.get("unitName"));
        vo.add("inventionCode", unit.get("inviteCode"));
        return vo;
    }

    private Object joinUnit(Call call) {
        JsonObject user = user(call);
        JsonObject unit = unit(call.required("inviteCode"));
        user.add("inventionCode", unit.get("inviteCode"));
        user.add("unitName", unit.get("unitName"));
        credit(user, "4");
        return null;
    }

    /** Step 1: a one-time upload token and storage name for the file. */
    private Object uploadApply(Call call) {
        JsonObject user = user(call);
        String fileName = call.required("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject slot = new JsonObject();
        slot.addProperty("uploadToken", UUID.randomUUID().toString());
        slot.addProperty("storageName", "avatar/" + str(user, "userId") + "-" + System.nanoTime() + "-" + fileName);
        uploadSlots.put(str(slot, "uploadToken"), slot);
        return Collections.singletonList(slot);
    }

    /** Step 2: stores the file under the slot's storage name. */
    private Object uploadFile(Call call) {
        JsonObject slot = uploadSlots.remove(call.required("uploadToken"));
        if (slot == null || !str(slot, "storageName").equals(call.required("storageName"))) {
            throw new ApiException(403, "上传凭证无效");
        }
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new ApiException(400, "没有上传文件");
        }
        uploads.put(str(slot, "storageName"), file);
        return slot;
    }

    /** Step 3: the urls of the uploaded resources, by storage name. */
    private Object uploadCommit(Call call) {
        user(call);
        Map<String, String> urls = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(call.required("resources")).getAsJsonArray()) {
            String storageName = str(e.getAsJsonObject(), "storageName");
            if (storageName == null || !uploads.containsKey(storageName)) {
                throw new ApiException(404, "资源不存在: " + storageName);
            }
            urls.put(storageName, server.url() + "uploads/" + storageName);
        }
        return urls;
    }

    /******************************** comments, likes, favourites ********************************/

    private JsonObject commentVo(JsonObject c, JsonObject user) {
        JsonObject vo = new JsonObject();
        String id = str(c, "id");
        vo.addProperty("id", id);
        vo.add("contentId", c.get("contentId"));
        JsonObject content = contents.get(str(c, "contentId"));
        vo.add("title", c.has("title") && str(c, "title") != null ? c.get("title") : content == null ? null : content.get("title"));
        vo.add("content", c.get("content"));
        JsonObject author = users.get(str(c, "userId"));
        vo.add("nickname", author == null ? c.get("nickname") : author.get("nickname"));
        vo.add("avatarUrl", author == null ? c.get("avatarUrl") : author.get("avatarUrl"));
        vo.addProperty("likeCount", num(c, "likeCount") + likeCount(id));
        vo.addProperty("likeStatus", liked(user, id) ? "1" : "0");
        vo.add("timestamp", c.get("timestamp"));
        return vo;
    }

    /** Comments of a content, newest first, 10 a page. */
    private Object commentList(Call call) {
        JsonObject user = userOrNull(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : commentsOf(call.required("contentId"))) {
            list.add(commentVo(c, user));
        }
        Collections.reverse(list);
        return pageVo(list, call.intParam("page", 1), DEFAULT_PAGE_SIZE);
    }

    private Object addComment(Call call) {
        JsonObject user = user(call);
        String text = call.required("content").trim();
        JsonObject c = new JsonObject();
        c.addProperty("id", newId("cm"));
        c.addProperty("contentId", call.required("contentId"));
        c.addProperty("type", call.param("type"));
        c.addProperty("title", call.param("title"));
        c.addProperty("content", text);
        c.addProperty("userId", str(user, "userId"));
        c.addProperty("likeCount", 0);
        c.addProperty("timestamp", now());
        comments.add(c);
        credit(user, "8");
        return new Message("发布成功", null);
    }

    /** operationType "1" likes, "2" takes the like back; doing either twice is refused. */
    private void like(JsonObject user, String targetId, String operationType) {
        String key = str(user, "userId") + "|" + targetId;
        if ("1".equals(operationType)) {
            if (!likes.add(key)) {
                throw new ApiException(400, "已经点过赞了");
            }
            credit(user, "7");
        } else if ("2".equals(operationType)) {
            if (!likes.remove(key)) {
                throw new ApiException(400, "还没有点赞");
            }
        } else {
            throw new ApiException(400, "未知的操作类型");
        }
    }

    private Object likeComment(Call call) {
        JsonObject user = user(call);
        String commentId = call.required("commentId");
        JsonObject c = comment(commentId);
        if (c == null) {
            throw new ApiException(404, "评论不存在");
        }
        like(user, commentId, call.required("operationType"));
        JsonObject vo = new JsonObject();
        vo.addProperty("likes", String.valueOf(num(c, "likeCount") + likeCount(commentId)));
        return new Message("1".equals(call.param("operationType")) ? "点赞成功" : "点赞取消", vo);
    }

    /** Likes a content, or a comment when the id is a comment's (the comment sheet does this). */
    private Object likeContent(Call call) {
        JsonObject user = user(call);
        String id = call.required("contentId");
        if (comment(id) == null) {
            content(id);
        }
        like(user, id, call.required("operationType"));
        return new Message("1".equals(call.param("operationType")) ? "点赞成功" : "点赞取消", null);
    }

    /** The like state as the one-element comment list the video screens read ("1" = liked). */
    private Object likeState(Call call) {
        JsonObject user = user(call);
        String id = call.required("contentId");
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("likeStatus", liked(user, id) ? "1" : "0");
        vo.addProperty("likeCount", num(content(id), "goodCount") + likeCount(id));
        return Collections.singletonList(vo);
    }

    private Object favorite(Call call) {
        JsonObject user = user(call);
        String id = call.required("contentId");
        content(id);
        Map<String, String> mine = favorites.computeIfAbsent(str(user, "userId"), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        String op = call.required("operationType");
        if ("1".equals(op)) {
            if (mine.containsKey(id)) {
                throw new ApiException(400, "已经收藏过了");
            }
            mine.put(id, now());
            credit(user, "6");
            return new Message("收藏成功", null);
        } else if ("2".equals(op)) {
            if (mine.remove(id) == null) {
                throw new ApiException(400, "还没有收藏");
            }
            return new Message("取消收藏", null);
        }
        throw new ApiException(400, "未知的操作类型");
    }

    private Object favoriteState(Call call) {
        JsonObject user = user(call);
        String id = call.required("contentId");
        JsonObject vo = new JsonObject();
        vo.addProperty("favorite", favorites.getOrDefault(str(user, "userId"), Collections.emptyMap()).containsKey(id));
        return vo;
    }

    /** A report of a content (type "2") or a comment (type "3"). */
    private Object report(Call call) {
        JsonObject user = user(call);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", str(user, "userId"));
        entry.addProperty("targetId", call.required("contentId"));
        entry.addProperty("type", call.param("type"));
        entry.addProperty("reportType", call.param("reportType"));
        entry.addProperty("reason", call.param("reason"));
        entry.addProperty("createDate", now());
        reports.add(entry);
        return new Message("举报成功", null);
    }

    /******************************** files ********************************/

    /** /images/<name>.png: a picture of one colour picked from the name (?w=&h= for its size). */
    private Object image(Call call) {
        int w = Math.min(call.intParam("w", 480), 2000);
        int h = Math.min(call.intParam("h", 270), 4000);
        int rgb = (call.path.hashCode() & 0x7f7f7f) | 0x303030;
        return new Raw(200, "image/png", StandInServer.solidPng(w, h, rgb));
    }

    /** /media/<name>: a small placeholder body for video and audio urls. */
    private Object media(Call call) {
        String type = call.path.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
        return new Raw(200, type, ("stand-in media " + call.path).getBytes(StandardCharsets.UTF_8));
    }

    private Object uploaded(Call call) {
        byte[] file = uploads.get(call.path.substring("/uploads/".length()));
        if (file == null) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, "image/jpeg", file);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** /article/<id>.html: the content as a simple page, with the meta tags the web view reads. */
    private Object article(Call call) {
        String id = call.path.substring("/article/".length()).replace(".html", "");
        JsonObject c = contents.get(id);
        if (c == null) {
            return new Raw(404, "text/html;charset=utf-8", "<html><body>内容不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<meta name=\"slogan\" content=\"").append(escape(str(c, "title"))).append("\">")
                .append("<meta name=\"intro\" content=\"").append(escape(str(c, "summary"))).append("\">")
                .append("<meta name=\"shareurl\" content=\"").append(server.url()).append("article/").append(escape(id)).append(".html\">")
                .append("<title>").append(escape(str(c, "title"))).append("</title></head><body>")
                .append("<h1>").append(escape(str(c, "title"))).append("</h1>")
                .append("<p>").append(escape(str(c, "author"))).append(" ").append(escape(str(c, "releaseDate"))).append("</p>");
        if (str(c, "titleImageUrl") != null) {
            html.append("<img style=\"width:100%\" src=\"").append(escape(str(c, "titleImageUrl"))).append("\">");
        }
        String body = str(c, "body") != null ? str(c, "body") : str(c, "summary");
        for (String paragraph : String.valueOf(body).split("\n")) {
            html.append("<p>").append(escape(paragraph)).append("</p>");
        }
        html.append("</body></html>");
        return Raw.html(html.toString());
    }

    /** /page/<name>.html: a plain page for the links of buttons, services and settings. */
    private Object page(Call call) {
        String name = call.path.substring("/page/".length()).replace(".html", "");
        JsonObject pages = seed.getAsJsonObject("pages");
        String title = pages != null && pages.has(name) ? pages.get(name).getAsString() : name;
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(title) + "页面</p></body></html>");
    }
}
