// Stand-in for xUtils 2.x HttpException: a failed request with its HTTP or error code.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public HttpException(int code) {
        this(code, null);
    }

    /** The HTTP status or error code. */
    public int getExceptionCode() {
        return code;
    }
}
