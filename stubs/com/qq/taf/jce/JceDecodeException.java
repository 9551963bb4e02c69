// Stand-in for the host's JCE codec decode error (com.qq.taf.jce.JceDecodeException): bytes that do not
// read as the expected type, or a required tag that is missing.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
