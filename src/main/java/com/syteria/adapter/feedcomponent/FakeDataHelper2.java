/*
 * Reads the shooting time from an upload's picture extras map, turning a missing map, a missing
 * key or an unparseable value into 0.
 */
package com.syteria.adapter.feedcomponent;

import java.util.Map;

/**
 * Helpers for the local ("fake") rows that show an upload before the server has it.
 */
public class FakeDataHelper2 {
    /** The key of the shooting time (seconds) in an upload's picture extras. */
    public static final String KEY_SHOOT_TIME = "shoottime";

    /** The shooting time (seconds) an upload's picture extras carry, else 0. */
    public static long getShootTime(Map<String, String> pictureExtendDic) {
        if (pictureExtendDic == null) {
            return 0;
        }
        String value = pictureExtendDic.get(KEY_SHOOT_TIME);
        if (value == null) {
            return 0;
        }
        try {
            // Trims first, so a padded value such as " 1600 " still parses to 1600.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
