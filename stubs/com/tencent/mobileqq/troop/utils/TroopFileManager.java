// Stand-in for the host's group-file list (com.tencent.mobileqq.troop.utils.TroopFileManager): one per
// group (B); screens observe it and hear each change of the group's files and transfers.
package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class TroopFileManager extends Observable {
    private static final Map<Long, TroopFileManager> MANAGERS = new HashMap<>();
    public final long troopUin;

    private TroopFileManager(long troopUin) {
        this.troopUin = troopUin;
    }

    public static synchronized TroopFileManager B(QQAppInterface app, long troopUin) {
        TroopFileManager manager = MANAGERS.get(troopUin);
        if (manager == null) {
            manager = new TroopFileManager(troopUin);
            MANAGERS.put(troopUin, manager);
        }
        return manager;
    }

    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    public void unregisterObserver(Observer observer) {
        deleteObserver(observer);
    }

    /** Tells the observers that what (a file or a transfer, or null for all) changed. */
    public void notifyChanged(Object what) {
        setChanged();
        notifyObservers(what);
    }
}
