// Stand-in for the host's group-file list (com.tencent.mobileqq.troop.utils.TroopFileManager): one per
// group (B); screens observe it and hear each change of the group's files and transfers.
package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class TroopFileManager extends Observable {
    private static final Map<Long, TroopFileManager> MANAGERS = new HashMap<>();
    public final long troopUin;
    /** The last search results of each file type (the search screen's cache). */
    public final Map<Integer, List> EhX = new HashMap<>();
    /** The group's files known here, by their path on the server. */
    private final Map<String, TroopFileInfo> files = new HashMap<>();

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

    public synchronized TroopFileInfo awI(String path) {
        return files.get(path);
    }

    public synchronized void a(String path, TroopFileInfo info) {
        files.put(path, info);
    }
}
