/* Stand-in for the carrier one-tap login SDK's callbacks of its login page. */
package com.phone.live.phonelogin;

public class ConfigUtils {
    public interface OtherLoginCallBack {
        void onCodeLogin();

        void onOtherLogin();
    }
}
