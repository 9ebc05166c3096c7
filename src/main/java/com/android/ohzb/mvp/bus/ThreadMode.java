/*
 * Where the bus runs a callback: the posting thread, the Android main thread, or the IO scheduler.
 */
package com.android.ohzb.mvp.bus;

public enum ThreadMode {
    PostThread,
    MainThread,
    Background
}
