package com.calrovel.live.funaction;

public class HttpFunction {

    /** Whether a response code is the backend's success code. */
    public static boolean isSuccess(String code) {
        return "200".equals(code);
    }
}
