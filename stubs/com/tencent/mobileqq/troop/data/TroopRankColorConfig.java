// Stand-in for the host's group title colours (com.tencent.mobileqq.troop.data.TroopRankColorConfig):
// colours a member's title text by kind (0 owner, 1 admin, 2 special title, 3 level by level).
package com.tencent.mobileqq.troop.data;

import android.graphics.Color;
import android.widget.TextView;

public class TroopRankColorConfig {
    private static final int[] KIND_COLORS = {Color.rgb(0xF5, 0xA6, 0x23), Color.rgb(0x4A, 0xC6, 0x6C), Color.rgb(0xC4, 0x6A, 0xF0)};
    private static final int[] LEVEL_COLORS = {Color.rgb(0x8E, 0xA4, 0xBC), Color.rgb(0x5B, 0xA8, 0xE8), Color.rgb(0x3C, 0x7D, 0xD9)};

    public static void applyRankColor(TextView view, int kind, int level) {
        if (view == null) return;
        int color = kind < KIND_COLORS.length ? KIND_COLORS[kind] : LEVEL_COLORS[Math.max(0, Math.min(level, LEVEL_COLORS.length - 1))];
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
    }
}
