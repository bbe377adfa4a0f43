/*
 * Stand-in for the app's HTTP backend, which is not part of this project: a small in-memory
 * server on 127.0.0.1 for the endpoints the app calls, seeded from stubs/backend-data.json.
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalBackend {

    interface Handler {
        JsonElement handle(JsonObject caller, Map<String, String> params) throws ApiError;
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Endpoint {
        final Handler handler;
        final boolean needsLogin;
        final boolean plain;

        Endpoint(Handler handler, boolean needsLogin, boolean plain) {
            this.handler = handler;
            this.needsLogin = needsLogin;
            this.plain = plain;
        }
    }

    private static final String PREFIX = "/apit/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final String JSON = "application/json; charset=utf-8";
    private static final String ONETAP = "onetap-";
    private static final int PAGE_SIZE = 4;
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%1$s</title></head>"
            + "<body><h1>%1$s</h1><p>%2$s</p></body></html>";
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/h5/agreement", String.format(PAGE, "用户协议", "欢迎使用本应用。使用本应用即表示您同意遵守本协议的全部条款。"));
        // the web overlay's page: its close button calls the app's bridge, showStart is the app's call
        PAGES.put("/webview/showbiggrab", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>抢星</title>"
                + "<script>function showStart(id, extra) { document.getElementById('show').textContent = id + ' ' + extra; }</script>"
                + "</head><body><p id=\"show\"></p><button onclick=\"appInterface.closeWebview()\">关闭</button></body></html>");
        PAGES.put("/h5/privacy", String.format(PAGE, "隐私政策", "我们重视您的隐私，仅收集提供服务所必需的信息，并妥善保护。"));
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final JsonArray users;
    private final JsonArray partyRooms;
    private final JsonArray adverts;
    private final JsonArray voiceRooms;
    private final JsonObject collections;
    private final JsonObject ranks;
    private final JsonObject roomRanks;
    private final JsonArray dynamics;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private LocalBackend(int port, JsonObject data) throws IOException {
        users = data.getAsJsonArray("users");
        partyRooms = data.getAsJsonArray("party_rooms");
        adverts = data.has("adverts") ? data.getAsJsonArray("adverts") : new JsonArray();
        voiceRooms = data.getAsJsonArray("voice_rooms");
        collections = data.getAsJsonObject("collections");
        ranks = data.getAsJsonObject("ranks");
        roomRanks = data.getAsJsonObject("room_ranks");
        dynamics = data.getAsJsonArray("dynamics");
        register("user2010/personal_homepage", true, false, this::personalHomepage);
        register("chat2002/user_batch_info", true, false, this::userBatchInfo);
        register("room2010/party_room_list", true, false, this::partyRoomList);
        register("room2010/voice_room_list", true, false, (caller, params) -> obj("hot_list", voiceRooms,
                "collect_list", collected(caller.get("user_id").getAsString())));
        register("room2010/voice_host_list", true, false,
                (caller, params) -> listResult(collected(params.getOrDefault("user_id", "")), -1));
        register("room2010/live_list", true, false, this::liveList);
        register("voice/chat/rank", true, false, this::rank);
        register("dynamic2010/dynamic_list", true, false, this::dynamicList);
        register("dynamic2010/dynamic_like", true, false, this::dynamicLike);
        register("config2010/adverts", false, false, this::adverts);
        register("config2010/im_develop", false, false, (caller, params) -> obj("new_main", root(), "main", root(),
                "imBigGroupID", data.getAsJsonObject("im").get("big_group_id"),
                "prefix", data.getAsJsonObject("im").get("prefix")));
        register("config2010/flag", false, false,
                (caller, params) -> GSON.toJsonTree(data.getAsJsonObject("switches").get("tab_home").getAsBoolean()));
        register("config2010/version", false, false,
                (caller, params) -> obj("version", data.getAsJsonObject("version").get("latest"), "url", ""));
        register("config2010/login", true, false, (caller, params) -> loginModel(caller));
        register("live/sendSmsOverseas", false, false, this::sendSms);
        register("chat2002/login", false, false, this::login);
        // mine tab
        mine = data.getAsJsonObject("mine");
        register("user2010/title_list", true, false, this::titleList);
        register("user2010/use_title", true, false, this::useTitle);
        register("user2010/user_level", true, false, this::userLevel);
        register("web2010/user_share", true, false, this::userShare);
        PAGES.put("/h5/vip_level", String.format(PAGE, "贵族", "开通贵族，享受专属标识与特权。"));
        PAGES.put("/h5/cash_income", String.format(PAGE, "收益", "暂无收益记录。"));
        PAGES.put("/func/wxpay", String.format(PAGE, "充值", "充值服务暂不可用，余额不变。"));
        PAGES.put("/html/activity/box_rule", String.format(PAGE, "宝箱规则", "打开宝箱随机获得礼物。"));
        // main screen
        JsonObject main = data.getAsJsonObject("main_screen");
        JsonObject activity = main.getAsJsonObject("activity");
        PAGES.put("/h5/activity", String.format(PAGE, activity.get("title").getAsString(), activity.get("text").getAsString()));
        register("draw2009/own_info", true, false, (caller, params) -> {
            JsonObject info = ownInfo(caller, params).getAsJsonObject();
            ownInfo(caller, profile(main, caller), data.getAsJsonObject("im").get("big_group_id")).getAsJsonObject()
                    .entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            return info;
        });
        register("gift2010/gift_list", true, false, (caller, params) -> main.get("gifts"));
        register("noble2010/nob_info", true, false,
                (caller, params) -> obj("viplevel", obj("vip_level", profile(main, caller).get("vip_level"))));
        register("config2010/announce_list", true, false, (caller, params) -> main.get("announcements"));
        register("config2010/active_info", true, false, (caller, params) -> obj("url", root() + "/h5/activity",
                "img", activity.get("img"), "title", activity.get("title")));
        register("user2010/auth_info", true, false, (caller, params) -> obj("authstatus", profile(main, caller).get("authstatus"),
                "yy_authstatus", profile(main, caller).get("yy_authstatus")));
        register("pay2010/first_charge", true, false,
                (caller, params) -> obj("isPotential", profile(main, caller).get("is_potential")));
        register("config2010/xb_charge_switch", true, false, (caller, params) -> main.get("xb_charge"));
        register("config2010/emulator_allowed", true, false, (caller, params) -> main.get("emulator_allowed"));
        register("room2010/create_live", true, false,
                (caller, params) -> obj("avRoomId", "6" + caller.get("user_id").getAsString()));

        // rankings: the charm and contribution lists' other periods, guardians, user pages with
        // follow and gift wall, and the collection-value ranking, seeded from "rankings"
        rankings = data.getAsJsonObject("rankings");
        rankings.getAsJsonObject("ranks").entrySet().forEach(e -> {
            if (!ranks.has(e.getKey())) {
                ranks.add(e.getKey(), e.getValue());
            }
        });
        register("chat2006/guard_list", true, false, this::guardList);
        register("user2010/home_page_info", true, false, (caller, params) -> homePageInfo(caller, params, main));
        register("user2010/gift_wall", true, false, this::giftWall);
        register("q100/follow", true, false, this::follow);
        register("chat1009/collection_rank", true, false, this::collectionRank);

        // music: the hot catalogue and each user's own list (uploaded and saved), seeded from "music"
        music = data.getAsJsonObject("music");
        register("voice/chat/hot_music_library", true, false, (caller, params) -> musicPage(music.getAsJsonArray("hot"), params));
        register("voice/chat/hot_music_search", true, false, (caller, params) -> musicFound(music.getAsJsonArray("hot"), params));
        register("voice/chat/my_music_library", true, false, (caller, params) -> musicPage(myMusic(caller), params));
        register("voice/chat/my_music_search", true, false, (caller, params) -> musicFound(myMusic(caller), params));
        register("voice/chat/my_music_add", true, false, this::addMusic);
        register("voice/chat/my_music_del", true, false, this::deleteMusic);

        // voice rooms: seats, members, applications, host close, seeded from "voice_rooms" and "party_rooms"
        LocalRooms rooms = new LocalRooms(this, data);
        new LocalRoomSettings(this, rooms, data);
        register("chat2006/single_info", true, false, (caller, params) -> singleInfo(caller, params, rooms));
        register("friends1002/follower_operate", true, false, this::toggleFollow);
        register("voice/chat/chat_collect", true, false, (caller, params) -> collect(caller, params, rooms));
        // gifts: lists by type, balances, sends told to the rooms, seeded from "gift_panel"
        new LocalGifts(this, rooms, data);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public static LocalBackend start(int port, File dataFile) {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new LocalBackend(port, JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiUrl() {
        return root() + PREFIX;
    }

    private String root() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void addAdvert(String position, String img, String href, String title) {
        adverts.add(obj("position", position, "img", img, "href", href, "title", title));
    }

    /** A seeded user (user_id, nickname, face ...), or one who only appears in rankings. */
    public synchronized JsonObject user(String userId) {
        return rankedUser(userId);
    }

    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    void register(String path, boolean needsLogin, boolean plain, Handler handler) {
        endpoints.put(path, new Endpoint(handler, needsLogin, plain));
    }

    // rankings: guardians, user pages, follow, gift walls and collection value, seeded from "rankings"

    private JsonObject rankings;

    /** A user, or one of the people who only appear in rankings (who can't log in). */
    private JsonObject rankedUser(String userId) {
        JsonObject user = findUser("user_id", userId);
        for (JsonElement e : rankings.getAsJsonArray("people")) {
            if (user == null && e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                user = e.getAsJsonObject();
            }
        }
        return user;
    }

    /** The rows of a seeded list of {user_id, amount}: each user's name, avatar and level with the amount. */
    private JsonArray guardianRows(JsonArray seeded) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seeded) {
            JsonObject user = rankedUser(e.getAsJsonObject().get("user_id").getAsString());
            rows.add(obj("uid", user.get("user_id"), "nickname", user.get("nickname"), "avatar", user.get("face"),
                    "level", user.get("level").getAsString(), "amount", e.getAsJsonObject().get("amount").getAsString()));
        }
        return rows;
    }

    private JsonArray guardians(String userId, String type) {
        JsonObject guards = rankings.getAsJsonObject("guards");
        JsonObject of = guards.has(userId) ? guards.getAsJsonObject(userId) : new JsonObject();
        return of.has(type) ? of.getAsJsonArray(type) : new JsonArray();
    }

    /** The guardians of uid in period type (daily, week, total), highest first, 10 a page, with uid's name, avatar and their total (shell). */
    private JsonElement guardList(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject user = rankedUser(params.get("uid"));
        check(user != null, 404, "用户不存在");
        JsonArray all = guardianRows(guardians(user.get("user_id").getAsString(), params.getOrDefault("type", "")));
        long shell = 0;
        for (JsonElement e : all) {
            shell += e.getAsJsonObject().get("amount").getAsLong();
        }
        return obj("code", 200, "msg", "success", "data", page(all, intParam(params, "page", 1), 10),
                "headurl", user.get("face"), "username", user.get("nickname"), "shell", String.valueOf(shell));
    }

    private static JsonArray page(JsonArray all, int pageNo, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, pageNo - 1) * size; i < Math.min(all.size(), Math.max(1, pageNo) * size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /**
     * The page of user_id as the caller sees it: sign, noble level, how many they follow (concern)
     * and how many follow them (fans), whether the caller follows them, their top three guardians.
     */
    private JsonElement homePageInfo(JsonObject caller, Map<String, String> params, JsonObject main) throws ApiError {
        JsonObject user = rankedUser(params.get("user_id"));
        check(user != null, 404, "用户不存在");
        JsonElement id = user.get("user_id");
        JsonObject follows = mine.getAsJsonObject("follows");
        int fans = 0;
        for (Map.Entry<String, JsonElement> e : follows.entrySet()) {
            fans += e.getValue().getAsJsonArray().contains(id) ? 1 : 0;
        }
        String uid = id.getAsString();
        JsonObject signs = rankings.getAsJsonObject("signs");
        JsonArray top = guardianRows(page(guardians(uid, "total"), 1, 3));
        return obj("uid", uid, "nickname", user.get("nickname"), "avatar", user.get("face"),
                "sign", signs.has(uid) ? signs.get(uid) : "", "level", user.get("level").getAsString(),
                "vip_level", profile(main, user).get("vip_level").getAsString(),
                "concern", String.valueOf(follows.has(uid) ? follows.getAsJsonArray(uid).size() : 0),
                "fans", String.valueOf(fans), "myconcern", following(caller).contains(id), "rankThreeList", top);
    }

    /** Whom the caller follows (the list itself, made if there was none). */
    private JsonArray following(JsonObject caller) {
        JsonObject follows = mine.getAsJsonObject("follows");
        String uid = caller.get("user_id").getAsString();
        if (!follows.has(uid)) {
            follows.add(uid, new JsonArray());
        }
        return follows.getAsJsonArray(uid);
    }

    /** The gifts on a user's wall (seeded), none for others. */
    private JsonArray giftsOf(String uid) {
        JsonObject walls = rankings.getAsJsonObject("gift_walls");
        return walls.has(uid) ? walls.getAsJsonArray(uid) : new JsonArray();
    }

    /** The gifts user_id got, 8 a page. */
    private JsonElement giftWall(JsonObject caller, Map<String, String> params) {
        JsonArray gifts = giftsOf(params.getOrDefault("user_id", ""));
        return obj("code", 200, "msg", "success", "data", page(gifts, intParam(params, "page", 1), 8));
    }

    /** type "follow": the caller follows followuid; "cancel": stops following. */
    private JsonElement follow(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject target = followed(caller, params.get("followuid"));
        String type = params.getOrDefault("type", "");
        check(type.equals("follow") || type.equals("cancel"), 1002, "参数错误");
        JsonArray following = following(caller);
        boolean follow = type.equals("follow");
        check(following.contains(target.get("user_id")) != follow, 1302, follow ? "已经关注过了" : "还没有关注");
        if (follow) {
            following.add(target.get("user_id"));
        } else {
            following.remove(target.get("user_id"));
        }
        return obj("code", 200, "message", "success", "data", obj("followuid", target.get("user_id"), "type", type));
    }

    /** The user whom the caller follows or stops following: one who exists, and not the caller. */
    private JsonObject followed(JsonObject caller, String userId) throws ApiError {
        JsonObject target = rankedUser(userId);
        check(target != null, 404, "用户不存在");
        check(!target.get("user_id").equals(caller.get("user_id")), 1301, "不能关注自己");
        return target;
    }

    /** follower_id: the caller follows them, or stops following them; the new state. */
    private JsonElement toggleFollow(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject target = followed(caller, params.get("follower_id"));
        JsonArray following = following(caller);
        boolean follow = !following.remove(target.get("user_id"));
        if (follow) {
            following.add(target.get("user_id"));
        }
        return obj("is_follow", follow ? 1 : 0);
    }

    /** A user as a room's card shows them: the room's view, fans, whether the caller follows, the gift wall. */
    private JsonElement singleInfo(JsonObject caller, Map<String, String> params, LocalRooms rooms) throws ApiError {
        JsonObject user = rankedUser(params.getOrDefault("user_id", ""));
        LocalRooms.Room room = rooms.room(params.getOrDefault("room_id", ""));
        check(user != null && room != null, 404, "用户不存在");
        JsonObject info = rooms.seatUser(room, user.get("user_id").getAsString());
        int fans = 0;
        for (Map.Entry<String, JsonElement> e : mine.getAsJsonObject("follows").entrySet()) {
            fans += e.getValue().getAsJsonArray().contains(user.get("user_id")) ? 1 : 0;
        }
        JsonArray wall = new JsonArray();
        for (JsonElement e : giftsOf(info.get("uid").getAsString())) {
            wall.add(obj("img", e.getAsJsonObject().get("img"), "num", e.getAsJsonObject().get("num").getAsInt()));
        }
        info.addProperty("fans_number", fans);
        info.addProperty("is_follow", following(caller).contains(user.get("user_id")) ? 1 : 0);
        info.addProperty("gift_num", wall.size());
        info.add("gift_wall", wall);
        return info;
    }

    /** The collection-value ranking of type, highest first. */
    private JsonElement collectionRank(JsonObject caller, Map<String, String> params) {
        JsonObject lists = rankings.getAsJsonObject("collection_rank");
        String type = params.getOrDefault("type", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : lists.has(type) ? lists.getAsJsonArray(type) : new JsonArray()) {
            JsonObject user = rankedUser(e.getAsJsonObject().get("user_id").getAsString());
            rows.add(obj("uid", user.get("user_id"), "nickname", user.get("nickname"), "avatar", user.get("face"),
                    "collection_num", e.getAsJsonObject().get("collection_num").getAsString()));
        }
        return obj("code", 200, "msg", "success", "data", rows);
    }

    // music: the hot catalogue and each user's own list

    private JsonObject music;

    /** The caller's own songs (the list itself, made if there was none). */
    private JsonArray myMusic(JsonObject caller) {
        JsonObject mine = music.getAsJsonObject("mine");
        String uid = caller.get("user_id").getAsString();
        if (!mine.has(uid)) {
            mine.add(uid, new JsonArray());
        }
        return mine.getAsJsonArray(uid);
    }

    /** Songs as the app reads them: a url given as a path is one of this server's. */
    private JsonObject musicList(JsonArray songs) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : songs) {
            JsonObject song = e.getAsJsonObject().deepCopy();
            String url = song.get("url").getAsString();
            song.addProperty("url", url.startsWith("/") ? root() + url : url);
            rows.add(song);
        }
        return obj("code", 200, "msg", "success", "data", rows);
    }

    /** 10 songs a page. */
    private JsonElement musicPage(JsonArray songs, Map<String, String> params) {
        return musicList(page(songs, intParam(params, "page", 1), 10));
    }

    /** The songs whose name or singer holds keyword. */
    private JsonElement musicFound(JsonArray songs, Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : songs) {
            JsonObject song = e.getAsJsonObject();
            if (!keyword.isEmpty() && (song.get("name").getAsString().contains(keyword) || song.get("singer").getAsString().contains(keyword))) {
                found.add(song);
            }
        }
        return musicList(found);
    }

    /** Saves a song (url, name, size, singer, uploader) to the caller's list, once per url. */
    private JsonElement addMusic(JsonObject caller, Map<String, String> params) throws ApiError {
        String url = params.getOrDefault("url", "");
        check(!url.isEmpty() && !params.getOrDefault("name", "").isEmpty(), 1002, "参数错误");
        JsonArray mine = myMusic(caller);
        for (JsonElement e : mine) {
            String saved = e.getAsJsonObject().get("url").getAsString();
            check(!url.equals(saved) && !url.equals(root() + saved), 1401, "歌曲已添加");
        }
        int id = music.get("next_id").getAsInt();
        music.addProperty("next_id", id + 1);
        mine.add(obj("id", id, "name", params.get("name"), "singer", params.getOrDefault("singer", ""), "url", url,
                "size", params.getOrDefault("size", ""), "uploader", params.getOrDefault("uploader", "")));
        return obj("code", 200, "message", "success", "data", obj());
    }

    /** Removes song id from the caller's list. */
    private JsonElement deleteMusic(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonArray mine = myMusic(caller);
        for (JsonElement e : mine) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.getOrDefault("id", ""))) {
                mine.remove(e);
                return obj("code", 200, "message", "success", "data", obj());
            }
        }
        throw new ApiError(404, "歌曲不存在");
    }

    private JsonElement personalHomepage(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject user = findUser("user_id", params.get("user_id"));
        check(user != null, 404, "用户不存在");
        JsonObject page = user.deepCopy();
        page.remove("token");
        page.remove("phone");
        page.remove("unionid");
        return page;
    }

    /** The users of user_ids (comma separated) as a conversation row shows them: name, avatar, gender. */
    private JsonElement userBatchInfo(JsonObject caller, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (String id : params.getOrDefault("user_ids", "").split(",")) {
            JsonObject user = findUser("user_id", id);
            if (user != null) {
                list.add(obj("user_id", user.get("user_id"), "nickname", user.get("nickname"), "face", user.get("face"),
                        "gender", user.get("gender")));
            }
        }
        return list;
    }

    private JsonElement partyRoomList(JsonObject caller, Map<String, String> params) {
        String mood = params.getOrDefault("mood_no", "");
        JsonArray rooms = new JsonArray();
        for (JsonElement room : partyRooms) {
            JsonElement roomMood = room.getAsJsonObject().get("mood_no");
            if (mood.isEmpty() || mood.equals("0") || (roomMood != null && mood.equals(roomMood.getAsString()))) {
                rooms.add(room.deepCopy());
            }
        }
        return rooms;
    }

    /** The caller collects the room, or takes it off when collected (status 1, 0); a collect is told to the room. */
    private JsonElement collect(JsonObject caller, Map<String, String> params, LocalRooms rooms) throws ApiError {
        LocalRooms.Room room = rooms.room(params);
        String uid = caller.get("user_id").getAsString();
        if (!collections.has(uid)) collections.add(uid, new JsonArray());
        JsonArray ids = collections.getAsJsonArray(uid);
        boolean collect = !ids.remove(new JsonPrimitive(room.id));
        if (collect) {
            ids.add(room.id);
            rooms.tell(room, LocalRooms.ROOM_COLLECT, uid, null, "收藏了房间");
        }
        return LocalRooms.model(obj("status", collect ? 1 : 0));
    }

    /** The voice rooms that the user collected, in the order collected. */
    private JsonArray collected(String userId) {
        JsonArray rooms = new JsonArray();
        JsonArray ids = collections.has(userId) ? collections.getAsJsonArray(userId) : new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement room : voiceRooms) {
                if (id.equals(room.getAsJsonObject().get("chat_room_id"))) {
                    rooms.add(room.deepCopy());
                }
            }
        }
        return rooms;
    }

    /** The users other than the caller as live hosts, a page of `size` of them. */
    private JsonElement liveList(JsonObject caller, Map<String, String> params) {
        int size = Math.max(1, intParam(params, "size", 20));
        int pageNo = Math.max(1, intParam(params, "page", 1));
        int from = (pageNo - 1) * size;
        JsonArray hosts = new JsonArray();
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (!user.get("user_id").equals(caller.get("user_id"))) {
                hosts.add(obj("cover", user.get("face"), "host", obj("username", user.get("nickname"), "avatar", user.get("face"))));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(hosts.size(), from + size); i++) {
            page.add(hosts.get(i));
        }
        return listResult(page, from + size < hosts.size() ? pageNo + 1 : -1);
    }

    /**
     * A ranking over all rooms, or of one room (room_id, from "room_ranks"): list `posi` of period
     * `type`, its users with their amounts, highest first, and their total.
     */
    private JsonElement rank(JsonObject caller, Map<String, String> params) {
        String key = params.getOrDefault("posi", "0") + "_" + params.getOrDefault("type", "0");
        String room = params.getOrDefault("room_id", "");
        JsonObject source = room.isEmpty() ? ranks : roomRanks.has(room) ? roomRanks.getAsJsonObject(room) : new JsonObject();
        JsonArray list = new JsonArray();
        long above = -1;
        long total = 0;
        for (JsonElement e : source.has(key) ? source.getAsJsonArray(key) : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject user = rankedUser(row.get("user_id").getAsString());
            long amount = row.get("amount").getAsLong();
            list.add(obj("uid", user.get("user_id"), "nickname", user.get("nickname"), "avatar", user.get("face"),
                    "level", user.get("level"), "amount", String.valueOf(amount), "sex", user.get("gender"),
                    "diff_numval", String.valueOf(above < 0 ? 0 : above - amount)));
            above = amount;
            total += amount;
        }
        return obj("code", 200, "message", "success", "data", obj("list", list, "total", String.valueOf(total)));
    }

    /** The square's posts, newest first, PAGE_SIZE a page; npi is the next page, -1 after the last. */
    private JsonElement dynamicList(JsonObject caller, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(dynamics.size(), page * PAGE_SIZE); i++) {
            JsonObject post = dynamics.get(i).getAsJsonObject();
            JsonObject author = findUser("user_id", post.get("user_id").getAsString());
            JsonObject item = post.deepCopy();
            item.remove("liked_by");
            item.addProperty("nickname", author.get("nickname").getAsString());
            item.addProperty("avatar", author.get("face").getAsString());
            JsonObject state = likeState(post, caller);
            item.add("point", state.get("point"));
            item.add("is_point", state.get("is_point"));
            list.add(item);
        }
        return listResult(list, page * PAGE_SIZE < dynamics.size() ? page + 1 : -1);
    }

    /** action 1 likes the post, 2 takes the like back; answers the post's count and the caller's state. */
    private JsonElement dynamicLike(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject post = null;
        for (JsonElement e : dynamics) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.getOrDefault("id", ""))) {
                post = e.getAsJsonObject();
            }
        }
        check(post != null, 404, "动态不存在");
        String action = params.getOrDefault("action", "");
        check(action.equals("1") || action.equals("2"), 1002, "参数错误");
        JsonArray likedBy = post.getAsJsonArray("liked_by");
        check(likedBy.contains(caller.get("user_id")) != action.equals("1"), 1101, action.equals("1") ? "已经赞过了" : "还没有赞过");
        if (action.equals("1")) {
            likedBy.add(caller.get("user_id"));
        } else {
            likedBy.remove(caller.get("user_id"));
        }
        return obj("code", 200, "message", "success", "data", likeState(post, caller));
    }

    private static JsonObject likeState(JsonObject post, JsonObject caller) {
        JsonArray likedBy = post.getAsJsonArray("liked_by");
        return obj("point", String.valueOf(likedBy.size()), "is_point", likedBy.contains(caller.get("user_id")) ? 1 : 2);
    }

    private static JsonObject listResult(JsonArray data, int nextPage) {
        return obj("code", 200, "msg", "success", "data", data, "npi", nextPage);
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonElement adverts(JsonObject caller, Map<String, String> params) {
        String position = params.getOrDefault("position", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : adverts) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (position.equals(ad.remove("position").getAsString())) {
                list.add(ad);
            }
        }
        return list;
    }

    private JsonElement sendSms(JsonObject caller, Map<String, String> params) throws ApiError {
        String phone = params.getOrDefault("cellphone", "");
        check(!phone.isEmpty(), 1002, "手机号不能为空");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return obj("code", 200, "message", "验证码已发送", "data", new JsonObject());
    }

    private JsonElement login(JsonObject caller, Map<String, String> params) throws ApiError {
        String type = params.getOrDefault("type", "");
        check(type.equals("1") || type.equals("3"), 1006, "不支持的登录方式");
        boolean byPhone = type.equals("1");
        String field = byPhone ? "phone" : "unionid";
        String key = byPhone ? loginPhone(params.getOrDefault("username", ""), params.getOrDefault("verify_code", ""))
                : params.getOrDefault("unionid", "");
        check(!key.isEmpty(), 1005, "授权失败");
        JsonObject user = findUser(field, key);
        return loginModel(user != null ? user : createUser(field, key, params));
    }

    private String loginPhone(String phone, String code) throws ApiError {
        if (phone.isEmpty()) {
            check(code.startsWith(ONETAP), 1002, "手机号不能为空");
            check(code.length() > ONETAP.length(), 1004, "一键登录失败");
            return code.substring(ONETAP.length());
        }
        check(code.equals(smsCodes.get(phone)), 1003, "验证码错误");
        smsCodes.remove(phone);
        return phone;
    }

    private JsonObject createUser(String field, String key, Map<String, String> params) {
        long id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, e.getAsJsonObject().get("user_id").getAsLong());
        }
        String userId = String.valueOf(id + 1);
        String nickname = params.getOrDefault("nickname", "");
        String gender = params.getOrDefault("gender", "");
        JsonObject user = obj("user_id", userId,
                "nickname", nickname.isEmpty() ? "用户" + key.substring(Math.max(0, key.length() - 4)) : nickname,
                "face", params.getOrDefault("face", ""), "gender", gender.isEmpty() ? "0" : gender,
                "token", "token-" + userId, "level", 1, field, key);
        users.add(user);
        return user;
    }

    private static JsonObject loginModel(JsonObject user) {
        return obj("uid", user.get("user_id"), "loginToken", user.get("token"),
                "isHavesendgrab", false, "isIsagent", false);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static void check(boolean ok, int code, String msg) throws ApiError {
        if (!ok) {
            throw new ApiError(code, msg);
        }
    }

    private JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : users) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (PAGES.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8", PAGES.get(path));
                return;
            }
            if (path.equals("/debug/sms")) {
                String code = lastCode(params.getOrDefault("phone", ""));
                send(exchange, code == null ? 404 : 200, "text/plain; charset=utf-8", code == null ? "no code" : code);
                return;
            }
            // A path that the app's service writes with a leading slash is asked for from the host's root.
            Endpoint endpoint = endpoints.get(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1));
            if (endpoint == null) {
                send(exchange, 404, JSON, GSON.toJson(envelope(404, "no such endpoint", JsonNull.INSTANCE)));
                return;
            }
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            send(exchange, 200, JSON, GSON.toJson(call(endpoint, params)));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject call(Endpoint endpoint, Map<String, String> params) {
        try {
            JsonObject caller = findUser("token", params.get("token"));
            check(caller != null || !endpoint.needsLogin, 401, "请先登录");
            JsonElement payload = endpoint.handler.handle(caller, params);
            if (endpoint.plain) {
                return envelope(200, "success", payload);
            }
            byte[] json = GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
            return envelope(200, "success", GSON.toJsonTree(Base64.getEncoder().encodeToString(json)));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            return envelope(500, "server error: " + e, JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        // each answer ends its connection: a kept-alive one that this server stops reading would
        // hold the client's next call until its timeout
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void parseForm(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println(start(port, data).apiUrl());
    }

    // mine tab: the caller's own info, titles, level and share card, seeded from "mine"

    private JsonObject mine;

    /** The caller's info, with how many users the caller follows (concern) and how many follow the caller (fans). */
    private JsonElement ownInfo(JsonObject caller, Map<String, String> params) {
        String uid = caller.get("user_id").getAsString();
        JsonObject follows = mine.getAsJsonObject("follows");
        int fans = 0;
        for (Map.Entry<String, JsonElement> e : follows.entrySet()) {
            fans += e.getValue().getAsJsonArray().contains(caller.get("user_id")) ? 1 : 0;
        }
        int concern = follows.has(uid) ? follows.getAsJsonArray(uid).size() : 0;
        return obj("uid", uid, "nickname", caller.get("nickname"), "avatar", caller.get("face"),
                "gender", caller.get("gender").getAsInt(), "concern", String.valueOf(concern), "fans", String.valueOf(fans));
    }

    /** All titles, each with whether user_id has it (is_get 1) and wears it (is_use 1). */
    private JsonElement titleList(JsonObject caller, Map<String, String> params) {
        String uid = params.getOrDefault("user_id", "");
        JsonElement worn = mine.getAsJsonObject("worn_titles").get(uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("titles")) {
            JsonObject title = e.getAsJsonObject().deepCopy();
            int lid = title.get("lid").getAsInt();
            title.addProperty("is_get", ownsTitle(uid, lid) ? 1 : 0);
            title.addProperty("is_use", worn != null && worn.getAsInt() == lid ? 1 : 0);
            list.add(title);
        }
        return list;
    }

    /** is_use 0 puts on the caller's title lid in place of the one worn; 1 takes it off. */
    private JsonElement useTitle(JsonObject caller, Map<String, String> params) throws ApiError {
        String uid = caller.get("user_id").getAsString();
        int lid = intParam(params, "lid", 0);
        String isUse = params.getOrDefault("is_use", "");
        check(isUse.equals("0") || isUse.equals("1"), 1002, "参数错误");
        check(ownsTitle(uid, lid), 1201, "还没有获得这个称号");
        JsonObject worn = mine.getAsJsonObject("worn_titles");
        if (isUse.equals("0")) {
            worn.addProperty(uid, lid);
        } else if (worn.has(uid) && worn.get(uid).getAsInt() == lid) {
            worn.remove(uid);
        }
        return obj("code", 200, "message", "success", "data", obj("lid", lid, "is_use", isUse.equals("0") ? 1 : 0));
    }

    private boolean ownsTitle(String uid, int lid) {
        JsonObject owned = mine.getAsJsonObject("owned_titles");
        for (JsonElement e : owned.has(uid) ? owned.getAsJsonArray(uid) : new JsonArray()) {
            if (e.getAsInt() == lid) {
                return true;
            }
        }
        return false;
    }

    /**
     * user_id's level, experience and the experience still needed for the next level: level n
     * starts at level_exp[n - 1].
     */
    private JsonElement userLevel(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject user = findUser("user_id", params.get("user_id"));
        check(user != null, 404, "用户不存在");
        int level = user.get("level").getAsInt();
        JsonObject exps = mine.getAsJsonObject("exp");
        String uid = user.get("user_id").getAsString();
        long exp = exps.has(uid) ? exps.get(uid).getAsLong() : 0;
        JsonArray steps = mine.getAsJsonArray("level_exp");
        long next = level < steps.size() ? Math.max(0, steps.get(level).getAsLong() - exp) : 0;
        return obj("lev", level, "exp", String.valueOf(exp), "nextexp", String.valueOf(next), "avatar", user.get("face"));
    }

    /** The share card of the user uid: the seeded title and text, with the user's name and avatar. */
    private JsonElement userShare(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject user = findUser("user_id", params.get("uid"));
        check(user != null, 404, "用户不存在");
        JsonObject card = mine.getAsJsonObject("share").deepCopy();
        card.add("nickname", user.get("nickname"));
        card.add("img", user.get("face"));
        return obj("code", 200, "message", "success", "data", card);
    }

    /** The caller's own info as the main screen stores it, with the IM big group every user joins. */
    private static JsonElement ownInfo(JsonObject caller, JsonObject profile, JsonElement bigGroup) {
        return obj("nickname", caller.get("nickname"), "avatar", caller.get("face"), "gender", caller.get("gender"),
                "room_id", profile.get("room_id"), "noble_name", profile.get("noble_name"),
                "vip_level", profile.get("vip_level"), "big_group_id", bigGroup,
                "mobile", caller.has("phone") ? caller.get("phone") : "");
    }

    /** The caller's main-screen profile (own room, noble level, verification, first charge); the default one for a new user. */
    private static JsonObject profile(JsonObject main, JsonObject caller) {
        JsonObject profiles = main.getAsJsonObject("profiles");
        String userId = caller.get("user_id").getAsString();
        return profiles.has(userId) ? profiles.getAsJsonObject(userId) : main.getAsJsonObject("default_profile");
    }
}
