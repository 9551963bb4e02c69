// Stand-in for the feed plug-in's worker handler (cooperation.qzone.thread.BaseHandler): while a
// screen marks the app busy, messages sent without delay are held and go out when it ends.
package cooperation.qzone.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class BaseHandler extends Handler {
    private static boolean busy;
    private static final List<Message> HELD = new ArrayList<>();

    public BaseHandler(Looper looper) {
        super(looper);
    }

    public static synchronized void markBusyState() {
        busy = true;
    }

    public static void unMarkBusyState() {
        List<Message> held;
        synchronized (BaseHandler.class) {
            busy = false;
            held = new ArrayList<>(HELD);
            HELD.clear();
        }
        for (Message message : held) message.getTarget().sendMessage(message);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        synchronized (BaseHandler.class) {
            if (busy && uptimeMillis <= SystemClock.uptimeMillis()) {
                msg.setTarget(this);
                HELD.add(msg);
                return true;
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
