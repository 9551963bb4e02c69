// Stand-in for the host gallery's picture list (com.tencent.common.galleryactivity.AbstractImageListModel):
// the pictures a gallery pages through and the one shown.
package com.tencent.common.galleryactivity;

public abstract class AbstractImageListModel {
    private int selectedIndex;

    public abstract int getCount();

    /** What picture i is: a local path or a URL. */
    public abstract String getImagePath(int index);

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, getCount() - 1));
    }
}
