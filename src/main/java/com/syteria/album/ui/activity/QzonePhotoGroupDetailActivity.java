/*
 * Shows one grouped photo event as a header (cover image, title, date text, photo count) above a
 * multi-column grid, and sends the photos the user picks from that grid to the upload page.
 * onCreate reads the group from the launching intent. initUI then builds the title bar, header,
 * grid adapter and footer, and updateUI fills the adapter with the group. The adapter reports
 * selection counts through a listener that retitles the page and enables or disables the upload
 * button. Scrolling fades the title bar in as the header leaves the screen. onStop and onResume
 * share a flag so grid images are recycled once and reloaded once.
 */
package com.syteria.album.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.network.report.ClickReport;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.widget.AbsListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 本地事件智能分组详情界面
 */
public class QzonePhotoGroupDetailActivity extends BaseActivity {

    private final String TAG = QzonePhotoGroupDetailActivity.class.getSimpleName();
    // 详见public void onStop()
    private boolean hasRecycleImages = false;

    public static final String INTENT_KEY_PHOTO_GROUP_DATA = "photoGroupData";
    /**
     * A RESULT_OK coming back under this code closes this page in onActivityResult.
     */
    private final int UPLOAD_PHOTO_REQUEST_CODE = 2017021010;
    /**
     * The result for this code carries PhotoConst.SELECTED_INDEXS, which onActivityResult hands to
     * the adapter to resync the selection.
     */
    public static final int PREVIEW_PHOTO_REQUEST_CODE = 2017031519;

    /**
     * Looked up in the QZoneSetting config section; DEFAULT_COLUMN_NUM is used when nothing is
     * configured.
     */
    private static final String QZONE_CONFIG_SECONDARY_KEY_PHOTO_GROUP_DETAIL_PAGE_COLUMN_NUM = "photoGroupDetailPageColumnNum";
    private static final int DEFAULT_COLUMN_NUM = 3;
    /**
     * Converted to px once in initUI and used both as the list divider height and as the spacing
     * passed to the adapter.
     */
    private static final int GRID_VIEW_SPACING_DP = 2;

    LocalPhotoEventGroupCacheData photoGroupData;
    private FrameLayout titleBarContainer;
    private RelativeLayout titleBar;
    private TextView titleBarTitleTextView;
    private TextView titleBarLeftButton;
    private TextView uploadText;
    private QZonePullToRefreshListView photoListView;
    private QzonePhotoGroupDetailGridAdapter gridAdapter;


    /**
     * Header height in px from resources; transparentHeaderHeight is half of it and marks where
     * the title bar starts fading in.
     */
    private int headerHeight;
    private int transparentHeaderHeight;

    private String titleText;
    private String infoText;
    private int imageCount;
    /**
     * Starts fully opaque; updateTitleBarAlpha does nothing when asked for the value already
     * stored here.
     */
    private int titleBarAlpha = 255;

    private AsyncImageView headerImageView;
    private TextView headerTitleTextView;
    private TextView dateTextView;
    private TextView imageCountText;
    /**
     * Read from config once in initUI, before the adapter that takes it is built.
     */
    private int COLUMN_NUM;
    private QzonePhotoGroupDetailGridAdapter.SelectionListener selectionListener;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.qZoneSettingFrameCheckBoxTheme);
        //让状态栏和背景图融合在一起
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initData finishes the activity when the intent has no group, and the check below then
        // skips all layout setup.
        initData();
        if (photoGroupData == null) {
            return;
        }
        // initUI must come before updateUI, because updateUI uses the gridAdapter created there.
        initUI();
        updateUI();
        StatisticCollector.getInstance(this).collectPerformance(LoginData.getInstance().getUinString(),
                "qzonePhotoGroupDetail", true, 0L, 0L, null, null, true);

        // 点击事件模式上报，A页面，进入详情按钮点击量
        ClickReport.report(641, 2, "4", true, new String[]{""});
        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_card_detail_explore");
    }

    public void onResume() {
        super.onResume();

        //在有的手机上从预览界面返回时会引起onStop，如果发生了ImageRecycle，在onResume重新加载，否则不重新加载
        if (hasRecycleImages) {
            notifyAdapter(gridAdapter);
            // Reset so the next onStop recycles again.
            hasRecycleImages = false;
        }
    }

    public void onStop() {
        super.onStop();
        //由于部分手机在预览圈片后回来引起onStop，此处需要做特殊处理(就是hasRecycleImages这个变量逻辑)，防止不停的进行recycleAsyncImage
        // 假如recycleAsyncImage过于频繁，很可能会引起这时网络加载功能停止ImageCache[WARNING] Stop called without a following start
        // 原因是因为QZoneCheckBox.recycleAsyncImage 和 QZoneCheckBox.asyncSetImage 不在一个线程，可能出现这种情况：
        // 比如只调用进行asyncSetImageStop而没有asyncSetImageStart的情况，最终导致:“Stop called without a following start”后面的图片加载不出来
        if (!hasRecycleImages && null != gridAdapter) {
            // The flag is set before recycling, so a second onStop with no onResume in between
            // skips this block.
            hasRecycleImages = true;
            gridAdapter.recycleAllImage();
        }
    }

    private void initUI() {
        setContentView(R.layout.qzone_photo_group_detail_activity);
        initTitleBar();
        // 上传按钮初始化及监听
        uploadText = (TextView) findViewById(R.id.qzone_photo_group_detail_upload_text);
        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件模式上报，上传按钮点击量
                ClickReport.report(641, 2, "3", true, new String[]{""});
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_card_detail_click_upload_btn");
                uploadPhoto();
            }
        });
        photoListView = (QZonePullToRefreshListView) findViewById(R.id.qzone_photo_group_detail_gird);
        // For example, 2 dp becomes 4 px on a screen with density 2.
        int gridViewSpacing = ViewUtils.dip2px(GRID_VIEW_SPACING_DP);
        photoListView.setDividerHeight(gridViewSpacing);
        // 关闭overscroll
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            photoListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Must be known before the adapter constructor below, which takes the column count.
        COLUMN_NUM = getColumnNum();
        // The listener has to exist before the adapter is built, because the constructor receives
        // it.
        initSeletionListener();
        gridAdapter = new QzonePhotoGroupDetailGridAdapter(this, COLUMN_NUM, gridViewSpacing, selectionListener);
        // The header is added before setAdapter and is not selectable, so it sits at list position
        // 0; the scroll listener relies on that.
        photoListView.addHeaderView(initHeaderView(), null, false);
        photoListView.setAdapter(gridAdapter);
        // An 80 dp empty, non-selectable footer leaves blank space after the last grid row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(80));
        View fakeItem = new View(this);
        fakeItem.setLayoutParams(params);
        photoListView.addFooterView(fakeItem, null, false);
        photoListView.setOnScrollListener(initScrollChangeListener());

        //设置ImageRecycle
        photoListView.setRecyclerListener(gridAdapter.getRecyclerListener());
    }

    private void initData() {
        // If the intent carries no group data the page toasts and finishes; onCreate stops there.
        photoGroupData = (LocalPhotoEventGroupCacheData) ParcelableWrapper.getDataFromIntent(getIntent(), INTENT_KEY_PHOTO_GROUP_DATA);
        if (null == photoGroupData) {
            ToastUtil.showToast("获取数据失败", 2);
            QZLog.e(TAG, "initData photoGroupData null");
            finish();
            return;
        }
        // With no summary, the title falls back to a single location string from the group.
        if (!TextUtils.isEmpty(photoGroupData.mSummery)) {
            titleText = photoGroupData.mSummery;
        } else {
            titleText = photoGroupData.getSingleLocation(true);
        }
        infoText = getInfoText(photoGroupData);
        imageCount = photoGroupData.getPhotoNum();
    }

    /**
     * A non-empty subtitle wins. Otherwise groups with priority DO_NOT_LIVING_PLACE_GROUP get a
     * range built from the group start date and the date of the last photo in the list, while
     * every other group uses getDateShowStr.
     */
    private String getInfoText(LocalPhotoEventGroupCacheData photoGroupData) {
        if (!TextUtils.isEmpty(photoGroupData.mSubTitle)) {
            return photoGroupData.mSubTitle;
        }
        String retInfo = "";
        Calendar calendar;
        if (photoGroupData.mGroupPriorityValue == LocalPhotoRecommendUtil.DO_NOT_LIVING_PLACE_GROUP) {
            calendar = Calendar.getInstance();
            // Dates are stored in seconds, so they are multiplied by 1000 for Calendar.
            calendar.setTimeInMillis(photoGroupData.mStartDate * 1000l);
            int minYear = calendar.get(Calendar.YEAR);
            int minMonth = calendar.get(Calendar.MONTH);
            int minDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Reads the last list element, so this group kind needs at least one photo.
            calendar.setTimeInMillis(photoGroupData.mListLocalPhotoDatas.get(photoGroupData.mListLocalPhotoDatas.size()
                    - 1).mDate * 1000L);
            int maxYear = calendar.get(Calendar.YEAR);
            int maxMonth = calendar.get(Calendar.MONTH);
            int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The same day reuses getDateShowStr; the same year writes the year once; different
            // years write a year on both sides.
            if (minYear == maxYear) {
                if (minMonth == maxMonth && minDay == maxDay) {
                    retInfo = photoGroupData.getDateShowStr();
                } else {
                    // Calendar.MONTH counts from 0, hence the +1: month 0 is shown as 1月.
                    retInfo = minYear + "年" + (maxMonth + 1) + "月" + maxDay + "日" + "~" + (minMonth + 1) + "月"
                            + minDay + "日";
                }
            } else {
                retInfo = maxYear + "年" + (maxMonth + 1) + "月" + maxDay + "日" + "~" + minYear + "年"
                        + (minMonth + 1) + "月" + minDay + "日";
            }
        } else {
            retInfo = photoGroupData.getDateShowStr();
        }
        return retInfo;
    }

    private void initSeletionListener() {
        // Called when the adapter's selected count changes. A positive count shows the count as
        // the title and enables upload; zero restores the group title and disables upload.
        selectionListener = new QzonePhotoGroupDetailGridAdapter.SelectionListener() {

            @Override
            public void onSelectedCountChanged(int selectedCount) {
                if (selectedCount > 0) {
                    setTitle("已选择（" + selectedCount + "）");
                    uploadText.setEnabled(true);
                } else {
                    setTitle(titleText);
                    uploadText.setEnabled(false);
                }
            }
        };

    }

    private void updateUI() {
        if (null == photoGroupData) {
            return;
        }
        // Type 2 groups also request cloud photo info. The callback refreshes the group's extra
        // data, then refills the adapter through runOnUiThread, because adapter changes must run
        // on the UI thread.
        if (photoGroupData.mGroupType == 2) {
            LocalPhotoRecommendUtil.sendPhotoAdaptReq(photoGroupData.mListLocalPhotoDatas,
                    new LocalPhotoRecommendUtil.GetCloudPhotoInfoFinishListener() {

                        @Override
                        public void onGetCloundPhotoInfoFinish() {
                            // retry adapt and update ui
                            // 收到回调更新分组数据
                            photoGroupData.refreshExtraData();
                            // handle UI
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    gridAdapter.initData(photoGroupData);
                                }
                            });

                        }

                    });
        }
        // The adapter is filled at once for every group type; type 2 gets a second fill when the
        // cloud info arrives.
        gridAdapter.initData(photoGroupData);
    }

    private int getColumnNum() {
        // Returns the configured column count, or 3 when the key is absent.
        return QzoneConfig.getInstance().getConfig("QZoneSetting",
                QZONE_CONFIG_SECONDARY_KEY_PHOTO_GROUP_DETAIL_PAGE_COLUMN_NUM, DEFAULT_COLUMN_NUM);
    }


    private void uploadPhoto() {
        if (null == gridAdapter) {
            return;
        }
        ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> photoLists = gridAdapter.getSelectedList();
        // With nothing selected the tap does nothing.
        if (photoLists == null || photoLists.size() <= 0) {
            return;
        }
        Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0,
                null, null, 190);

        ArrayList<String> images = new ArrayList<String>();
        HashMap<String, LocalMediaInfo> mediaInfoMap = new HashMap<String, LocalMediaInfo>();
        LocalPhotoRecommendUtil.LocalPhotoData photoData;
        for (int i = 0; i < photoLists.size(); i++) {
            photoData = photoLists.get(i);
            // Local entries are kept only when their file passes isFileValid; type 2 (cloud)
            // entries skip that check.
            if (LocalPhotoRecommendUtil.isFileValid(photoData.mFilePath)
                    || QzonePhotoGroupDetailActivity.this.photoGroupData.mGroupType == 2) {
                LocalMediaInfo mediaInfo = new LocalMediaInfo();
                mediaInfo.path = photoData.mFilePath;
                mediaInfo.fileSize = photoData.mVideoSize;
                mediaInfo.mDuration = photoData.mVideoDuration;
                mediaInfo.mMimeType = photoData.mMimeType;

                // Type 2 entries also carry the owner uin, album id and photo id of the cloud
                // photo.
                if (QzonePhotoGroupDetailActivity.this.photoGroupData.mGroupType == 2) {
                    // fill needed data
                    // set cloud photo data
                    mediaInfo.mCloudPhotoOwnerUin = String.valueOf(photoData.mOwnerUin);
                    mediaInfo.mCloudPhotoOwnerAlbumId = photoData.mAlbumId;
                    mediaInfo.mCloudPhotoId = photoData.mlloc;
                }

                images.add(photoData.mFilePath);
                // The map is keyed by path, so two selections with the same path become one map
                // entry, while images keeps both.
                mediaInfoMap.put(mediaInfo.path, mediaInfo);
            }
        }
        if (QzonePhotoGroupDetailActivity.this.photoGroupData.mGroupType == 2) {
            intent.putExtra("isCloudPhotoCopy", true);
        }

        intent.putExtra("PeakConstants.selectedMediaInfoHashMap", mediaInfoMap);
        intent.putExtra("key_need_load_photo_from_intent", true);
        // If every selected item was filtered out above, the upload page is not started.
        if (images.isEmpty()) {
            return;
        }
        intent.putExtra("IsBack", true);
        intent.putExtra("photoactivity_key_type", 7);
        intent.putExtra("refer", "photoBanner");
        intent.putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", images);
        intent.putExtra("suggestedNewAlbumName", titleText);

        // 将群来源数据传入上传队列[页面来源ID]
        intent.putExtra("photoGroupBeaconSource", 2017032202);

        // Travel events preset choose type 2 and baby events choose type 1; any other event leaves
        // the extra unset.
        if (photoGroupData.isTravelEvent()) {
            intent.putExtra("QZoneNewAlbumActivity.key_choose_type", 2);
        } else if (photoGroupData.isBabyEvent()) {
            intent.putExtra("QZoneNewAlbumActivity.key_choose_type", 1);
        }

        // The result returns to onActivityResult under UPLOAD_PHOTO_REQUEST_CODE.
        startActivityForResult(intent, UPLOAD_PHOTO_REQUEST_CODE);
        StatisticCollector.getInstance(this).collectPerformance(LoginData.getInstance().getUinString(),
                "qzonePhotoGroupDetailEnterUpload", true, 0L, 0L, null, null, true);
    }

    // ================================================ titleBar
    // =============================================================================

    private void initTitleBar() {
        titleBarContainer = (FrameLayout) findViewById(R.id.qzone_photo_group_detail_title_bar_container);
        titleBar = (RelativeLayout) findViewById(R.id.qzone_photo_group_detail_title_bar);
        titleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拦截事件，防止透传
            }
        });

        // 标题
        titleBarTitleTextView = (TextView) ((ViewStub) findViewById(R.id.qzone_photo_group_detail_title_bar_viewstub))
                .inflate();
        // The title is capped at half the screen width and ellipsized at the end; the cap is
        // skipped when the screen width is not positive.
        if (ViewUtils.getScreenWidth() > 0) {
            titleBarTitleTextView.setMaxWidth(ViewUtils.getScreenWidth() / 2);
        }
        titleBarTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleBarTitleTextView.setIncludeFontPadding(false);
        titleBarTitleTextView.setText(titleText);

        // 返回按钮
        titleBarLeftButton = (TextView) findViewById(R.id.qzone_photo_group_detail_title_bar_btn_left);
        titleBarLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击事件模式上报，A页面，返回区点击量
                ClickReport.report(641, 2, "1", true, new String[]{""});
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "photo_guide_card_detail_click_return_btn");
                // The isFinishing check stops a second tap from calling finish again.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    private View initHeaderView() {
        headerHeight = getResources().getDimensionPixelSize(R.dimen.qzone_photo_group_detail_header_height);
        // For example, a 400 px header gives 200 px; the title bar stays transparent until the
        // header's bottom edge rises above 200 px.
        transparentHeaderHeight = headerHeight / 2;
        View headerView = LayoutInflater.from(this).inflate(R.layout.qzone_pot_group_detail_header_item, null);
        headerImageView = (AsyncImageView) headerView.findViewById(R.id.qzone_photo_group_detail_content);
        headerTitleTextView = (TextView) headerView.findViewById(R.id.qzone_photo_group_detail_header_title);
        imageCountText = (TextView) headerView.findViewById(R.id.qzone_photo_group_detail_header_count);
        dateTextView = (TextView) headerView.findViewById(R.id.qzone_photo_group_detail_header_date);

        // Type 1 groups choose a good photo from the list as the cover and crop it to the header.
        // Types 2 and 3 load mCoverUrl directly. Other types show no cover.
        if (photoGroupData.mGroupType == 1) {
            if (photoGroupData.mListLocalPhotoDatas != null && photoGroupData.mListLocalPhotoDatas.size() > 0) {
                LocalPhotoRecommendUtil.LocalPhotoData photoData = LocalPhotoRecommendUtil
                        .getFirstGoodPhoto(photoGroupData.mListLocalPhotoDatas);
                if (photoData != null && !TextUtils.isEmpty(photoData.mFilePath)) {
                    // Crop setup needs known dimensions; without them the file is still loaded
                    // below, just without a processor or clip size.
                    if (photoData.mWidth > 0 && photoData.mHeight > 0) {
                        int imgHeight = getResources().getDimensionPixelSize(
                                R.dimen.qzone_photo_group_detail_header_height);
                        int imgWidth = ViewUtils.getScreenWidth();
                        // For example, a 1080 px wide screen and a 540 px header give a ratio of
                        // 2.0.
                        float widthHeightImgScale = (float) imgWidth / (float) imgHeight;
                        // The photo height scaled to the screen width: a 3000x4000 photo on a 1080
                        // px screen gives 4000*1080/3000 = 1440.
                        float imgHeightScaled = (float) photoData.mHeight * (float) imgWidth / photoData.mWidth;
                        headerImageView.setAsyncClipSize(imgWidth, (int) imgHeightScaled);
                        // The photo is narrower relative to its height than the header (3000/4000
                        // = 0.75 ≤ 2.0), so it is cropped vertically around a pivot.
                        if ((float) photoData.mWidth / photoData.mHeight <= widthHeightImgScale) {
                            // img_height > imgview_height
                            float magicPivotY = (photoData.mHeight - photoData.mWidth / widthHeightImgScale) * AlbumUtil.getCropSpaceRatio()
                                    + (photoData.mWidth / widthHeightImgScale) / 2.0f;
                            // 将原图处理成宽 = 屏幕宽， 高 = 屏幕宽 / 头部图片高宽比
                            headerImageView.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(imgWidth,
                                    (int) ((float) imgHeight * (float) imgWidth / (float) imgWidth), 0.5f,
                                    (float) magicPivotY / photoData.mHeight));
                        } else {
                            // imgWidth > imgViewWidth
                            // 将原图处理成宽 = 屏幕宽 / 图片高宽比，高= 图片高
                            headerImageView.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(
                                    (int) (imgHeightScaled * widthHeightImgScale), (int) imgHeightScaled, 0.5f, 0.5f));
                        }
                    }
                    headerImageView.setAsyncImage(photoData.mFilePath);
                }
            }

        } else if (photoGroupData.mGroupType == 2
                || photoGroupData.mGroupType == 3) {
            // Cover images for these types come from a URL, not a local file.
            headerImageView.setAsyncImage(photoGroupData.mCoverUrl);
        }
        headerTitleTextView.setText(titleText);
        imageCountText.setText(Integer.toString(imageCount));
        dateTextView.setText(infoText);
        return headerView;
    }

    private AbsListView.OnScrollListener initScrollChangeListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null == view) {
                    return;
                }
                // While the header (position 0) is the first visible item, its position sets the
                // alpha; once it scrolls out, the bar is fully opaque.
                if (firstVisibleItem == 0) {
                    View firstHeaderView = view.getChildAt(0);
                    if (null != firstHeaderView) {
                        // headerTop is the header's bottom edge: it equals headerHeight when the
                        // list is at the top and shrinks as the list scrolls.
                        float headerTop = headerHeight + firstHeaderView.getTop();
                        if (headerTop <= transparentHeaderHeight) { // 过了中间
                            // A linear fade: with transparentHeaderHeight 200 and headerTop 100,
                            // alpha = (200-100)/200*255 = 127; it reaches 255 when headerTop is 0.
                            int alpha = (int) (((float) transparentHeaderHeight - headerTop)
                                    / (float) transparentHeaderHeight * 255.0f);
                            updateTitleBarAlpha(alpha);
                        } else { // 一直到顶
                            updateTitleBarAlpha(0);
                        }
                    }
                } else {
                    updateTitleBarAlpha(255);
                }

            }
        };

    }

    private void updateTitleBarAlpha(int alpha) {
        // onScroll fires many times with the same value, so unchanged alphas are skipped.
        if (titleBarAlpha == alpha) {
            return;
        }
        titleBarAlpha = alpha;
        if (null != titleBarContainer) {
            // The container and the bar get the same background alpha so they fade together.
            titleBarContainer.getBackground().setAlpha(titleBarAlpha);
            titleBarContainer.postInvalidate();
        }

        if (null != titleBar) {
            titleBar.getBackground().setAlpha(titleBarAlpha);
            // The title text appears only when the bar is nearly opaque. With the 200 px example,
            // alpha 230 needs headerTop of about 19 px or less.
            if (titleBarAlpha >= 230) {
                titleBarTitleTextView.setVisibility(View.VISIBLE);
            } else {
                titleBarTitleTextView.setVisibility(View.GONE);
            }
            titleBar.postInvalidate();
        }

    }

    // ================================================ titleBar
    // =============================================================================

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPLOAD_PHOTO_REQUEST_CODE:
                // A successful upload closes this page; any other result keeps the page and its
                // selection.
                if (resultCode == Activity.RESULT_OK && !isFinishing()) {
                    finish();
                }
                break;
            case PREVIEW_PHOTO_REQUEST_CODE:
                // The preview result's index list is handed to the adapter to resync which grid
                // items are selected.
                if (null != data
                        && null != data.getIntegerArrayListExtra("PhotoConst.SELECTED_INDEXS")
                        && null != gridAdapter) {
                    gridAdapter.updateSelectionFromPreviewActivity(data.getIntegerArrayListExtra("PhotoConst.SELECTED_INDEXS"));
                }
                break;
            default:
                QZLog.e(TAG, "onActivityResult default");
                break;
        }
    }

    @Override
    public Resources getResources() {
        // Loads resources of installed split modules into this context before returning them, so
        // split resources resolve on each lookup.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
