/* Stand-in for the share/sign-in module's platforms. */
package com.quararen.share;

public enum Platform {
    Wechat, QQ
}
