// Stand-in for the feed plug-in's thread table (cooperation.qzone.thread.QzoneHandlerThreadFactory):
// one worker thread by name ("BackGround_HandlerThread", "Normal_HandlerThread", ...), made on
// first use and made again once it has died.
package cooperation.qzone.thread;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QzoneHandlerThreadFactory {
    private static final Map<String, QzoneBaseThread> THREADS = new HashMap<>();

    public static synchronized QzoneBaseThread getHandlerThread(String name) {
        QzoneBaseThread thread = THREADS.get(name);
        if (thread == null || !thread.getHandlerThread().isAlive()) {
            thread = new QzoneBaseThread(name);
            THREADS.put(name, thread);
        }
        return thread;
    }

    public static QzoneBaseThread getThread(String name) {
        return getHandlerThread(name);
    }

    public static Looper getHandlerThreadLooper(String name) {
        return getHandlerThread(name).getLooper();
    }
}
