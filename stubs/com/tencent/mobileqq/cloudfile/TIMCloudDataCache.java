// Stand-in for the host's cloud-file selection (com.tencent.mobileqq.cloudfile.TIMCloudDataCache): the
// items ticked on the cloud-file screens, in the order ticked.
package com.tencent.mobileqq.cloudfile;

import java.util.ArrayList;

public class TIMCloudDataCache {
    private static final ArrayList<Object> SELECTED = new ArrayList<>();

    public static synchronized ArrayList getSelectedFiles() {
        return new ArrayList<>(SELECTED);
    }

    public static synchronized boolean isSelected(Object item) {
        return SELECTED.contains(item);
    }

    public static synchronized void addSelectedFile(Object item) {
        if (!SELECTED.contains(item)) SELECTED.add(item);
    }

    public static synchronized void removeSelectedFile(Object item) {
        SELECTED.remove(item);
    }

    public static synchronized void clearSelectedFiles() {
        SELECTED.clear();
    }
}
