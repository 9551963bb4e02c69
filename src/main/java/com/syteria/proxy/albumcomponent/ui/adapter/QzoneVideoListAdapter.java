/*
 * Turns a flat list of video entries into grid rows grouped by upload day and binds them to list
 * rows, each with a header cell and mColumnNum slots. changeDataStruct has to run before the grid
 * shows data: it keeps the flat list, converts each entry to a photo record carrying its flat
 * index, and packs records into rows, starting a new row on each new upload day. getView inflates
 * a row once, keeps its holder in the tag, resets it and renders each slot with a tag that points
 * back to its record. Slot taps go through one shared listener.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.album.business.model.VideoCacheData;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.proxy.albumcomponent.controller.photopage.BasePhotoModelController;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.albumcomponent.widget.NormalHeaderCell;
import com.syteria.proxy.albumcomponent.widget.PhotoView;
import com.syteria.proxy.feedcomponent.FLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QzoneVideoListAdapter extends BaseAdapter {

    public static final String TAG = "QzoneVideoListAdapter";

    /**
     * Holds the views of one grid row. The slot array is sized from mColumnNum when the holder is
     * created, while reset and the bind loops iterate up to the current mColumnNum, so the column
     * count must not grow once rows exist.
     */
    public class QZVideoViewHolder {
        NormalHeaderCell normalHeaderCell;

        public LinearLayout photoViewGroup;

        public PhotoView[] photoView;

        public QZVideoViewHolder() {
            if (null == photoView)
                photoView = new PhotoView[mColumnNum];
        }

        /**
         * Runs on every bind. It shows the header and row again and hides all slots, so each bind
         * starts from the same state before the slots are rendered.
         */
        public void reset() {

            normalHeaderCell.setVisibility(View.VISIBLE);

            photoViewGroup.setVisibility(View.VISIBLE);

            for (int i = 0; i < mColumnNum; i++) {
                photoView[i].setVisibility(View.GONE);
            }
        }
    }


    /**
     * Set as the tag of each slot so the shared click listener can find the record behind the
     * tapped view.
     */
    public static class VideoViewTag {
        public int index; // 全局index
        public DbCacheData photoData;
        public int titleViewIndex;
    }

    protected int mImageWidth;
    protected int mImageHeight;
    protected int mHorizontalSpacing;
    protected int mVerticalSpacing;
    protected int mEdgePadding;
    protected int mMarkPaddingTop;
    protected int mMarkPaddingRight;

    /**
     * The flat list last passed to changeDataStruct, after its null entries are removed. Click
     * callbacks pass this list along with the record's index into it.
     */
    public List<? extends DbCacheData> mOrignalData;

    protected boolean isPassive = false;
    protected PhotoListHelper mHelper;

    // 每行显示的列数
    public int mColumnNum = 3;

    /**
     * Rows built by changeDataStruct. Each array has mColumnNum slots, and trailing slots stay
     * null when a row ends early.
     */
    List<DbCacheData[]> newListData;
    LayoutInflater mInflater;
    protected AbstractPhotoListAdapter.OnClickImageViewListener mOnClickImageViewListener;

    private OnClickVideoViewListener mOnClickVideoViewListener;

    public interface OnClickVideoViewListener {
        void onClick(View v, ArrayList<CachePhotoInfo> list, int index);
    }

    /**
     * Shared by all slots. It casts the tagged record to PhotoCacheData and reports that record's
     * index, which changeDataStruct set to its position in mOrignalData, not the grid slot index.
     * The video listener takes precedence when both listeners are set.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Object object = view.getTag();

            if (object != null && object instanceof VideoViewTag) {
                final VideoViewTag photoData = (VideoViewTag) object;

                if (null == photoData || null == photoData.photoData) {
                    return;
                }

                if (mOnClickVideoViewListener != null) {
                    PhotoCacheData mPhotoCache = (PhotoCacheData) photoData.photoData;
                    mOnClickVideoViewListener.onClick(view, (ArrayList) mOrignalData, mPhotoCache.index);
                } else if (mOnClickImageViewListener != null) {
                    mOnClickImageViewListener.onClick(view);
                }
            }

        }
    };


    /**
     * The inflater comes from the helper when there is one, otherwise from the album environment's
     * context; initConfig then sizes the cells.
     */
    public QzoneVideoListAdapter(PhotoListHelper helper, boolean isPassive) {
        if (helper != null) {
            mHelper = helper;
            mInflater = mHelper.getLayoutInflater();
        }
        if (mInflater == null)
            mInflater = LayoutInflater.from(AlbumEnv.g().getContext());
        this.isPassive = isPassive;
        initConfig();
    }

    /**
     * A null row list becomes an empty one, so getCount works before changeDataStruct has run.
     */
    public QzoneVideoListAdapter(PhotoListHelper helper, List<DbCacheData[]> listdata, boolean isPassive) {
        this(helper, isPassive);
        if (listdata != null) {
            newListData = listdata;
        } else {
            newListData = new ArrayList<DbCacheData[]>();
        }
        this.isPassive = isPassive;
    }

    public int getCount() {
        return newListData.size();
    }


    public Object getItem(int position) {
        return newListData.get(position);
    }


    public long getItemId(int position) {
        return 0;
    }


    private void initConfig() {
        if (AlbumEnvCommon.getInstance().getScreenWidth() < 480)
            mColumnNum = 3;

        // Without a helper no resources are read and the spacing values stay at zero.
        Resources resource = mHelper != null ? mHelper.getResources() : null;
        if (resource != null) {
            mEdgePadding = resource.getDimensionPixelSize(2131099829);
            mMarkPaddingTop = resource.getDimensionPixelSize(2131100625);
            mMarkPaddingRight = resource.getDimensionPixelSize(2131100624);
            mHorizontalSpacing = resource.getDimensionPixelSize(2131099835);
            mVerticalSpacing = mHorizontalSpacing;
        }

        int width = AlbumEnvCommon.getInstance().getScreenWidth() - 2 * mEdgePadding;
        // Cell width is the screen width minus both edge paddings and the gaps, divided by the
        // column count and rounded up, and cells are square. Example: a 1080 px screen with 10 px
        // edge padding and 4 px spacing gives ceil((1060 - 8) / 3) = ceil(350.67) = 351 px.
        mImageWidth = (int) Math.ceil((width - mHorizontalSpacing * (mColumnNum - 1)) * 1.0 / mColumnNum);
        mImageHeight = mImageWidth;
    }

    public View getView(final int position, View view, ViewGroup adapterView) {
        QZVideoViewHolder holder = null;
        if (view == null) {

            if (AlbumEnvCommon.getInstance().getScreenWidth() < 480)
                mColumnNum = 3;

            view = mInflater.inflate(2131429237, null);
            holder = new QZVideoViewHolder();
            initHolderView(holder, view);

            view.setTag(holder);
        } else {
            holder = (QZVideoViewHolder) view.getTag();
        }
        holder.reset();

        // Half the vertical spacing goes above and half below each row, so two adjacent rows are
        // separated by the full spacing.
        int offest1 = mVerticalSpacing / 2;
        int offest2 = mVerticalSpacing / 2;

        view.setPadding(mEdgePadding, offest1, mEdgePadding, offest2);
        // An OutOfMemoryError while binding is logged, and the row is still returned, possibly
        // only partly filled.
        try {
            setHolderData(holder, view, position);
        } catch (OutOfMemoryError e) {
            FLog.e("VideoListAdapter", e.toString());
        }

        return view;

    }

    public void setOnClickImageViewListener(AbstractPhotoListAdapter.OnClickImageViewListener l) {
        mOnClickImageViewListener = l;
    }


    /**
     * Walks the flat list in order and returns at most the first three checked entries. Each entry
     * is cast to VideoCacheData.
     */
    public List<DbCacheData> getSelectedPhoto() {
        List<DbCacheData> list = new ArrayList<DbCacheData>();
        if (mOrignalData == null) {
            return list;
        }
        for (int i = 0; i < mOrignalData.size(); i++) {
            VideoCacheData data = (VideoCacheData) mOrignalData.get(i);
            if (data != null && data.isChecked && list.size() < 3) {
                list.add(data);
            }
        }
        return list;
    }


    private void initHolderView(QZVideoViewHolder holder, View view) {
        holder.normalHeaderCell = (NormalHeaderCell) view.findViewById(2131236329);
        holder.normalHeaderCell.initView(mHelper);

        // 初始化photoview
        holder.photoViewGroup = (LinearLayout) view.findViewById(2131238165);
        // The group is cleared first so that slot i of the holder is child i of the group.
        holder.photoViewGroup.removeAllViews();
        for (int i = 0; i < mColumnNum; i++) {
            holder.photoView[i] = new PhotoView(mHelper.getmContext());
            LinearLayout.LayoutParams lp = null;
            lp = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
            if (i != mColumnNum - 1)
                lp.rightMargin = AlbumEnv.g().dip2px(2f);
            holder.photoViewGroup.addView(holder.photoView[i], lp);

            holder.photoView[i].initView(mHelper.getmContext(), mImageWidth, mImageHeight);
        }

    }

    /**
     * Returns the grid slot index where the current day's group begins, used to number photos from
     * 1 within each day. It walks back from position to the nearest row whose first record has
     * timevisible set, which changeDataStruct sets on row 0 and on each day's first row, then
     * multiplies by mColumnNum. Example: with three columns and a day starting at row 2, the
     * result is 6. When accessibility is off, it returns 0.
     */
    public int getPhotoContentDescriptionIndex(int position) {
        int index = 0;
        if (FeedEnv.g().isAccessibilityEnable()) {
            int loc = position;
            while (loc >= 0) {
                PhotoCacheData[] photoData = (PhotoCacheData[]) getItem(loc);
                if (photoData != null && photoData.length > 0 && photoData[0] != null && photoData[0].timevisible) {
                    break;
                }
                loc--;
            }
            index = loc * mColumnNum;
        }
        return index;
    }

    private void setHolderData(QZVideoViewHolder holder, View view, int position) {

        Object object = getItem(position);
        if (object == null) {
            return;
        }
        PhotoCacheData photoData[] = (PhotoCacheData[]) object;
        if (photoData == null || photoData.length == 0) {
            return;
        }

        holder.normalHeaderCell.render(null, mHelper, photoData, null, false, true);

        int photoContentDesIndex = getPhotoContentDescriptionIndex(position);

        // 处理photoview
        for (int i = 0; i < mColumnNum; i++) {
            int index = position * mColumnNum + i; // 全局index
            // Each slot gets a fresh tag that ties the view to its record and its grid slot index.
            VideoViewTag tag = new VideoViewTag();
            tag.photoData = photoData[i];
            tag.index = position * mColumnNum + i;
            holder.photoView[i].setTag(tag);
            PhotoCacheData photo = null;
            if (photoData.length > i) {
                photo = photoData[i];
            }
            // Render is called for every slot, with null for slots past the row's length.
            holder.photoView[i].render(mHelper, false, photo, null, false);
            if (photo != null) {
                // add accessibility
                if (FeedEnv.g().isAccessibilityEnable()) {
                    // Numbers count grid slots from the day's first row. With that day starting at
                    // row 2 in three columns, slot 1 of row 3 has index 10 and is announced as 10
                    // - 6 + 1 = 5. The spoken date is the first record's shoot time, converted
                    // from seconds to milliseconds.
                    String photoDescription = "照片" + (index - photoContentDesIndex + 1);
                    String dateDes = DateUtil.getDisplayTime(photoData[0].shoottime * 1000L);
                    holder.photoView[i].setContentDescription(photoDescription + ", " + dateDes);
                }

                // Records with a clientKey get no click listener; all others share mClickListener.
                if (!TextUtils.isEmpty(photo.clientKey)) {
                    holder.photoView[i].setOnClickListener(null);
                } else {
                    holder.photoView[i].setOnClickListener(mClickListener);
                }
                holder.photoView[i].setClickBoxImgVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns true for index 0 and whenever an entry's upload day differs from the previous
     * entry's. Upload times are in seconds and are scaled to milliseconds before the same-day
     * check, and entries are cast to CachePhotoInfo.
     */
    public boolean isTimeVisible(List<DbCacheData> data, int index) {
        boolean bTimeVisible = true;
        if (index >= 1) {
            long uploadTime = ((CachePhotoInfo) data.get(index)).uploadtime * 1000l;
            long lastuploadTime = ((CachePhotoInfo) data.get(index - 1)).uploadtime * 1000l;
            boolean sameDay = DateUtil.isSameDay(uploadTime, lastuploadTime);
            if (sameDay) {
                bTimeVisible = false;
            } else {
                bTimeVisible = true;
            }
        }
        return bTimeVisible;
    }


    /**
     * Delegates to the helper cast to BasePhotoModelController; without a helper, nothing counts
     * as selected.
     */
    protected boolean isSelected(DbCacheData photoInfo) {
        if (mHelper != null)
            return ((BasePhotoModelController) mHelper).isSelected(photoInfo);
        return false;
    }

    /**
     * Builds the grid rows and replaces both mOrignalData and newListData without calling
     * notifyDataSetChanged. Null entries are removed from the passed list itself. A row closes
     * when it holds mColumnNum records or when an entry starts a new upload day, and each day's
     * first entry gets timevisible and descvisible. Example with three columns and days A, A, A,
     * A, B: the rows become [p0, p1, p2], [p3], [p4].
     */
    public List<DbCacheData[]> changeDataStruct(List<DbCacheData> list) {
        mOrignalData = list;
        newListData = new ArrayList<DbCacheData[]>();
        if (list == null || list.size() == 0) {
            return newListData;
        }

        list.removeAll(Collections.singleton(null));

        int column = 0;
        PhotoCacheData[] photoCacheDatas = new PhotoCacheData[mColumnNum];

        for (int index = 0; index < list.size(); index++) {
            PhotoCacheData phoData = ((CachePhotoInfo) list.get(index)).toPhotoCacheData();
            phoData.index = index;
            phoData.timevisible = false;
            phoData.isChecked = isSelected(phoData);
            phoData.titleStartIndex = 0;
            if (phoData != null) {
                phoData.descvisible = false;
                if (AlbumEnvCommon.getInstance().isMQ()) {
                    phoData.index = index;
                    phoData.isChecked = isSelected(phoData);
                }

            }
            // 第一张图
            if (index == 0) {
                if (phoData != null) {
                    phoData.timevisible = true;
                    phoData.descvisible = true;
                }
                photoCacheDatas[column++] = phoData;
            } else {
                // 每满一行添加一次
                if (column % mColumnNum == 0) {
                    newListData.add(photoCacheDatas);
                    photoCacheDatas = new PhotoCacheData[mColumnNum];
                    column = 0;
                }
                if (isTimeVisible(list, index)) // 如果上一张照片与本张照片不在同一天上传
                {
                    if (phoData != null) {
                        phoData.timevisible = true;
                        phoData.descvisible = true;
                    }

                    // 将之前的行添加到集合中
                    if (photoCacheDatas[0] != null) {

                        newListData.add(photoCacheDatas);
                    }

                    // 新建一行
                    photoCacheDatas = new PhotoCacheData[mColumnNum];
                    photoCacheDatas[0] = phoData;
                    column = 1;
                } else {
                    photoCacheDatas[column++] = phoData;
                }
            }
        }
        // 最后一个添加到集合中
        if (photoCacheDatas[0] != null) {
            newListData.add(photoCacheDatas);
        }


        return newListData;
    }

    public void setOnClickVideoViewListener(
            OnClickVideoViewListener onClickVideoViewListener) {
        mOnClickVideoViewListener = onClickVideoViewListener;
    }


}
