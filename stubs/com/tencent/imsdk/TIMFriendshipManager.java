/*
 * Stand-in for the Tencent IM SDK's TIMFriendshipManager, which no registry serves: keeps the
 * logged-in user's own profile fields (nickname, gender, avatar, level) as they were last set.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        synchronized (selfProfile) {
            selfProfile.putAll(profile);
        }
        callback.onSuccess();
    }
}
