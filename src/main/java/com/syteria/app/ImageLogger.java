/*
 * Adapts the media component's ILog interface onto QZLog: errors and warnings are forwarded
 * directly, and debug messages only when color-level logging is enabled.
 */
package com.syteria.app;

import com.syteria.util.QZLog;
import com.tencent.component.media.ILog;

public class ImageLogger implements ILog {

    @Override
    public void e(String tag, String msg) {
        QZLog.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        QZLog.w(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (QZLog.isColorLevel()) {
            QZLog.d(tag, 2, msg);
        }
    }
}
