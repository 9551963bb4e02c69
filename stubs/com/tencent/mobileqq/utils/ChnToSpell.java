// Stand-in for the host's Chinese-to-pinyin (com.tencent.mobileqq.utils.ChnToSpell): hands on to ICU's Han-Latin transliterator.
package com.tencent.mobileqq.utils;

import android.icu.text.Transliterator;

public class ChnToSpell {
    public static final int TYPE_FULL = 1;
    public static final int TYPE_INITIALS = 2;
    private static Transliterator transliterator;

    private static synchronized Transliterator get() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    // type 1: the whole spelling without spaces ("zhangsan"); type 2: the first letter of each syllable ("zs").
    public static String toSpell(String text, int type) {
        if (text == null || text.length() == 0) {
            return "";
        }
        String spelled = get().transliterate(text);
        if (type == TYPE_INITIALS) {
            StringBuilder sb = new StringBuilder();
            for (String part : spelled.trim().split("\\s+")) {
                if (part.length() > 0) {
                    sb.append(part.charAt(0));
                }
            }
            return sb.toString();
        }
        return spelled.replace(" ", "");
    }
}
