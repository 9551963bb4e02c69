// Stand-in for the host video player's logger interface (com.tencent.mobileqq.qzoneplayer.util.QLog): the player logs through the one the app sets.
package com.tencent.mobileqq.qzoneplayer.util;

public interface QLog {
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable e);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable e);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable e);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable e);

    int w(String tag, Throwable e);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable e);
}
