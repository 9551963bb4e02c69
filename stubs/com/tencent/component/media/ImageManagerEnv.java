// Stand-in for the host's image-library environment (com.tencent.component.media.ImageManagerEnv): the logger and the default GIF placeholder.
package com.tencent.component.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qphone.base.util.QLog;

public class ImageManagerEnv {
    public static class Logger {
        public void d(String tag, String msg) {
            QLog.d(tag, QLog.DEV, msg);
        }

        public void i(String tag, String msg) {
            QLog.i(tag, QLog.DEV, msg);
        }

        public void w(String tag, String msg) {
            QLog.w(tag, QLog.DEV, msg);
        }

        public void e(String tag, String msg) {
            QLog.e(tag, QLog.USR, msg);
        }
    }

    private static final ImageManagerEnv INSTANCE = new ImageManagerEnv();
    private static final Logger LOGGER = new Logger();

    public static ImageManagerEnv g() {
        return INSTANCE;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    // Shown while a GIF loads: a light grey square.
    public Drawable getPhotoGifDefaultDrawable() {
        return new ColorDrawable(Color.rgb(0xe0, 0xe0, 0xe0));
    }
}
