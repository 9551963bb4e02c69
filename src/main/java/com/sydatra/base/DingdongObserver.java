/*
 * Base class for a DingdongObservable listener: update receives each notification that matches
 * gets through, and matches accepts everything unless a subclass narrows it.
 */
package com.sydatra.base;

/**
 * Listens to a DingdongObservable. update gets the data of each notification that matches; a
 * notification of a pair is matched on its first value and updates with its second.
 */
public abstract class DingdongObserver {
    public abstract void update(Object param);

    public boolean matches(Object param) {
        return true;
    }
}
