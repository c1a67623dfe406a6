// Stand-in for xUtils 2.x RequestCallBack (obfuscated com.a.a.d.a.d): result and progress of one HTTP request.
package com.a.a.d.a;

import com.a.a.c.b;
import com.a.a.d.e;

public abstract class d<T> {

    public abstract void onSuccess(e<T> response);

    public abstract void onFailure(b error, String msg);

    public void onLoading(long total, long current, boolean isUploading) {
    }
}
