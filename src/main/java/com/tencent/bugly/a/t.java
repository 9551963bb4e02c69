/*
 * Unchecked exception that carries either a message or a wrapped cause.
 */
package com.tencent.bugly.a;

/**
 * 异常类
 *
 */
public final class t extends RuntimeException {
    public t(String message) {
        super(message);
    }

    public t(Exception cause) {
        super(cause);
    }
}
