package com.quararen.base.been.base;

/** A result with the backend's code and message, and its data on success. */
public class CommonParseModel<T> {
    public int code;
    public String message;
    public T data;

    public CommonParseModel(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
