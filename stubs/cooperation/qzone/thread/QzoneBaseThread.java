// Stand-in for the feed plug-in's named worker thread (cooperation.qzone.thread.QzoneBaseThread):
// one HandlerThread with its handler; tasks are posted, delayed and removed on it.
package cooperation.qzone.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class QzoneBaseThread {
    private final HandlerThread thread;
    private final Handler handler;

    public QzoneBaseThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public HandlerThread getHandlerThread() {
        return thread;
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public boolean postDelayedTask(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
