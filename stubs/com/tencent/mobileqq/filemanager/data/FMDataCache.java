// Stand-in for the host's file selection (com.tencent.mobileqq.filemanager.data.FMDataCache): the files
// picked across the file screens, in the order picked.
package com.tencent.mobileqq.filemanager.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FMDataCache {
    private static final Set<FileManagerEntity> SELECTED = new LinkedHashSet<>();

    public static synchronized long getSelectedCount() {
        return SELECTED.size();
    }

    public static synchronized boolean isSelected(FileManagerEntity entity) {
        return SELECTED.contains(entity);
    }

    public static synchronized void addSelected(FileManagerEntity entity) {
        SELECTED.add(entity);
    }

    public static synchronized void removeSelected(FileManagerEntity entity) {
        SELECTED.remove(entity);
    }

    public static synchronized List<FileManagerEntity> getSelected() {
        return new ArrayList<>(SELECTED);
    }

    public static synchronized void clearSelected() {
        SELECTED.clear();
    }
}
