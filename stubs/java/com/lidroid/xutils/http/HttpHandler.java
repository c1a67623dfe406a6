// Stand-in for xUtils 2.x HttpHandler: handle of a running request; the worker stops once cancelled.
package com.lidroid.xutils.http;

public class HttpHandler {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
