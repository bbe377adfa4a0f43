/*
 * Stand-in for the Tencent IM SDK's TIMGroupManager, which no registry serves: the logged-in user
 * joins and leaves groups of localim.LocalIm.
 */
package com.tencent.imsdk;

import localim.LocalIm;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        LocalIm.get().joinGroup(groupId, TIMManager.getInstance().getLoginUser(), callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        LocalIm.get().quitGroup(groupId, TIMManager.getInstance().getLoginUser(), callback);
    }
}
