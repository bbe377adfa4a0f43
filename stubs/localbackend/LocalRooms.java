/*
 * The local backend's voice rooms (part of the stand-in for the app's own backend): each room's
 * host, password, eight seats (a user, empty or locked, with the user's mic status: 0 closed,
 * 1 open, 2 banned), the users in it, the mic applications, the notice, whether the public chat is
 * closed, the chat history, its managers, each user's charm in it (the value of the gifts they were
 * given there, cleared by the host) and the form's settings (LocalRoomSettings edits them); each
 * user's black list; the seats' count-downs (a seated user is taken off when one ends); and the chat
 * reports. Seat changes and sent texts are told to the room's
 * IM group (the room id) through localim, as the room's members listen for them.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMUserProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import localim.LocalIm;

final class LocalRooms {
    static final int SEATS = 8;
    static final String LOCKED = "-1";

    /** userAction values of the room messages, as the app's MsgType numbers them. */
    static final int APPLY_MIC = 17, APPLY_MIC_AGREE = 18, BAN_USER_MIC = 21, BAN_USER_WORD = 22, DOWN_FROM_MIC = 26,
            KICK_OUT = 32, LOCK_MIC = 34, REFRESH_MIC = 43, REMOVE_MIC = 44, ROOM_COLLECT = 46, TEXT_MSG = 49, UP_TO_MIC = 51;
    static final int HISTORY = 50;

    static final class Room {
        final String id;
        String name;
        String icon;
        final String ownerId;
        String password;
        String note = "", backdrop = "", topic = "";
        int type, way, label = 1, charm;
        boolean closed, chatClosed;
        long openedAt = System.currentTimeMillis();
        final String[] seats = new String[SEATS];
        final int[] seatStatus = new int[SEATS];
        /** When each seat's count-down ends (epoch seconds), 0 for none. */
        final long[] seatEnds = new long[SEATS];
        final Set<String> online = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();
        final Set<String> managers = new LinkedHashSet<>();
        /** Each user's charm in the room: the value of the gifts they were given here. */
        final Map<String, Long> charms = new HashMap<>();
        final List<String> applies = new ArrayList<>();
        final JsonArray history = new JsonArray();

        Room(String id, String name, String icon, String ownerId, String password) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.ownerId = ownerId;
            this.password = password;
            Arrays.fill(seats, "");
        }

        /** Seat i holds uid ("" for none) with that mic status. */
        void seat(int i, String uid, int status) {
            seats[i] = uid;
            seatStatus[i] = status;
        }

        int seatOf(String uid) {
            for (int i = 0; i < SEATS; i++) if (seats[i].equals(uid)) return i;
            return -1;
        }
    }

    private final LocalBackend backend;
    private final String imPrefix;
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Each user's black list (uids), which also keeps them out of the user's rooms. */
    final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Timer countDowns = new Timer(true);
    /** The chat reports received: who reported (uid) what (id, report_object) and why (type). */
    final List<JsonObject> reports = new ArrayList<>();

    LocalRooms(LocalBackend backend, JsonObject data) {
        this.backend = backend;
        imPrefix = data.getAsJsonObject("im").get("prefix").getAsString();
        for (JsonElement e : data.getAsJsonArray("voice_rooms")) {
            JsonObject r = e.getAsJsonObject();
            add(r.get("chat_room_id").getAsString(), r.get("chat_room_name").getAsString(), r.get("chat_room_icon").getAsString(),
                    r.get("owner_id").getAsString(), r.has("password") ? r.get("password").getAsString() : "");
            if (r.has("note")) room(r.get("chat_room_id").getAsString()).note = r.get("note").getAsString();
        }
        for (JsonElement e : data.getAsJsonArray("party_rooms")) {
            JsonObject r = e.getAsJsonObject();
            add(r.get("room_id").getAsString(), r.get("title").getAsString(), r.get("cover").getAsString(),
                    r.get("owner_id").getAsString(), "");
        }
        backend.register("voice/chat/chat_join", true, false, this::join);
        backend.register("room2010/set_wheat_down_time", true, false, this::countDown);
        backend.register("voice/chat/house_info", true, false, (caller, p) -> model(hostInfo(room(p), caller.get("user_id").getAsString())));
        backend.register("voice/chat/consumer_info", true, false, (caller, p) -> model(seatUser(room(p), caller.get("user_id").getAsString())));
        backend.register("voice/chat/pit_info", true, false, (caller, p) -> model(pitHouse(room(p))));
        backend.register("make2010/house_owner_info", true, false, (caller, p) -> seatUser(room(p), room(p).ownerId));
        backend.register("new2009/pit_info", true, false, (caller, p) -> pitHouse(room(p)).get("mic_list"));
        backend.register("voice/chat/chat_change", true, false, this::changeSeat);
        backend.register("voice/chat/mic_status", true, false, this::micStatus);
        backend.register("voice/chat/chat_lock", true, false, this::lock);
        backend.register("voice/chat/chat_apply", true, false, this::apply);
        backend.register("voice/chat/chat_apply_list", true, false,
                (caller, p) -> LocalBackend.obj("code", 1, "data", users(room(p), room(p).applies)));
        backend.register("voice/chat/chat_barley", true, false, this::agree);
        backend.register("voice/chat/chat_down", true, false, this::down);
        backend.register("voice/chat/chat_forbid", true, false, this::forbid);
        backend.register("voice/chat/mic_ban", true, false, (caller, p) -> {
            Room room = managed(caller, p);
            int i = seat(p.get("way"));
            LocalBackend.check(!room.seats[i].isEmpty() && !room.seats[i].equals(LOCKED), 4004, "麦位上没有人");
            banMic(room, caller, room.seats[i]);
            return model(new JsonObject());
        });
        backend.register("voice/chat/clear_mike", true, false, (caller, p) -> {
            Room room = managed(caller, p);
            if ("0".equals(p.get("way"))) room.charms.clear();
            else room.charms.remove(room.seats[seat(p.get("way"))]);
            return model(new JsonObject());
        });
        backend.register("make2010/pit_mike_info", true, false, (caller, p) -> {
            Room room = room(p);
            JsonObject bySeat = new JsonObject(), byUser = new JsonObject();
            for (int i = 0; i < SEATS; i++) {
                long charm = room.charms.getOrDefault(room.seats[i], 0L);
                bySeat.addProperty(String.valueOf(i + 1), charm);
                if (!room.seats[i].isEmpty() && !room.seats[i].equals(LOCKED)) byUser.addProperty(room.seats[i], charm);
            }
            return LocalBackend.obj("mike", bySeat.toString(), "own_mike", byUser.toString(), "serial_number", System.currentTimeMillis());
        });
        backend.register("voice/chat/chat_close", true, false, this::leave);
        backend.register("voice/chat/chat_kick", true, false, this::kick);
        backend.register("voice/chat/live_close", true, false, this::close);
        backend.register("voice/chat/room_list_info", true, false,
                (caller, p) -> LocalBackend.obj("code", 1, "data", users(room(p), room(p).online)));
        backend.register("voice/chat/history_conversation", true, false,
                (caller, p) -> LocalBackend.obj("code", 1, "data", room(p).history));
        backend.register("chat1006/chat_reconnection", true, false, (caller, p) -> {
            Room room = room(p);
            boolean in = room.online.contains(caller.get("user_id").getAsString());
            return LocalBackend.obj("type", in ? 0 : 1, "password", room.password);
        });
        backend.register("voice/chat/chat_verify", true, false, (caller, p) -> {
            boolean banned = room(p).banned.contains(caller.get("user_id").getAsString());
            return model(LocalBackend.obj("status", banned ? 0 : 1, "text", banned ? "您已被禁言" : ""));
        });
        backend.register("radio2006/speakReport", true, false, this::speak);
        backend.register("voice/chat/chat_close_screen", true, false, (caller, p) -> {
            managed(caller, p).chatClosed = "1".equals(p.get("type"));
            return model(new JsonObject());
        });
        backend.register("voice/chat/chat_report", true, false, (caller, p) -> {
            reports.add(LocalBackend.obj("uid", caller.get("user_id"), "id", p.getOrDefault("id", ""),
                    "report_object", p.getOrDefault("report_object", ""), "type", p.getOrDefault("type", "")));
            return model(new JsonObject());
        });
        backend.register("radio2006/stayReport", true, false, (caller, p) -> {
            room(p);
            return LocalBackend.obj("isShow_toast", false, "text", "");
        });
    }

    Room add(String id, String name, String icon, String ownerId, String password) {
        Room room = new Room(id, name, icon, ownerId, password);
        rooms.put(id, room);
        return room;
    }

    Set<String> blacklist(String uid) {
        return blacklists.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    Room room(String id) {
        return rooms.get(id);
    }

    Room room(Map<String, String> p) throws LocalBackend.ApiError {
        Room room = rooms.get(p.getOrDefault("room_id", ""));
        LocalBackend.check(room != null, 404, "房间不存在");
        return room;
    }

    /** The room, when the caller is its host (or, unless hostOnly, one of its managers). */
    Room managed(JsonObject caller, Map<String, String> p, boolean hostOnly) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString();
        LocalBackend.check(room.ownerId.equals(uid) || !hostOnly && room.managers.contains(uid), 4003, "您没有该权限哦");
        return room;
    }

    private Room managed(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        return managed(caller, p, false);
    }

    private static int seat(String way) throws LocalBackend.ApiError {
        int i;
        try {
            i = Integer.parseInt(way) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        LocalBackend.check(i >= 0 && i < SEATS, 4001, "麦位不存在");
        return i;
    }

    static JsonObject model(JsonElement data) {
        return LocalBackend.obj("code", 1, "message", "success", "data", data);
    }

    /** Joining with the room's password (the host needs none); a closed room answers 1008, a wrong password 10000. */
    private JsonElement join(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString();
        boolean host = room.ownerId.equals(uid);
        if (host && room.closed) {
            room.closed = false;
            room.openedAt = System.currentTimeMillis();
        }
        LocalBackend.check(!room.closed, 1008, "房间已关闭");
        LocalBackend.check(!blacklist(room.ownerId).contains(uid), 4009, "您已被房主拉黑");
        String pwd = p.getOrDefault("password", "");
        LocalBackend.check(host || room.password.isEmpty() || room.password.equals(pwd), 10000,
                pwd.isEmpty() ? "请输入房间密码" : "密码错误");
        room.online.add(uid);
        return model(hostInfo(room, uid));
    }

    /** The room's info; its password only to its host. */
    private JsonObject hostInfo(Room room, String uid) {
        JsonObject owner = backend.user(room.ownerId);
        return LocalBackend.obj("host_info", LocalBackend.obj("name", room.name,
                "icon", room.icon.isEmpty() ? owner.get("face").getAsString() : room.icon,
                "host_id", room.ownerId, "online_int", room.online.size(), "backdrop", room.backdrop, "channel_id", room.id,
                "room_good_number", 0, "note", room.note, "note_type", 0, "system_note", "", "type", room.type,
                "way", room.way, "password", room.ownerId.equals(uid) ? room.password : "", "labelId", room.label,
                "room_topic", room.topic, "charm_type", room.charm));
    }

    /** A user as the room shows them: good number (their uid where they have none), seat (type, 1 to 8, 0 none), mic status, chat ban, role, charm. */
    JsonObject seatUser(Room room, String uid) {
        JsonObject user = backend.user(uid);
        int i = room.seatOf(uid);
        long charm = room.charms.getOrDefault(uid, 0L);
        return LocalBackend.obj("uid", Integer.parseInt(uid), "nickname", user.get("nickname"), "avatar", user.get("face"),
                "good_number", user.has("good_number") ? user.get("good_number").getAsInt() : Integer.parseInt(uid), "mike", charm, "own_mike", charm,
                "gender", user.get("gender").getAsInt(), "type", i + 1, "status", i < 0 ? 0 : room.seatStatus[i],
                "speak", room.banned.contains(uid) ? 1 : 0, "user_role", room.ownerId.equals(uid) ? 2 : room.managers.contains(uid) ? 1 : 0);
    }

    private JsonObject pitHouse(Room room) {
        JsonArray seats = new JsonArray();
        for (int i = 0; i < SEATS; i++) {
            String uid = room.seats[i];
            JsonObject seat = uid.isEmpty() || uid.equals(LOCKED)
                    ? LocalBackend.obj("uid", uid.isEmpty() ? 0 : -1, "type", i + 1, "status", room.seatStatus[i])
                    : seatUser(room, uid);
            seat.addProperty("mic_at", room.seatEnds[i]);
            seats.add(seat);
        }
        return LocalBackend.obj("host", seatUser(room, room.ownerId), "mic_list", seats);
    }

    /** wheat_str {"seat": seconds}: each seat counts down; at its end the user on it is taken off. */
    private JsonElement countDown(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        JsonObject times = JsonParser.parseString(p.getOrDefault("wheat_str", "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : times.entrySet()) {
            int i = seat(e.getKey());
            long end = System.currentTimeMillis() / 1000 + e.getValue().getAsLong();
            room.seatEnds[i] = end;
            countDowns.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (backend) {
                        if (room.seatEnds[i] != end) return;
                        room.seatEnds[i] = 0;
                        String uid = room.seats[i];
                        if (uid.isEmpty() || uid.equals(LOCKED)) return;
                        room.seat(i, "", 0);
                        tell(room, DOWN_FROM_MIC, uid, null, "下麦了");
                    }
                }
            }, e.getValue().getAsLong() * 1000);
        }
        return new JsonObject();
    }

    private JsonArray users(Room room, Iterable<String> uids) {
        JsonArray list = new JsonArray();
        for (String uid : uids) list.add(seatUser(room, uid));
        return list;
    }

    private static JsonObject micStatus(int status, int type, int way) {
        return model(LocalBackend.obj("status", status, "type", type, "way", way));
    }

    /** The caller takes seat way (leaving their old one), or leaves it when it is theirs. */
    private JsonElement changeSeat(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString();
        int i = seat(p.get("way"));
        if (room.seats[i].equals(uid)) {
            room.seat(i, "", 0);
            tell(room, DOWN_FROM_MIC, uid, null, "下麦了");
            return micStatus(0, 1, i + 1);
        }
        LocalBackend.check(!room.seats[i].equals(LOCKED), 4002, "该麦位已锁");
        LocalBackend.check(room.seats[i].isEmpty(), 4005, "该麦位已有人");
        int old = room.seatOf(uid);
        int status = old < 0 ? 0 : room.seatStatus[old];
        if (old >= 0) room.seats[old] = "";
        room.seat(i, uid, status);
        room.applies.remove(uid);
        tell(room, UP_TO_MIC, uid, null, "上麦了");
        return micStatus(status, 0, i + 1);
    }

    private JsonElement micStatus(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        int i = room.seatOf(caller.get("user_id").getAsString());
        LocalBackend.check(i >= 0, 4004, "您不在麦上");
        LocalBackend.check(room.seatStatus[i] != 2, 4006, "您已被房主禁麦");
        room.seatStatus[i] = "1".equals(p.get("status")) ? 1 : 0;
        return model(new JsonObject());
    }

    /** type 1 locks seat way (its user leaves it), 0 unlocks it. */
    private JsonElement lock(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        int i = seat(p.get("way"));
        boolean lock = "1".equals(p.get("type"));
        room.seats[i] = lock ? LOCKED : room.seats[i].equals(LOCKED) ? "" : room.seats[i];
        room.seatStatus[i] = 0;
        tell(room, LOCK_MIC, caller.get("user_id").getAsString(), null, lock ? "锁麦" : "解锁麦位");
        return micStatus(0, lock ? 1 : 0, i + 1);
    }

    private JsonElement apply(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString();
        LocalBackend.check(room.seatOf(uid) < 0, 4007, "您已在麦上");
        if (!room.applies.contains(uid)) room.applies.add(uid);
        tell(room, APPLY_MIC, uid, null, "申请上麦");
        return model(new JsonObject());
    }

    /** The host puts an applicant (user_id) on seat way. */
    private JsonElement agree(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        String uid = p.getOrDefault("user_id", "");
        int i = seat(p.get("way"));
        LocalBackend.check(room.online.contains(uid), 4008, "用户已离开房间");
        LocalBackend.check(room.seats[i].isEmpty(), 4005, "该麦位已有人");
        int old = room.seatOf(uid);
        if (old >= 0) room.seats[old] = "";
        room.seat(i, uid, 0);
        room.applies.remove(uid);
        tell(room, APPLY_MIC_AGREE, caller.get("user_id").getAsString(), uid, "同意了上麦申请");
        return micStatus(0, 0, i + 1);
    }

    /** The host takes user_id off their seat. */
    private JsonElement down(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        String uid = p.getOrDefault("user_id", "");
        int i = room.seatOf(uid);
        LocalBackend.check(i >= 0, 4004, "用户不在麦上");
        room.seat(i, "", 0);
        tell(room, REMOVE_MIC, caller.get("user_id").getAsString(), uid, "抱下麦");
        return micStatus(0, 1, i + 1);
    }

    /** type 0 bans or frees the mic of the user (uid), any other their chat; type answers the new state. */
    private JsonElement forbid(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        String uid = p.getOrDefault("uid", "");
        if ("0".equals(p.get("type"))) return micStatus(0, banMic(room, caller, uid), room.seatOf(uid) + 1);
        boolean ban = room.banned.add(uid);
        if (!ban) room.banned.remove(uid);
        JsonObject to = seatUser(room, uid);
        tell(room, BAN_USER_WORD, caller.get("user_id").getAsString(), uid, ban ? "禁言" : "解除禁言");
        return micStatus(0, to.get("speak").getAsInt(), room.seatOf(uid) + 1);
    }

    private int banMic(Room room, JsonObject caller, String uid) throws LocalBackend.ApiError {
        int i = room.seatOf(uid);
        LocalBackend.check(i >= 0, 4004, "用户不在麦上");
        room.seatStatus[i] = room.seatStatus[i] == 2 ? 0 : 2;
        tell(room, BAN_USER_MIC, caller.get("user_id").getAsString(), uid, room.seatStatus[i] == 2 ? "禁麦" : "解除禁麦");
        return room.seatStatus[i];
    }

    /** The caller leaves the room (and their seat). */
    private JsonElement leave(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString();
        room.online.remove(uid);
        room.applies.remove(uid);
        int i = room.seatOf(uid);
        if (i >= 0) {
            room.seat(i, "", 0);
            tell(room, REFRESH_MIC, uid, null, "");
        }
        return model(new JsonObject());
    }

    /** The host sends user_id out of the room. */
    private JsonElement kick(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p);
        String uid = p.getOrDefault("user_id", "");
        LocalBackend.check(room.online.remove(uid), 4008, "用户已离开房间");
        room.applies.remove(uid);
        int i = room.seatOf(uid);
        if (i >= 0) room.seat(i, "", 0);
        tell(room, KICK_OUT, caller.get("user_id").getAsString(), uid, "踢出房间");
        return model(new JsonObject());
    }

    /** The host closes the room: everyone leaves it and its IM group is deleted. */
    private JsonElement close(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = managed(caller, p, true);
        int audience = room.online.size();
        room.closed = true;
        room.online.clear();
        room.applies.clear();
        Arrays.fill(room.seats, "");
        Arrays.fill(room.seatStatus, 0);
        LocalIm.get().deleteGroup(room.id, imPrefix + room.ownerId);
        return LocalBackend.obj("live_time", (System.currentTimeMillis() - room.openedAt) / 1000, "online_count", audience);
    }

    /** A text to the room's chat: kept in its history and told to its group; a closed chat refuses it. */
    private JsonElement speak(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Room room = room(p);
        String uid = caller.get("user_id").getAsString(), content = p.getOrDefault("content", "");
        if (room.chatClosed) return LocalBackend.obj("isShow_toast", true, "text", "公屏已关闭");
        if (room.banned.contains(uid)) return LocalBackend.obj("isShow_toast", true, "text", "您已被禁言");
        JsonObject user = seatUser(room, uid);
        room.history.add(LocalBackend.obj("msg_id", String.valueOf(System.nanoTime()), "room_id", Integer.parseInt(room.id),
                "content", content, "user_id", user.get("uid"), "nickname", user.get("nickname"), "face", user.get("avatar"),
                "user_role", user.get("user_role")));
        if (room.history.size() > HISTORY) room.history.remove(0);
        tell(room, TEXT_MSG, uid, null, content);
        return LocalBackend.obj("isShow_toast", false, "text", "");
    }

    /** Sends a room message from one user (to another, or to nobody) to the room's IM group. */
    void tell(Room room, int action, String from, String to, String text) {
        JsonObject msg = LocalBackend.obj("chatId", room.id, "roomId", room.id, "content", text,
                "fromUserInfo", seatUser(room, from));
        if (to != null) msg.add("toUserInfo", seatUser(room, to));
        LocalIm.get().sendGroupMessage(room.id, 0, LocalBackend.obj("userAction", action, "msg", msg).toString(),
                new TIMUserProfile(imPrefix + from));
    }
}
