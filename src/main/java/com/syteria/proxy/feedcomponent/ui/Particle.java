/*
 * A data holder for one heart of the like animation, whose public fields the animation writes
 * directly, plus a static pool of up to twenty finished particles.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * One heart of the like animation: where it is, how far it has gone, its size and alpha.
 */
public class Particle {
    private Bitmap bitmap;

    public int alpha;

    public float currentProgress;

    public long currentTime;

    public float duration;

    public long endTime;

    public Point point;

    public long realStartTime;

    public float scale;

    public long startTime;

    public int type;

    private static final java.util.ArrayList<Particle> sRecyclePool = new java.util.ArrayList<Particle>();

    /** Keeps a finished particle for reuse, up to twenty. */
    public static void addToRecyclePool(Particle particle) {
        // The pool is locked while it is checked and added to, so threads cannot push it past
        // twenty; a particle offered when the pool is full is dropped, and a kept one loses its
        // bitmap.
        synchronized (sRecyclePool) {
            if (sRecyclePool.size() < 20) {
                particle.bitmap = null;
                sRecyclePool.add(particle);
            }
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
