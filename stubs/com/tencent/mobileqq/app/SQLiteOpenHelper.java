// Stand-in for the host's SQLiteOpenHelper (com.tencent.mobileqq.app.SQLiteOpenHelper).
package com.tencent.mobileqq.app;

public class SQLiteOpenHelper {
}
