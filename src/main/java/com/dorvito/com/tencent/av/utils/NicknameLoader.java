/*
 * Keeps a process-wide map from uin to room nickname, guarded by the class lock, and fills a
 * TextView from it, falling back to the app's display name when no nickname is stored.
 */
package com.dorvito.com.tencent.av.utils;

import android.widget.TextView;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The nicknames the room has told (members' own names), shown in place of the runtime's name.
 */
public class NicknameLoader {
    private static final Map<String, String> NICKNAMES = new HashMap<>();

    public static synchronized void putNickname(String uin, String nick) {
        // Null or empty nicknames are ignored, so a stored name is never cleared, only replaced by
        // a later non-empty one.
        if (uin != null && nick != null && nick.length() > 0) {
            NICKNAMES.put(uin, nick);
        }
    }

    /** Shows the member's room nickname, else the name the runtime has for the uin. */
    public static void loadNickname(GroupVideoAppInterface app, TextView view, String uin) {
        String nick;
        // Only the map read holds the lock; the fallback lookup and setText run outside it.
        synchronized (NicknameLoader.class) {
            nick = NICKNAMES.get(uin);
        }
        if (nick == null) {
            nick = app.getDisplayName(0, null, uin);
        }
        view.setText(nick);
    }
}
