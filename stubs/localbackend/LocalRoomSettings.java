/*
 * The local backend's room settings (part of the stand-in for the app's own backend): creating a
 * room (it becomes the user's own room and is listed with the voice rooms), editing it, its charm
 * switch, its managers, and each user's black list, all on LocalRooms' state.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class LocalRoomSettings {
    private final LocalBackend backend;
    private final LocalRooms rooms;
    private final JsonObject main;
    private final JsonArray listed;

    LocalRoomSettings(LocalBackend backend, LocalRooms rooms, JsonObject data) {
        this.backend = backend;
        this.rooms = rooms;
        main = data.getAsJsonObject("main_screen");
        listed = data.getAsJsonArray("voice_rooms");
        backend.register("voice/chat/chat_create", true, false, this::create);
        backend.register("voice/chat/chat_set", true, false, (caller, p) -> {
            LocalRooms.Room room = rooms.managed(caller, p, true);
            set(room, p);
            for (JsonElement e : listed) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("chat_room_id").getAsString().equals(room.id)) {
                    r.addProperty("chat_room_name", room.name);
                    r.addProperty("chat_room_icon", room.icon);
                }
            }
            return LocalRooms.model(new JsonObject());
        });
        backend.register("voice/chat/chat_switch", true, false, (caller, p) -> {
            rooms.managed(caller, p, true).charm = "1".equals(p.get("type")) ? 1 : 0;
            return LocalRooms.model(new JsonObject());
        });
        backend.register("voice/chat/manager_search", true, false, this::searchManagers);
        backend.register("voice/chat/manager_operate", true, false, (caller, p) -> {
            LocalRooms.Room room = rooms.managed(caller, p, true);
            String ouid = p.getOrDefault("ouid", "");
            LocalBackend.check(backend.user(ouid) != null && !ouid.equals(room.ownerId), 4004, "用户不存在");
            if (!room.managers.remove(ouid)) room.managers.add(ouid);
            return LocalRooms.model(LocalBackend.obj("user_role", room.managers.contains(ouid) ? 1 : 0));
        });
        // command "cancel" (or "0") takes ouid off the caller's black list, any other puts them on it
        backend.register("voice/chat/black_operate", true, false, (caller, p) -> {
            String ouid = p.getOrDefault("ouid", ""), cmd = p.getOrDefault("command", "");
            LocalBackend.check(backend.user(ouid) != null && !ouid.equals(caller.get("user_id").getAsString()), 4004, "用户不存在");
            Set<String> list = rooms.blacklist(caller.get("user_id").getAsString());
            if ("cancel".equals(cmd) || "0".equals(cmd)) list.remove(ouid);
            else list.add(ouid);
            return LocalRooms.model(new JsonObject());
        });
        backend.register("voice/chat/black_list", true, false, (caller, p) -> {
            JsonArray list = new JsonArray();
            for (String uid : rooms.blacklist(caller.get("user_id").getAsString())) {
                JsonObject user = backend.user(uid);
                list.add(LocalBackend.obj("user_id", uid, "nickname", user.get("nickname"), "avatar", user.get("face")));
            }
            return LocalRooms.model(LocalBackend.obj("list", list));
        });
    }

    /** A new room of the caller's: their own room from now on, listed with the voice rooms. */
    private JsonElement create(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        String uid = caller.get("user_id").getAsString();
        long last = 0;
        for (String id : rooms.rooms.keySet()) last = Math.max(last, Long.parseLong(id));
        String id = String.valueOf(last + 1);
        LocalBackend.check(!p.getOrDefault("name", "").trim().isEmpty(), 4010, "请输入房间名称");
        set(rooms.add(id, "", "", uid, ""), p);
        JsonObject profiles = main.getAsJsonObject("profiles");
        if (!profiles.has(uid)) profiles.add(uid, main.getAsJsonObject("default_profile").deepCopy());
        profiles.getAsJsonObject(uid).addProperty("room_id", id);
        listed.add(LocalBackend.obj("chat_room_id", id, "chat_room_name", rooms.room(id).name,
                "chat_room_icon", rooms.room(id).icon, "chat_online_num", 0, "owner_id", uid));
        return LocalRooms.model(LocalBackend.obj("room_id", id));
    }

    /** The form's fields: name, cover, background, mics (type), way, password, notice, label, topic. */
    private static void set(LocalRooms.Room room, Map<String, String> p) throws LocalBackend.ApiError {
        String name = p.getOrDefault("name", "").trim();
        LocalBackend.check(!name.isEmpty(), 4010, "请输入房间名称");
        room.name = name;
        room.icon = p.getOrDefault("icon", "");
        room.backdrop = p.getOrDefault("backdrop", "");
        room.type = "1".equals(p.get("type")) ? 1 : 0;
        room.way = "1".equals(p.get("way")) ? 1 : 0;
        room.password = p.getOrDefault("password", "");
        room.note = p.getOrDefault("note", "");
        room.label = Integer.parseInt(p.getOrDefault("label", "1"));
        room.topic = p.getOrDefault("topic", "");
    }

    /** No keyword: the room's managers; else the user of that id and the users in the room whose names hold it. */
    private JsonElement searchManagers(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        LocalRooms.Room room = rooms.room(p);
        String keyword = p.getOrDefault("keyword", "").trim();
        Set<String> found = new LinkedHashSet<>();
        if (keyword.isEmpty()) found.addAll(room.managers);
        else if (backend.user(keyword) != null) found.add(keyword);
        for (String uid : room.online) {
            if (!keyword.isEmpty() && backend.user(uid).get("nickname").getAsString().contains(keyword)) found.add(uid);
        }
        found.remove(room.ownerId);
        JsonArray list = new JsonArray();
        for (String uid : found) {
            JsonObject user = backend.user(uid);
            list.add(LocalBackend.obj("uid", uid, "nickname", user.get("nickname"), "avatar", user.get("face"),
                    "is_manager", room.managers.contains(uid) ? 1 : 0));
        }
        return LocalBackend.obj("code", 1, "data", list);
    }
}
