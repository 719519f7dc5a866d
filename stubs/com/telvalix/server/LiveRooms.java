// Stand-in for the app's server (not available here): the live-room endpoints, beside Backend.
// The rooms are the seed's liveRooms, changed in place (so the audio/video tab's live channel
// shows the same): the state label follows the state (1 预告, 2 直播, 3 回顾), a room's check
// code is taken out of the room on load and kept here only, entering a room adds to its
// popularity, and read and share counts are kept per room. A user who passed a room's check code
// is not asked again; comments posted in a room are kept with it.
package com.telvalix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvalix.server.StandInServer.ApiException;
import com.telvalix.server.StandInServer.Call;
import com.telvalix.server.StandInServer.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveRooms {

    /** authType of a room that asks for a check code; "0" is an open room. */
    static final String AUTH_CHECK_CODE = "1";

    private final StandInServer server;
    private final Backend backend;
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, String> checkCodes = new ConcurrentHashMap<>();   // roomId -> code
    private final Set<String> passed = ConcurrentHashMap.newKeySet();           // userId|roomId
    private final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<>());

    LiveRooms(StandInServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        for (JsonElement e : backend.seed().getAsJsonArray("liveRooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonElement code = room.remove("checkCode");
            if (code != null && !code.isJsonNull()) {
                checkCodes.put(Backend.str(room, "id"), code.getAsString());
            }
            room.addProperty("stateText", stateText(Backend.num(room, "state")));
            rooms.put(Backend.str(room, "id"), room);
        }
    }

    void register() {
        server.route("/api/live/list", this::list);
        server.route("/api/live/authType", this::authType);
        server.route("/api/live/authCheck", this::authCheck);
        server.route("/api/live/enter", call -> count(call, "popularity"));
        server.route("/api/live/read", call -> count(call, "readCount"));
        server.route("/api/live/share", call -> count(call, "shareCount"));
        server.route("/api/live/detail", this::detail);
        server.route("/api/live/comment", this::comment);
    }

    static String stateText(int state) {
        switch (state) {
            case 1:
                return "预告";
            case 2:
                return "直播";
            case 3:
                return "回顾";
            default:
                return "";
        }
    }

    private JsonObject room(Call call) {
        JsonObject room = rooms.get(call.required("roomId"));
        if (room == null) {
            throw new ApiException(404, "直播间不存在");
        }
        return room;
    }

    private boolean hasPassed(JsonObject user, String roomId) {
        return user != null && passed.contains(Backend.str(user, "userId") + "|" + roomId);
    }

    /** All rooms, one page, in seed order. */
    private Object list(Call call) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (rooms) {
            for (JsonObject room : rooms.values()) {
                list.add(room.deepCopy());
            }
        }
        return Backend.pageVo(list, call.intParam("page", 1), call.intParam("size", -1));
    }

    /** Whether the room asks for a check code, and whether the caller has passed it already. */
    private Object authType(Call call) {
        JsonObject room = room(call);
        String roomId = Backend.str(room, "id");
        JsonObject vo = new JsonObject();
        vo.addProperty("authType", checkCodes.containsKey(roomId) ? AUTH_CHECK_CODE : "0");
        vo.addProperty("right", hasPassed(backend.userOrNull(call), roomId));
        return vo;
    }

    /** The check code must match the room's; a logged-in user who passed is remembered. */
    private Object authCheck(Call call) {
        JsonObject room = room(call);
        String roomId = Backend.str(room, "id");
        String expected = checkCodes.get(roomId);
        JsonObject vo = new JsonObject();
        vo.addProperty("authType", expected == null ? "0" : AUTH_CHECK_CODE);
        vo.addProperty("right", true);
        if (expected == null) {
            return vo;
        }
        String code = call.param("code");
        if (code == null || code.trim().isEmpty()) {
            throw new ApiException(400, "校验码不能为空");
        }
        if (!expected.equals(code.trim())) {
            throw new ApiException(400, "校验码错误");
        }
        JsonObject user = backend.userOrNull(call);
        if (user != null) {
            passed.add(Backend.str(user, "userId") + "|" + roomId);
        }
        return new Message("校验通过", vo);
    }

    private Object count(Call call, String key) {
        JsonObject room = room(call);
        synchronized (rooms) {
            room.addProperty(key, Backend.num(room, key) + 1);
        }
        return null;
    }

    /** The room with what its page needs (player image, share url, whether sharing is open) and its counts. */
    private Object detail(Call call) {
        JsonObject vo;
        synchronized (rooms) {
            vo = room(call).deepCopy();
        }
        vo.add("playerImageUrl", vo.get("coverImageUrl"));
        vo.add("shareUrl", vo.get("url"));
        if (!vo.has("shareOpen")) {
            vo.addProperty("shareOpen", true);
        }
        vo.addProperty("readCount", Backend.num(vo, "readCount"));
        vo.addProperty("shareCount", Backend.num(vo, "shareCount"));
        return vo;
    }

    private Object comment(Call call) {
        JsonObject user = backend.user(call);
        JsonObject room = room(call);
        String text = call.required("content").trim();
        JsonObject c = new JsonObject();
        c.addProperty("roomId", Backend.str(room, "id"));
        c.addProperty("userId", Backend.str(user, "userId"));
        c.addProperty("nickname", Backend.str(user, "nickname"));
        c.addProperty("content", text);
        c.addProperty("timestamp", Backend.now());
        comments.add(c);
        return new Message("发布成功", null);
    }
}
