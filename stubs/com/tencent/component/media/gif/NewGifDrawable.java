// Stand-in for the host's GIF drawable (com.tencent.component.media.gif.NewGifDrawable): plays a GIF file with android.graphics.Movie.
package com.tencent.component.media.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class NewGifDrawable extends Drawable implements Animatable {
    public interface GifPlayListener {
        void onGifPlaying(NewGifDrawable drawable);

        void onGifStartPlay(NewGifDrawable drawable);

        void onGifStopPlay(NewGifDrawable drawable);
    }

    private final Movie movie;
    private int intrinsicWidth;
    private int intrinsicHeight;
    private boolean running;
    private long startTime;
    private Object tag;
    private GifPlayListener listener;

    public NewGifDrawable(String path) {
        this.movie = Movie.decodeFile(path);
        this.intrinsicWidth = movie == null ? -1 : movie.width();
        this.intrinsicHeight = movie == null ? -1 : movie.height();
    }

    public boolean isValid() {
        return movie != null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setGifPlayListener(GifPlayListener listener) {
        this.listener = listener;
    }

    public void setIntrinsicWidth(int width) {
        this.intrinsicWidth = width;
    }

    public void setIntrinsicHeight(int height) {
        this.intrinsicHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            if (listener != null) {
                listener.onGifStartPlay(this);
            }
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            if (listener != null) {
                listener.onGifStopPlay(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = Math.max(movie.duration(), 1);
        movie.setTime(running ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale(b.width() / (float) movie.width(), b.height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (running) {
            if (listener != null) {
                listener.onGifPlaying(this);
            }
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
