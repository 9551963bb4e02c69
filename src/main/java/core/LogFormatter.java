/*
 * Returns a header line of model, OS release and SDK version separated by |, then a newline and
 * the stack trace unchanged.
 */
package core;

import android.os.Build;

/**
 * A crash report: the device and system first, then the stack.
 */
public class LogFormatter {
    public static String format(String stackTrace) {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + AppState.getSdkVersion() + "\n" + stackTrace;
    }
}
