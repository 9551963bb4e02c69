// Stand-in for the host's native storage of web pages (com.tencent.mobileqq.webview.offline.WebNativeStorageEntityManager):
// rows a page keeps by table and key (each with its domain and data), and the listeners of a table
// told when a row is inserted or updated.
package com.tencent.mobileqq.webview.offline;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebNativeStorageEntityManager {
    public interface WebNativeStorageChangeListener {
        void onDataInserted(String table, String domain, JSONObject extras);

        void onDataUpdated(String table, String domain, JSONObject extras);
    }

    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    private final Map<String, List<WebNativeStorageChangeListener>> listeners = new HashMap<>();

    public synchronized void addChangeListener(String table, WebNativeStorageChangeListener listener) {
        List<WebNativeStorageChangeListener> list = listeners.get(table);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(table, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeChangeListener(String table, WebNativeStorageChangeListener listener) {
        List<WebNativeStorageChangeListener> list = listeners.get(table);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Keeps the row under its key; the table's listeners hear of an insert or, when the key was kept, an update. */
    public void set(String table, String domain, String key, JSONObject extras) {
        boolean updated;
        List<WebNativeStorageChangeListener> told;
        synchronized (this) {
            Map<String, JSONObject> rows = tables.get(table);
            if (rows == null) {
                rows = new HashMap<>();
                tables.put(table, rows);
            }
            updated = rows.put(key, extras) != null;
            told = listeners.containsKey(table) ? new ArrayList<>(listeners.get(table)) : new ArrayList<WebNativeStorageChangeListener>();
        }
        for (WebNativeStorageChangeListener listener : told) {
            if (updated) {
                listener.onDataUpdated(table, domain, extras);
            } else {
                listener.onDataInserted(table, domain, extras);
            }
        }
    }

    public synchronized JSONObject get(String table, String key) {
        Map<String, JSONObject> rows = tables.get(table);
        return rows == null ? null : rows.get(key);
    }

    public synchronized void close() {
        listeners.clear();
    }
}
