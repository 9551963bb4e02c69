/*
 * Wraps fastjson's parse so that null input and any runtime exception while parsing both give null
 * instead of propagating.
 */
package com.tencent.qqmail.utilities.json;

import com.alibaba.fastjson.JSON;

/**
 * Reads JSON text into fastjson objects; null when the text is no JSON.
 */
public final class JSONReader {
    private JSONReader() {
    }

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
