/*
 * Keeps a static map from name to observer list, guarded by the class lock. register and
 * unregister edit the map; postNotification copies the list and then calls each observer in
 * registration order.
 */
package com.tencent.qqmail.utilities.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail pieces' notifications by name: what is posted under a name reaches each observer
 * registered under it, on the posting thread.
 */
public final class QMNotification {
    private static final Map<String, List<IObserver>> observers = new HashMap<>();

    private QMNotification() {
    }

    public static synchronized void registerObserver(String name, IObserver observer) {
        List<IObserver> list = observers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(name, list);
        }
        // Registering the same observer twice under one name keeps a single entry.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static synchronized void unregisterObserver(String name, IObserver observer) {
        List<IObserver> list = observers.get(name);
        if (list != null) {
            // A list stays in the map even after it is emptied.
            list.remove(observer);
        }
    }

    public static void postNotification(String name, Object object) {
        List<IObserver> current;
        synchronized (QMNotification.class) {
            List<IObserver> list = observers.get(name);
            // The list is copied under the lock and observers are notified outside it, so an
            // observer may register or unregister while being notified. Such a change applies to
            // the next post.
            current = list == null ? new ArrayList<IObserver>() : new ArrayList<>(list);
        }
        for (IObserver observer : current) {
            observer.notify(object);
        }
    }
}
