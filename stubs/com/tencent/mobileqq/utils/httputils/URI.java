// Stand-in for the host's URI helpers (com.tencent.mobileqq.utils.httputils.URI): percent-decoding.
package com.tencent.mobileqq.utils.httputils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URI {
    /** Decodes %xx escapes as UTF-8; with plusAsSpace false a '+' stays a '+'. */
    public static String decode(String text, boolean plusAsSpace) {
        if (text == null) return null;
        try {
            return URLDecoder.decode(plusAsSpace ? text : text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
