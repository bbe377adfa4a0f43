package com.quararen.base.helper;

/** Gives the login token; Kotlin callers read it as the property loginToken. */
public interface UserTokenProvide {
    String getLoginToken();
}
