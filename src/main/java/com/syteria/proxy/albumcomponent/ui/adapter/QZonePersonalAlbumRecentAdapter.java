/*
 * Shows photos three to a row in an Android list, grouped by the calendar month of each photo's
 * upload time, with a date header over the first row of each month. Incoming photos are wrapped
 * with a selection flag, rid of null entries, then split into RowData rows that remember each
 * photo's index in the flat list. getCount and getView work on rows, while click callbacks,
 * lookups and selection use the flat list. Row views are built in code with fixed numeric ids (a
 * base per widget kind plus the cell index 0 to 2), found again by RecentAlbumHolder and fully
 * rebound on every getView. The mode passed to the constructor decides each cell's overlays:
 * badges, comment and video info in the recent grid, or a capped selection checkbox and share
 * label in the category detail list.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor;

import common.config.service.QzoneConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 列表页Adapter
 */
public class QZonePersonalAlbumRecentAdapter extends BaseAdapter {

    private static final String TAG = "QZonePersonalAlbumRecentAdapter";

    /**
     * Gap in dp between neighbouring cells in a row; the constructor subtracts two of them from
     * the screen width before sharing it among three cells, and newPhotoGroupView applies it as
     * the right margin of the first two cells.
     */
    private static final float PHOTO_HORIZOTAL_SPACE = 2.0f;// 图片之间的水平间隔(dp)

    /**
     * Gap in dp under each cell, applied as a bottom margin, so consecutive rows are separated by
     * it.
     */
    private static final float PHOTO_VERTICAL_SPACE = 2.0f;// 图片之间的垂直间隔(dp)

    /**
     * Fixed ids given to generated views so RecentAlbumHolder can find them with findViewById;
     * they only need to be unique within one row view, which is the scope of each lookup.
     */
    private static final int ID_DATE_VIEW = 1;
    private static final int ID_DATE_LEFT_LINE_VIEW = 100;
    private static final int ID_DATE_TIME_VIEW = 200;
    private static final int ID_DATE_YEAR_VIEW = 300;

    /**
     * Per-cell ids are a base plus the cell index 0 to 2, e.g. the photo view in the third cell
     * gets 500 + 2 = 502; bases are 100 apart, so with three cells the ranges never overlap.
     */
    private static final int ID_PHOTO_CONTAINER_BASE = 400;
    private static final int ID_PHOTO_VIEW_BASE = 500;
    private static final int ID_VIDEO_INFO_VIEW_BASE = 600;
    private static final int ID_VIDEO_DURATION_VIEW_BASE = 700;
    private static final int ID_COMMENT_INFO_VIEW_BASE = 800;
    private static final int ID_COMMENT_NUM_VIEW_BASE = 900;
    private static final int ID_MASK_VIEW_BASE = 1000;
    private static final int ID_PHOTO_TYPE_VIEW_BASE = 1100;

    /* 选择相册 */
    private static final int ID_CHECKBOX_FRAMELAYOUT_VIEW_BASE = 1200;
    /**
     * These checkbox and share ids exist only in cells built for MODE_CATEGORYDETAIL; in the other
     * mode the holder finds nothing under them and stores null.
     */
    private static final int ID_CHECKBOX_VIEW_BASE = 1300;
    private static final int ID_SHARE_TEXT_VIEW_BASE = 1400;

    /**
     * The mode is set once in the constructor and decides both which overlays newPhotoView creates
     * and which binder fills each cell, so recycled row views always match the binder used.
     */
    public static final int MODE_RECENTTABSPEC = 1; // 表格模式，一般用于展示七天或者一个月一个主题的内容
    public static final int MODE_CATEGORYDETAIL = 2; // 列表模式，非topic分类展示内容，分类展示如：家庭类的内容列表
    private int mMode = MODE_RECENTTABSPEC; // 默认表格模式，一般用于展示七天或者一个月一个主题的内容

    /**
     * Receives the tapped cell view, a fresh list of all photos in adapter order, and the tapped
     * photo's index in that flat list, not the row position.
     */
    public interface OnClickImageViewListener {
        public void onClick(View view, ArrayList<CachePhotoInfo> mAllListData, int clickPostion);
    }

    ;

    private OnClickImageViewListener mOnClickImageViewListener;

    public void setOnClickImageViewListener(OnClickImageViewListener listener) {
        mOnClickImageViewListener = listener;
    }

    /**
     * Unwraps the selection wrappers into their photo infos in order, so an index into
     * mAllListData stays valid in the result; null or empty input yields an empty list, never
     * null.
     */
    private ArrayList<CachePhotoInfo> stoc(ArrayList<PhotoWithSelectState> mData) {
        ArrayList<CachePhotoInfo> tmpListData = new ArrayList<CachePhotoInfo>();
        if (mData != null && mData.size() > 0) {
            for (PhotoWithSelectState photoWithSelectState : mData) {
                tmpListData.add(photoWithSelectState.info);
            }
        }
        return tmpListData;
    }

    /**
     * Called after each checkbox tap with the running selected count, including taps rejected by
     * the limit.
     */
    public interface SelectionChangeListener {
        public void onSelectedChanged(int selectedCount);
    }

    private Context mContext;
    private SelectionChangeListener mSelectionChangeListener;

    /**
     * 分类类型，为1且显示复选框时使用人脸图片url
     */
    private int categoryType = 0;

    /**
     * When true, category cells show their checkboxes and, with categoryType 1, load the face
     * image url; setting it false through setAdapterSelectCheckBoxVisible also clears all
     * selections.
     */
    private boolean mCheckBoxVisible = false;

    /**
     * 选定照片的个数，默认为0
     */
    private int selectedCount = 0;

    /**
     * 选择照片的最大数量
     */
    private static final int MAX_SELECT_NUMBER = 50;

    /**
     * Cells per row; RowData capacity, the holder's array sizes and the per-cell id ranges all
     * depend on it.
     */
    private static final int NUM_PHOTOS_PER_ROW = 3;

    /**
     * Side length in pixels of each square cell, computed once in the constructor and used for
     * layout params, clip size and the GIF processor.
     */
    private int mPhotoSize; // 最近7天主页的照片列表的单个照片的尺寸相同为正方形

    /**
     * Region handed to the GIF processor of every photo view; read from config once in the
     * constructor.
     */
    private Rect mGifDisplayRect;

    /**
     * Login uin at construction time, compared with each photo's uploaduin to decide whether the
     * share label is shown.
     */
    private long mUin;

    /**
     * Pairs a photo with its checkbox state; the flag lives here, not on the view, because row
     * views are recycled and the checkbox is restored from this flag on every bind.
     */
    public class PhotoWithSelectState {
        CachePhotoInfo info;
        boolean isSelected;

        public PhotoWithSelectState(CachePhotoInfo photoinfo, boolean flag) {
            info = photoinfo;
            isSelected = flag;
        }
    }

    /**
     * 每行的数据，包含了3个照片
     */
    static class RowData {
        /**
         * Holds up to three wrappers; slots at or beyond size are never returned, since get checks
         * against size.
         */
        private PhotoWithSelectState[] mData = new PhotoWithSelectState[NUM_PHOTOS_PER_ROW];

        /**
         * Parallel to mData: each photo's index in mAllListData, used as the click position, for
         * accessibility text and to find the selection flag.
         */
        private int[] mIndex = new int[NUM_PHOTOS_PER_ROW];

        private int size = 0;

        private RowData() {
        }

        /**
         * 每一行的数据个数，如果为最后一行可能存在不足3个的情况
         *
         * @return 数据个数
         */
        public int size() {
            return size;
        }

        /**
         * 当页的相片数是否已经达到了最大值
         *
         * @return 是否已经达到了3个相片
         */
        public boolean isFull() {
            return size == NUM_PHOTOS_PER_ROW;
        }

        /**
         * 给每一个小cell塞入数据
         *
         * @param data 一条数据，一张相片
         * @param pos  该相片得总数数目位置
         */
        public void add(PhotoWithSelectState data, int pos) {
            // Adds to a full row are ignored; generateRowListData checks isFull before adding so
            // no photo is dropped.
            if (size < NUM_PHOTOS_PER_ROW) {
                mData[size] = data;
                mIndex[size] = pos;
                size++;
            }
        }

        /**
         * 获取每个角得数据
         *
         * @param i 角落得位置
         * @return 数据
         */
        public PhotoWithSelectState get(int i) {
            if (i < size) {
                return mData[i];
            } else {
                return null;
            }
        }

        /**
         * 获取每个角得图片位于整个数据中得位置
         *
         * @param i 角落得位置
         * @return 数据得位置
         */
        public int getIndex(int i) {
            // An empty slot gives -1; the click listener treats a negative tag as invalid and does
            // nothing.
            if (i < size) {
                return mIndex[i];
            } else {
                return -1;
            }

        }

        /**
         * 判断第一个格子是否为空，相当于判断是否为空
         *
         * @return 是否为空
         */
        public boolean isEmpty() {
            return size == 0;
        }
    }

    ;

    /**
     * Flat list of all photos and the only place selection state is kept; every index reported to
     * listeners points into it.
     */
    private ArrayList<PhotoWithSelectState> mAllListData = new ArrayList<PhotoWithSelectState>();

    /**
     * Rows derived from mAllListData by generateRowListData; rebuilt on every data change and
     * never containing an empty row.
     */
    private ArrayList<RowData> mRowListData = new ArrayList<RowData>();

    public QZonePersonalAlbumRecentAdapter(Context applicationContext,
                                           List<CachePhotoInfo> data, int mode_CategoryTab,
                                           QZonePersonalAlbumRecentAdapter.SelectionChangeListener selectListener) {
        mContext = applicationContext;
        mMode = mode_CategoryTab;
        mUin = AlbumEnvCommon.getInstance().getLoginUin();

        // Null or empty data skips setup, leaving both lists empty so getCount returns 0.
        if (data != null && !data.isEmpty()) {
            setAdapterData(data);
        }

        // The selection listener is kept only in category mode, the only mode with checkboxes; in
        // the grid mode it is dropped.
        if (selectListener != null && mMode == MODE_CATEGORYDETAIL) {
            mSelectionChangeListener = selectListener;
        }

        // Three cells share the screen width minus the two inner gaps, with integer division
        // rounding down. For example, a 1080 px screen and a 6 px gap give (1080 - 12) / 3 = 356
        // px per cell, leaving 0 px spare; 1081 px would leave 1 px.
        mPhotoSize = (ViewUtils.getScreenWidth() - 2 * ViewUtils.dpToPx(PHOTO_HORIZOTAL_SPACE)) / 3;
        mGifDisplayRect = QzoneConfig.getInstance().getGifDisplayConfig();
    }


    /***
     * 设置七天数据
     *
     * @param data
     **/
    public void setRecentListData(List<CachePhotoInfo> data, int type) {
        // Rebuilds both lists with every selection flag reset to false.
        setAdapterData(data);
        // categoryType is only read when cells are bound, so setting it after the rebuild still
        // applies from the next getView.
        categoryType = type;
    }

    /**
     * 根据图片的unikey，从七天列表中找到对应的图片信息
     *
     * @param uri 图片unikey
     * @return 该unikey对应的七天照片的信息（含缓存的）
     */
    public CachePhotoInfo getRecentData(String uri) {
        // Linear scan of the flat list; returns the first photo whose unikey matches, or null when
        // none matches or the key is empty.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        for (int i = 0; i < mAllListData.size(); i++) {
            if (mAllListData.get(i) != null && mAllListData.get(i).info != null) {
                if (uri.equals(mAllListData.get(i).info.unikey)) {
                    return mAllListData.get(i).info;
                }
            }
        }
        return null;
    }

    /**
     * 根据ugckey，从七天列表中找到对应的图片信息
     *
     * @param ugckey 图片ugckey
     * @return 该ugckey对应的七天照片的信息（含缓存的）
     */
    public ArrayList<CachePhotoInfo> getRecentDataList(String ugckey) {
        // Collects every photo with this ugc key in list order; always returns a list, empty when
        // the key is empty or nothing matches.
        ArrayList<CachePhotoInfo> recentDataList = new ArrayList<CachePhotoInfo>();
        if (TextUtils.isEmpty(ugckey)) {
            return recentDataList;
        }
        for (int i = 0; i < mAllListData.size(); i++) {
            if (mAllListData.get(i) != null && mAllListData.get(i).info != null) {
                if (ugckey.equals(mAllListData.get(i).info.pssUgcKey)) {
                    recentDataList.add(mAllListData.get(i).info);
                }
            }
        }
        return recentDataList;
    }

    /**
     * 根据相册id和lloc，从七天列表中找到对应的图片信息
     *
     * @param albumid 相册id
     * @param lloc    图片lloc
     * @return 对应的七天照片的信息（含缓存的）
     */
    public CachePhotoInfo getRecentData(String albumid, String lloc) {
        // Album id and lloc must both match on the same photo; an empty value for either returns
        // null without scanning.
        if (TextUtils.isEmpty(albumid) || TextUtils.isEmpty(lloc)) {
            return null;
        }
        for (int i = 0; i < mAllListData.size(); i++) {
            if (mAllListData.get(i) != null && mAllListData.get(i).info != null) {
                if (albumid.equals(mAllListData.get(i).info.albumId) && lloc.equals(mAllListData.get(i).info.lloc)) {
                    return mAllListData.get(i).info;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the flat list, then filters and regroups; both steps run even for empty input so
     * the rows are cleared too.
     */
    private void setAdapterData(List<CachePhotoInfo> data) {
        if (data != null && data.size() > 0) {
            QZLog.d(TAG, 2, "setAdapterData size : " + data.size());
            mAllListData.clear();
            for (CachePhotoInfo photo : data) {
                mAllListData.add(new PhotoWithSelectState(photo, false));// 加入每个item之前，初始化图片的选定状态为false
            }
        } else {
            mAllListData.clear();
        }
        // Filtering must precede grouping, because generateRowListData reads info.uploadtime from
        // every wrapper without a null check.
        filterOutInvalidData();
        generateRowListData();
    }

    /**
     * Showing checkboxes keeps current selections; hiding them unchecks every photo and resets
     * selectedCount to 0. Nothing is redrawn here; cells pick up the change the next time getView
     * binds them.
     */
    public void setAdapterSelectCheckBoxVisible(boolean param) {
        mCheckBoxVisible = param;
        if (!param) {
            if (mAllListData != null && mAllListData.size() > 0) {
                for (int i = 0; i < mAllListData.size(); i++) {
                    mAllListData.get(i).isSelected = false;
                    selectedCount = 0;// 在全选和全不选的时候，一定要记得初始化选择标记的计数
                }
            }
        }
    }

    /**
     * Returns the selected photos in flat-list order: null when the adapter holds no photos, and
     * an empty list when photos exist but none are selected.
     */
    public ArrayList<CachePhotoInfo> getSelectedList() {
        if (mAllListData != null && mAllListData.size() > 0) {
            ArrayList<CachePhotoInfo> mData = new ArrayList<CachePhotoInfo>();
            for (int i = 0; i < mAllListData.size(); i++) {
                if (mAllListData.get(i).isSelected) {
                    mData.add(mAllListData.get(i).info);
                }
            }
            return mData;
        }
        return null;
    }

    /**
     * Indexed by flat-list position, not by row; out-of-range positions give null.
     */
    public CachePhotoInfo getRecentData(int position) {
        return position >= 0 && position < mAllListData.size() ? mAllListData.get(position).info : null;
    }

    private void filterOutInvalidData() {
        // Null wrappers and wrappers whose info is null are dropped.
        Iterator<PhotoWithSelectState> iter = mAllListData.iterator();
        while (iter.hasNext()) {
            PhotoWithSelectState p = iter.next();
            if (p == null || p.info == null) {
                iter.remove();
            }
        }
    }

    /**
     * Groups photos into rows, starting a new row whenever the upload year or month changes and
     * whenever a row already holds three. For example, five March photos followed by two February
     * photos give rows [0,1,2], [3,4], [5,6]. Input order is kept, so a month that reappears later
     * in the list starts another group.
     */
    private void generateRowListData() {
        mRowListData.clear();
        Calendar calendar = Calendar.getInstance();
        RowData rowData = new RowData();
        int preYear = -1;
        int preMonth = -1;
        for (int i = 0; i < mAllListData.size(); ++i) {
            PhotoWithSelectState pws = mAllListData.get(i);
            // uploadtime is scaled by 1000 as seconds to milliseconds; Calendar uses the default
            // time zone, so month boundaries follow the device's zone.
            calendar.setTimeInMillis(pws.info.uploadtime * 1000L);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH); // day of the month(first day:1)
            // On a month change the partial row, if any, is flushed so a row never mixes months.
            if (year != preYear || month != preMonth) {
                if (!rowData.isEmpty()) {
                    mRowListData.add(rowData);
                }
                rowData = new RowData();
                preYear = year;
                preMonth = month;
            }
            // This check runs after the month check, so a new month always starts in a fresh,
            // empty row.
            if (rowData.isFull()) {
                mRowListData.add(rowData);
                rowData = new RowData();
            }
            rowData.add(pws, i);
        }
        // Flush the last row, which holds one to three photos.
        if (!rowData.isEmpty()) {
            mRowListData.add(rowData);
        }
    }

    @Override
    public int getCount() {
        // Counts rows, not photos; the list asks for one item view per row.
        return mRowListData.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the wrapper in the first cell of the row, not a CachePhotoInfo.
        return getItem(position, 0);
    }

    /**
     * An out-of-range row gives a wrapper with null info instead of null, so callers reading info,
     * like isDateVisible, depend on in-range positions; an empty cell in a valid row gives null
     * from RowData.get.
     */
    private PhotoWithSelectState getItem(int position, int cornerPosition) {
        if (position >= 0 && position < mRowListData.size()) {
            return mRowListData.get(position).get(cornerPosition);
        }
        return new PhotoWithSelectState(null, false);
    }

    private RowData getData(int position) {
        if (position >= 0 && position < mRowListData.size()) {
            return mRowListData.get(position);
        }
        // An empty RowData for an out-of-range row makes setupPhotoGroupViewContent hide all three
        // cells.
        return new RowData();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        RecentAlbumHolder holder = null;
        // A recycled view reuses the holder kept in its tag; since the mode never changes, its
        // layout always matches the binder.
        if (convertView != null) {
            v = convertView;
            holder = (RecentAlbumHolder) v.getTag();
        } else {
            v = newItemView();
            holder = new RecentAlbumHolder(v);
            v.setTag(holder);
        }

        // Every call rebinds all content and visibility, because a recycled view still carries the
        // previous row's state.
        setupItemViewContent(holder, position);
        v.setFocusable(true);

        return v;
    }

    /**
     * Caches the generated views found by their fixed ids; in each mode some arrays hold nulls for
     * views that mode does not create, and only the binder for that mode touches them.
     */
    static class RecentAlbumHolder {
        public ViewGroup mDateView; // 日期View
        public TextView mTimeData; // 日期View

        public ViewGroup[] mPhotoContainerArray = new ViewGroup[NUM_PHOTOS_PER_ROW];
        public AsyncImageView[] mPhotoViewArray = new AsyncImageView[NUM_PHOTOS_PER_ROW];
        public ViewGroup[] mVideoInfoViewArray = new ViewGroup[NUM_PHOTOS_PER_ROW];
        public TextView[] mVideoDurationViewArray = new TextView[NUM_PHOTOS_PER_ROW];
        public ViewGroup[] mCommentInfoViewArray = new ViewGroup[NUM_PHOTOS_PER_ROW];
        public TextView[] mCommentNumViewArray = new TextView[NUM_PHOTOS_PER_ROW];
        public ImageView[] mMaskViewArray = new ImageView[NUM_PHOTOS_PER_ROW];
        public TextView[] mPhotoTypeViewArray = new TextView[NUM_PHOTOS_PER_ROW];
        public ViewGroup[] mCheckBoxFrameLayoutList = new ViewGroup[NUM_PHOTOS_PER_ROW];
        public CheckBox[] mCheckBoxList = new CheckBox[NUM_PHOTOS_PER_ROW];
        public TextView[] mShareTextViewArray = new TextView[NUM_PHOTOS_PER_ROW];

        public RecentAlbumHolder(View parent) {
            mDateView = (ViewGroup) parent.findViewById(ID_DATE_VIEW);
            mTimeData = (TextView) parent.findViewById(ID_DATE_TIME_VIEW);

            for (int i = 0; i < NUM_PHOTOS_PER_ROW; i++) {
                mPhotoContainerArray[i] = (ViewGroup) parent.findViewById(ID_PHOTO_CONTAINER_BASE + i);
                mPhotoViewArray[i] = (AsyncImageView) parent.findViewById(ID_PHOTO_VIEW_BASE + i);
                mVideoInfoViewArray[i] = (ViewGroup) parent.findViewById(ID_VIDEO_INFO_VIEW_BASE + i);
                mVideoDurationViewArray[i] = (TextView) parent.findViewById(ID_VIDEO_DURATION_VIEW_BASE + i);
                mCommentInfoViewArray[i] = (ViewGroup) parent.findViewById(ID_COMMENT_INFO_VIEW_BASE + i);
                mCommentNumViewArray[i] = (TextView) parent.findViewById(ID_COMMENT_NUM_VIEW_BASE + i);
                mMaskViewArray[i] = (ImageView) parent.findViewById(ID_MASK_VIEW_BASE + i);
                mPhotoTypeViewArray[i] = (TextView) parent.findViewById(ID_PHOTO_TYPE_VIEW_BASE + i);

                mCheckBoxFrameLayoutList[i] = (ViewGroup) parent.findViewById(ID_CHECKBOX_FRAMELAYOUT_VIEW_BASE + i);
                mCheckBoxList[i] = (CheckBox) parent.findViewById(ID_CHECKBOX_VIEW_BASE + i);

                mShareTextViewArray[i] = (TextView) parent.findViewById(ID_SHARE_TEXT_VIEW_BASE + i);
            }
        }
    }


    /**
     * 将数据填充到View中
     *
     * @param position item的索引
     */
    private void setupItemViewContent(RecentAlbumHolder holder, int position) {
        // Header first, then cells; both read the same row position.
        setupDateViewContent(holder, position);
        setupPhotoGroupViewContent(holder, position);
    }

    /**
     * 设置日期view的内容，即日期view的可见性
     *
     * @param position 日期position对应的数据position
     */
    private void setupDateViewContent(RecentAlbumHolder holder, final int position) {
        // Header text comes from the row's first photo, which stands for the whole row because
        // rows never span months.
        if (isDateVisible(position)) {
            long shootTime = getItem(position, 0).info.uploadtime * 1000L;
            String displayShootTime = DateUtil.getDisplayDateForShoot(shootTime);
            holder.mTimeData.setText(displayShootTime);
            holder.mDateView.setVisibility(View.VISIBLE);
        } else {
            holder.mDateView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置相片布局的内容，根据位置，获取相片所在的数据position
     *
     * @param position 相片所在的布局的position
     */
    private void setupPhotoGroupViewContent(final RecentAlbumHolder holder, final int position) {
        RowData rd = getData(position);
        // Binds only filled cells; the row size is at most three, so the holder arrays stay in
        // range.
        for (int cornerPosition = 0; cornerPosition < rd.size() && cornerPosition < NUM_PHOTOS_PER_ROW; cornerPosition++) {
            PhotoWithSelectState data = rd.get(cornerPosition);
            if (data != null) {
                // Category mode binds from the wrapper (url choice, checkbox); the grid mode binds
                // from the photo info alone.
                if (mMode == MODE_CATEGORYDETAIL) {
                    setPhotoViewContent(holder, cornerPosition, data);
                } else if (mMode == MODE_RECENTTABSPEC) {
                    setupPhotoViewContent(holder, cornerPosition, data.info);
                }
            }

            final int cornerPostionSave = cornerPosition;
            final int photoIndex = rd.getIndex(cornerPosition);
            // The tag is the photo's flat-list index; mClickListener reads it back in the grid
            // mode.
            holder.mPhotoContainerArray[cornerPosition].setTag(photoIndex);
            // Set visible again because a recycled row view may have had this cell hidden by the
            // loop at the end.
            holder.mPhotoContainerArray[cornerPosition].setVisibility(View.VISIBLE);
            // With accessibility on, each cell is announced with its 1-based position in the whole
            // list and its upload time, e.g. flat index 4 is read as 照片5.
            if (FeedEnv.g().isAccessibilityEnable() && data != null) {
                String time = DateUtil.getDisplayTime(data.info.uploadtime * 1000L);
                holder.mPhotoContainerArray[cornerPosition].setContentDescription("照片" + (photoIndex + 1) + ", "
                        + time);
            }
            if (mMode == MODE_CATEGORYDETAIL) { // 如果是用于分类的展示
                // In category mode the container's click listener from newPhotoView is replaced
                // with one that builds the photo list itself, skipping null wrappers, and reports
                // the photoIndex captured for this bind.
                holder.mPhotoContainerArray[cornerPosition].setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mOnClickImageViewListener != null) {
                            ArrayList<CachePhotoInfo> listData = new ArrayList<CachePhotoInfo>();
                            if (mAllListData != null) {
                                for (PhotoWithSelectState photoWithSelectState : mAllListData) {
                                    if (photoWithSelectState != null) {
                                        listData.add(photoWithSelectState.info);
                                    }
                                }
                            }
                            mOnClickImageViewListener.onClick(view, listData, photoIndex);
                        }
                    }
                });

                // The 44 dp frame forwards taps to its first child, the 22 dp CheckBox, so the
                // whole frame works as the touch target; performClick toggles the box and then
                // runs its click listener below.
                holder.mCheckBoxFrameLayoutList[cornerPostionSave].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {
                        if (clickedView instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) clickedView;
                            if (vg.getChildCount() > 0 && vg.getChildAt(0) instanceof CheckBox) {
                                vg.getChildAt(0).performClick();
                            }
                        }
                    }
                });

                // The box shows this photo's stored flag, overwriting whatever state a recycled
                // view carried.
                holder.mCheckBoxList[cornerPostionSave].setChecked(mAllListData.get(photoIndex).isSelected);
                holder.mCheckBoxList[cornerPostionSave].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        if (clickedView instanceof CheckBox) {
                            CheckBox cb = (CheckBox) clickedView;
                            // isChecked already reflects the toggle this click performed.
                            boolean cbChecked = cb.isChecked();
                            if (cbChecked) { // 用户点了选择，数量+1
                                selectedCount++;
                            } else {// 用户点了取消选择，数量-1
                                selectedCount--;
                            }
                            // The count is changed first and rolled back if it passes 50. For
                            // example, with 50 selected, checking another makes 51, so the box is
                            // unchecked, the count returns to 50 and the photo's flag stays false.
                            if (selectedCount > MAX_SELECT_NUMBER) { // 选择的数量大于允许的最大值
                                cb.setChecked(false);
                                selectedCount--;// 尽管之前有计数，但是根据前一条代码的逻辑，已经超出最大数目的照片不能被记录到数据结构中，所以也要减掉
                            } else { // 没有超出，记录正确
                                mAllListData.get(photoIndex).isSelected = cbChecked;
                            }
                            // The listener is told the count after every tap, including a rejected
                            // one.
                            if (mSelectionChangeListener != null) { // 避免空指针
                                mSelectionChangeListener.onSelectedChanged(selectedCount);
                            }
                        }
                    }
                });
            }
        }
        // Cells beyond the row size are hidden; for a last row with one photo, cells 1 and 2 are
        // set to GONE.
        for (int cornerPosition = rd.size(); cornerPosition < NUM_PHOTOS_PER_ROW; cornerPosition++) { // 对于每一行最后的没有数据的cell，隐藏
            holder.mPhotoContainerArray[cornerPosition].setVisibility(View.GONE);
        }
    }

    /**
     * Binds a category-mode cell: chooses an image url, loads it into the square, and sets the
     * share label and checkbox visibility.
     */
    private void setPhotoViewContent(RecentAlbumHolder holder, int cornerPosition, PhotoWithSelectState photoWithSelectState) {
        if (photoWithSelectState != null) {
            String PostURL = null;

            if (photoWithSelectState.info != null) {
                // With categoryType 1 and checkboxes shown only the face url is used; if it is
                // empty an empty string is loaded rather than falling back to another url.
                if (categoryType == 1 && mCheckBoxVisible) {
                    if (!TextUtils.isEmpty(photoWithSelectState.info.faceInfoUrl)) {
                        PostURL = photoWithSelectState.info.faceInfoUrl;
                    } else {
                        QZLog.d(TAG, 4, "faceinfourl is null");
                        PostURL = "";
                    }
                } else {
                    // Otherwise the first non-empty of current, middle, big and small url is used;
                    // if all are empty the url stays null.
                    if (!TextUtils.isEmpty(photoWithSelectState.info.currentUrl)) {
                        PostURL = photoWithSelectState.info.currentUrl;
                    } else if (!TextUtils.isEmpty(photoWithSelectState.info.middleUrl)) {
                        PostURL = photoWithSelectState.info.middleUrl;
                    } else if (!TextUtils.isEmpty(photoWithSelectState.info.bigUrl)) {
                        PostURL = photoWithSelectState.info.bigUrl;
                    } else if (!TextUtils.isEmpty(photoWithSelectState.info.smallUrl)) {
                        PostURL = photoWithSelectState.info.smallUrl;
                    }
                }
            }
            // Placeholder, crop and clip size match the square cell before the load starts.
            holder.mPhotoViewArray[cornerPosition].setDefaultImage(2131170450);
            holder.mPhotoViewArray[cornerPosition].setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mPhotoViewArray[cornerPosition].setAsyncPriority(true);
            holder.mPhotoViewArray[cornerPosition].setAsyncClipSize(mPhotoSize, mPhotoSize);
            holder.mPhotoViewArray[cornerPosition].setAsyncImage(PostURL);

            // Photos uploaded by the logged-in account hide the share label; any other uploader
            // shows it.
            if (mUin == photoWithSelectState.info.uploaduin) {// 自己的照片，不显示共享字样
                holder.mShareTextViewArray[cornerPosition].setVisibility(View.GONE);
            } else {
                holder.mShareTextViewArray[cornerPosition].setVisibility(View.VISIBLE);
            }
            // Frame and box visibility follow mCheckBoxVisible on each bind, so changing it
            // applies at the next redraw.
            if (mCheckBoxVisible) {
                holder.mCheckBoxFrameLayoutList[cornerPosition].setVisibility(View.VISIBLE);
                holder.mCheckBoxList[cornerPosition].setVisibility(View.VISIBLE);
            } else {
                holder.mCheckBoxFrameLayoutList[cornerPosition].setVisibility(View.GONE);
                holder.mCheckBoxList[cornerPosition].setVisibility(View.GONE);
            }
        } else {
            holder.mPhotoViewArray[cornerPosition].setVisibility(View.GONE);
            holder.mShareTextViewArray[cornerPosition].setVisibility(View.GONE);
            holder.mCheckBoxFrameLayoutList[cornerPosition].setVisibility(View.GONE);
            holder.mCheckBoxList[cornerPosition].setVisibility(View.GONE);
        }
    }

    /**
     * 将相片信息填入相片布局中
     *
     * @param holder 当前行的ViewHolder
     * @param index  该格子在行内的位置
     * @param info   相片信息
     */
    private void setupPhotoViewContent(RecentAlbumHolder holder, int index, CachePhotoInfo info) {
        // Binds a grid-mode cell: image, video duration, comment count, the mask behind them and a
        // type badge.
        String url = null;
        boolean isMaskVisible = false;
        boolean openAutoDynamic = AlbumEnvCommon.getInstance().canGifAutoPlay();

        // GIF streaming is requested only for a GIF when auto-play is allowed.
        holder.mPhotoViewArray[index].setNeedGifStream(info.isGifPhoto() && openAutoDynamic);

        // A photo is treated as a video only when videoflag is 1 and video data exists; its cover
        // url is preferred, with the regular photo url as the fallback.
        if (info.videoflag == 1 && info.videodata != null) {
            isMaskVisible = true;

            if (info.videodata.coverUrl != null && !TextUtils.isEmpty(info.videodata.coverUrl.url)) {
                url = info.videodata.coverUrl.url;
                holder.mPhotoViewArray[index].setAsyncImage(url);
            } else {
                url = getDisplayPhotoUrl(info);
                holder.mPhotoViewArray[index].setAsyncImage(url);
            }

            // videoTime goes through getShownTimeStr, which treats it as milliseconds.
            holder.mVideoDurationViewArray[index].setText(getShownTimeStr(info.videodata.videoTime));
            holder.mVideoInfoViewArray[index].setVisibility(View.VISIBLE);
        } else {
            url = getDisplayPhotoUrl(info);
            holder.mPhotoViewArray[index].setAsyncImage(url);
            holder.mVideoInfoViewArray[index].setVisibility(View.GONE);
        }

        // A count of zero or less hides the comment badge.
        if (info.commentCount > 0) {
            isMaskVisible = true;
            holder.mCommentNumViewArray[index].setText(String.valueOf(info.commentCount));
            holder.mCommentInfoViewArray[index].setVisibility(View.VISIBLE);
        } else {
            holder.mCommentInfoViewArray[index].setVisibility(View.GONE);
        }

        // The mask shows whenever the video info or the comment badge is shown, so their white
        // text sits on it.
        if (isMaskVisible) {
            holder.mMaskViewArray[index].setVisibility(View.VISIBLE);
        } else {
            holder.mMaskViewArray[index].setVisibility(View.GONE);
        }

        // The GIF badge appears only when auto-play is off; otherwise a long photo gets the 长图
        // badge, and a photo that qualifies for both shows only the GIF badge.
        if (info.isGifPhoto() && !openAutoDynamic) {
            holder.mPhotoTypeViewArray[index].setText("GIF");
            holder.mPhotoTypeViewArray[index].setVisibility(View.VISIBLE);
        } else if (info.isLongPhoto()) {
            holder.mPhotoTypeViewArray[index].setText("长图");
            holder.mPhotoTypeViewArray[index].setVisibility(View.VISIBLE);
        } else {
            holder.mPhotoTypeViewArray[index].setVisibility(View.GONE);
        }
    }

    /**
     * check date whether visible according to photo upload time
     *
     * @param currentPosition if currentPosition is the first item of the list then visible
     * @return true if the year or month differs from the previous row
     */
    private boolean isDateVisible(int currentPosition) {
        // The first row always shows a header.
        if (currentPosition == 0) {
            return true;
        }
        // Compares the first photo of this row with that of the previous row; because rows never
        // span months, this is true exactly at the first row of each month group. For example,
        // rows in March, March, February give headers on rows 0 and 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getItem(currentPosition, 0).info.uploadtime * 1000L);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        calendar.setTimeInMillis(getItem(currentPosition - 1, 0).info.uploadtime * 1000L);
        int lastYear = calendar.get(Calendar.YEAR);
        int lastMonth = calendar.get(Calendar.MONTH);
        return year != lastYear || month != lastMonth;
    }

    /**
     * Formats a millisecond duration as m:ss, rounding to the nearest second. For example, 125400
     * ms: the remainder 5400 rounds to 5 s, giving 2:05; 119600 ms: the remainder rounds to 60 s,
     * which carries one minute, giving 2:00.
     */
    private String getShownTimeStr(long time) {
        String pad = "";
        if (time >= 60 * 1000) {
            int second = (int) Math.round((time % (60 * 1000)) * 1.0 / 1000);
            int minute = 0;
            if (second >= 60) {
                minute = second / 60;
                second = second % 60;
            }
            if (second > 9) {
                pad = second + "";
            } else {
                pad = "0" + second;
            }

            // Whole minutes from integer division plus any carry from rounding the seconds.
            return (time / (60 * 1000) + minute) + ":" + pad;
        } else {
            // Below a minute the minutes part is 0; 9400 ms gives 0:09 and 12000 ms gives 0:12.
            int second = (int) Math.round(time * 1.0 / 1000);
            if (second > 9) {
                return "0:" + second;
            } else {
                return "0:0" + second;
            }
        }
    }

    /**
     * Chooses the url to load for a grid-mode photo.
     */
    private String getDisplayPhotoUrl(CachePhotoInfo info) {
        if (info == null)
            return null;
        // An auto-playing GIF prefers bigUrl when it is present; otherwise the usual order
        // applies.
        if (info.isGifPhoto() && AlbumEnvCommon.getInstance().canGifAutoPlay()) {
            if (!TextUtils.isEmpty(info.bigUrl)) {
                return info.bigUrl;
            }
        }

        // Fallback order: current, thumb, small, middle, big, original; if all are empty the
        // result is null and that null is what setAsyncImage receives.
        if (!TextUtils.isEmpty(info.currentUrl)) {
            return info.currentUrl;
        } else if (!TextUtils.isEmpty(info.thumbUrl)) {
            return info.thumbUrl;
        } else if (!TextUtils.isEmpty(info.smallUrl)) {
            return info.smallUrl;
        } else if (!TextUtils.isEmpty(info.middleUrl)) {
            return info.middleUrl;
        } else if (!TextUtils.isEmpty(info.bigUrl)) {
            return info.bigUrl;
        } else if (!TextUtils.isEmpty(info.orgUrl)) {
            return info.orgUrl;
        }

        return null;
    }


    /**
     * new item view contains a dateView and a photoGroupView
     *
     * @return View the item view created
     */
    private View newItemView() {
        // The header is a fixed 44 dp high; setupDateViewContent hides it with GONE, so rows
        // without a header take no space for it.
        LinearLayout.LayoutParams dateViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(44));
        LinearLayout.LayoutParams photoGroupViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout itemView = new LinearLayout(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.addView(newDateView(), dateViewLayout);
        itemView.addView(newPhotoGroupView(), photoGroupViewLayout);

        return itemView;
    }


    /**
     * new a date view
     *
     * @return View the dateView created
     */
    private View newDateView() {

        ViewGroup dateView = null;
        RelativeLayout.LayoutParams timeViewLayout = null;

        dateView = new RelativeLayout(mContext);
        dateView.setId(ID_DATE_VIEW);

        TextView timeView = new TextView(mContext);
        // ID_DATE_TIME_VIEW is how the holder finds this text view to set the date.
        timeView.setId(ID_DATE_TIME_VIEW);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        timeView.setTextColor(mContext.getResources().getColor(2131034122));
        timeViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeViewLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        timeViewLayout.leftMargin = ViewUtils.dpToPx(12);
        dateView.addView(timeView, timeViewLayout);

        return dateView;
    }

    /**
     * new a photoGroupView
     *
     * @return LinearLayout the photoGroupView created
     */
    private View newPhotoGroupView() {
        LinearLayout.LayoutParams photoLayout = null;
        LinearLayout containerView = null;

        containerView = new LinearLayout(mContext);
        containerView.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < NUM_PHOTOS_PER_ROW; ++i) {
            // Each cell is a square of mPhotoSize pixels.
            photoLayout = new LinearLayout.LayoutParams(mPhotoSize, mPhotoSize);
            // Only the first two cells get the right gap, so three cells plus two gaps fit the
            // width computed in the constructor.
            if (i != NUM_PHOTOS_PER_ROW - 1) {
                photoLayout.rightMargin = ViewUtils.dpToPx(PHOTO_HORIZOTAL_SPACE);
            }
            photoLayout.bottomMargin = ViewUtils.dpToPx(PHOTO_VERTICAL_SPACE);
            containerView.addView(newPhotoView(i), photoLayout);
        }
        return containerView;
    }

    /**
     * new a photoView according to setting mode(normal/category)
     *
     * @param index of the photoView
     * @return View the photo container
     */
    private View newPhotoView(int index) {
        RelativeLayout.LayoutParams photoViewLayout = null;
        RelativeLayout.LayoutParams maskViewLayout = null;
        RelativeLayout.LayoutParams photoTypeLayout = null;
        RelativeLayout.LayoutParams videoInfoLayout = null;
        RelativeLayout.LayoutParams commentInfoLayout = null;
        LinearLayout videoInfoContainer = null;
        LinearLayout commentInfoContainer = null;
        RelativeLayout photoContainer = null;
        AsyncImageView photoView = null;
        ImageView maskView = null;
        TextView photoType = null;

        // Container id is base plus index; it starts with the shared mClickListener, which
        // category mode replaces at bind time.
        photoContainer = new RelativeLayout(mContext);// 每个item的布局
        photoContainer.setId(index + ID_PHOTO_CONTAINER_BASE);
        photoContainer.setOnClickListener(mClickListener);

        photoView = new AsyncImageView(mContext);
        photoView.setId(index + ID_PHOTO_VIEW_BASE);
        photoView.setAdjustViewBounds(false);
        photoView.setDefaultImage(2131170450);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setAsyncClipSize(mPhotoSize, mPhotoSize);
        // The GIF processor gets the same square size and the configured display region.
        photoView.setAsyncImageProcessor(new NewGifDrawableSpecifiedRegionProcessor(mPhotoSize, mPhotoSize, mGifDisplayRect));

        photoViewLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        photoContainer.addView(photoView, photoViewLayout);

        // Grid cells get the mask, type badge, comment info and video info; category cells get
        // none of these.
        if (mMode == MODE_RECENTTABSPEC) {
            maskView = new ImageView(mContext);
            maskView.setId(ID_MASK_VIEW_BASE + index);
            maskView.setAdjustViewBounds(false);
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(2131171378);
            maskViewLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            maskViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            photoContainer.addView(maskView, maskViewLayout);

            photoType = newPhotoTypeView(index);
            photoTypeLayout = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(30), ViewUtils.dpToPx(18));
            photoTypeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            photoTypeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            photoContainer.addView(photoType, photoTypeLayout);

            commentInfoLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            commentInfoLayout.bottomMargin = ViewUtils.dpToPx(4);
            commentInfoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            commentInfoLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoInfoLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // alignWithParent makes the RIGHT_OF rule fall back to the parent when the comment
            // info is GONE.
            videoInfoLayout.alignWithParent = true;
            videoInfoLayout.bottomMargin = ViewUtils.dpToPx(4);
            videoInfoLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoInfoLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            videoInfoContainer = newVideoInfoView(index);
            commentInfoContainer = newCommentInfoView(index);

            photoContainer.addView(commentInfoContainer, commentInfoLayout);
            // RIGHT_OF needs the comment container's id, which newCommentInfoView set before this
            // line.
            videoInfoLayout.addRule(RelativeLayout.RIGHT_OF, commentInfoContainer.getId());
            photoContainer.addView(videoInfoContainer, videoInfoLayout);
        } else if (mMode == MODE_CATEGORYDETAIL) {
            // Category cells get a 44 dp checkbox frame at the top right and a share caption at
            // the bottom right.
            RelativeLayout.LayoutParams checkBoxLayout = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(44), ViewUtils.dpToPx(44));
            checkBoxLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkBoxLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            TextView selectCaption = new TextView(mContext);
            selectCaption.setId(index + ID_SHARE_TEXT_VIEW_BASE);
            selectCaption.setTextSize(12 / 1.0f);
            selectCaption.setTextColor(Color.WHITE);
            selectCaption.setText("共享");
            selectCaption.setIncludeFontPadding(false);
            RelativeLayout.LayoutParams selectCaptionLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            selectCaptionLayout.rightMargin = ViewUtils.dpToPx(9.5f);
            selectCaptionLayout.bottomMargin = ViewUtils.dpToPx(7);
            selectCaptionLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            selectCaptionLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            photoContainer.addView(newCheckBoxView(index), checkBoxLayout);
            photoContainer.addView(selectCaption, selectCaptionLayout);
        }
        return photoContainer;
    }

    private View newCheckBoxView(int cornerPosition) {
        RelativeLayout mView = null;
        CheckBox check = null;

        mView = new RelativeLayout(mContext);
        mView.setId(cornerPosition + ID_CHECKBOX_FRAMELAYOUT_VIEW_BASE);
        mView.setBackgroundResource(2131035606);

        check = new CheckBox(mContext);
        check.setId(cornerPosition + ID_CHECKBOX_VIEW_BASE);
        check.setBackgroundResource(2131171010);
        // The standard button drawable is replaced with a transparent one, leaving the background
        // resource as the visible box.
        check.setButtonDrawable(mContext.getResources().getDrawable(android.R.color.transparent));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(22), ViewUtils.dpToPx(22));
        // A 22 dp box with 11 dp margins on each side fills the 44 dp frame: 11 + 22 + 11 = 44.
        layoutParams.setMargins(ViewUtils.dpToPx(11), ViewUtils.dpToPx(11), ViewUtils.dpToPx(11), ViewUtils.dpToPx(11));
        mView.addView(check, layoutParams);
        return mView;
    }

    /**
     * new a photoTypeView
     *
     * @return TextView the photoTypeView created
     */
    private TextView newPhotoTypeView(int cornerPosition) {
        TextView photoTypeView = null;

        photoTypeView = new TextView(mContext);
        photoTypeView.setId(cornerPosition + ID_PHOTO_TYPE_VIEW_BASE);
        photoTypeView.setGravity(Gravity.CENTER);
        photoTypeView.setTextSize(10);
        photoTypeView.setTextColor(Color.WHITE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(ViewUtils.dpToPx(30), ViewUtils.dpToPx(18));
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top-right corner is rounded, by 2 dp.
        gradientDrawable.setCornerRadii(new float[] { 0, 0, ViewUtils.dpToPx(2), ViewUtils.dpToPx(2), 0, 0, 0, 0 });
        // Translucent black background behind the badge text.
        gradientDrawable.setColor(0x4D000000);

        photoTypeView.setBackgroundDrawable(gradientDrawable);
        return photoTypeView;
    }


    /**
     * new a videoInfoView
     *
     * @return LinearLayout the videoInfoView created
     */
    private LinearLayout newVideoInfoView(int cornerPosition) {
        LinearLayout videoInformationContainer = null;
        ImageView videoPlayView = null;
        TextView videoDurationView = null;
        LinearLayout.LayoutParams durationViewLayout = null;
        LinearLayout.LayoutParams videoPlayViewLayout = null;

        videoInformationContainer = new LinearLayout(mContext);
        // The container id lets the holder show or hide the whole video badge; the play icon needs
        // no id.
        videoInformationContainer.setId(cornerPosition + ID_VIDEO_INFO_VIEW_BASE);
        videoInformationContainer.setOrientation(LinearLayout.HORIZONTAL);

        videoPlayView = new ImageView(mContext);
        videoPlayView.setBackgroundResource(2131170272);

        videoDurationView = new TextView(mContext);
        videoDurationView.setId(cornerPosition + ID_VIDEO_DURATION_VIEW_BASE);
        videoDurationView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        videoDurationView.setTextSize(12);
        videoDurationView.setTextColor(Color.WHITE);
        videoDurationView.setIncludeFontPadding(false);

        videoPlayViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        videoPlayViewLayout.gravity = Gravity.CENTER_VERTICAL;
        videoPlayViewLayout.leftMargin = ViewUtils.dpToPx(9);

        durationViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        durationViewLayout.gravity = Gravity.CENTER_VERTICAL;
        durationViewLayout.leftMargin = ViewUtils.dpToPx(2);

        videoInformationContainer.addView(videoPlayView, videoPlayViewLayout);
        videoInformationContainer.addView(videoDurationView, durationViewLayout);

        return videoInformationContainer;
    }


    /**
     * new a commentInfoView
     *
     * @return LinearLayout the commentInfoView created
     */
    private LinearLayout newCommentInfoView(int cornerPosition) {
        LinearLayout.LayoutParams commentNumViewLayout = null;
        LinearLayout.LayoutParams commentImageLayout = null;
        LinearLayout commentInformationContainer = null;
        TextView commentNumView = null;
        ImageView commentImageView = null;

        commentInformationContainer = new LinearLayout(mContext);
        // The container id lets the holder toggle the whole comment badge; only the count text
        // gets its own id.
        commentInformationContainer.setId(cornerPosition + ID_COMMENT_INFO_VIEW_BASE);
        commentInformationContainer.setOrientation(LinearLayout.HORIZONTAL);

        commentImageView = new ImageView(mContext);
        commentImageView.setAdjustViewBounds(false);
        commentImageView.setImageResource(2131170281);

        commentNumView = new TextView(mContext);
        commentNumView.setId(cornerPosition + ID_COMMENT_NUM_VIEW_BASE);
        commentNumView.setTextSize(12);
        commentNumView.setTextColor(Color.WHITE);
        commentNumView.setIncludeFontPadding(false);

        commentImageLayout = new LinearLayout.LayoutParams(ViewUtils.dpToPx(13), ViewUtils.dpToPx(13));
        commentImageLayout.gravity = Gravity.BOTTOM;
        commentImageLayout.leftMargin = ViewUtils.dpToPx(6);

        commentNumViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentNumViewLayout.gravity = Gravity.BOTTOM;
        commentNumViewLayout.leftMargin = ViewUtils.dpToPx(2);

        commentInformationContainer.addView(commentImageView, commentImageLayout);
        commentInformationContainer.addView(commentNumView, commentNumViewLayout);

        return commentInformationContainer;
    }


    /**
     * click listener for every photo
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is the flat-list index set in setupPhotoGroupViewContent; a negative value,
            // as RowData gives for an empty cell, is logged and ignored.
            int clickPos = (Integer) view.getTag();
            if (clickPos < 0) {
                FLog.e(TAG, "clickPos is invalid: " + clickPos);
                return;
            }
            if (mOnClickImageViewListener != null) {
                // The listener gets a newly built list, so changing that list leaves mAllListData
                // untouched; the photo objects themselves are shared.
                mOnClickImageViewListener.onClick(view, stoc(mAllListData), clickPos);
            }
        }


    };
}
