/*
 * The local backend's gifts (part of the stand-in for the app's own backend): the gift lists by
 * type, each user's diamonds, luck coins and pack, sends that charge price x count x recipients
 * (luck gifts in luck coins, pack gifts from the pack) or are refused with 402 when short, luck
 * wins (every third luck send of a user wins its price back), the exchange between diamonds and
 * luck coins. A send in a room adds price x count to each recipient's charm there and is told to the
 * room's IM group as one gift message per recipient.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMUserProfile;
import java.util.HashMap;
import java.util.Map;
import localim.LocalIm;

final class LocalGifts {
    static final int GIFT = 29, LUCK = 1, CHEST = 12, PACK = 13, SHORT = 402;

    /** A user's diamonds, luck coins, luck sends, and pack (gift id to count). */
    static final class Wallet {
        long diamonds, coins;
        int luckSends;
        final Map<String, Integer> pack = new HashMap<>();
    }

    private final LocalBackend backend;
    private final LocalRooms rooms;
    private final JsonObject types;
    private final JsonObject seed;
    private final String imPrefix;
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final JsonArray wins = new JsonArray();

    LocalGifts(LocalBackend backend, LocalRooms rooms, JsonObject data) {
        this.backend = backend;
        this.rooms = rooms;
        seed = data.getAsJsonObject("gift_panel");
        types = seed.getAsJsonObject("types");
        imPrefix = data.getAsJsonObject("im").get("prefix").getAsString();
        backend.register("chat2004/backpack_gift_list", true, false, (caller, p) -> list(caller, p.getOrDefault("type", "")));
        backend.register("chat2004/lucky_list", true, false, (caller, p) -> list(caller, "1"));
        backend.register("pay2010/maiwei_info", true, false, (caller, p) ->
                LocalBackend.obj("code", 1, "message", "success", "data", LocalBackend.obj("money", String.valueOf(wallet(caller).diamonds))));
        backend.register("pay2010/diamonds", true, false, (caller, p) -> balance(caller));
        backend.register("voice/chat/gift_send", true, false, (caller, p) -> model(send(caller, p, 11)));
        backend.register("voice/chat/send_treasure_chest", true, false, (caller, p) -> model(send(caller, p, CHEST)));
        backend.register("chat2006/radio_guard_gift_send", true, false, (caller, p) -> send(caller, p, 3));
        backend.register("make2010/nuble_gift_send", true, false, (caller, p) -> send(caller, p, 7));
        backend.register("make2010/backpack_gift_send", true, false, (caller, p) -> send(caller, p, PACK));
        backend.register("chat2006/radio_lucky_gift_send", true, false, (caller, p) -> send(caller, p, LUCK));
        backend.register("make2010/lucky_rank", true, false, (caller, p) -> wins);
        backend.register("chat2004/lucky_record", true, false, (caller, p) -> {
            JsonArray mine = new JsonArray();
            wins.forEach(w -> { if (w.getAsJsonObject().get("uid").equals(caller.get("user_id"))) mine.add(w); });
            return LocalBackend.obj("list", mine);
        });
        backend.register("chat2004/diamond_for_lucky", true, false, this::exchange);
    }

    private static JsonObject model(JsonElement data) {
        return LocalBackend.obj("code", 1, "message", "success", "data", data);
    }

    private Wallet wallet(JsonObject caller) {
        return wallets.computeIfAbsent(caller.get("user_id").getAsString(), uid -> {
            Wallet w = new Wallet();
            w.diamonds = seed.get("diamonds").getAsLong();
            w.coins = seed.get("luck_coins").getAsLong();
            seed.getAsJsonObject("pack").entrySet().forEach(e -> w.pack.put(e.getKey(), e.getValue().getAsInt()));
            return w;
        });
    }

    private JsonObject balance(JsonObject caller) {
        return LocalBackend.obj("balance", String.valueOf(wallet(caller).diamonds));
    }

    /** The gifts of a type; the pack's are the user's, with how many are held (num). */
    private JsonArray list(JsonObject caller, String type) {
        if (!type.equals(String.valueOf(PACK))) return types.has(type) ? types.getAsJsonArray(type) : new JsonArray();
        JsonArray pack = new JsonArray();
        wallet(caller).pack.forEach((id, num) -> {
            JsonObject gift = gift(PACK, id).deepCopy();
            gift.addProperty("num", num);
            if (num > 0) pack.add(gift);
        });
        return pack;
    }

    private JsonObject gift(int type, String id) {
        for (Map.Entry<String, JsonElement> e : types.entrySet()) {
            for (JsonElement g : e.getValue().getAsJsonArray()) {
                boolean ofType = type == PACK || e.getKey().equals(String.valueOf(type));
                if (ofType && g.getAsJsonObject().get("id").getAsString().equals(id)) return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement send(JsonObject caller, Map<String, String> p, int type) throws LocalBackend.ApiError {
        JsonObject gift = gift(type, p.getOrDefault("gift_id", ""));
        LocalBackend.check(gift != null, 404, "礼物不存在");
        String[] to = p.getOrDefault("get_id", "").split(",");
        LocalBackend.check(!to[0].isEmpty(), 400, "请选择收礼人");
        int num = type == CHEST ? 1 : Integer.parseInt(p.getOrDefault("gift_num", "1"));
        LocalBackend.check(num > 0, 400, "数量错误");
        Wallet w = wallet(caller);
        long cost = gift.get("price").getAsLong() * num * to.length;
        String id = gift.get("id").getAsString();
        JsonObject answer = new JsonObject();
        if (type == PACK) {
            LocalBackend.check(w.pack.getOrDefault(id, 0) >= num * to.length, SHORT, "背包礼物不足");
            w.pack.put(id, w.pack.get(id) - num * to.length);
        } else if (type == LUCK) {
            LocalBackend.check(w.coins >= cost, SHORT, "余额不足");
            w.coins -= cost;
            boolean lucky = ++w.luckSends % 3 == 0;
            w.coins += lucky ? cost : 0;
            if (lucky) wins.add(LocalBackend.obj("uid", caller.get("user_id"), "nickname", caller.get("nickname"),
                    "gift_name", gift.get("name"), "lucky_money", cost));
            answer = LocalBackend.obj("is_lucky", lucky ? 1 : 0, "lucky_money", lucky ? cost : 0, "lucky_balance", String.valueOf(w.coins));
        } else {
            LocalBackend.check(w.diamonds >= cost, SHORT, "余额不足");
            w.diamonds -= cost;
        }
        if (type != LUCK) answer = type == CHEST ? LocalBackend.obj("balance", w.diamonds) : balance(caller);
        LocalRooms.Room room = rooms.room(p.getOrDefault("room_id", ""));
        for (String uid : to) {
            if (room == null) break;
            room.charms.merge(uid, gift.get("price").getAsLong() * num, Long::sum);
            String from = caller.get("user_id").getAsString();
            JsonObject msg = LocalBackend.obj("chatId", room.id, "roomId", room.id, "content", gift.get("name").getAsString(),
                    "fromUserInfo", rooms.seatUser(room, from), "toUserInfo", rooms.seatUser(room, uid));
            JsonObject bean = LocalBackend.obj("category", String.valueOf(type), "giftName", gift.get("name"), "giftNum", num,
                    "name", "", "img", gift.get("img"));
            LocalIm.get().sendGroupMessage(room.id, 0, LocalBackend.obj("userAction", GIFT, "msg", msg, "giftBean", bean).toString(),
                    new TIMUserProfile(imPrefix + from));
        }
        return answer;
    }

    /** type 0 turns number diamonds into luck coins, 1 luck coins into diamonds, one for one. */
    private JsonElement exchange(JsonObject caller, Map<String, String> p) throws LocalBackend.ApiError {
        Wallet w = wallet(caller);
        long n = Long.parseLong(p.getOrDefault("number", "0"));
        boolean toCoins = "0".equals(p.get("type"));
        LocalBackend.check(n > 0 && (toCoins ? w.diamonds : w.coins) >= n, SHORT, "余额不足");
        w.diamonds += toCoins ? -n : n;
        w.coins += toCoins ? n : -n;
        return new JsonObject();
    }
}
