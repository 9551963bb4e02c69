package com.dorvito.com.tencent.av.utils;

import android.text.TextPaint;

/*
* 工具类，用于文本超出指定宽度时显示省略号
*/
public class EllipsisUtil {
    /**
     * 超长文本添加省略号
     * @param sb_append_str 需要被添加新字符串的StringBuilder对象
     * @param text_tobe_appended 需要被填入StringBuilder对象的新文本
     * @param text_paint 文本画笔
     * @param max_width 文本最大宽度
     * @return 省略号占用的宽度
     */
    public static float appendWithEllipsis(StringBuilder sb_append_str, String text_tobe_appended, TextPaint text_paint, float max_width) {
        final String ellip = "..."; // 省略符号
        float ellip_width = text_paint.measureText(ellip); // 省略符号占用的宽度
        // Space for the ellipsis is reserved up front, so the fitted text plus "..." stays within
        // max_width. For example, with max 100 and an ellipsis 12 wide, characters are fitted
        // against 88.
        max_width = appendFittingChars(sb_append_str, text_tobe_appended, text_paint, max_width - ellip_width); // 添加没有超过最大宽度的文字，剩余宽度
        // Leftover width below the ellipsis width is taken to mean the text was cut. Continuing
        // the example, if 5 of the 88 remain, "..." is appended.
        if (ellip_width > max_width) { // 比剩余的宽度大，添加省略号
            sb_append_str.append(ellip);
        }
        return ellip_width;
    }

    /**
     * 将字符串转成数组后逐个放入StringBuilder对象中，防止超出所设定宽度
     * @param sb_append_str 需要被添加新字符串的StringBuilder对象
     * @param text_tobe_appended 需要被填入StringBuilder对象的新文本
     * @param text_paint 文本画笔
     * @param max_width 文本最大宽度
     * @return 剩余宽度
     */
    public static float appendFittingChars(StringBuilder sb_append_str, String text_tobe_appended, TextPaint text_paint, float max_width) {
        if (null == text_tobe_appended) {
            return max_width;
        }
        char[] text_array = text_tobe_appended.toCharArray(); // 以字符为最小数据单位
        for (int i = 0; i < text_array.length; i++) {
            float width = text_paint.measureText(text_array, i, 1); // measure the text width
            // The test is strictly less-than, so a character exactly as wide as the remaining
            // space is dropped. The loop stops at the first character that does not fit, even if
            // later ones are narrower.
            if (width < max_width) { // 每次遍历一个字符，直到超出设定宽度时跳出循环
                sb_append_str.append(text_array[i]);
                max_width -= width;
            } else {
                break;
            }
        }
        return max_width;
    }
}
