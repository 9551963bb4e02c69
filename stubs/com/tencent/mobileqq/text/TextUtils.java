// Stand-in for the host's emoticon text (com.tencent.mobileqq.text.TextUtils): the text a system
// emoticon or an emoji stands for.
package com.tencent.mobileqq.text;

public class TextUtils {
    public static String getSysEmotionText(int code) {
        return code >= 0 && code < EmotcationConstants.SYS_EMOTION_SYMBOLS.length ? EmotcationConstants.SYS_EMOTION_SYMBOLS[code] : "";
    }

    /** An emoji by its code point. */
    public static String getEmojiText(int code) {
        return code > 0 ? new String(Character.toChars(code)) : "";
    }
}
