package com.dalvira.baselib.http.err;

/**
 * A failed request: the server's code and msg, an HTTP status, or 1000 for any other error.
 */
public class ResponseExcetion extends RuntimeException {

    public int code;
    public String msg;

    public ResponseExcetion(int code, String msg, Throwable cause) {
        super(cause == null ? msg : cause.getMessage(), cause);
        this.code = code;
        this.msg = msg;
    }
}
