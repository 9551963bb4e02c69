/*
 * Static text helpers: filling one named $key$ marker in a template with a URL-encoded value, and
 * a null-or-empty test.
 */
package com.tencent.qqmail.utilities.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Puts the URL-encoded value in place of each $key$ of the template. */
    public static String fillTemplate(String template, String key, String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Example: template "u=$id$", key "id" and value "a b" give "u=a+b", because URLEncoder
        // turns a space into +; a null value fills in nothing.
        return template.replace("$" + key + "$", encoded);
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
