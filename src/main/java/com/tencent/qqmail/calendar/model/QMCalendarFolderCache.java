/*
 * Keeps calendar folders in a two-level map from account id to folder id to folder, and every
 * method takes the instance lock. Readers get copies of the maps and lists but share the same
 * folder objects, so changing a returned folder also changes the cached one. Because synchronized
 * is reentrant, getFolderCount and filter can call getAllFolders while they already hold the lock.
 */
package com.tencent.qqmail.calendar.model;

import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calendars of each account in memory, by account id and folder id.
 */
public class QMCalendarFolderCache {
    public interface FolderFilter {
        boolean accept(QMCalendarFolder folder);
    }

    /**
     * Both levels are LinkedHashMaps, so accounts and folders come back in the order they were
     * first put.
     */
    private final LinkedHashMap<Integer, LinkedHashMap<Integer, QMCalendarFolder>> folders = new LinkedHashMap<>();

    public synchronized void put(int accountId, QMCalendarFolder folder) {
        LinkedHashMap<Integer, QMCalendarFolder> map = folders.get(accountId);
        if (map == null) {
            map = new LinkedHashMap<>();
            folders.put(accountId, map);
        }
        // Putting a folder again under the same id replaces the old object but keeps its original
        // place in the order.
        map.put(folder.getId(), folder);
    }

    public synchronized void removeAccount(int accountId) {
        folders.remove(accountId);
    }

    public synchronized void remove(int accountId, int folderId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        if (map != null) {
            // The inner map stays even after it is emptied, so getAccountIds still lists the
            // account while hasAccount returns false for it.
            map.remove(folderId);
        }
    }

    public synchronized void clear() {
        folders.clear();
    }

    public synchronized int getFolderCount() {
        return getAllFolders().size();
    }

    public synchronized boolean hasAccount(int accountId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        return map != null && !map.isEmpty();
    }

    public synchronized Collection<Integer> getAccountIds() {
        return new ArrayList<>(folders.keySet());
    }

    public synchronized Map<Integer, QMCalendarFolder> getFolders(int accountId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        // Returns null for an unknown account; otherwise returns a new map that the caller may
        // change without touching the cache.
        return map == null ? null : new LinkedHashMap<>(map);
    }

    public synchronized QMCalendarFolder getFolder(int accountId, int folderId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        return map == null ? null : map.get(folderId);
    }

    public synchronized ArrayList<QMCalendarFolder> getAllFolders() {
        ArrayList<QMCalendarFolder> result = new ArrayList<>();
        for (Map<Integer, QMCalendarFolder> map : folders.values()) {
            result.addAll(map.values());
        }
        return result;
    }

    public synchronized ArrayList<QMCalendarFolder> filter(FolderFilter filter) {
        ArrayList<QMCalendarFolder> result = new ArrayList<>();
        // accept runs while the lock is held, so a filter must not wait on another thread that
        // needs this cache.
        for (QMCalendarFolder folder : getAllFolders()) {
            if (filter.accept(folder)) {
                result.add(folder);
            }
        }
        return result;
    }
}
