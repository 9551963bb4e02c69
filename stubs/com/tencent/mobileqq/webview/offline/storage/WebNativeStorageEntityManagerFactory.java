// Stand-in for the host's web-page storage factory (com.tencent.mobileqq.webview.offline.storage.WebNativeStorageEntityManagerFactory):
// one native storage per account, closed together.
package com.tencent.mobileqq.webview.offline.storage;

import com.tencent.mobileqq.webview.offline.WebNativeStorageEntityManager;

import java.util.HashMap;
import java.util.Map;

public class WebNativeStorageEntityManagerFactory {
    private static final Map<String, WebNativeStorageEntityManager> MANAGERS = new HashMap<>();

    public static synchronized WebNativeStorageEntityManager getEntityManager(String account) {
        WebNativeStorageEntityManager manager = MANAGERS.get(account);
        if (manager == null) {
            manager = new WebNativeStorageEntityManager();
            MANAGERS.put(account, manager);
        }
        return manager;
    }

    public static synchronized void closeAll() {
        for (WebNativeStorageEntityManager manager : MANAGERS.values()) {
            manager.close();
        }
        MANAGERS.clear();
    }
}
