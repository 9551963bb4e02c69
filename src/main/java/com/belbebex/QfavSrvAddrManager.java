/*
 * A broadcast receiver parses each pushed list and replaces the entry for its type. getServerList
 * reads that map and always hands out copies. The map is guarded by its own lock, while the
 * registered flag is guarded by the instance lock of the single shared instance. Lists arrive only
 * after registerReceiver2 has run, and unregisterReceiver2 stops further updates.
 */
package com.belbebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.transfile.ServerAddr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites servers' addresses by type (4 the collector, 5 picture upload, 6 picture
 * download), as the host pushes them in its server-list broadcast ("type", "addrs" as ip:port).
 * A type the host never sent has no address, and requests go to their URL's host.
 */
public class QfavSrvAddrManager {
    public static final String ACTION_SERVER_LIST = "com.tencent.tim.qfav.SERVER_LIST";
    private static QfavSrvAddrManager sInstance;
    /**
     * Maps each type to its most recent list; a broadcast replaces the whole list rather than
     * merging into it.
     */
    private final Map<Integer, List<ServerAddr>> serverLists = new HashMap<Integer, List<ServerAddr>>();
    private boolean registered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> addrs = intent.getStringArrayListExtra("addrs");
            List<ServerAddr> list = new ArrayList<ServerAddr>();
            if (addrs != null) {
                for (String addr : addrs) {
                    // Splitting at the last colon keeps a host that itself contains colons whole,
                    // so "a:b:c:80" gives ip "a:b:c" and port 80. With no colon (-1), or a colon
                    // at index 0, there is no host, so the entry is dropped.
                    int colon = addr.lastIndexOf(':');
                    if (colon <= 0) continue;
                    ServerAddr sa = new ServerAddr();
                    sa.ip = addr.substring(0, colon);
                    try {
                        // A non-numeric port, as in "host:x" or "host:", drops only that entry and
                        // keeps the rest of the list.
                        sa.port = Integer.parseInt(addr.substring(colon + 1));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    list.add(sa);
                }
            }
            synchronized (serverLists) {
                // Without a "type" extra the list is stored as type 4. A missing "addrs" extra
                // still stores an empty list, which wipes the earlier addresses for that type.
                serverLists.put(intent.getIntExtra("type", 4), list);
            }
        }
    };

    public static synchronized QfavSrvAddrManager getInstance() {
        if (sInstance == null) {
            sInstance = new QfavSrvAddrManager();
        }
        return sInstance;
    }

    public List<ServerAddr> getServerList(int type) {
        synchronized (serverLists) {
            List<ServerAddr> list = serverLists.get(type);
            // Each call returns a fresh copy, so callers can change it without touching the stored
            // list or holding the lock; a type never received gives an empty list.
            return list == null ? new ArrayList<ServerAddr>() : new ArrayList<ServerAddr>(list);
        }
    }

    public synchronized void registerReceiver2() {
        if (!registered) {
            // Android 13 (TIRAMISU) added the flag argument to registerReceiver, and
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. Older
            // versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplicationImpl.getContext().registerReceiver(receiver, new IntentFilter(ACTION_SERVER_LIST),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                BaseApplicationImpl.getContext().registerReceiver(receiver, new IntentFilter(ACTION_SERVER_LIST));
            }
            // Once the flag is set, repeated calls do nothing, so the receiver is registered at
            // most once.
            registered = true;
        }
    }

    public synchronized void unregisterReceiver2() {
        if (registered) {
            // Lists already stored stay in the map after unregistering; only new updates stop.
            BaseApplicationImpl.getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
