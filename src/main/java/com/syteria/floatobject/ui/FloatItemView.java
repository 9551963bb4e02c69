/*
 * Shows one decoration's pictures falling over a list. initObjects loads the pictures on the
 * caller's thread, then on the main thread lays out up to twelve slots using a Random seeded by
 * the decoration id, so one decoration always falls in the same pattern. An animator moves
 * progress from 0 to 2 over five seconds, and onDraw shifts each picture down by progress times
 * the height. stop halts the fall; destroy clears everything and nulls object, so a layout still
 * queued does nothing.
 */
package com.syteria.floatobject.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.syteria.floatobject.business.model.FloatCacheData;
import com.tencent.component.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws a user's floating decoration over a list: its pictures drift down the screen for a few
 * seconds, once. Touches pass through to the list below.
 */
public class FloatItemView extends View {
    static final long FALL_DURATION = 5000L;
    /**
     * Pictures repeat to fill the slots. With 5 pictures, slots 0-11 use pictures 0,1,2,3,4,0,1,…
     * in turn.
     */
    static final int MAX_ITEMS = 12;

    /** The id of the decoration shown, null before one is given. */
    public String id;
    /** The decoration shown; null once destroyed. */
    public FloatCacheData object;

    private final List<Drawable> items = new ArrayList<Drawable>();
    private final List<float[]> positions = new ArrayList<float[]>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator animator;
    private float progress;

    public FloatItemView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    /** Loads the pictures of the decoration (on the caller's thread) and starts them falling. */
    public void initObjects(FloatCacheData data, boolean isHomePage) {
        if (data == null || data.vecView == null) {
            return;
        }
        final List<Drawable> loaded = new ArrayList<Drawable>();
        for (String url : data.vecView) {
            // Blocks until each picture loads, and pictures that fail to load are dropped.
            Drawable drawable = ImageLoader.getInstance().loadImageSync(url, null);
            if (drawable != null) {
                loaded.add(drawable);
            }
        }
        id = data.strId;
        object = data;
        // A null id seeds the generator with 0.
        final Random random = new Random(data.strId == null ? 0 : data.strId.hashCode());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If destroy ran between the post and this run, the layout is skipped.
                if (object == null) {
                    return;
                }
                items.clear();
                positions.clear();
                // When no picture loaded, no slot is made and start returns without animating.
                for (int i = 0; i < MAX_ITEMS && !loaded.isEmpty(); i++) {
                    items.add(loaded.get(i % loaded.size()));
                    // x as a share of the width, start above the top as a share of the height.
                    positions.add(new float[] {random.nextFloat(), -random.nextFloat()});
                }
                start();
            }
        });
    }

    void start() {
        if (items.isEmpty()) {
            return;
        }
        stopAnimator();
        // Starts sit between one height above the top and the top itself, and progress ends at 2.
        // For example, a start of -0.4 ends with its top at 1.6 heights, below the bottom edge.
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(FALL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // onDraw reads this value on the next frame.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < items.size(); i++) {
            Drawable drawable = items.get(i);
            float[] position = positions.get(i);
            // Each picture is capped at a sixth of the width and is at least 1 px. At a width of
            // 1080, a 300 px picture is drawn 180 px wide.
            int w = Math.max(1, Math.min(drawable.getIntrinsicWidth(), width / 6));
            int h = Math.max(1, Math.min(drawable.getIntrinsicHeight(), width / 6));
            // Scaling by width minus w keeps the whole picture inside the view horizontally.
            int left = (int) (position[0] * (width - w));
            // For example, a start of -0.5 at progress 1 with a height of 2000 puts the top at
            // 1000.
            int top = (int) ((position[1] + progress) * height);
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }

    /** Stops the fall where it is (the screen went to the background). */
    public void stop() {
        stopAnimator();
    }

    public void destroy() {
        stopAnimator();
        items.clear();
        positions.clear();
        // With object null, a layout post still queued from initObjects returns without drawing
        // anything.
        object = null;
    }
}
