// Stand-in for the host's spring loop (com.tencent.component.animation.rebound.BaseSpringSystem): steps its active springs each frame on the main thread.
package com.tencent.component.animation.rebound;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseSpringSystem {
    private static final long FRAME_MS = 16;

    private final CopyOnWriteArraySet<Spring> active = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame = -1;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            double seconds = lastFrame < 0 ? FRAME_MS / 1000.0 : Math.min(0.064, (now - lastFrame) / 1000.0);
            lastFrame = now;
            Iterator<Spring> it = active.iterator();
            while (it.hasNext()) {
                Spring s = it.next();
                if (!s.advance(seconds)) {
                    active.remove(s);
                }
            }
            if (active.isEmpty()) {
                running = false;
                lastFrame = -1;
            } else {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public Spring createSpring() {
        return new Spring(this);
    }

    void activateSpring(Spring spring) {
        active.add(spring);
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    void deregisterSpring(Spring spring) {
        active.remove(spring);
    }

    public boolean getIsIdle() {
        return active.isEmpty();
    }
}
