/*
 * Static, synchronized entry point that lazily obtains a ServerQrcodeRecognizer, forwards
 * recognitions to it and drops it on release.
 */
package com.tencent.qqmail.utilities.qrcode;

/**
 * Holds the recognizer while it is used; release frees it until the next recognition.
 */
public final class QrcodeManager {
    private static QrcodeRecognizer recognizer;

    private QrcodeManager() {
    }

    public static synchronized void recognize(String filePath, RecognizeCallback callback) {
        if (recognizer == null) {
            recognizer = ServerQrcodeRecognizer.getInstance();
        }
        recognizer.getResult(filePath, callback);
    }

    public static synchronized void release() {
        if (recognizer != null) {
            recognizer.release();
            // Cleared so that the next recognize obtains an instance again through getInstance.
            recognizer = null;
        }
    }
}
