// Stand-in for the host's message-font engine (com.etrump.mixlayout.FontManager, manager 41): which
// font set is in use (1 Hanyi, 2 Fangzheng) and whether custom fonts are on; the font of a path.
package com.etrump.mixlayout;

import android.graphics.Typeface;

import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import mqq.manager.Manager;

public class FontManager implements Manager {
    public int fontType = 1;
    public final AtomicBoolean fontEnabled = new AtomicBoolean(false);

    public FontManager(QQAppInterface app) {
    }

    /** The font in the file, or null when the file holds none. */
    public Typeface loadFont(String path) {
        try {
            return new File(path).isFile() ? Typeface.createFromFile(path) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
    }
}
