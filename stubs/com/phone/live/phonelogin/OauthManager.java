/*
 * Stand-in for the carrier one-tap login SDK, which is not part of this project. The carrier knows
 * the SIM's number: here it is the number that the phone reports, and the token the backend
 * stand-in takes is "onetap-" and that number. A phone that reports none fails as the SDK does
 * without a SIM.
 */
package com.phone.live.phonelogin;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class OauthManager {
    private static final OauthManager instance = new OauthManager();

    public interface OauthCallBack {
        void onFailure(int errorCode, String errorInfo);

        void onSuccess(String token);
    }

    public static OauthManager getInstance() {
        return instance;
    }

    @SuppressWarnings("MissingPermission")
    public void login(Activity activity, int type, ConfigUtils.OtherLoginCallBack otherLogin, OauthCallBack callBack) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            callBack.onFailure(-1, "no SIM number for one-tap login");
        } else {
            callBack.onSuccess("onetap-" + number);
        }
    }
}
