// Stand-in for the host's emoticon table (com.tencent.mobileqq.text.EmotcationConstants): the system emoticons' symbols, pictures and descriptions and the emoji index; the host's table data isn't here, so the table is empty.
package com.tencent.mobileqq.text;

import android.util.SparseIntArray;

public class EmotcationConstants {
    // symbol of each system emoticon (written after the \u0014 mark)
    public static final String[] SYS_EMOTION_SYMBOLS = new String[0];
    // picture of each system emoticon
    public static final int[] SYS_EMOTION_RES_IDS = new int[0];
    public static final int[] emoticonResIds = SYS_EMOTION_RES_IDS;
    public static final String[] emoticonDescriptions = new String[0];
    public static final int SYS_EMOTION_COUNT = SYS_EMOTION_SYMBOLS.length;
    public static final int SYS_EMOTICON_COUNT = SYS_EMOTION_SYMBOLS.length;
    // emoji code point -> its index
    public static final SparseIntArray EMOJI_INDEX_MAP = new SparseIntArray();

    public static String getEmoticonDescription(int index) {
        return index >= 0 && index < emoticonDescriptions.length ? emoticonDescriptions[index] : "";
    }
}
