/*
 * Singleton that logs instead of sending: post logs the event's simple class name at debug level,
 * and reportCrash logs info as an error and ignores extra.
 */
package core;

/**
 * The pay SDK's events (a flow ended, a sign-in is needed) and crash reports: they go to the
 * log; nothing is uploaded.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // event must not be null, because getClass is called on it.
        AppLogger.debug("EventBus", event.getClass().getSimpleName());
    }

    public void reportCrash(String info, Object extra) {
        AppLogger.error("EventBus", info);
    }
}
