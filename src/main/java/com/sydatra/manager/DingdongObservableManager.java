/*
 * Base for managers that publish events: it owns one DingdongObservable and forwards observer
 * registration, removal and clearing to it, while only subclasses can notify observers, with one
 * value or with a pair.
 */
package com.sydatra.manager;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongObservable;
import com.sydatra.base.DingdongObserver;

public abstract class DingdongObservableManager extends DingdongBaseManager {
    private final DingdongObservable observable = new DingdongObservable();

    public DingdongObservableManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    public void addObserver(DingdongObserver obs) {
        this.observable.addObserver(obs);
    }

    public void removeObserver(DingdongObserver obs) {
        this.observable.removeObserver(obs);
    }

    public void deleteObservers() {
        this.observable.deleteObservers();
    }

    protected void notifyObservers(Object data) {
        this.observable.notifyObservers(data);
    }

    protected void notifyObserversPair(Object data1, Object data2) {
        this.observable.notifyObserversPair(data1, data2);
    }
}
