// Stand-in for the offline web-package server (the packages HtmlOffline's update check fetches by
// bid): keeps the packages published to it, each bid with its version and files, and answers the
// newest one.
package com.tencent.tim.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OfflinePackageServer {
    /** One package of a bid: its version and its files (path inside the package -> content). */
    public static class Package {
        public final int version;
        public final Map<String, String> files;

        Package(int version, Map<String, String> files) {
            this.version = version;
            this.files = new LinkedHashMap<>(files);
        }
    }

    private static final Map<String, Package> PACKAGES = new HashMap<>();

    /** Keeps a package for the bid; an older version than the kept one is refused. */
    public static synchronized boolean publish(String bid, int version, Map<String, String> files) {
        Package kept = PACKAGES.get(bid);
        if (kept != null && kept.version > version) {
            return false;
        }
        PACKAGES.put(bid, new Package(version, files));
        return true;
    }

    /** The newest package of the bid, or null when none was published. */
    public static synchronized Package latest(String bid) {
        return PACKAGES.get(bid);
    }

    public static synchronized void clear() {
        PACKAGES.clear();
    }
}
