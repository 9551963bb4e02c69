/*
 * Holds the state shared by photo grid adapters: the helper, the column count and cell size, the
 * screen size, ownership, edit mode and the photos grouped by day; subclasses fill the sizes in
 * initConfig.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The photo page's grid: rows of {@link #mColumnNum} photos sized from the screen, the photos of
 * each day (by shooting day, else upload day) and whether the page is being edited.
 */
public abstract class AbstractPhotoListAdapter extends BaseAdapter {
    /** Hears a click on a photo of the grid. */
    public interface OnClickImageViewListener {
        void onClick(View view);
    }

    protected PhotoListHelper mHelper;
    /**
     * Four columns until initConfig sets another count.
     */
    protected int mColumnNum = 4;
    /**
     * Cell size in pixels, worked out with the column count; zero until initConfig runs.
     */
    protected int mImageWidth;
    protected int mImageHeight;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /** The page shows the signed-in user's own album. */
    protected boolean mIsOwner;
    protected boolean isEdit;
    /** A day's photos by the day's time. */
    protected Map<Long, SameDayPhoto> dayMapData = new HashMap<Long, SameDayPhoto>();

    /** Works out the column count and the photo size from the screen. */
    protected abstract void initConfig();
}
