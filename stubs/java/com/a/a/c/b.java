// Stand-in for xUtils 2.x HttpException (obfuscated com.a.a.c.b): a failed request with its HTTP or error code.
package com.a.a.c;

public class b extends Exception {
    private final int code;

    public b(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public b(int code) {
        this(code, null);
    }

    /** The HTTP status or error code. */
    public int gZ() {
        return code;
    }
}
