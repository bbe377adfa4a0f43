/* Stand-in for the share/sign-in module's answer to an authorization. */
package com.quararen.share;

public interface UAuthListener {
    void onComplete(ULoginBean bean);

    void onError(int errorCode, String errorInfo);
}
