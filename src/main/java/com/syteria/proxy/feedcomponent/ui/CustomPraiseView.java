/*
 * A play starts with restartAnimation and is drawn wholly in onDraw from uptime: each draw picks
 * the frame for the elapsed time, then draws the particles, then the combo count, and asks to be
 * drawn again until the duration has passed. The position, frames, particles and combo must be set
 * before the play starts. The frames arrive later, on the UI thread, once the zip cache has them.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.tencent.component.media.image.ImageLoader;
import com.tencent.open.base.MD5Utils;

import cooperation.qzone.webviewplugin.QzoneZipCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The custom praise played over the screen where a like was tapped: the praise's frames (a zip of
 * pictures, fetched once into the zip cache) at its frame rate, with the combo count, or particles
 * flying out around its button picture. It moves with the list while it plays.
 */
public class CustomPraiseView extends View {
    static final String ZIP_BUSINESS = "custom_praise";
    /** How long one play lasts. */
    static final long DURATION = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShowX;
    private int mShowY;
    private int mScrollY;
    private final List<File> mFrames = new ArrayList<File>();
    private int mFrameRate = 10;
    private int mComboCount;
    private boolean mShowComboView = true;
    private int mParticles;
    private Drawable mParticleCenter;
    /**
     * Uptime at which the play began, or -1 when nothing plays; onDraw draws nothing while it is
     * negative.
     */
    private long mStartTime = -1;
    /**
     * Index of the frame held in mFrame, so a frame is decoded from disk only when the index
     * changes; -1 forces the next decode.
     */
    private int mFrameShown = -1;
    private Bitmap mFrame;

    public CustomPraiseView(Context context) {
        super(context);
    }

    /** Moves the play with the list ({@code dy} the list scrolled by). */
    public void setScrollBy(int dx, int dy) {
        // Adds up the scroll since setShowPos; onDraw subtracts it from the centre's y, so
        // scrolling by 100 px moves the play 100 px up. dx is not kept.
        mScrollY += dy;
        invalidate();
    }

    /** Where (in the screen's content) the play is centred. */
    public void setShowPos(int x, int y) {
        mShowX = x;
        mShowY = y;
        // The scroll sum starts over, so the offset counts from the new centre.
        mScrollY = 0;
    }

    /**
     * The praise's frames: the zip of a single praise, or of a combo; {@code type} 0 plays the
     * frames. The frames are fetched when not kept yet (this play then shows none).
     */
    public void setAnimationRes(String zipUrl, String comboZipUrl, int frameRate, int type, int feedKey) {
        mFrameRate = frameRate > 0 ? frameRate : 10;
        // Old frames are dropped at once, so a play started before the fetch ends shows no frames
        // rather than the previous praise's.
        mFrames.clear();
        mFrameShown = -1;
        final String url = type == 0 ? zipUrl : comboZipUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The MD5 of the URL keys the cache entry, so the same URL maps to the same folder.
        final String key = MD5Utils.toMD5(url);
        QzoneZipCacheHelper.checkAndDownLoadFileIfNeeded(url, ZIP_BUSINESS, key, new QzoneZipCacheHelper.CallBack() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    return;
                }
                File[] files = new File(QzoneZipCacheHelper.getBasePath(ZIP_BUSINESS, key)).listFiles();
                if (files == null) {
                    return;
                }
                // Frames play in file-name order, so the names must sort as the play runs (frame02
                // before frame10, for example).
                Arrays.sort(files);
                final List<File> frames = new ArrayList<File>();
                for (File file : files) {
                    if (file.getName().toLowerCase().endsWith(".png")) {
                        frames.add(file);
                    }
                }
                // The list is swapped through post, on the view's UI thread where onDraw reads
                // mFrames, whatever thread the callback ran on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mFrames.clear();
                        mFrames.addAll(frames);
                    }
                });
            }
        });
    }

    public void setComboCount(int comboCount) {
        mComboCount = comboCount;
    }

    public void setShowComboView(boolean show) {
        mShowComboView = show;
    }

    /** {@code count} particles fly out around the centre in this play. */
    public void addParticles(int count) {
        mParticles = Math.max(0, count);
    }

    /** The picture at the particles' centre (the praise's button). */
    public void setParticleCenterDrawable(String url) {
        mParticleCenter = TextUtils.isEmpty(url) ? null : ImageLoader.getInstance().loadImage(url, null);
    }

    /** Plays from the start. */
    public void restartAnimation() {
        mStartTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStartTime < 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        // Past the duration the play ends: no further redraw is asked for, and the particles and
        // the combo flag go back to their defaults, so each play must set them again.
        if (elapsed > DURATION) {
            mStartTime = -1;
            mParticles = 0;
            mShowComboView = true;
            return;
        }
        float x = mShowX;
        float y = mShowY - mScrollY;
        float progress = elapsed / (float) DURATION;
        if (!mFrames.isEmpty()) {
            // The frame for the elapsed time, capped at the last one: at rate 10, 750 ms gives
            // index 7, and with only 5 frames it stays at 4.
            int index = (int) Math.min(mFrames.size() - 1, elapsed * mFrameRate / 1000);
            if (index != mFrameShown) {
                mFrame = BitmapFactory.decodeFile(mFrames.get(index).getPath());
                mFrameShown = index;
            }
            if (mFrame != null) {
                canvas.drawBitmap(mFrame, x - mFrame.getWidth() / 2f, y - mFrame.getHeight() / 2f, mPaint);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        if (mParticles > 0) {
            // The paint is shared with the frame and the text, so its alpha is set back to 255
            // after the particles.
            mPaint.setColor(0xFFFF5A5F);
            mPaint.setAlpha((int) (255 * (1 - progress)));
            // Particles sit evenly round the centre (8 particles are 45 degrees apart) and move
            // out to 60 dp while fading: at 750 ms progress is 0.5, so they are 30 dp out at alpha
            // 127.
            float distance = 60 * density * progress;
            for (int i = 0; i < mParticles; i++) {
                double angle = 2 * Math.PI * i / mParticles;
                canvas.drawCircle(x + (float) Math.cos(angle) * distance, y + (float) Math.sin(angle) * distance,
                        4 * density, mPaint);
            }
            mPaint.setAlpha(255);
            if (mParticleCenter != null) {
                int half = (int) (16 * density);
                mParticleCenter.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
                mParticleCenter.draw(canvas);
            }
        }
        // A single praise shows no count; from 2 on it reads x2, x3 and so on, up and to the right
        // of the centre.
        if (mShowComboView && mComboCount > 1) {
            mPaint.setColor(0xFFFF5A5F);
            mPaint.setTextSize(18 * density);
            canvas.drawText("x" + mComboCount, x + 24 * density, y - 24 * density, mPaint);
        }
        // Asks for the next frame at once, which keeps the play running until the duration check
        // ends it.
        invalidate();
    }
}
