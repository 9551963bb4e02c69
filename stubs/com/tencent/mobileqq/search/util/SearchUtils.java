// Stand-in for the host search screen's text helper (com.tencent.mobileqq.search.util.SearchUtils):
// marks each place the keyword occurs.
package com.tencent.mobileqq.search.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SearchUtils {
    public static final int HIGHLIGHT_COLOR = Color.rgb(0x00, 0x79, 0xff);

    public static CharSequence highlightKeyword(String text, String keyword) {
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) return span;
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
