/*
 * Keeps the picture list and a clamped index into it. Every index change goes through
 * setSelectedIndex, so the index stays inside the list, or is 0 when the list is empty.
 */
package com.syteria.preview.business;

import android.os.Bundle;

import cooperation.qzone.model.PhotoInfo;

import java.util.ArrayList;

/**
 * The pictures of a viewer and which one is shown: read from the viewer's extras ("picturelist",
 * "curindex"), paged and deleted by the viewer.
 */
public class BasePictureViewController {
    protected ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();
    protected int mSelectedIndex;

    @SuppressWarnings("unchecked")
    public void initData(Bundle bundle) {
        ArrayList<PhotoInfo> list = (ArrayList<PhotoInfo>) bundle.getSerializable("picturelist");
        // A missing list becomes an empty one, so the other methods can use it without a null
        // check.
        mPhotoList = (list != null) ? list : new ArrayList<PhotoInfo>();
        setSelectedIndex(bundle.getInt("curindex", 0));
    }

    public PhotoInfo[] getPhotoInfos() {
        return mPhotoList.toArray(new PhotoInfo[0]);
    }

    public int getCount() {
        return mPhotoList.size();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /** An index outside the list is moved to its nearest end. */
    public void setSelectedIndex(int index) {
        // With 5 pictures, 7 becomes 4 and -2 becomes 0; with none, min gives -1 and max lifts it
        // to 0.
        mSelectedIndex = Math.max(0, Math.min(index, mPhotoList.size() - 1));
    }

    public PhotoInfo getSelectedItem() {
        if (mPhotoList.isEmpty()) {
            return null;
        }
        return mPhotoList.get(mSelectedIndex);
    }

    /** Removes the shown picture; the next one (or, at the end, the one before) is shown. */
    public void doDeleteAction() {
        if (mPhotoList.isEmpty()) {
            return;
        }
        mPhotoList.remove(mSelectedIndex);
        // The same index is clamped again after the removal: deleting index 2 of 3 leaves 2
        // pictures and selects 1, while deleting index 0 keeps 0, which is now the next picture.
        setSelectedIndex(mSelectedIndex);
    }
}
