// Stand-in for the host's message text (com.tencent.mobileqq.text.QQText): the text with its web
// addresses made links; a click on one goes to openUrl.
package com.tencent.mobileqq.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;

public class QQText extends SpannableString {
    /** flags pick what the host turns into spans and emoSize is the emoticons' size: links are made here. */
    public QQText(CharSequence source, int flags, int emoSize) {
        super(source == null ? "" : source);
        Matcher m = Patterns.WEB_URL.matcher(this);
        while (m.find()) {
            final String url = m.group();
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUrl(widget, url);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void openUrl(View view, String url) {
    }
}
