/*
 * Exposes AsyncExecutor's static helpers under the Threads name; it can't be instantiated.
 */
package com.tencent.qqmail.utilities.thread;

/**
 * The name the mail service files give the AsyncExecutor.
 */
public final class Threads extends AsyncExecutor {
    private Threads() {
    }
}
