// Stand-in for the host's database wrapper (com.tencent.mobileqq.app.SQLiteDatabase): counts the
// transactions in progress that callers announce around their own ones.
package com.tencent.mobileqq.app;

import java.util.concurrent.atomic.AtomicInteger;

public class SQLiteDatabase {
    private static final AtomicInteger TRANSACTIONS = new AtomicInteger();

    public static void onBeginTransaction() {
        TRANSACTIONS.incrementAndGet();
    }

    public static void onEndTransaction() {
        TRANSACTIONS.decrementAndGet();
    }
}
