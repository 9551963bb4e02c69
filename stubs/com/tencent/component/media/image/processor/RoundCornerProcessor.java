// Stand-in for the host's rounding step (com.tencent.component.media.image.processor.RoundCornerProcessor): rounds the corners by one radius or by eight radii (x, y of each corner, clockwise from top-left).
package com.tencent.component.media.image.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class RoundCornerProcessor extends ImageProcessor {
    private final float[] radii;
    private ImageProcessor preProcessor;

    public RoundCornerProcessor(float radius) {
        this(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public RoundCornerProcessor(float[] radii) {
        this.radii = radii;
    }

    // A step run before the rounding.
    public void setPreProcessor(ImageProcessor preProcessor) {
        this.preProcessor = preProcessor;
    }

    @Override
    public Drawable process(Drawable drawable) {
        if (preProcessor != null) {
            drawable = preProcessor.process(drawable);
        }
        Bitmap src = toBitmap(drawable);
        if (src == null) {
            return drawable;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return new SpecifiedBitmapDrawable(BitmapReference.S(out), w, h);
    }
}
