// Stand-in for xUtils 2.x ResponseInfo (obfuscated com.a.a.d.e): the result of a finished request.
package com.a.a.d;

public class e<T> {
    public final T result;

    public e(T result) {
        this.result = result;
    }
}
