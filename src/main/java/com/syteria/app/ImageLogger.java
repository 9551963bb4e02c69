package com.syteria.app;

import com.syteria.util.QZLog;
import com.tencent.component.media.ILog;

/**
 * Routes image-library log calls to QZLog; errors and warnings always pass through, debug output
 * only at color level.
 */
public class ImageLogger implements ILog {

    @Override
    public void e(String s, String s2) {
        QZLog.e(s, s2);
    }

    @Override
    public void w(String s, String s2) {
        QZLog.w(s, s2);
    }

    @Override
    public void d(String s, String s2) {
        if (QZLog.isColorLevel()) {
            QZLog.d(s, 2, s2);
        }
    }
}
