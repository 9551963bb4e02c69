// Stand-in for the host's GIF drawable (com.tencent.component.media.gif.NewGifDrawable): plays a GIF file with android.graphics.Movie; frame count, frame delays and loop count are read from the file's blocks.
package com.tencent.component.media.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
    // delay of each frame (ms), and the loop count the file asks for (0: for ever)
    private final List<Integer> frameDelays = new ArrayList<Integer>();
    private int loopCount = 1;

    public NewGifDrawable(String path) {
        this.movie = Movie.decodeFile(path);
        this.intrinsicWidth = movie == null ? -1 : movie.width();
        this.intrinsicHeight = movie == null ? -1 : movie.height();
        readBlocks(path);
    }

    // Walks the GIF blocks: a graphic control extension gives the next frame's delay, the
    // NETSCAPE2.0 extension the loop count, and each image descriptor is a frame.
    private void readBlocks(String path) {
        byte[] b;
        try (FileInputStream in = new FileInputStream(path)) {
            b = new byte[(int) new File(path).length()];
            int n = 0;
            while (n < b.length) {
                int r = in.read(b, n, b.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        } catch (IOException e) {
            return;
        }
        if (b.length < 13) {
            return;
        }
        int i = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0);
        int delay = 0;
        while (i < b.length) {
            int block = b[i] & 0xff;
            if (block == 0x21 && i + 1 < b.length) {
                int label = b[i + 1] & 0xff;
                if (label == 0xf9 && i + 5 < b.length) {
                    delay = ((b[i + 4] & 0xff) | (b[i + 5] & 0xff) << 8) * 10;
                } else if (label == 0xff && i + 18 < b.length
                        && new String(b, i + 3, 11).equals("NETSCAPE2.0") && b[i + 15] == 1) {
                    loopCount = (b[i + 16] & 0xff) | (b[i + 17] & 0xff) << 8;
                }
                i = skipSubBlocks(b, i + 2);
            } else if (block == 0x2c && i + 9 < b.length) {
                frameDelays.add(delay);
                delay = 0;
                int packed = b[i + 9] & 0xff;
                i += 10 + ((packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0) + 1;
                i = skipSubBlocks(b, i);
            } else {
                break;
            }
        }
    }

    private static int skipSubBlocks(byte[] b, int i) {
        while (i < b.length && b[i] != 0) {
            i += (b[i] & 0xff) + 1;
        }
        return i + 1;
    }

    public int getNumberOfFrames() {
        return frameDelays.size();
    }

    public int getLoopCount() {
        return loopCount;
    }

    // The frame shown now.
    public int getCurrentFrameIndex() {
        int duration = movie == null ? 0 : movie.duration();
        if (!running || duration <= 0 || frameDelays.isEmpty()) {
            return 0;
        }
        long t = (SystemClock.uptimeMillis() - startTime) % duration;
        for (int i = 0; i < frameDelays.size(); i++) {
            t -= frameDelays.get(i);
            if (t < 0) {
                return i;
            }
        }
        return frameDelays.size() - 1;
    }

    // Goes to that frame; the play count starts again from there.
    public void uq(int frameIndex) {
        long offset = 0;
        for (int i = 0; i < frameIndex && i < frameDelays.size(); i++) {
            offset += frameDelays.get(i);
        }
        startTime = SystemClock.uptimeMillis() - offset;
        invalidateSelf();
    }

    // How many times the GIF has played through since it started.
    public int aTv() {
        int duration = movie == null ? 0 : movie.duration();
        return !running || duration <= 0 ? 0 : (int) ((SystemClock.uptimeMillis() - startTime) / duration);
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
