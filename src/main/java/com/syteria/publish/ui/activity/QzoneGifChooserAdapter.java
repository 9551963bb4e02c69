/*
 * Shows local GIFs, videos and photo sets as a grid in a list view, three cells per row, with a
 * "capture" entry kept at flat index 0 after every data change. All entries live in one flat list:
 * row p and column c map to index p*3+c. Item views are built in code with column-based ids that
 * ViewHolder looks up again. The adapter registers for scroll and recycle events on the list view.
 * It pauses GIF playback and skips image loads during a fling, then rebinds the visible rows once
 * scrolling settles. Processing is reported through startProcessGifData, updateGifData and
 * endProcessGifData, which find the on-screen cell and shrink a dark overlay as progress.
 */
package com.syteria.publish.ui.activity;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.app.ImageEnvImpl;
import com.syteria.util.LocalGifScanner;
import com.syteria.util.LocalGifScanner.LocalGifData;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor;
import com.tencent.widget.AbsListView;

import common.config.service.QzoneConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 空间本地GIF列表
 */
public class QzoneGifChooserAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

    private static final String TAG = "QzoneGifChooserAdapter";

    // 每行显示的照片数
    private static final int NUM_PHOTOS_PER_ROW = 3;

    // “拍摄”入口的占位数据，mType 为 0
    private LocalGifData mFakeDataForCapture = new LocalGifData(0, "fake", 0L);

    // 数据列表
    private ArrayList<LocalGifScanner.LocalGifData> mLocalGifDataList = new ArrayList<LocalGifScanner.LocalGifData>();

    private Context mContext; // 上下文
    private QZonePullToRefreshListView mListView;
    private int mPhotoSize; //照片尺寸
    private static final float PHOTO_HORIZONTAL_SPACE = 1f; // 照片之间水平方向的距离，dp为单位
    private static final float PHOTO_VERTICAL_SPACE = PHOTO_HORIZONTAL_SPACE; // 照片之间垂直方向的距离，dp为单位
    private int mScrollState = 0; // listview滚动状态，0为静止
    /**
     * Set once the fling state has been seen, so the next return to idle rebinds every visible row
     * whose images were skipped during the fling.
     */
    private boolean mHasFling = false; // listview是否发生过fling
    /**
     * Each sub-view gets its base plus column 0 to 2, so within a row the ids 1-3, 100-102,
     * 200-202 and 300-302 never collide and ViewHolder finds the right cell.
     */
    private static final int ID_ROOT_VIEW_BASE = 1;
    private static final int ID_PHOTO_VIEW_BASE = 100;
    private static final int ID_PROGRESS_BAR_VIEW_BASE = 200;
    private static final int ID_ANTISHAKE_PROGRESS_BAR_VIEW_BASE = 300;

    /**
     * Passed to the NewGifDrawableSpecifiedRegionProcessor of every photo view built in
     * newGifView.
     */
    private Rect mGifDisplayRect;

    /**
     * Flat index last computed by getItem(position, column). setupItemViewData reads it right
     * after that call to label the cell, so the two calls must stay in that order.
     */
    private int theIndexToSpeak;

    private OnClickGifViewListener mOnClickGifViewListener; // GIF View点击事件监听器

    /**
     * list view item view holder
     */
    static class ViewHolder {
        public View[] mRootViewArray = new View[NUM_PHOTOS_PER_ROW]; // 根View 注意，这里和Column的索引值一致
        public AsyncImageView[] mPhotoViewArray = new AsyncImageView[NUM_PHOTOS_PER_ROW];// 图片View
        public View[] mProgressViewArray = new View[NUM_PHOTOS_PER_ROW]; // 进度条
        public TextView[] mAntishakeProgressViewArray = new TextView[NUM_PHOTOS_PER_ROW]; // 防抖进度条

        /**
         * Finds the three cells of a row built by newItemView through the base-plus-column ids.
         * findViewById gives null for any id the view does not contain.
         */
        public ViewHolder(View convertView) {
            for (int i = 0; i < NUM_PHOTOS_PER_ROW; ++i) {
                mRootViewArray[i] = convertView.findViewById(ID_ROOT_VIEW_BASE + i);
                mPhotoViewArray[i] = (AsyncImageView) convertView.findViewById(ID_PHOTO_VIEW_BASE + i);
                mProgressViewArray[i] = convertView.findViewById(ID_PROGRESS_BAR_VIEW_BASE + i);
                mAntishakeProgressViewArray[i] = (TextView) convertView.findViewById(ID_ANTISHAKE_PROGRESS_BAR_VIEW_BASE + i);
            }
        }
    }

    /**
     * Read in setupViewData to decide whether ready (type 0) cells request a GIF stream; a change
     * affects only cells bound afterwards.
     */
    private boolean mShouldAutoPlayGif = true; // 是否自动播放GIF

    /**
     * 构造函数
     */
    public QzoneGifChooserAdapter(Context context, QZonePullToRefreshListView listView) {
        mContext = context;
        mListView = listView;
        // Registering here means row recycling and scroll state changes of this list view reach
        // the adapter's own callbacks.
        mListView.setRecyclerListener(this);
        mListView.setOnScrollListener(this);
        // Cell width is the screen width minus the two 1dp gaps, split three ways with integer
        // division. For example, a 1080px screen with 1dp = 3px gives (1080 - 6) / 3 = 358px.
        mPhotoSize = (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(PHOTO_HORIZONTAL_SPACE) * (NUM_PHOTOS_PER_ROW - 1)) / NUM_PHOTOS_PER_ROW;
        mGifDisplayRect = QzoneConfig.getInstance().getGifDisplayConfig();
        ImageEnvImpl.setShouldPlayPhotoGif(true);
        // Even with no data yet, the grid has one row holding only the capture cell. Binding and
        // clicks recognise that entry by identity, so the same instance is always removed and
        // reinserted rather than recreated.
        mLocalGifDataList.add(mFakeDataForCapture);
    }

    /**
     * 注册GIF View点击事件监听器
     */
    public void setOnClickGifViewListener(OnClickGifViewListener listener) {
        mOnClickGifViewListener = listener;
    }

    /**
     * GIF View点击事件监听器
     */
    public interface OnClickGifViewListener {

        /**
         * 点击Gif图片回调
         */
        void onClick(LocalGifData data);

        /**
         * 点击“拍摄”回调
         */
        void onCapture();

    }

    /**
     * onTouchEvent
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 手指按下时，不播放GIF
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ImageEnvImpl.setShouldPlayPhotoGif(false);
        }
        // Returns false so the touch is never consumed here; playback is turned back on by
        // mPlayPhotoGifRunnable when a scroll settles.
        return false;
    }

    /**
     * Posted with a delay when scrolling stops. It is removed again on every scroll state change,
     * so only the latest idle transition re-enables playback.
     */
    private Runnable mPlayPhotoGifRunnable = new Runnable() {

        @Override
        public void run() {
            ImageEnvImpl.setShouldPlayPhotoGif(true);
        }

    };

    /**
     * 设置是否自动播放GIF
     */
    public void setAutoPlayGif(boolean autoPlay) {
        mShouldAutoPlayGif = autoPlay;
    }

    /**
     * 设置数据，会先清空原有数据，然后再添加数据
     *
     * @param dataList 本地GIF列表
     */
    public void setData(ArrayList<LocalGifData> dataList) {
        // Resetting to just the capture entry before addData keeps that entry present even when
        // dataList is null or empty, since addData returns early then.
        mLocalGifDataList.clear();
        mLocalGifDataList.add(mFakeDataForCapture);
        addData(dataList);
    }

    /**
     * 添加数据，合并后重新排序，“拍摄”项置于首位
     *
     * @param dataList 本地GIF列表
     */
    public void addData(ArrayList<LocalGifData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The capture entry is taken out first so filtering and sorting never touch it; it is put
        // back at index 0 afterwards.
        mLocalGifDataList.remove(mFakeDataForCapture);
        mLocalGifDataList.addAll(dataList);
        // Drops entries that are null or have an empty file path, among both the new items and
        // those already held.
        filterOutInvalidData();
        // Uses LocalGifData's natural ordering. Nothing here removes duplicates, so an object
        // added twice appears twice.
        Collections.sort(mLocalGifDataList);
        mLocalGifDataList.add(0, mFakeDataForCapture);
    }

    /**
     * @return 返回全部GIF数据列表
     */
    public ArrayList<LocalGifData> getAllLocalGifData() {
        // Returns the live list, not a copy. Outside changes alter what the adapter shows without
        // notifying the list view.
        return mLocalGifDataList;
    }

    /**
     * @return 返回全部视频数据
     */
    public ArrayList<LocalGifData> getVideos() {
        final ArrayList<LocalGifData> list = new ArrayList<LocalGifData>();
        for (final LocalGifData data : mLocalGifDataList) {
            // Type 1 is the value that startProcessGifData and setupViewData also treat as a
            // video.
            if (data.mType == 1) {
                // 视频
                list.add(data);
            }
        }
        return list;
    }

    /**
     * 将生成好的GIF数据更新到列表中
     *
     * @param data       数据项
     * @param photoPaths 生成好的照片列表
     */
    public void updateGifData(LocalGifData data, ArrayList<String> photoPaths) {
        if (data == null || photoPaths == null || photoPaths.isEmpty()) {
            return;
        }
        // Type 0 makes the entry clickable and binds it as a displayable GIF from now on.
        data.mType = 0;
        if (!data.hasAntishake) {
            // 未防抖时才替换照片列表
            data.mPhotoList.clear();
            data.mPhotoList.addAll(photoPaths);
        }
        // An on-screen cell is rebound at once with force set, which bypasses the fling skip and
        // the same-URL check so the new frames replace the old image. Off-screen cells pick up the
        // change when their row is next bound.
        final Pair<ViewHolder, Integer> pair = getViewData(data);
        if (pair == null || pair.first == null || pair.second < 0 || pair.second >= NUM_PHOTOS_PER_ROW) {
            // 目标数据不在布局中
            return;
        }
        setupViewData(pair.first, pair.second, data, true);
    }

    /**
     * Shows the anti-shake label on the on-screen cell only when costTime is 0; any other value
     * leaves the view unchanged. The finished text is written by setupViewData.
     */
    public void updateAntiGifView(LocalGifData gifData, long costTime) {
        if (gifData == null) {
            return;
        }
        final Pair<ViewHolder, Integer> antiPair = getViewData(gifData);
        if (antiPair == null || antiPair.first == null || antiPair.second < 0 || antiPair.second >= NUM_PHOTOS_PER_ROW) {
            // 目标数据不在布局中
            return;
        }
        if (costTime == 0) {
            antiPair.first.mAntishakeProgressViewArray[antiPair.second].setVisibility(View.VISIBLE);
            antiPair.first.mAntishakeProgressViewArray[antiPair.second].setText("开始防抖");
        }
    }

    /**
     * 开始处理GIF数据
     */
    public void startProcessGifData(LocalGifData data) {
        if (data == null) {
            return;
        }
        // mProcessing lets setupViewData reattach the running animator when this entry's row is
        // rebound after scrolling.
        data.mProcessing = true;
        if (data.mType == 1) {
            // 视频
            if (mVideoProgressAnimator != null) {
                // Only one video animator exists at a time, so a previous run is ended before the
                // new one replaces it.
                mVideoProgressAnimator.endAnimation();
            }
            // Adds 2 s per started MiB. A 3.5 MiB video gives 3 + 1 = 4 units, so 8000 ms;
            // anything under 1 MiB still gives 2000 ms.
            final long duration = VIDEO_PROCESS_TIME_PER_MEGA_IN_MS * (data.mVideoSize / BYTES_PER_MEGA + 1);
            // If the cell is off screen, the animator starts without a target and its updates do
            // nothing until setupViewData attaches one.
            mVideoProgressAnimator = new ProgressAnimator(duration);
            final Pair<ViewHolder, Integer> pair = getViewData(data);
            if (pair != null && pair.first != null && pair.second >= 0 && pair.second < NUM_PHOTOS_PER_ROW) {
                // 该GIF在当前布局中，设置View
                mVideoProgressAnimator.setTargetView(pair.first.mProgressViewArray[pair.second]);
            }
            mVideoProgressAnimator.startAnimation();
        } else if (data.mType == 2) {
            // 生成GIF所需的静态照片
            if (mSynthesizingGifProgressAnimator != null) {
                mSynthesizingGifProgressAnimator.endAnimation();
            }
            // Two seconds per photo, so 5 photos give 10000 ms. With 0 photos the animator runs
            // for 0 ms, while ProgressAnimator raises only its interpolation span to 2500 ms.
            final long duration = SYNTHESIS_PROCESS_TIME_PER_PHOTO_IN_MS * data.mSynthesizingPhotos;
            mSynthesizingGifProgressAnimator = new ProgressAnimator(duration);
            final Pair<ViewHolder, Integer> pair = getViewData(data);
            if (pair != null && pair.first != null && pair.second >= 0 && pair.second < NUM_PHOTOS_PER_ROW) {
                // 该GIF在当前布局中，设置View
                mSynthesizingGifProgressAnimator.setTargetView(pair.first.mProgressViewArray[pair.second]);
            }
            mSynthesizingGifProgressAnimator.startAnimation();
        }
    }

    /**
     * 结束处理GIF数据
     */
    public void endProcessGifData(LocalGifData data) {
        if (data == null) {
            return;
        }
        // Ending jumps the animator to its final value, so an attached overlay drops to height 0.
        // Clearing the field stops setupViewData from reattaching it. Type 0 entries only have the
        // flag cleared.
        data.mProcessing = false;
        if (data.mType == 1) {
            if (mVideoProgressAnimator != null) {
                mVideoProgressAnimator.endAnimation();
                mVideoProgressAnimator = null;
            }
        } else if (data.mType == 2) {
            if (mSynthesizingGifProgressAnimator != null) {
                mSynthesizingGifProgressAnimator.endAnimation();
                mSynthesizingGifProgressAnimator = null;
            }
        }
    }

    /**
     * 处理GIF数据失败
     */
    public void failProcessGifData(LocalGifData data) {
        if (data == null) {
            return;
        }
        // Removes every occurrence of this exact object, compared by identity rather than equals,
        // and refreshes the grid only if something was removed.
        boolean changed = false;
        final Iterator<LocalGifData> iterator = mLocalGifDataList.iterator();
        while (iterator.hasNext()) {
            if (data == iterator.next()) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * 移除不合法的数据项
     */
    private void filterOutInvalidData() {
        final Iterator<LocalGifData> iterator = mLocalGifDataList.iterator();
        while (iterator.hasNext()) {
            final LocalGifData data = iterator.next();
            // The capture entry is not in the list during this pass, because addData removes it
            // before calling here.
            if (data == null || TextUtils.isEmpty(data.mFilePath)) {
                // 移除不合法的数据项
                iterator.remove();
            }
        }
    }

    /**
     * @return 根据GIF数据，获取项目的View数据
     */
    private Pair<ViewHolder, Integer> getViewData(LocalGifData data) {
        // Index 7 maps to row 2, column 1. An entry not in the list gives index -1 and row -1,
        // which isVisible rejects because first visible positions are never negative.
        final int index = getIndex(data);
        final int position = getPosition(index);
        if (isVisible(position)) {
            // Converts the row to a child index of the list view. With 1 header, row 5 and first
            // visible position 4, the child is 5 + 1 - 4 = 2; the bounds check rejects rows not
            // laid out as children.
            final int childIndex = position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition();
            if (childIndex >= 0 && childIndex < mListView.getChildCount()) {
                // The holder is the tag set in getView; a child without one yields a null first
                // member, which every caller checks.
                final ViewHolder holder = (ViewHolder) mListView.getChildAt(childIndex).getTag();
                return new Pair<ViewHolder, Integer>(holder, getColumn(index));
            }
        }
        return null;
    }

    private boolean isVisible(int pos) {
        return (pos >= mListView.getFirstVisiblePosition() && pos <= mListView.getLastVisiblePosition());
    }

    private int getIndex(LocalGifData data) {
        for (int i = 0; i < mLocalGifDataList.size(); ++i) {
            if (data == mLocalGifDataList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    private int getPosition(int index) {
        if (index < 0) {
            return -1;
        } else {
            return index / NUM_PHOTOS_PER_ROW;
        }
    }

    private int getColumn(int index) {
        if (index < 0) {
            return -1;
        } else {
            return index % NUM_PHOTOS_PER_ROW;
        }
    }

    @Override
    public int getCount() {
        // Rows needed for all cells, rounded up: 7 entries give (7 + 2) / 3 = 3 rows, the last
        // holding one cell.
        return (mLocalGifDataList.size() + NUM_PHOTOS_PER_ROW - 1) / NUM_PHOTOS_PER_ROW;
    }

    @Override
    public LocalGifData getItem(int position) {
        return mLocalGifDataList.get(position);
    }

    public LocalGifData getItem(int position, int column) {
        // Also stores the flat index in theIndexToSpeak. Returns null past the end of the list,
        // which setupItemViewData uses to hide the unused cells of the last row.
        theIndexToSpeak = getIndex(position, column);
        if (theIndexToSpeak < mLocalGifDataList.size()) {
            return mLocalGifDataList.get(theIndexToSpeak);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their holder as the tag. New rows are built in code by newItemView,
        // so no layout inflation takes place.
        if (convertView == null) {
            convertView = newItemView();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setupItemViewData(holder, position);
        return convertView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Runs when a row leaves the screen for reuse. Each photo's drawable is told it is no
        // longer visible and its pending load is cancelled, so a recycled row does not carry on
        // with its old image.
        ViewHolder holder = (ViewHolder) view.getTag();
        for (int i = 0; i < NUM_PHOTOS_PER_ROW; ++i) {
            Drawable drawable = holder.mPhotoViewArray[i].getDrawable();
            if (drawable != null) {
                drawable.setVisible(false, false);
            }
            holder.mPhotoViewArray[i].cancelAsyncLoadImageWithoutListener();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any pending re-enable is dropped first, so scrolling again within 100 ms keeps GIF
        // playback off.
        mListView.removeCallbacks(mPlayPhotoGifRunnable);
        if (scrollState == 0) {
            // listview滚动停止，100毫秒后再播放xGif
            mListView.postDelayed(mPlayPhotoGifRunnable, 100);
        } else {
            // listview非停止状态，禁止播放xGif动画
            ImageEnvImpl.setShouldPlayPhotoGif(false);
        }

        // Checks the previous state before it is overwritten; state 2 is the fling state that
        // setupViewData also tests.
        if (mScrollState == 2) {
            // 先记录下listview是否至少fling过一次
            mHasFling = true;
        }

        mScrollState = scrollState;

        if (mHasFling) {
            if (mScrollState == 0) {
                // 如果listview是由Fling转为Idle，则重置状态，并重新加载可见项
                mHasFling = false;
                // Header views shift list positions, so they are subtracted to get this adapter's
                // row. Children without a ViewHolder tag, such as headers, are skipped.
                final int headerViewCount = (view instanceof QZonePullToRefreshListView) ? ((QZonePullToRefreshListView) view).getHeaderViewsCount() : 0;
                final int position = view.getFirstVisiblePosition() - headerViewCount;
                for (int i = 0; i < view.getChildCount(); ++i) {
                    final ViewHolder holder = (ViewHolder) view.getChildAt(i).getTag();
                    if (holder != null) {
                        setupItemViewData(holder, position + i);
                    }
                }
            }
        }

    }

    /**
     * Inverse of getPosition and getColumn: row 2, column 1 gives 2 * 3 + 1 = 7.
     */
    public int getIndex(int position, int column) {
        return position * NUM_PHOTOS_PER_ROW + column;
    }

    /**
     * @brief 初始化View
     */
    private void setupItemViewData(ViewHolder holder, int position) {
        // Cells past the end of the data are set to GONE. With 7 entries, row 2 shows column 0
        // only.
        for (int i = 0; i < NUM_PHOTOS_PER_ROW; ++i) {
            LocalGifData data = getItem(position, i);
            if (data == null) {
                holder.mRootViewArray[i].setVisibility(View.GONE);
            } else {
                // 初始化View数据
                holder.mRootViewArray[i].setVisibility(View.VISIBLE);

                // Matched by identity. The capture entry always sits at index 0, so it lands in
                // row 0, column 0, the only column setupCaptureView writes to.
                if (data == mFakeDataForCapture) {
                    holder.mPhotoViewArray[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.mPhotoViewArray[i].setBackgroundColor(0xfff8f8f8);
                    setupCaptureView(holder);
                } else {
                    holder.mPhotoViewArray[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.mPhotoViewArray[i].setBackgroundDrawable(null);
                    // theIndexToSpeak holds this cell's flat index, set by the getItem call at the
                    // top of this loop pass.
                    holder.mPhotoViewArray[i].setContentDescription("GIF动图" + theIndexToSpeak);
                    setupViewData(holder, i, data, false);
                }

                holder.mPhotoViewArray[i].setVisibility(View.VISIBLE);

                // The click listener reads this flat index back to find the entry.
                holder.mPhotoViewArray[i].setTag(getIndex(position, i));
                holder.mPhotoViewArray[i].setOnClickListener(mOnClickListener);
            }
        }

    }

    /**
     * 设置“拍摄一张”的View数据
     */
    private void setupCaptureView(ViewHolder holder) {
        // GIF streaming is turned off and the async image cleared before the static icon is set.
        // Both overlays are hidden because the capture cell is never processed.
        holder.mPhotoViewArray[0].setNeedGifStream(false);
        holder.mPhotoViewArray[0].setAsyncImage(null);
        holder.mPhotoViewArray[0].setImageResource(2131170731);
        holder.mPhotoViewArray[0].setContentDescription("拍摄");
        holder.mProgressViewArray[0].setVisibility(View.GONE);
        holder.mAntishakeProgressViewArray[0].setVisibility(View.GONE);
    }

    /**
     * 设置View数据
     */
    private void setupViewData(ViewHolder holder, int index, LocalGifData data, boolean force) {
        // Type 0 is a finished, displayable entry; any other type gets a progress overlay.
        if (data.mType == 0) {
            // 即为“可上传图片”，也是“可展示GIF的照片”
            holder.mPhotoViewArray[index].setNeedGifStream(mShouldAutoPlayGif);
            // During a fling (state 2), loading is skipped unless forced; such rows are rebound
            // once the list returns to idle after the fling.
            if (!force && mScrollState == 2) {
                holder.mPhotoViewArray[index].setAsyncImage(null);
            } else {
                // Reloads only when forced or when the cell shows a different URL, so rebinding
                // the same row does not restart its load.
                if (force || !data.mFilePath.equals(holder.mPhotoViewArray[index].getImageUrl())) {
                    if (!data.isPhotoGif()) {
                        // 直接加载文件
                        holder.mPhotoViewArray[index].setAsyncImage(data.mFilePath);
                    } else {
                        // 由照片序列组成的GIF
                        if (!data.hasAntishake) {
                            // 没有防抖
                            holder.mPhotoViewArray[index].setAsyncImages(data.mPhotoList, data.mFrameTime);
                            holder.mAntishakeProgressViewArray[index].setVisibility(View.GONE);
                        } else {
                            holder.mPhotoViewArray[index].setAsyncImages(data.mAntishakePhotoList, data.mFrameTime);
                            holder.mAntishakeProgressViewArray[index].setVisibility(View.VISIBLE);
                            holder.mAntishakeProgressViewArray[index].setText("防抖结束\n用时" + data.mAntishakeTime + "秒");
                        }
                    }
                }
            }
            // Ready entries never show the progress overlay, including right after updateGifData
            // switches them to type 0.
            holder.mProgressViewArray[index].setVisibility(View.GONE);

        } else {
            // 视频 或 生成GIF所需的静态照片
            holder.mPhotoViewArray[index].setNeedGifStream(false);
            if (!force && mScrollState == 2) {
                holder.mPhotoViewArray[index].setAsyncImage(null);
            } else {
                if (force || !data.mFilePath.equals(holder.mPhotoViewArray[index].getImageUrl())) {
                    holder.mPhotoViewArray[index].setAsyncImage(data.mFilePath);
                }
            }
            // The overlay is shown over the photo until an animator shrinks it or the entry
            // becomes type 0.
            holder.mProgressViewArray[index].setVisibility(View.VISIBLE);

            // A processing entry hands its overlay to the running animator of its type, so
            // progress continues on whichever view shows the entry after recycling.
            if (data.mType == 1 && data.mProcessing) {
                // 视频处理中，进度条渐变
                if (mVideoProgressAnimator != null) {
                    mVideoProgressAnimator.setTargetView(holder.mProgressViewArray[index]);
                }
            } else if (data.mType == 2 && data.mProcessing) {
                // 照片合成，进度条渐变
                if (mSynthesizingGifProgressAnimator != null) {
                    mSynthesizingGifProgressAnimator.setTargetView(holder.mProgressViewArray[index]);
                }
            } else {
                // 初始化时调整进度条的高度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mProgressViewArray[index].getLayoutParams();
                // Entries not being processed get the overlay reset to a full square, undoing any
                // height left by an earlier animation on this recycled view.
                params.width = mPhotoSize;
                params.height = mPhotoSize;
                holder.mProgressViewArray[index].setLayoutParams(params);
            }

        }
    }

    /**
     * GIF的点击响应处理函数
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the flat index set in setupItemViewData; the range check covers the list
            // having shrunk since the cell was bound.
            int clickPos = (Integer) v.getTag();
            QZLog.i(TAG, "onClick: clickPos=" + clickPos);

            if (clickPos < 0 || clickPos >= mLocalGifDataList.size()) {
                // 点击事件参数错误
                QZLog.e(TAG, "onClick: clickPos is invalid");
                return;
            }

            final LocalGifData data = mLocalGifDataList.get(clickPos);
            // Only type 0 entries are clickable, and that includes the capture entry. Videos and
            // photo sets still being processed show a toast instead.
            if (data.mType != 0) {
                // 正在合成GIF，请稍后再试
                QZLog.e(TAG, "onClick: 正在合成GIF,请稍后再试");
                ToastUtil.showToastDirectly("正在合成GIF,请稍后再试", 2);
                return;
            }

            if (mOnClickGifViewListener != null) {
                // Logs how long the listener takes to return from the click callback.
                final long startTime = System.currentTimeMillis();
                if (data == mFakeDataForCapture) {
                    // 拍摄图片
                    mOnClickGifViewListener.onCapture();
                } else {
                    mOnClickGifViewListener.onClick(mLocalGifDataList.get(clickPos));
                }
                QZLog.i(TAG, "onClick: callback duration=" + (System.currentTimeMillis() - startTime));
            }
        }

    };

    /**
     * @return 创建一个ListView Item
     */
    private View newItemView() {
        // Builds three square cells side by side, with a 1dp right margin on the first two and a
        // 1dp bottom margin on each for the row gap.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < NUM_PHOTOS_PER_ROW; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mPhotoSize, mPhotoSize);
            if (i != NUM_PHOTOS_PER_ROW - 1) {
                // 非最后一张才加水平方向的间距
                params.rightMargin = ViewUtils.dpToPx(PHOTO_HORIZONTAL_SPACE);
            }
            params.bottomMargin = ViewUtils.dpToPx(PHOTO_VERTICAL_SPACE);
            layout.addView(newGifView(i), params);
        }
        return layout;
    }

    /**
     * @return 创建一个GIF View
     */
    private View newGifView(int column) {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setId(ID_ROOT_VIEW_BASE + column);

        AsyncImageView photoView = new AsyncImageView(mContext);
        photoView.setId(ID_PHOTO_VIEW_BASE + column);
        photoView.setAdjustViewBounds(false);
        photoView.setDefaultImage(2131170549);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Images are clipped and processed at 2/5 of the cell size: a 358px cell gives 716 / 5 =
        // 143px.
        final int picSize = mPhotoSize * 2 / 5;
        photoView.setAsyncClipSize(picSize, picSize);
        photoView.setAsyncImageProcessor(new NewGifDrawableSpecifiedRegionProcessor(picSize, picSize, mGifDisplayRect));

        // Translucent dark overlay whose height ProgressAnimator shrinks to show progress.
        View progressView = new View(mContext);
        progressView.setId(ID_PROGRESS_BAR_VIEW_BASE + column);
        progressView.setBackgroundColor(0x77000000);

        TextView antishakeProgressTV = new TextView(mContext);
        antishakeProgressTV.setId(ID_ANTISHAKE_PROGRESS_BAR_VIEW_BASE + column);
        antishakeProgressTV.setBackgroundColor(0x77000000);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(mPhotoSize, mPhotoSize);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(mPhotoSize, mPhotoSize);

        // Added in this order so the progress overlay and anti-shake label draw above the photo.
        layout.addView(photoView, imageParams);
        layout.addView(progressView, progressParams);
        layout.addView(antishakeProgressTV, progressParams);

        return layout;
    }

    /**
     * At most one animator of each kind exists. startProcessGifData and setupViewData attach it to
     * whichever cell currently shows the processing entry.
     */
    private ProgressAnimator mVideoProgressAnimator; // 视频生成进度条动画
    private ProgressAnimator mSynthesizingGifProgressAnimator; // GIF合成进度条动画

    private static final long VIDEO_PROCESS_TIME_PER_MEGA_IN_MS = 2000; // 生成视频，每 M 耗时 2 秒，单位：ms
    private static final long SYNTHESIS_PROCESS_TIME_PER_PHOTO_IN_MS = 2000; // GIF合成，每张照片耗时 2 秒，单位：ms
    /**
     * Used with integer division, so a partial MiB is dropped before one is added.
     */
    private static final long BYTES_PER_MEGA = 1024 * 1024; // 1M

    /**
     * 进度条渐变动画
     */
    static class ProgressAnimator {

        /**
         * The first FAST_TIME ms of the interpolation span cover 80% of the progress; the
         * remaining time covers the last 20%.
         */
        private static final float FAST_FACTOR = 0.8f; // 快速动画期完成比例
        private static final long FAST_TIME = 2 * 1000; // 快速动画期时长

        private View mTargetView; // 进度动画显示的View
        private ValueAnimator mValueAnimator; // 动画
        private long mDuration; // 动画时长

        /**
         * 构造函数
         */
        ProgressAnimator(long duration) {
            // Keeping mDuration at least 2500 keeps the slow-phase divisor mDuration - FAST_TIME
            // at 500 or more, never zero or negative.
            mDuration = duration;
            // 插值计算所用时长至少为 2500 ms
            if (mDuration <= 2500.0f) {
                mDuration = 2500L;
            }
            // Runs from 1 to 0 as a fraction of the overlay's height, so the overlay shrinks as
            // the work proceeds.
            mValueAnimator = ValueAnimator.ofFloat(1, 0);
            // The animator runs for the raw duration, while the interpolator scales its input by
            // the possibly raised mDuration.
            mValueAnimator.setDuration(duration);
            mValueAnimator.setInterpolator(new TimeInterpolator() {

                @Override
                public float getInterpolation(float input) {
                    // With mDuration 8000, input 0.25 gives 2000 ms and so 0.8. Input 0.625 gives
                    // 5000 ms and so 3000 * 0.2 / 6000 + 0.8 = 0.9. Input 1 gives 1.0.
                    final float time = input * mDuration;
                    if (time <= FAST_TIME) {
                        // 快速期
                        return time * FAST_FACTOR / FAST_TIME;
                    } else {
                        // 动画时长 > FAST_TIME
                        return (time - FAST_TIME) * (1 - FAST_FACTOR) / (mDuration - FAST_TIME) + FAST_FACTOR;
                    }
                }

            });
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Updates do nothing until a target with RelativeLayout params is attached, so
                    // an animator can run while its cell is off screen.
                    if (mTargetView == null || !(mTargetView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                        return;
                    }
                    float factor = (Float) animator.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTargetView.getLayoutParams();
                    // Height is the width times the current value. Bottom alignment keeps the
                    // overlay anchored at the cell's bottom, so its top edge moves down.
                    params.height = (int) (params.width * factor);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mTargetView.setLayoutParams(params);
                }

            });
        }

        /**
         * Switching targets leaves the previous view at whatever height it last had.
         */
        public void setTargetView(View targetView) {
            mTargetView = targetView;
        }

        public void startAnimation() {
            mValueAnimator.start();
        }

        public void endAnimation() {
            // end() jumps to the final value 0 and delivers one last update to the current target.
            mValueAnimator.end();
        }

    }

}
