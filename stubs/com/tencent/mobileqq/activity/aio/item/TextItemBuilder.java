// Stand-in for the host's chat text row (com.tencent.mobileqq.activity.aio.item.TextItemBuilder):
// the text as a chat row shows it, line ends kept or folded.
package com.tencent.mobileqq.activity.aio.item;

public class TextItemBuilder {
    public static String formatText(String text, boolean keepLineBreaks) {
        if (text == null) return "";
        return keepLineBreaks ? text : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }
}
