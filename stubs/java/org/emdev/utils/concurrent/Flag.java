// Stand-in for EBookDroid's Flag: a one-way ready switch.
package org.emdev.utils.concurrent;

public class Flag {
    private volatile boolean value;

    public void set() {
        value = true;
    }
}
