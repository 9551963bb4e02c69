/*
 * A Paint subclass that setFont fills by copying another paint's settings and switching to a
 * typeface loaded from a file. On any failure it returns false and leaves the paint unchanged.
 * getDefaultPaint follows a chain of ETPaints back to the paint the first of them copied.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;

/**
 * A paint drawing with a downloaded font file; it keeps the paint it replaced to fall back to.
 */
public class ETPaint extends Paint {
    private Paint defaultPaint;
    private String fontPath;
    private int fontId;

    public ETPaint(int flags) {
        super(flags);
    }

    public Paint getDefaultPaint() {
        return defaultPaint;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getFontId() {
        return fontId;
    }

    /** Takes the settings of {@code base} and the font at {@code path}; false when the font can't be read. */
    public boolean setFont(int fontId, String path, Paint base) {
        // A null path, a directory or a missing file returns false before anything is loaded.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Typeface typeface;
        // createFromFile can throw on an unreadable font. The exception is caught so the paint
        // stays as it was.
        try {
            typeface = Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return false;
        }
        // When base is this paint, copying is skipped and defaultPaint keeps its old value.
        // Otherwise an ETPaint base hands on its own default, so defaultPaint is never another
        // ETPaint.
        if (base != this) {
            set(base);
            defaultPaint = base instanceof ETPaint ? ((ETPaint) base).getDefaultPaint() : base;
        }
        // Set after set(base), which copies base's typeface and would otherwise overwrite this
        // one.
        setTypeface(typeface);
        this.fontId = fontId;
        this.fontPath = path;
        return true;
    }
}
