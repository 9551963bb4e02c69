/*
 * Callback through which a recognition reports the decoded text.
 */
package com.tencent.qqmail.utilities.qrcode;

/**
 * Receives the decoded text of an image, or null when it holds no code.
 */
public interface RecognizeCallback {
    void onResult(String result);
}
