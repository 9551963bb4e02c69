/*
 * Lays out a photo grid where each list row holds a fixed number of square photo cells sized from
 * the screen width. The constructor stores the helper before initConfig, because initConfig reads
 * screen metrics and resources through it. It then registers a recycler listener that releases
 * every cell's image when a row view is scrapped. The other methods build row cells and compute
 * select-all state, comment badges, accessibility indices and a fallback date label from upload
 * time.
 */
package com.syteria.proxy.albumcomponent.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnv;
import com.syteria.proxy.albumcomponent.model.SameDayPhoto;
import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;
import com.syteria.proxy.albumcomponent.widget.PhotoView;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.widget.FeedDate;
import com.tencent.widget.AbsListView;

import java.util.Calendar;

/**
 * 管理Photolist的布局
 *
 */
public abstract class PhotoListAdapter extends AbstractPhotoListAdapter {

    private static final String TAG = "PhotoListAdapter";

    //无拍摄时间图片数量
    protected int mNoShootTimePhotoConut = 0;


    public PhotoListAdapter(PhotoListHelper helper, View.OnClickListener listener) {
        this.mHelper = helper;
        initConfig();
        setmRecyclerListener(helper);
    }

    public void setmRecyclerListener(PhotoListHelper helper){
        // Without a list view no recycler listener is registered, so scrapped rows keep their
        // images.
        if(helper.getListView()!=null){
            FLog.d(TAG, "setRecyclerListener");
            helper.getListView().setRecyclerListener(mRecyclerListener);
        }
    }

    /**
     * Each scrapped view's tag must be a QZPhotoHolder whose photoView array has mColumnNum filled
     * entries, as initHolderView leaves it.
     */
    public AbsListView.RecyclerListener mRecyclerListener = new AbsListView.RecyclerListener() {
        @Override
        public void onMovedToScrapHeap(View view) {
            QZPhotoHolder holder = (QZPhotoHolder)view.getTag();
            for (int i = 0; i < mColumnNum; i++) {
                FLog.d(TAG, "onMovedToScrapHeap");
                holder.photoView[i].recyleImageView();
            }
        }
    };



    @Override
    protected void initConfig() {
        // 屏幕宽度
        mScreenWidth = mHelper.getResources().getDisplayMetrics().widthPixels;
        // 屏幕高度
        mScreenHeight = mHelper.getResources().getDisplayMetrics().heightPixels;

        int mLeftMargin = getEdgePadding();

        // Margins are symmetric and come from getEdgePadding. Cell width is (screen width minus
        // both margins minus the gaps between columns) divided by the column count, using integer
        // division. For example, 470 px wide, 0 margins, 6 px gap and 3 columns gives (470 - 12) /
        // 3 = 152. The height equals the width.
        int mRightMargin = mLeftMargin;

        // 图片与图片间的水平间距
        int mIntervalWidth = mHelper.getResources().getDimensionPixelSize(2131100790);

        //屏幕较窄时，按每行3张图显示
        if (mScreenWidth < 480) {
            // Below 480 px the column count is forced to 3; otherwise it keeps the value already
            // in mColumnNum.
            mColumnNum = 3;
        }
        // 图片的宽
        mImageWidth = (mScreenWidth - (mLeftMargin + mRightMargin) - mIntervalWidth * (mColumnNum - 1)) / mColumnNum;
        // 图片的高
        mImageHeight = mImageWidth;
    }

    public class QZPhotoHolder {
        public LinearLayout newDateLayout;
        public Button dateAllSelectBtn;
        public RelativeLayout dateLayout;
        public TextView yearTv;
        public TextView monthTv;
        public TextView dayTv;
        public TextView uploadPerson;
        public LinearLayout photoViewGroup;

        public PhotoView[] photoView;

        public FeedDate timeData;

        /**
         * The array length is fixed to mColumnNum at construction time.
         */
        QZPhotoHolder() {
            if (photoView == null) {
                photoView = new PhotoView[mColumnNum];
            }
        }
    }

    protected void initHolderView(QZPhotoHolder holder, View contentView) {
        // 照片容器
        holder.photoViewGroup = (LinearLayout) contentView.findViewById(2131238165);

        // Clearing first means re-initialising a row does not stack duplicate cells.
        holder.photoViewGroup.removeAllViews();
        for (int i = 0; i < mColumnNum; i++) {
            holder.photoView[i] = new PhotoView(mHelper.getmContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
            // Every cell except the last gets a 2 dp right margin.
            if (i != mColumnNum - 1) {
                lp.rightMargin = AlbumEnv.g().dip2px(2);
            }
            holder.photoViewGroup.addView(holder.photoView[i], lp);

            holder.photoView[i].initView(mHelper.getmContext(), mImageWidth,
                    mImageHeight);
        }
    }

    /**
     * Returns 0 unless accessibility is on. Otherwise it walks back from row idx to the nearest
     * row whose first photo shows a date header and returns that row index times the column count.
     * For example, idx 5 with a header at row 3 and 4 columns gives 12. If no such row is found,
     * idx ends at -1.
     */
    public int getPhotoContentDescriptionIndex(int idx) {
        int value = 0;
        if (FeedEnv.g().isAccessibilityEnable()) {
            for (; idx >= 0; idx--) {
                PhotoCacheData []photos = ((PhotoCacheData []) getItem(idx));
                if(photos!=null && photos.length>0 && photos[0]!=null && photos[0].timevisible)
                   break;
            }
            value = idx * mColumnNum;
        }
        return value;
    }


    public void setAllSelectButtonStatus(SameDayPhoto pSameDayPhoto) {

        //根据当天照片的选中情况更新首张照片的全选状态
        if (pSameDayPhoto != null && pSameDayPhoto.photos != null && pSameDayPhoto.photos.size() > 0) {

            // Null entries are skipped. The first photo's allSelectedStatus becomes true when
            // every checked entry is selected and false when none is, and a mixed day leaves it
            // unchanged.
            int photoCount = pSameDayPhoto.photos.size();
            boolean isAllselected = true;
            boolean isNoSelected = true;
            for (int i = 0; i < photoCount; i++) {
                if (pSameDayPhoto.photos.get(i) != null) {
                    if (pSameDayPhoto.photos.get(i).isChecked) {
                        isNoSelected = false;
                    } else {
                        isAllselected = false;
                    }
                }
            }
            if (pSameDayPhoto.photos.get(0) != null) {
                if (isAllselected) {
                    pSameDayPhoto.photos.get(0).allSelectedStatus = true;
                }
                if (isNoSelected) {
                    pSameDayPhoto.photos.get(0).allSelectedStatus = false;
                }
            }

        }
    }

    /**
     * 更新评论标记
     *
     * @param photoMark
     * @param totalComment
     */
    protected void updateCommentTag(ImageView photoMark, TextView totalComment, int commentNum) {
        // Badges are hidden in edit mode or with no comments, and counts above 99 show as "99+".
        if (isEdit || commentNum <= 0) {
            photoMark.setVisibility(View.GONE);
            totalComment.setVisibility(View.GONE);
        } else {
            photoMark.setVisibility(View.VISIBLE);
            totalComment.setVisibility(View.VISIBLE);
            if (commentNum > 99)
                totalComment.setText("99+");
            else
                totalComment.setText(Integer.toString(commentNum));
        }

    }

    protected SameDayPhoto getCurrentDayImageIndexList(PhotoCacheData qZoneImageData) {
        SameDayPhoto currentSet = new SameDayPhoto();
        // Only header photos (time or location visible) are looked up, keyed by shoottime when
        // positive, else uploadtime. The lookup yields null if the key is absent, and other photos
        // get an empty SameDayPhoto.
        if (qZoneImageData != null && (qZoneImageData.timevisible || qZoneImageData.poivisible)) {
            Long key = 0L;
            if (qZoneImageData.shoottime > 0)
                key = qZoneImageData.shoottime;
            else
                key = qZoneImageData.uploadtime;
            currentSet = dayMapData.get(key);
        }
        return currentSet;
    }


    /**
     * 获取拍摄时间
     *
     * @param photo
     * @return
     */
    public String getUploadTimeStr(PhotoCacheData photo) {
        String mUploadTimeString = "";
        // uploadtime is in seconds, so it is multiplied by 1000 for Calendar. The month gets +1
        // because Calendar.MONTH is zero-based. An owner's label gets a trailing question mark,
        // and a null photo or non-positive time gives an empty string.
        if (photo != null && photo.uploadtime > 0L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(photo.uploadtime * 1000);
            mUploadTimeString += "可能拍摄于" + calendar.get(Calendar.YEAR) + "年" +
                    (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
            if (mIsOwner) {
                mUploadTimeString += "？";
            }
        }
        return mUploadTimeString;
    }

    /**
     * Subclasses override this to add equal left and right margins, which shrink each cell.
     */
    protected int getEdgePadding() {
        return 0;
    }

}
