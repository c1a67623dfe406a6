// Stand-in for EBookDroid's EBookDroidVersion: the app's version code.
package org.ebookdroid;

public class EBookDroidVersion {
    public final int code;

    private EBookDroidVersion(int code) {
        this.code = code;
    }

    public static EBookDroidVersion get(int code) {
        return new EBookDroidVersion(code);
    }
}
