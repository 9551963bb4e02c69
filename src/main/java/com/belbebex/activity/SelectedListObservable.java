/*
 * Keeps the ids selected in multi-select mode, capped at 20, and after each accepted change
 * notifies observers with the list itself.
 */
package com.belbebex.activity;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 多选状态下选中的条目列表，数据改变通知观察者。
 */
public class SelectedListObservable extends Observable {
    private ArrayList<Long> selectedIds = new ArrayList<Long>();
    public static final int MAX_SELECTED_COUNT = 20;

    /**
     * 添加或移除选中的条目id
     * 
     * @param selected
     *            true为选中状态
     * @return true为选择成功
     */
    public boolean setSelected(long id, boolean selected) {
        if (selected) {
            if (!selectedIds.contains(id)) {
                selectedIds.add(id);
            }
        } else {
            selectedIds.remove(Long.valueOf(id));
        }
        // An id that would take the list over the cap is removed again and no notification is
        // sent; with 20 ids selected, adding a 21st returns false and keeps 20.
        if (selectedIds.size() > MAX_SELECTED_COUNT) {
            selectedIds.remove(Long.valueOf(id));

            return false;
        } else {
            setChanged();
            notifyObservers(selectedIds);
            return true;
        }
    }

    /**
     * 是否条目被选中
     * 
     * @return true为选中状态
     */
    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    public ArrayList<Long> getSelectedList() {
        // Returns the internal list itself, so changes made by a caller bypass the cap and the
        // notifications.
        return selectedIds;
    }

    public void clearSelection() {
        // Clearing an already empty selection sends no notification.
        if (!selectedIds.isEmpty()) {
            selectedIds.clear();
            setChanged();
            notifyObservers(selectedIds);
        }
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }
}
