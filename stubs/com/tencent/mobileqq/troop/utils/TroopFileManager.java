// Stand-in for the host's group-file list (com.tencent.mobileqq.troop.utils.TroopFileManager): one per
// group (B); keeps the group's files and folders as their folders' lists came from the server
// (TroopFileProtocol), and screens observe it and hear each change of the group's files and transfers.
package com.tencent.mobileqq.troop.utils;

import com.tencent.biz.troop.file.TroopFileProtocol;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class TroopFileManager extends Observable {
    private static final Map<Long, TroopFileManager> MANAGERS = new HashMap<>();
    public final long troopUin;
    /** The last search results of each file type (the search screen's cache). */
    public final Map<Integer, List> EhX = new HashMap<>();
    /** The group's files and folders known here, by their path (id) on the server. */
    public final Map<String, TroopFileInfo> EgH = new HashMap<>();
    /** Each folder's list as loaded, by the folder's id. */
    public final Map<String, FileManagerStatus> EhY = new HashMap<>();
    /** The folder the screens show ("/" the root). */
    public String hsk = "/";
    private QQAppInterface app;
    private final Set<Observer> observers = new HashSet<>();

    /** A folder's list: loaded from the server or not, the server's error code, and its rows (null until asked again). */
    public static class FileManagerStatus {
        public boolean loaded;
        public int retCode;
        /** The ids of the folder's files and folders. */
        public final Set<String> ids = new HashSet<>();
        public List<TroopFileInfo> hsu;
    }

    private TroopFileManager(long troopUin) {
        this.troopUin = troopUin;
    }

    /** Asks the server for a folder's files and folders, page by page; the observers hear the folder's id when it is in. */
    public void awJ(final String folderId) {
        loadPage(folderId, 0, new ArrayList<TroopFileInfo>());
    }

    private void loadPage(final String folderId, int start, final List<TroopFileInfo> got) {
        TroopFileProtocol.a(app, troopUin, folderId, start, 50, new TroopFileProtocol.FileListObserver() {
            @Override
            public void a(boolean isSuccess, int retCode, List<TroopFileInfo> files, boolean isEnd, int nextIndex) {
                got.addAll(files);
                if (isSuccess && !isEnd) {
                    loadPage(folderId, nextIndex, got);
                    return;
                }
                synchronized (TroopFileManager.this) {
                    FileManagerStatus status = status(folderId);
                    status.retCode = retCode;
                    if (isSuccess) {
                        status.ids.clear();
                        for (TroopFileInfo info : got) {
                            EgH.put(info.Tn, info);
                            status.ids.add(info.Tn);
                        }
                        status.loaded = true;
                    }
                    status.hsu = null;
                }
                notifyChanged(folderId);
            }
        });
    }

    private FileManagerStatus status(String folderId) {
        FileManagerStatus status = EhY.get(folderId);
        if (status == null) {
            status = new FileManagerStatus();
            EhY.put(folderId, status);
        }
        return status;
    }

    /** A folder's rows: its folders first, then its files, newest first; null before its list came. */
    public synchronized List<TroopFileInfo> awK(String folderId) {
        FileManagerStatus status = EhY.get(folderId);
        if (status == null || !status.loaded) return null;
        if (status.hsu == null) {
            List<TroopFileInfo> rows = new ArrayList<>();
            for (String id : status.ids) {
                TroopFileInfo info = EgH.get(id);
                if (info != null) rows.add(info);
            }
            Collections.sort(rows, (x, y) -> x.bIsFolder != y.bIsFolder ? (x.bIsFolder ? -1 : 1) : Integer.compare(y.DXG, x.DXG));
            status.hsu = rows;
        }
        return status.hsu;
    }

    /** The number of the group's files known here (folders not counted). */
    public synchronized int eFy() {
        int count = 0;
        for (TroopFileInfo info : EgH.values()) {
            if (!info.bIsFolder) count++;
        }
        return count;
    }

    /** A new file or folder (as the server answered its creation) joins its folder's list. */
    public void w(TroopFileInfo info) {
        synchronized (this) {
            EgH.put(info.Tn, info);
            status(info.mParentId).ids.add(info.Tn);
            status(info.mParentId).hsu = null;
        }
        notifyChanged(info);
    }

    /** A file leaves its folder's list. */
    public synchronized void t(TroopFileInfo info) {
        status(info.mParentId).ids.remove(info.Tn);
        status(info.mParentId).hsu = null;
    }

    /** A file joins the list of the folder folderId. */
    public synchronized void b(TroopFileInfo info, String folderId) {
        EgH.put(info.Tn, info);
        status(folderId).ids.add(info.Tn);
        status(folderId).hsu = null;
    }

    /** The screens are gone: the folders' lists are asked again next time. */
    public synchronized void eFA() {
        EhY.clear();
    }

    public synchronized boolean b(Observer observer) {
        return observers.contains(observer);
    }

    public static synchronized TroopFileManager B(QQAppInterface app, long troopUin) {
        TroopFileManager manager = MANAGERS.get(troopUin);
        if (manager == null) {
            manager = new TroopFileManager(troopUin);
            MANAGERS.put(troopUin, manager);
        }
        if (app != null) manager.app = app;
        return manager;
    }

    public synchronized void registerObserver(Observer observer) {
        observers.add(observer);
        addObserver(observer);
    }

    public synchronized void unregisterObserver(Observer observer) {
        observers.remove(observer);
        deleteObserver(observer);
    }

    /** Tells the observers that what (a file or a transfer, or null for all) changed. */
    public void notifyChanged(Object what) {
        setChanged();
        notifyObservers(what);
    }

    public synchronized TroopFileInfo awI(String path) {
        return EgH.get(path);
    }

    public synchronized void a(String path, TroopFileInfo info) {
        EgH.put(path, info);
    }
}
