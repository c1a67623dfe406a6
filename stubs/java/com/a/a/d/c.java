// Stand-in for xUtils 2.x HttpHandler (obfuscated com.a.a.d.c): handle of a running request; the worker stops once cancelled.
package com.a.a.d;

public class c {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
