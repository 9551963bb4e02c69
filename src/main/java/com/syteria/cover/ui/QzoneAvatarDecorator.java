/*
 * A round avatar view that takes its picture from ImageLoader. updateData asks for the owner's
 * avatar; the image that comes back at once and the one delivered later by the listener both go
 * through setAvatar, which keeps only bitmap images. onDraw scales that bitmap into a circle the
 * size of the view's shorter side and, when special care is on, adds a small red dot at the top
 * right. State changes use postInvalidate, so they may come from any thread.
 */
package com.syteria.cover.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.tencent.component.media.image.ImageLoader;

/**
 * The home page's round avatar of the space's owner (its picture from the feed environment's
 * avatar address), with a heart mark when the viewer cares specially for the owner; its decoration
 * (facade) is drawn by the facade view under it.
 */
public class QzoneAvatarDecorator extends QzoneComponentDecorator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private QzoneFacadeDecorator mFacadeDecorator;
    private Bitmap mAvatar;
    private boolean mSpecialCare;

    public QzoneAvatarDecorator(Context context) {
        super(context);
    }

    public QzoneAvatarDecorator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFacadeDecorator(QzoneFacadeDecorator facadeDecorator) {
        mFacadeDecorator = facadeDecorator;
    }

    public void showSpecialCare(boolean specialCare) {
        mSpecialCare = specialCare;
        // postInvalidate rather than invalidate, so the call works off the UI thread too.
        postInvalidate();
    }

    @Override
    protected void updateData() {
        // loadImage's return value covers an image that is ready now; the listener covers one that
        // arrives later. Both paths end in setAvatar.
        Drawable drawable = ImageLoader.getInstance().loadImage(FeedEnv.g().getAvatarUrl(Long.valueOf(mUin)), new ImageLoader.ImageLoadListener() {
            public void onImageCanceled(String url, ImageLoader.Options options) {
            }

            public void onImageFailed(String url, ImageLoader.Options options) {
            }

            public void onImageLoaded(String url, Drawable loaded, ImageLoader.Options options) {
                setAvatar(loaded);
            }

            public void onImageProgress(String url, float progress, ImageLoader.Options options) {
            }
        });
        // Called once for the immediate result; a null result changes nothing.
        setAvatar(drawable);
    }

    private void setAvatar(Drawable drawable) {
        // Null or non-bitmap drawables are ignored, and the previous avatar stays.
        if (drawable instanceof BitmapDrawable) {
            mAvatar = ((BitmapDrawable) drawable).getBitmap();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the shorter side. For example, a 100x80 view gives radius 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (mAvatar != null && radius > 0) {
            BitmapShader shader = new BitmapShader(mAvatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The bitmap is stretched to the circle's diameter. For example, a 200x200 bitmap with
            // radius 40 gets scale 80/200 = 0.4 on each axis.
            matrix.setScale(2 * radius / mAvatar.getWidth(), 2 * radius / mAvatar.getHeight());
            shader.setLocalMatrix(matrix);
            mPaint.setShader(shader);
            canvas.drawCircle(radius, radius, radius, mPaint);
            // The shader is cleared so the special-care dot below is filled with plain colour, not
            // the avatar.
            mPaint.setShader(null);
        }
        if (mSpecialCare && radius > 0) {
            mPaint.setColor(0xFFFF5A5F);
            // The dot's radius is one fifth of the avatar's, with its centre inset by that radius
            // from the top-right corner. For example, radius 40 gives a dot of radius 8 at (72,
            // 8).
            canvas.drawCircle(2 * radius - radius / 5, radius / 5, radius / 5, mPaint);
        }
    }
}
