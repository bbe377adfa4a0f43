/*
 * Stand-in for the share/sign-in module over WeChat and QQ, which are not part of this project.
 * Authorizing succeeds at once, for an account of this device: its ids are made from the device
 * id, as the platform's are unique to one user of one app.
 */
package com.quararen.share;

import android.content.Context;
import android.content.Intent;

import com.kding.deviceunique.UUIDUtils;

public class UShare {

    public static void deleteAuth(Context context, Platform platform, UAuthListener listener) {
        listener.onComplete(null);
    }

    public static void authorize(Context context, Platform platform, UAuthListener listener) {
        listener.onComplete(account(context, platform));
    }

    public static void getUserInfo(Context context, Platform platform, UAuthListener listener) {
        ULoginBean bean = account(context, platform);
        bean.name = platform + " user";
        bean.headimgurl = "";
        bean.sex = "1";
        listener.onComplete(bean);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static ULoginBean account(Context context, Platform platform) {
        ULoginBean bean = new ULoginBean();
        String id = platform.name().toLowerCase() + UUIDUtils.getInstance().go(context).replace("-", "");
        bean.openid = id;
        bean.unionid = id;
        return bean;
    }
}
