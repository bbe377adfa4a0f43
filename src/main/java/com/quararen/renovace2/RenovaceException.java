package com.quararen.renovace2;

/** An error answer of the backend: its code and message. */
public class RenovaceException extends RuntimeException {
    private final int code;
    private final String msg;

    public RenovaceException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
