// Stand-in for the host's oval step (com.tencent.component.media.image.processor.OvalProcessor): crops the picture to the oval inside it (a circle for avatars).
package com.tencent.component.media.image.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.drawable.SpecifiedBitmapDrawable;

public class OvalProcessor extends ImageProcessor {
    @Override
    public Drawable process(Drawable drawable) {
        Bitmap src = toBitmap(drawable);
        if (src == null) {
            return drawable;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawOval(new RectF(0, 0, w, h), paint);
        return new SpecifiedBitmapDrawable(BitmapReference.S(out), w, h);
    }
}
