/*
 * Feeds a list view with cards, each a group of local or cloud photos, and keeps only groups that
 * are not marked closed and hold at least three photos. getView reports each group's first
 * exposure once, then builds or reuses a row whose ViewHolder is filled by setupViewContent, which
 * sizes and crops the cover and wires the close, upload and card taps. A close removes the group
 * at once and records it on background handler threads. The upload, card and detail paths only
 * remember the group in mPendingClosePhotoGroup until closePendingSendPhotoGroup is called.
 * Messages on the main looper mark the geo or festival fetch as done and refresh the list once
 * both flags are true.
 */
package com.syteria.album.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.album.business.QZoneAlbumService;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.event.EventCenter;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommonImpl;
import com.syteria.proxy.albumcomponent.widget.CornerImageView;
import com.syteria.util.LocalPhotoCreateGifUtil;
import com.syteria.util.LocalPhotoDayStateManager;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.widget.AbsListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements RecyclerListener so rows moved to the scrap heap stop loading their cover before
 * being reused for another group.
 */
public class QzoneHistoryPhotoGroupAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
    private final String TAG = "QzoneHistoryPhotoGroupAdapter";
    private float cropSpaceRatio;
    private Context mContext;
    private int decodeImageWidth;
    /**
     * Set by jumpToUploadPhotoPage, the card tap and goDetailPage, and read by
     * closePendingSendPhotoGroup; it holds a reference into mListData, not a copy.
     */
    private LocalPhotoEventGroupCacheData mPendingClosePhotoGroup;
    /**
     * Only groups that passed the filter in addList; list positions index straight into it.
     */
    private ArrayList<LocalPhotoEventGroupCacheData> mListData = new ArrayList<>();
    /**
     * Keyed by the group object itself, so the exposure report in getView is sent once per group
     * for the life of this adapter, not once per bind.
     */
    private HashMap<Object, Boolean> mMapDataExposure = new HashMap<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Config default is 1, so scene points are shown unless the config value is exactly 0; the
     * flag is passed to getSingleLocation for untitled groups.
     */
    private boolean mIsNeedShowScenePoint;
    /**
     * Both flags start true, so checkAndShowUpdateInfo refreshes straight away unless one of them
     * has been set to false.
     */
    private boolean mIsFetchGeoFinished = true;
    private boolean mIsFetchFestivalFinished = true;
    private static final int MSG_FETCH_POI_INFO = 257;
    private static final int MSG_FETCH_FESTIVAL_INFO = 258;
    /**
     * Bound to the main looper so notifyDataSetChanged runs on the UI thread even when the message
     * is sent from a worker thread; 257 and 258 are the values of MSG_FETCH_POI_INFO and
     * MSG_FETCH_FESTIVAL_INFO.
     */
    private Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 257:
                    QzoneHistoryPhotoGroupAdapter.this.mIsFetchGeoFinished = true;
                    QzoneHistoryPhotoGroupAdapter.this.checkAndShowUpdateInfo();
                    return;
                case 258:
                    QzoneHistoryPhotoGroupAdapter.this.mIsFetchFestivalFinished = true;
                    QzoneHistoryPhotoGroupAdapter.this.checkAndShowUpdateInfo();
                    return;
                default:
                    return;
            }
        }
    };
    private int displayViewWidth;
    private int displayViewHeight;
    private float displayRatio;
    /**
     * Every holder made by newView is added here and never removed, so recycleAllImage can clear
     * the image of each row ever inflated.
     */
    ArrayList<ViewHolder> viewHolderRecycleList;

    /**
     * Cached child views of one row, stored as the row's tag so reused rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout container;
        CornerImageView image;
        TextView title;
        TextView uploadButton;
        TextView imageCount;
        ImageView typeIcon;
        TextView date;
        ImageView closeButton;
        AsyncImageView specialImage;

        private ViewHolder() {
        }
    }

    public QzoneHistoryPhotoGroupAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mIsNeedShowScenePoint = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventShowScenePoint", 1) != 0;
        // The row's width is the screen width minus two equal margins (the row's 12dp padding);
        // decodes use half of it to save memory.
        this.displayViewWidth = ViewUtils.getScreenWidth() - (ViewUtils.dpToPx(12.0F) * 2);
        this.decodeImageWidth = this.displayViewWidth / 2;
        this.displayViewHeight = context.getResources().getDimensionPixelSize(R.dimen.dynamic_piaccardlayout_height);
        // Width over height of the cover area, e.g. 1008 px by 504 px gives 2.0; setupImage
        // compares each photo's shape against it to choose the crop.
        this.displayRatio = ((float) this.displayViewWidth) / ((float) this.displayViewHeight);
        // Used in setupImage to slide the crop window of tall photos between the top (0) and the
        // bottom (1) of the photo.
        this.cropSpaceRatio = AlbumUtil.getCropSpaceRatio();
        this.viewHolderRecycleList = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the current data untouched, so this cannot be used to clear the
     * adapter.
     */
    public void setList(ArrayList<LocalPhotoEventGroupCacheData> list) {
        if (list != null && !list.isEmpty()) {
            this.mListData.clear();
            addList(list);
        }
    }

    /**
     * Appends first, then filters the whole list, so earlier entries that were closed in the
     * meantime are dropped too; duplicates are not removed.
     */
    public void addList(ArrayList<LocalPhotoEventGroupCacheData> list) {
        if (list != null && !list.isEmpty()) {
            this.mListData.addAll(list);
            Iterator<LocalPhotoEventGroupCacheData> iter = this.mListData.iterator();
            while (iter.hasNext()) {
                LocalPhotoEventGroupCacheData listData = (LocalPhotoEventGroupCacheData) iter.next();
                // Drops null groups, closed groups and groups with fewer than three photos, e.g. a
                // group of 2 photos never shows a card.
                if (listData == null || listData.isHasClosed() || listData.mListLocalPhotoDatas == null || listData.mListLocalPhotoDatas.size() < 3) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Closes the group remembered by the last upload, card or detail jump; unlike closePhotoGroup
     * it does not call addCloseDay.
     */
    public void closePendingSendPhotoGroup() {
        if (this.mPendingClosePhotoGroup != null) {
            setHasClosed(this.mPendingClosePhotoGroup);
            this.mListData.remove(this.mPendingClosePhotoGroup);
            notifyDataSetChanged();
            if (this.mListData.size() == 0) {
                // Tells EventCenter listeners that the last card is gone by posting
                // "PHOTOUPLOADACTION" with the value 2.
                EventCenter.getInstance().post("PHOTOUPLOADACTION", 2);
            }
        }
    }

    /**
     * The position comes from a click listener bound at getView time; notifyDataSetChanged rebinds
     * the rows, so later clicks use the shifted positions.
     */
    private void closePhotoGroup(int position) {
        if (position < this.mListData.size()) {
            LocalPhotoEventGroupCacheData removeData = (LocalPhotoEventGroupCacheData) getItem(position);
            if (removeData != null) {
                // Both writes run on background threads, while the removal and refresh happen here
                // at once on the calling thread.
                setHasClosed(removeData);
                addCloseDay(removeData);
                this.mListData.remove(removeData);
                notifyDataSetChanged();
                // The close report carries the days elapsed and the photo count of the removed
                // group.
                ClickReport.report(468, 4, String.valueOf(removeData.getElapsedNaturalDays()), true, new String[]{String.valueOf(removeData.getPhotoNum())});
            }
        }
    }

    private void jumpToUploadPhotoPage(int position) {
        jumpToUploadPhotoPage(position, null);
    }

    /**
     * With a null path list, every photo of the group is sent as both a path list and a path-keyed
     * LocalMediaInfo map; photos sharing a path collapse to one map entry but stay twice in the
     * list.
     */
    private void jumpToUploadPhotoPage(int position, ArrayList<String> selectedImagePathList) {
        this.mPendingClosePhotoGroup = (LocalPhotoEventGroupCacheData) getItem(position);
        if (this.mPendingClosePhotoGroup != null) {
            // The context must be a QzoneHistoryPhotoGroupActivity, or this cast throws
            // ClassCastException.
            QzoneHistoryPhotoGroupActivity activity = this.mContext != null ? (QzoneHistoryPhotoGroupActivity) this.mContext : null;
            // getRefer is static, so the activity is only used as a null check here.
            String referStr = activity != null ? QzoneHistoryPhotoGroupActivity.getRefer() : "";
            Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this.mContext, 0, null, null, 19);
            ArrayList<String> paths = selectedImagePathList;
            if (paths == null) {
                paths = new ArrayList<>();
                HashMap<String, LocalMediaInfo> items = new HashMap<>();
                for (int i = 0; i < this.mPendingClosePhotoGroup.mListLocalPhotoDatas.size(); i++) {
                    LocalPhotoData localPhotoData = (LocalPhotoData) this.mPendingClosePhotoGroup.mListLocalPhotoDatas.get(i);
                    LocalMediaInfo info = new LocalMediaInfo();
                    info.path = localPhotoData.mFilePath;
                    info.fileSize = localPhotoData.mVideoSize;
                    info.mDuration = localPhotoData.mVideoDuration;
                    info.mMimeType = localPhotoData.mMimeType;
                    // Group type 2 also carries the cloud owner, album and photo id, so the upload
                    // page can copy cloud photos.
                    if (this.mPendingClosePhotoGroup.mGroupType == 2) {
                        info.mCloudPhotoOwnerUin = String.valueOf(localPhotoData.mOwnerUin);
                        info.mCloudPhotoOwnerAlbumId = localPhotoData.mAlbumId;
                        info.mCloudPhotoId = localPhotoData.mlloc;
                    }
                    paths.add(localPhotoData.mFilePath);
                    items.put(info.path, info);
                }
                intent.putExtra("PeakConstants.selectedMediaInfoHashMap", items);
                intent.putExtra("key_need_load_photo_from_intent", true);
            }
            // An empty path list starts nothing, yet mPendingClosePhotoGroup stays set to this
            // group.
            if (!paths.isEmpty()) {
                if (this.mPendingClosePhotoGroup.mGroupType == 2) {
                    intent.putExtra("isCloudPhotoCopy", true);
                }
                intent.putExtra("IsBack", true);
                intent.putExtra("photoactivity_key_type", 7);
                intent.putExtra("refer", "photoBanner");
                intent.putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", paths);
                intent.putExtra("suggestedNewAlbumName", this.mPendingClosePhotoGroup.mSummery);
                intent.putExtra("qzone_album_beacon_source", getBeaconEvent(referStr));
                intent.putExtra("photoGroupBeaconSource", 2017032201);
                // Travel groups choose new-album type 2, baby groups type 1; other groups leave
                // the extra unset.
                if (this.mPendingClosePhotoGroup.isTravelEvent()) {
                    intent.putExtra("QZoneNewAlbumActivity.key_choose_type", 2);
                } else if (this.mPendingClosePhotoGroup.isBabyEvent()) {
                    intent.putExtra("QZoneNewAlbumActivity.key_choose_type", 1);
                }
                this.mContext.startActivity(intent);
                ClickReport.report(468, 3, String.valueOf(this.mPendingClosePhotoGroup.getElapsedNaturalDays()), true, new String[]{String.valueOf(this.mPendingClosePhotoGroup.getPhotoNum())});
                StatisticCollector.getInstance(this.mContext).reportEvent(LoginData.getInstance().getUinString(), "qzonePhotoGroupListEnterUpload", true, 0, 0, null, null, true);
            }
        }
    }

    /**
     * Maps the refer of the host activity to a beacon name: "getActiveFeeds" gives the banner
     * name, "mqqSetting" the list name, any other non-empty value the other name, and null or
     * empty gives "".
     */
    public String getBeaconEvent(String refer) {
        String event = "";
        if (TextUtils.isEmpty(refer)) {
            return event;
        }
        if (refer.equals("getActiveFeeds")) {
            return "qzone_album_banner_guide";
        }
        if (refer.equals("mqqSetting")) {
            return "qzone_album_list_guide";
        }
        return "qzone_album_other_guide";
    }

    /**
     * Runs on the shared background handler thread so the save stays off the UI thread; it marks
     * all photos seen and records the group's start date as an exposure day.
     */
    private void setHasExposure(final LocalPhotoEventGroupCacheData groupCacheData) {
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
            public void run() {
                groupCacheData.updateAllPhotosExposured();
                groupCacheData.save();
                LocalPhotoDayStateManager.instance().addExposureDayFromAlbum(Long.valueOf(groupCacheData.mStartDate));
            }
        });
    }

    /**
     * Posted on a different thread than addCloseDay, so the order of the two writes is not fixed.
     */
    private void setHasClosed(final LocalPhotoEventGroupCacheData groupCacheData) {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
                groupCacheData.addCloseTimes();
                groupCacheData.save();
            }
        });
    }

    private void addCloseDay(final LocalPhotoEventGroupCacheData groupCacheData) {
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {
            public void run() {
                LocalPhotoDayStateManager.instance().addCloseDayFromAlbum(Long.valueOf(groupCacheData.mStartDate));
            }
        });
    }

    /**
     * Refreshes only when neither fetch is pending, so one finished fetch alone does not redraw
     * the list.
     */
    private void checkAndShowUpdateInfo() {
        if (this.mIsFetchGeoFinished && this.mIsFetchFestivalFinished) {
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.mListData.size();
    }

    /**
     * Returns null for positions past the end, which callers treat as "nothing to do"; a negative
     * position would throw from ArrayList.get.
     */
    public Object getItem(int position) {
        if (position < this.mListData.size()) {
            return this.mListData.get(position);
        }
        return null;
    }

    /**
     * Every row has id 0, so ids cannot tell groups apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LocalPhotoEventGroupCacheData data = (LocalPhotoEventGroupCacheData) getItem(position);
        // A null group or one without photos gets a bare placeholder view with no ViewHolder tag.
        if (data == null || data.mListLocalPhotoDatas == null || data.mListLocalPhotoDatas.isEmpty()) {
            return new View(this.mContext);
        }
        // Persists exposure on the group itself, while the map check below only limits the click
        // report within this adapter.
        if (!data.isHasExposured()) {
            setHasExposure(data);
        }
        if (!this.mMapDataExposure.containsKey(data) || !this.mMapDataExposure.get(data).booleanValue()) {
            this.mMapDataExposure.put(data, Boolean.valueOf(true));
            ClickReport.report(468, 1, String.valueOf(data.getElapsedNaturalDays()), true, new String[]{String.valueOf(data.getPhotoNum())});
        }
        // Reused rows keep their ViewHolder tag from newView; only brand-new rows are inflated.
        if (convertView == null) {
            convertView = newView();
        }
        setupViewContent((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private View newView() {
        // Inflated with a null parent, so the root's layout_* attributes in the XML are not
        // applied.
        RelativeLayout newView = (RelativeLayout) this.mLayoutInflater.inflate(R.layout.qzone_photo_guide_list_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.container = newView;
        viewHolder.image = (CornerImageView) newView.findViewById(R.id.pop_picurl);
        float round = (float) ViewUtils.dpToPx(4.0f);
        // Eight equal 4dp values, so all corners of the cover get the same rounding.
        float[] roundArray = new float[]{round, round, round, round, round, round, round, round};
        viewHolder.image.setRadius(roundArray);
        viewHolder.image.setDefaultImage((int) R.drawable.qzone_com_image_default_loading);
        viewHolder.title = (TextView) newView.findViewById(R.id.pop_title);
        viewHolder.imageCount = (TextView) newView.findViewById(R.id.pop_image_count);
        viewHolder.date = (TextView) newView.findViewById(R.id.pop_date);
        viewHolder.uploadButton = (TextView) newView.findViewById(R.id.pop_upload_button);
        viewHolder.typeIcon = (ImageView) newView.findViewById(R.id.pop_type_icon);
        viewHolder.closeButton = (ImageView) newView.findViewById(R.id.pop_close_btn);
        viewHolder.specialImage = (AsyncImageView) newView.findViewById(R.id.pop_specialgroup_bg);
        // The badge image is decoded at no more than 60dp by 90dp.
        viewHolder.specialImage.setAsyncClipSize(ViewUtils.dpToPx(60.0f), ViewUtils.dpToPx(90.0f));
        newView.setTag(viewHolder);
        this.viewHolderRecycleList.add(viewHolder);
        return newView;
    }

    /**
     * Cancels any pending cover load and clears the image, so a reused row does not show the old
     * group's cover or get a late result for it.
     */
    public void onMovedToScrapHeap(View view) {
        if (view != null && view.getTag() != null && (view.getTag() instanceof ViewHolder)) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.image.cancelAsyncLoadImageWithoutListener();
            viewHolder.image.setAsyncImage(null);
        }
    }

    /**
     * Each listener captures the position of this bind and looks the group up again at click time,
     * so a stale position gives null or the group now at that index.
     */
    private void setupViewContent(ViewHolder viewHolder, final int position) {
        if (position >= 0 && position < this.mListData.size()) {
            LocalPhotoEventGroupCacheData data = this.mListData.get(position);
            if (data != null) {
                setupTitleViewContent(viewHolder, data);
                setupImage(viewHolder, data);
                // GIF groups show the movie icon and hide both the photo count and the upload
                // button.
                if (data.mIsGif) {
                    viewHolder.typeIcon.setImageResource(R.drawable.qzone_icon_movie);
                } else {
                    viewHolder.typeIcon.setImageResource(R.drawable.qzone_icon_photo);
                }
                if (data.mIsGif) {
                    viewHolder.imageCount.setVisibility(View.GONE);
                } else if (data.mListLocalPhotoDatas != null) {
                    viewHolder.imageCount.setText(Integer.toString(data.mListLocalPhotoDatas.size()));
                    viewHolder.imageCount.setVisibility(View.VISIBLE);
                }
                // A non-empty subtitle wins over the formatted date range.
                if (TextUtils.isEmpty(data.mSubTitle)) {
                    viewHolder.date.setText(data.getDateShowStr());
                } else {
                    viewHolder.date.setText(data.mSubTitle);
                }
                viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        QzoneHistoryPhotoGroupAdapter.this.closePhotoGroup(position);
                        ClickReport.report(641, 1, "4", true, new String[]{""});
                        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_upload_photos_click_close_btn");
                    }
                });
                // The button is only hidden for GIF groups; any listener from an earlier bind
                // stays attached but cannot be clicked.
                if (data.mIsGif) {
                    viewHolder.uploadButton.setVisibility(View.GONE);
                } else {
                    viewHolder.uploadButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            LocalPhotoEventGroupCacheData first = (LocalPhotoEventGroupCacheData) QzoneHistoryPhotoGroupAdapter.this.getItem(position);
                            // Group type 3 opens the dynamic album scheme with the group's
                            // pictures; every other group, including a null lookup, goes to
                            // jumpToUploadPhotoPage, which does nothing when the position is past
                            // the end.
                            if (first == null || first.mGroupType != 3) {
                                QzoneHistoryPhotoGroupAdapter.this.jumpToUploadPhotoPage(position);
                                QZoneAlbumService.getInstance().sendAlbumUploadEvent(3);
                            } else {
                                QzoneDynamicAlbumService.getInstance().setCloudPicList(first.mListLocalPhotoDatas);
                                QZoneSchemeManager.handleScheme(LocalPhotoRecommendUtil.mDynamicUrl, QzoneHistoryPhotoGroupAdapter.this.mContext, null);
                            }
                            ClickReport.report(641, 1, "3", true, new String[]{""});
                            QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_upload_photos_click_upload_btn");
                        }
                    });
                    viewHolder.uploadButton.setVisibility(View.VISIBLE);
                }
                // The small badge is shown only when the group has a small picture address, and
                // hidden otherwise so a reused row drops the previous badge.
                if (TextUtils.isEmpty(data.getGroupSmallPic())) {
                    viewHolder.specialImage.setVisibility(View.GONE);
                } else {
                    viewHolder.specialImage.setAsyncImage(data.getGroupSmallPic());
                    viewHolder.specialImage.setVisibility(View.VISIBLE);
                }
                // The group is remembered as pending before branching: type 3 opens the dynamic
                // album, GIF groups publish a GIF mood with frame times from
                // LocalPhotoCreateGifUtil, and other groups open the detail page.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        LocalPhotoEventGroupCacheData first = (LocalPhotoEventGroupCacheData) QzoneHistoryPhotoGroupAdapter.this.getItem(position);
                        if (first == null) {
                            return;
                        }
                        QzoneHistoryPhotoGroupAdapter.this.mPendingClosePhotoGroup = first;
                        if (first.mGroupType == 3) {
                            QzoneDynamicAlbumService.getInstance().setCloudPicList(first.mListLocalPhotoDatas);
                            QZoneSchemeManager.handleScheme(LocalPhotoRecommendUtil.mDynamicUrl, QzoneHistoryPhotoGroupAdapter.this.mContext, null);
                        } else if (first.mIsGif) {
                            ArrayList<String> filePathList = QzoneHistoryPhotoGroupAdapter.this.getGifFilePathList(first);
                            if (filePathList != null && filePathList.size() > 0) {
                                AlbumEnvCommonImpl.getInstance().PublishLocalGifPictureMood(QzoneHistoryPhotoGroupAdapter.this.mContext, filePathList, LocalPhotoCreateGifUtil.getGifFrameTime(filePathList));
                            }
                        } else {
                            QzoneHistoryPhotoGroupAdapter.this.goDetailPage(first);
                        }
                        ClickReport.report(641, 1, "2", true, new String[]{""});
                        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_upload_photos_click_card");
                    }
                });
            }
        }
    }

    /**
     * Uses the summary when present, else the single location text built with the scene-point
     * flag.
     */
    private void setupTitleViewContent(ViewHolder viewHolder, LocalPhotoEventGroupCacheData data) {
        if (TextUtils.isEmpty(data.mSummery)) {
            viewHolder.title.setText(data.getSingleLocation(this.mIsNeedShowScenePoint));
        } else {
            viewHolder.title.setText(data.mSummery);
        }
    }

    /**
     * Cloud groups (type 2 or 3) use the cover size and URL from the group; local groups crop the
     * first good photo picked by LocalPhotoRecommendUtil.
     */
    private void setupImage(ViewHolder viewHolder, LocalPhotoEventGroupCacheData data) {
        if (data != null && viewHolder != null) {
            // Mirrors the local branch below, using the cloud cover width and height in place of
            // the photo's.
            if (data.mGroupType == 2 || data.mGroupType == 3) {
                if (data.mCloudGroupCoverWidth > 0 && data.mCloudGroupCoverHeight > 0) {
                    int clipWidth = this.decodeImageWidth;
                    float imgRatio = ((float) clipWidth) * data.mCloudGroupCoverHeight / data.mCloudGroupCoverWidth;
                    viewHolder.image.setAsyncClipSize(clipWidth, (int) imgRatio);
                    float imgRt = data.mCloudGroupCoverWidth / data.mCloudGroupCoverHeight;
                    float dispRt = this.displayRatio;
                    if (imgRt <= dispRt) {
                        int decodeHeight = (int) ((((float) this.decodeImageWidth) * ((float) this.displayViewHeight)) / ((float) this.displayViewWidth));
                        float clipImageHeight = ((float) data.mCloudGroupCoverWidth) / dispRt;
                        viewHolder.image.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(this.decodeImageWidth, decodeHeight, 0.5f, ((clipImageHeight / 2.0f) + (((((float) data.mCloudGroupCoverHeight) - clipImageHeight) * this.cropSpaceRatio) + 0.0f)) / ((float) data.mCloudGroupCoverHeight)));
                    } else {
                        viewHolder.image.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor((int) (this.displayRatio * imgRatio), (int) imgRatio, 0.5f, 0.5f));
                    }
                }
                // The cloud cover is loaded by URL even when its size is unknown and no crop was
                // set.
                viewHolder.image.setAsyncImage(data.mCoverUrl);
                return;
            }
            // If no good photo is found, nothing is set, so the row keeps the settings of its
            // previous bind.
            LocalPhotoData recommendPhoto = LocalPhotoRecommendUtil.getFirstGoodPhoto(data.mListLocalPhotoDatas);
            if (recommendPhoto != null) {
                if (recommendPhoto.mWidth > 0 && recommendPhoto.mHeight > 0) {
                    int clipWidth = this.decodeImageWidth;
                    // Despite its name, imgRatio holds the decoded height at decodeImageWidth:
                    // with width 504, a 3000x4000 photo gives 504*4000/3000 = 672, so the clip is
                    // 504x672.
                    float imgRatio = ((float) clipWidth) * recommendPhoto.mHeight / recommendPhoto.mWidth;
                    viewHolder.image.setAsyncClipSize(clipWidth, (int) imgRatio);
                    float imgRt = ((float) recommendPhoto.mWidth) / ((float) recommendPhoto.mHeight);
                    float dispRt = this.displayRatio;
                    // Photos no wider than the display shape are cut to a band of display shape
                    // whose place depends on cropSpaceRatio; wider photos are center-cropped.
                    if (imgRt <= dispRt) {
                        int decodeHeight = (int) ((((float) this.decodeImageWidth) * ((float) this.displayViewHeight)) / ((float) this.displayViewWidth));
                        // For 3000x4000 at displayRatio 2.0 the band is 1500 high, and the pivot
                        // is (750 + 2500*cropSpaceRatio)/4000: 0.1875 at ratio 0 (top band) and
                        // 0.8125 at ratio 1 (bottom band).
                        float clipImageHeight = ((float) recommendPhoto.mWidth) / dispRt;
                        viewHolder.image.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(this.decodeImageWidth, decodeHeight, 0.5f, ((clipImageHeight / 2.0f) + (((((float) recommendPhoto.mHeight) - clipImageHeight) * this.cropSpaceRatio) + 0.0f)) / ((float) recommendPhoto.mHeight)));
                    } else {
                        // Example: a 4000x1000 photo gives imgRatio 126, so the processor output
                        // is 252x126 (2.0 times 126) with a center pivot.
                        viewHolder.image.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor((int) (this.displayRatio * imgRatio), (int) imgRatio, 0.5f, 0.5f));
                    }
                } else {
                    // Unknown size resets the clip to -1, -1 and removes the processor, so a
                    // reused row does not keep the previous group's crop.
                    viewHolder.image.setAsyncClipSize(-1, -1);
                    viewHolder.image.setAsyncImageProcessor(null);
                }
                // GIF groups pass every photo path with 200 as the frame argument; group type 1
                // loads the chosen photo; other local types load no image here.
                if (data.mIsGif) {
                    ArrayList<String> pathList = getGifFilePathList(data);
                    viewHolder.image.setAsyncImages(pathList, 200);
                } else if (data.mGroupType == 1) {
                    viewHolder.image.setAsyncImage(recommendPhoto.mFilePath);
                }
            }
        }
    }

    /**
     * The whole group goes to the detail activity through ParcelableWrapper and is kept as pending
     * for a later closePendingSendPhotoGroup.
     */
    private void goDetailPage(LocalPhotoEventGroupCacheData data) {
        this.mPendingClosePhotoGroup = data;
        Intent intent = new Intent(this.mContext, QzonePhotoGroupDetailActivity.class);
        ParcelableWrapper.putExtra(intent, "photoGroupData", this.mPendingClosePhotoGroup);
        this.mContext.startActivity(intent);
    }

    /**
     * Returns null only for a null group or photo list; otherwise one path per photo, in group
     * order, possibly empty.
     */
    private ArrayList<String> getGifFilePathList(LocalPhotoEventGroupCacheData data) {
        if (data == null || data.mListLocalPhotoDatas == null) {
            return null;
        }
        ArrayList<String> pathList = new ArrayList<>();
        for (int i = 0; i < data.mListLocalPhotoDatas.size(); i++) {
            pathList.add(((LocalPhotoData) data.mListLocalPhotoDatas.get(i)).mFilePath);
        }
        return pathList;
    }

    /**
     * Clears the image of every holder ever created, including rows still on screen, and does not
     * cancel their loads first.
     */
    public void recycleAllImage() {
        for (int i = 0; i < this.viewHolderRecycleList.size(); i++) {
            ViewHolder holder = this.viewHolderRecycleList.get(i);
            if (holder != null) {
                holder.image.setAsyncImage(null);
            }
        }
    }
}
