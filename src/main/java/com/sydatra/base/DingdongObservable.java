/*
 * Keeps a list of observers and tells the ones that match about each change, in the order they
 * were added. Changing the list is synchronized, while notifying walks a snapshot, so an observer
 * may add or remove observers while it is being told.
 */
package com.sydatra.base;

import java.util.ArrayList;

/** The observers of a manager, told of each change in the order they were added. */
public class DingdongObservable {
    private final ArrayList<DingdongObserver> observers = new ArrayList<DingdongObserver>();

    public synchronized void addObserver(DingdongObserver obs) {
        // Null and an observer already in the list are ignored, so an observer is told at most
        // once per notification.
        if (obs != null && !observers.contains(obs)) {
            observers.add(obs);
        }
    }

    public synchronized void removeObserver(DingdongObserver obs) {
        observers.remove(obs);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    /** Observers may remove themselves while they are told, so a copy is walked. */
    private synchronized ArrayList<DingdongObserver> copy() {
        return new ArrayList<DingdongObserver>(observers);
    }

    public void notifyObservers(Object data) {
        // Observers added during this loop are not in the snapshot and hear only later
        // notifications.
        for (DingdongObserver obs : copy()) {
            if (obs.matches(data)) {
                obs.update(data);
            }
        }
    }

    public void notifyObserversPair(Object key, Object data) {
        for (DingdongObserver obs : copy()) {
            // Matching is done on key and the observer receives data, so a key can pick observers
            // without being sent to them.
            if (obs.matches(key)) {
                obs.update(data);
            }
        }
    }
}
