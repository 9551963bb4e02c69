/*
 * Contract for a recognizer that reports its results by callback and can be released.
 */
package com.tencent.qqmail.utilities.qrcode;

/**
 * Recognizes the QR code in an image file and reports its text (null when there is none).
 */
public interface QrcodeRecognizer {
    void getResult(String filePath, RecognizeCallback callback);

    void release();
}
