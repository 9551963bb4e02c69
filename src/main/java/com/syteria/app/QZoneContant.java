/*
 * Gives screens a mutable static width and the current uin, read fresh from LoginData on each
 * call.
 */
package com.syteria.app;

import com.syteria.common.account.LoginData;

/**
 * Values the screens share: the screen width (0 until a screen measures it) and the account's uin.
 */
public class QZoneContant {
    public static int SCREEN_WIDTH = 0;

    public static long getMyUin() {
        return LoginData.getInstance().getUin();
    }
}
