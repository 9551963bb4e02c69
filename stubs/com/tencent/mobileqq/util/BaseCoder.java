// Stand-in for the host's base-N text coder (com.tencent.mobileqq.util.BaseCoder): eHC() is the base-62 coder; axW encodes a text's UTF-8 bytes, read as one number, in digits 0-9, A-Z, a-z.
package com.tencent.mobileqq.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class BaseCoder {
    private static final BaseCoder BASE62 = new BaseCoder("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");

    private final String digits;

    private BaseCoder(String digits) {
        this.digits = digits;
    }

    public static BaseCoder eHC() {
        return BASE62;
    }

    public String axW(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        BigInteger value = new BigInteger(1, text.getBytes(StandardCharsets.UTF_8));
        BigInteger base = BigInteger.valueOf(digits.length());
        StringBuilder sb = new StringBuilder();
        while (value.signum() > 0) {
            BigInteger[] qr = value.divideAndRemainder(base);
            sb.append(digits.charAt(qr[1].intValue()));
            value = qr[0];
        }
        return sb.length() == 0 ? "0" : sb.reverse().toString();
    }
}
