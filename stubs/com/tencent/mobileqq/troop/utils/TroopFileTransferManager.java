// Stand-in for the host's group-file transfers (com.tencent.mobileqq.troop.utils.TroopFileTransferManager):
// one per group (C); keeps the group's uploads started on the host (a local file, its size and how
// much is sent) and tells the group's file manager of each change. No file server is reached: an
// upload waits until the host sends it.
package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TroopFileTransferManager {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    /** One upload. */
    public static class Item {
        public UUID Id = UUID.randomUUID();
        public String LocalFile;
        public String FileName;
        public long ProgressTotal;
        public long ProgressValue;
        public int Status = STATUS_WAITING;
        /** The id of the folder the file goes to ("/" the root). */
        public String mParentId = "/";
    }

    private static final Map<Long, TroopFileTransferManager> MANAGERS = new HashMap<>();
    private final QQAppInterface app;
    private final long troopUin;
    private final List<Item> items = new ArrayList<>();
    /** The uploads by their id. */
    public final Map<UUID, Item> Eji = new HashMap<>();

    private TroopFileTransferManager(QQAppInterface app, long troopUin) {
        this.app = app;
        this.troopUin = troopUin;
    }

    public static synchronized TroopFileTransferManager C(QQAppInterface app, long troopUin) {
        TroopFileTransferManager manager = MANAGERS.get(troopUin);
        if (manager == null) {
            manager = new TroopFileTransferManager(app, troopUin);
            MANAGERS.put(troopUin, manager);
        }
        return manager;
    }

    /** Starts the upload of a local file to the group; null when there is no such file. */
    public synchronized Item uploadLocalFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        Item item = new Item();
        item.LocalFile = path;
        item.FileName = file.getName();
        item.ProgressTotal = file.length();
        item.mParentId = TroopFileManager.B(app, troopUin).hsk;
        items.add(item);
        Eji.put(item.Id, item);
        TroopFileManager.B(app, troopUin).notifyChanged(item);
        return item;
    }

    /** Starts the uploads of the local files paths (those that are files) into the group's current folder. */
    public void b(List<String> paths, boolean fromAio) {
        for (String path : paths) {
            uploadLocalFile(path);
        }
    }

    /** Looks for stalled uploads to go on with: none goes on without a file server. */
    public void eFI() {
    }

    /** An upload's facts changed (its folder): the file list hears it. */
    public void eFM() {
        TroopFileManager.B(app, troopUin).notifyChanged(null);
    }

    /** Drops every upload that is not done. */
    public synchronized void cancelAll() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).Status != STATUS_DONE) Eji.remove(items.remove(i).Id);
        }
        TroopFileManager.B(app, troopUin).notifyChanged(null);
    }

    public synchronized List<Item> getUploadItems() {
        return new ArrayList<>(items);
    }

    /** How many uploads the upload list shows (the ones not done). */
    public synchronized int eFG() {
        int count = 0;
        for (Item item : items) {
            if (item.Status != STATUS_DONE) count++;
        }
        return count;
    }

    /** Fetches a file's thumbnail: no file server here, so none comes. */
    public void o(String path, String name, int busId, int size) {
    }

    /** The status of a file by its server path: null, nothing of the group is fetched here. */
    public TroopFileStatusInfo awL(String path) {
        return null;
    }
}
