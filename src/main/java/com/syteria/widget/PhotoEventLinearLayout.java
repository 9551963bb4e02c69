/*
 * Builds one banner page for a recommended group of local photos: a fading cover image, a
 * description of up to two lines, an upload button and a make-movie button. The owning banner
 * creates it, then calls initView to find and size child views, setData to pass in the group and
 * its photo list, setStartActivityContext to supply a launch context, and updateView to fill the
 * views. updateView and the click handlers depend on state from those earlier calls. A tap on the
 * cover opens a photo or video preview, and the buttons open the upload screen or the dynamic
 * album page.
 */
package com.syteria.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.album.ui.activity.QzoneDynamicAlbumService;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.component.banner.LocalPhotoEventGuideBanner;
import com.syteria.network.report.ClickReport;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.PhotoUploadUtil;
import com.syteria.util.StringUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.video.activity.VideoViewActivity;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;

import common.config.service.QzoneConfig;

import cooperation.qzone.video.QzoneVideoBeaconReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  相册item的view，父类为<code>LocalPhotoEventGuideBanner</code>
 */
public class PhotoEventLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * 请求码，进入预览页面
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 101;

    /** 图片区域宽度 */
    private int IMAGE_WIDTH;

    /** 图片区域高度 */
    private int IMAGE_HEIGHT;

    /**
     * Cover switcher, built in the constructor and placed in the photo_background frame. It keeps
     * the list index of the image it shows, so a tap can be mapped back to the matching photo.
     */
    private FadeInOutImagerSwitcher mPhotoCover;

    private Button mUploadPhotoBtn;

    private Button mMakeMovieBtn;

    private TextView mDescriptionTextView;

    /**
     * Owning banner. It is told this page's index through setCurrentSelectUploadIndex when an
     * upload or movie flow starts.
     */
    private LocalPhotoEventGuideBanner mParent;

    /**
     * Must be set through setStartActivityContext before any click or result is handled, because
     * every launch path calls methods on it.
     */
    private Context mContext;

    private boolean mIsInitedView = false;

    /**
     * Page position, set by setData or setPosition and reported to the parent when an upload or
     * movie flow starts.
     */
    private int mIndex;

    /**
     * Group data from setData. updateView returns at once while this is null.
     */
    public LocalPhotoEventGroupCacheData mData;

    /**
     * Photos shown by the cover, in order. Cover indexes and preview start indexes both refer to
     * positions in this list.
     */
    public ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> mLstNeedShowPhotos;

    /**
     * Item from setData. It supplies every photo path and media info used by the upload and movie
     * actions.
     */
    private LocalPhotoEventGuideBanner.PagerItemInfo mItem;

    /**
     * Shown in place of the movie button when the group has a background URL.
     */
    private AsyncImageView specialBackgroundImage;

    private View topLine;

    private View topBottomLine;

    private View root;

    /**
     * Inflates the item layout into root and adds a fade switcher to its photo frame. IMAGE_WIDTH
     * is the screen width minus 15 dp on each side, minus the banner's horizontal padding. For
     * example, a 1080 px screen at 3x density with 30 px padding gives 1080 - 90 - 30 = 960 px.
     * IMAGE_HEIGHT is the banner item height.
     */
    public PhotoEventLinearLayout(Context context, LocalPhotoEventGuideBanner parent) {
        super(context);
        mParent = parent;
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setContentDescription("LinearEventLayout");
        IMAGE_WIDTH = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(15) * 2 - getResources().getDimensionPixelSize(R.dimen.album_event_banner_horizontal_padding);
        IMAGE_HEIGHT = getResources().getDimensionPixelSize(R.dimen.album_event_banner_item_height);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            // Inflated with no parent, so the layout params of the XML root are dropped. initView
            // later sizes root through setRootSize.
            root = inflater.inflate(R.layout.qz_widget_photo_event, null);
            if (root != null) {
                addView(root);
                FrameLayout photoLayout = (FrameLayout) root.findViewById(R.id.photo_background);
                // The cast requires photo_background to sit inside a RelativeLayout. Only its
                // width is forced here, to IMAGE_WIDTH.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoLayout.getLayoutParams();
                params.width = IMAGE_WIDTH;
                photoLayout.setLayoutParams(params);
                params.topMargin = ViewUtils.dpToPx(0);
                mPhotoCover = new FadeInOutImagerSwitcher(context);
                photoLayout.addView(mPhotoCover);
            }
        }
    }

    /**
     * Finds the child views, wires the clicks, sizes root to the banner item height, and sizes the
     * separator and cover from IMAGE_WIDTH. Afterwards isInited returns true. This must run before
     * updateView, which dereferences the description view, the movie button and the background
     * image found here.
     */
    public void initView(int position) {
        mDescriptionTextView = (TextView) findViewById(R.id.description);
        mUploadPhotoBtn = (Button) findViewById(R.id.feed_empty_upload);
        if (mUploadPhotoBtn != null) {
            mUploadPhotoBtn.setOnClickListener(this);
        }
        mMakeMovieBtn = (Button) findViewById(R.id.feed_empty_music_album);
        if (mMakeMovieBtn != null) {
            mMakeMovieBtn.setOnClickListener(this);
        }
        topBottomLine = findViewById(R.id.separator_line);
        
        setRootSize(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.album_event_banner_item_height));
        updateColorAndAlpha(position);
        if (topLine != null) {
            ViewGroup.LayoutParams params = topLine.getLayoutParams();
            if (params != null && params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.topMargin = ViewUtils.dpToPx(5);
                lp.width = IMAGE_WIDTH - ViewUtils.dpToPx(10);
                lp.height = 2;
                lp.leftMargin = ViewUtils.dpToPx(5);
                topLine.setLayoutParams(lp);
            }
        }

        // The cover's sizing, fade settings, id and click listener all sit inside this check. The
        // cover is therefore only set up when the separator view exists.
        if (topBottomLine != null) {
            ViewGroup.LayoutParams params = topBottomLine.getLayoutParams();
            if (params != null && params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.topMargin = ViewUtils.dpToPx(2);
                // The separator is 5 dp narrower than the image area, shifted 2 dp plus one pixel
                // to the right, and 2 px tall.
                lp.width = IMAGE_WIDTH - ViewUtils.dpToPx(5);
                lp.height = 2;
                lp.leftMargin = ViewUtils.dpToPx(2) + 1;
                topBottomLine.setLayoutParams(lp);
                topBottomLine.setId(R.id.separator_line);
            }
            if (mPhotoCover != null) {
                params = mPhotoCover.getLayoutParams();
                if (params != null && params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                    lp.width = IMAGE_WIDTH;
                    lp.height = IMAGE_HEIGHT;
                    mPhotoCover.setLayoutParams(lp);
                }
                // Fade-in decelerates and fade-out accelerates, each over 250 ms.
                mPhotoCover.setFadeInInterpolator(new DecelerateInterpolator(1.3f));
                mPhotoCover.setFadeOutInterpolator(new AccelerateInterpolator(1.3f));
                mPhotoCover.setFadeInDuration(250);
                mPhotoCover.setFadeOutDuration(250);
                // The id lets onClick tell a cover tap apart from the two buttons.
                mPhotoCover.setId(R.id.photo_cover);
                mPhotoCover.setOnClickListener(this);
            }
        }

        if (mDescriptionTextView != null) {
            mDescriptionTextView.setMaxLines(2);
            mDescriptionTextView.setLineSpacing(ViewUtils.dpToPx(4), 1f);
        }
        specialBackgroundImage = (AsyncImageView) findViewById(R.id.asynimage_spedcial_backgound);
        mIsInitedView = true;
    }

    /**
     * Reads the first-item banner color and builds a fully transparent drawable from it. The
     * drawable is not attached to any view in this method.
     */
    public void updateColorAndAlpha(int position) {
        int color = getResources().getColor(R.color.banner_first_item_bg);
        Color.red(color);
        Color.green(color);
        Color.blue(color);
        ColorDrawable colorBg = new ColorDrawable(color);
        colorBg.setAlpha(0);
    }


    public boolean isInited() {

        return mIsInitedView;
    }

    /**
     * Stores the item and position even when item is null. In that case mData and the photo list
     * keep their earlier values.
     */
    public void setData(LocalPhotoEventGuideBanner.PagerItemInfo item, int index) {
        mItem = item;
        setPosition(index);
        if (item == null) {
            return;
        }
        this.mData = item.mGroupData;
        this.mLstNeedShowPhotos = item.mLstNeedShowPhotoDatas;
    }

    /**
     * Sets the whole layout to wrap content in both directions, replacing the match-parent width
     * set in the constructor.
     */
    public void reset() {
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    //设置activity上下文
    public void setStartActivityContext(Context context) {
        mContext = context;
    }

    /**
     * Dispatches on view id. Each of the three branches sends the same click report after acting.
     * The cover branch asks the switcher which list index it is showing and checks that index
     * against the list bounds before choosing a video or photo preview.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feed_empty_upload) {
            selectPhoto();
            // Only the upload branch also sends the beacon report, keyed by the logged-in user's
            // id string.
            QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_guide");
            ClickReport.report(641, 4, "2", true, new String[]{""});
        } else if (id == R.id.feed_empty_music_album) {
            jumpToDynamicAlbumPage();
            ClickReport.report(641, 4, "2", true, new String[]{""});
        } else if (id == R.id.photo_cover) {
            int index = mPhotoCover.getShowingAttachInfo();
            if (mLstNeedShowPhotos != null && index >= 0 && index < mLstNeedShowPhotos.size()) {
                LocalPhotoRecommendUtil.LocalPhotoData photo = mLstNeedShowPhotos.get(index);
                if (photo != null) {
                    if (photo.mIsVideoFile) {
                        enterVideoPreviewPage(photo.mFilePath);
                    } else {
                        enterPhotoPreviewPage(index);
                    }
                }
            }
            ClickReport.report(641, 4, "2", true, new String[]{""});
        }
    }

    /**
     * Starts the video viewer on one local file, passing zero start and end times as extras. A
     * null path does nothing.
     */
    private void enterVideoPreviewPage(String path) {
        if (path == null)
            return;
        Intent intent = new Intent();
        intent.putExtra("video_type", 1);
        intent.putExtra("video_source_path", path);
        intent.putExtra("start_time", 0L);
        intent.putExtra("end_time", 0L);
        intent.setClass(mContext, VideoViewActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Builds a list of still photos only, and lowers the start index by the number of skipped
     * entries before it. Null entries count as skipped. Example: for [photo, video, photo, photo]
     * with index 3, the list holds three paths and the offset is 1, so the preview opens at 2,
     * which is the same photo. When the context is an Activity, the preview is started for a
     * result so onActivityResult can receive the selection.
     */
    private void enterPhotoPreviewPage(int index) {
        ArrayList<String> photos = new ArrayList<String>();
        int indexOffset = 0;
        for (int i = 0; i < mLstNeedShowPhotos.size(); i++) {
            LocalPhotoRecommendUtil.LocalPhotoData data = mLstNeedShowPhotos.get(i);
            if (data != null && !data.mIsVideoFile) {
                photos.add(data.mFilePath);
            } else if (i < index) {
                indexOffset++;
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos);
        intent.putExtra("from_health", true);
        intent.putExtra("PhotoConst.CURRENT_SELECTED_INDEX", index - indexOffset);
        intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", mContext.getClass().getName());
        intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.syteria.feed.ui.activity");
        intent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
        intent.putExtra("PhotoConst.MAXUM_SELECTED_NUM", PhotoUploadUtil.getMaxPhotoUploadCount());
        intent.putExtra("PhotoConst.PLUGIN_APK", "qzone_plugin.apk");
        intent.putExtra("PhotoConst.PLUGIN_NAME", "QZone");
        // The target is named by a package string plus class name, not by the local context's
        // class.
        intent.setClassName("com.tencent.tim", PhotoPreviewActivity.class.getName());
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PHOTO_PREVIEW);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Acts only on an OK result for the preview request code. The returned img_list paths go
     * straight to the upload screen with no media map. The host activity must forward its results
     * here for this to run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> selectedAlbumList = data.getStringArrayListExtra("img_list");
                selectPhoto(selectedAlbumList, null);
            }

        }
    }

    /**
     * Upload-button path. It passes every photo path and media info of the item, then tells the
     * parent that this page started the upload. It does nothing until setData has supplied an
     * item.
     */
    private void selectPhoto() {
        if (mItem != null) {
            selectPhoto(mItem.getAllPhotoPath(), mItem.getAllPhotoMediaInfos());
            mParent.setCurrentSelectUploadIndex(mIndex);
        }
    }

    /**
     * Builds the upload-screen intent from IntentFactory and adds the preselected paths. The group
     * summary is offered as the new album name when group data exists. The media map and the flag
     * to load photos from the intent are added together, and only when a map is given.
     */
    private void selectPhoto(final ArrayList<String> mSelectedImage, HashMap<String, LocalMediaInfo> mediaMap) {
        final Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(mContext, 0, null, null, 18);
        intent.putExtra("IsBack", true);
        intent.putExtra("photoactivity_key_type", 7);
        intent.putExtra("refer", "photoBanner");
        intent.putExtra("uploadphto.event.guide.key", true);
        intent.putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", mSelectedImage);
        intent.putExtra("qzone_album_beacon_source", "qzone_album_guide_upload");
        if (mItem != null && mItem.mGroupData != null) {
            intent.putExtra("suggestedNewAlbumName", mItem.mGroupData.mSummery);
        }
        if (mediaMap != null) {
            intent.putExtra("PeakConstants.selectedMediaInfoHashMap", mediaMap);
            intent.putExtra("key_need_load_photo_from_intent", true);
        }
        mContext.startActivity(intent);
    }

    /**
     * Shows a toast and stops when canMakeDynamicAlbum is false. An empty path list stops with no
     * toast. Otherwise it keeps at most the first six paths (nine paths become paths 0 to 5),
     * hands them to the dynamic album service, and opens the configured URL through the scheme
     * manager. The built-in URL is used when the config has no value.
     */
    private void jumpToDynamicAlbumPage() {
        if (!canMakeDynamicAlbum()) {
            Toast.makeText(mContext.getApplicationContext(), "音乐相册只能用照片制做噢", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mItem == null) {
            return;
        }
        ArrayList<String> photoPath = mItem.getAllPhotoPath();
        if (photoPath.isEmpty()) {
            return;
        }
        if (photoPath.size() > 6) {
            ArrayList<String> newPhotoPath = new ArrayList<String>();
            for (int i = 0; i < 6; i++) {
                newPhotoPath.add(photoPath.get(i));
            }
            photoPath = newPhotoPath;
        }
        QzoneDynamicAlbumService.getInstance().setPicList(photoPath);
        String url = QzoneConfig.getInstance().getConfig("QZoneSetting", "dynamicAlbumUrl",
                "http://h5s.qzone.qq.com/dynamic/album/tpl?source=1&_ws=9&preview=1&_wv=2098179&_dynamicalbum=1&_proxy=1");
        QZoneSchemeManager.handleScheme(url, mContext, null);
        mParent.setCurrentSelectUploadIndex(mIndex);
    }

    /**
     * Returns a new processor on each call. It first scales to IMAGE_WIDTH by IMAGE_HEIGHT, then
     * rounds the corners by 2 dp. getType returns the instance's hash code, so each processor
     * reports its own type.
     */
    private ImageProcessor getImageProcessor() {
        ImageProcessor imageProcessor = new ImageProcessor() {
            @Override
            public Drawable process(Drawable image) {
                NormalFeedImageProcessor localImageProcessor = new NormalFeedImageProcessor(IMAGE_WIDTH,
                        IMAGE_HEIGHT);
                return new RoundCornerProcessor(ViewUtils.dpToPx(2)).process(localImageProcessor.process(image));
            }

            @Override
            public int getType() {
                return hashCode();
            }

        };

        return imageProcessor;
    }

    /**
     * Shows the first cover photo without animation, then refreshes the description, the movie
     * button's look and the special background. It needs initView to have run.
     */
    public void updateView(boolean needRequestImage, int needShowPhotos, boolean showNewStyle) {
        if (mData == null) {
            return;
        }
        if (mPhotoCover != null) {
            setPhoto(0, false);
        }
        updateDescriptionShow(needRequestImage, needShowPhotos, showNewStyle);
        setupButtonViewContent();
        updateSpecialContent();
    }

    /**
     * Picks the group summary if present, else a single location from the group, else a fixed
     * default text, so the description is never left empty.
     */
    private void updateDescriptionShow(boolean needRequestImage, int needShowPhotos, boolean showNewStyle) {
        String photoSummery = null;
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.mSummery)) {
                photoSummery = mData.mSummery;
            } else {
                photoSummery = mData.getSingleLocation(false);
            }
        }
        if (TextUtils.isEmpty(photoSummery)) {
            photoSummery = "推荐上传的照片集";
        }
        mDescriptionTextView.setText(photoSummery);
    }

    /**
     * The first call caches the button's original text colors and background as view tags, keyed
     * by reused ids, so later calls can restore them after the disabled look was applied. The
     * disabled look is a rounded 4 dp background with separate pressed and normal fills and a
     * fixed text color. It is built once and cached under a third tag.
     */
    private void setupButtonViewContent() {
        ColorStateList colorStateList = (ColorStateList) mMakeMovieBtn.getTag(R.id.feed_empty_music_album);
        if (colorStateList == null) {
            colorStateList = mMakeMovieBtn.getTextColors();
            mMakeMovieBtn.setTag(R.id.feed_empty_music_album, colorStateList);
        }
        Drawable enabledBg = (Drawable) mMakeMovieBtn.getTag(R.id.feed_empty_upload);
        if (enabledBg == null) {
            enabledBg = mMakeMovieBtn.getBackground();
            mMakeMovieBtn.setTag(R.id.feed_empty_upload, enabledBg);
        }
        if (canMakeDynamicAlbum()) { // 可以生成相册
            mMakeMovieBtn.setTextColor(colorStateList);
            mMakeMovieBtn.setBackgroundDrawable(enabledBg);
        } else { // 不可生成相册
            Drawable disabledBg = (Drawable) mMakeMovieBtn.getTag(R.id.photo_top_line);
            if (disabledBg == null) {
                disabledBg = new StateListDrawable();
                StateListDrawable bgd = (StateListDrawable) disabledBg;
                GradientDrawable pressed = new GradientDrawable();
                pressed.setCornerRadius(ViewUtils.dpToPx(4));
                pressed.setColor(0xFF2D8AE7);
                GradientDrawable normal = new GradientDrawable();
                normal.setCornerRadius(ViewUtils.dpToPx(4));
                normal.setColor(0xFFF0F0F0);
                bgd.addState(new int[]{android.R.attr.state_pressed}, pressed);
                // The empty state set matches every state. It must be added after the pressed
                // entry, because the drawable uses the first match.
                bgd.addState(new int[]{}, normal);
                mMakeMovieBtn.setTag(R.id.photo_top_line, disabledBg);
            }
            mMakeMovieBtn.setTextColor(0xFFBBBBBB);
            mMakeMovieBtn.setBackgroundDrawable(disabledBg);
        }
    }

    /**
     * With a background URL, the image loads and replaces the movie button. Without one, the image
     * is hidden and the button is shown.
     */
    private void updateSpecialContent() {
        if (TextUtils.isEmpty(mData.getGroupBgUrl())) {
            specialBackgroundImage.setVisibility(View.GONE);
            if (mMakeMovieBtn != null)
                mMakeMovieBtn.setVisibility(View.VISIBLE);
        } else {
            specialBackgroundImage.setAsyncImage(mData.getGroupBgUrl());
            specialBackgroundImage.setVisibility(View.VISIBLE);
            if (mMakeMovieBtn != null)
                mMakeMovieBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A group without video qualifies even with no photos. A group with video, or missing data,
     * needs at least three still photos. Example: a video group with 2 photos returns false, and
     * one with 3 returns true.
     */
    private boolean canMakeDynamicAlbum() {
        if (mData != null && !mData.mHasVideo) {
            return true;
        }
        return getPhotoCount() <= 2 ? false : true;
    }

    /**
     * Counts entries of the full group list, not the shown list, skipping nulls and videos.
     */
    private int getPhotoCount() {
        int ret = 0;
        if (mData != null && mData.mListLocalPhotoDatas != null) {
            for (LocalPhotoRecommendUtil.LocalPhotoData item : mData.mListLocalPhotoDatas) {
                if (item == null || item.mIsVideoFile)
                    continue;
                ret++;
            }
        }
        return ret;
    }

    /**
     * Does nothing when the index is past the list end or the entry is null or has an empty path.
     * The index is passed to the switcher so onClick can map the visible image back to this list.
     * useAnim chooses a fade or an immediate swap.
     */
    public void setPhoto(int index, boolean useAnim) {
        LocalPhotoRecommendUtil.LocalPhotoData photo = null;
        if (mLstNeedShowPhotos != null && index < mLstNeedShowPhotos.size()) {
            photo = mLstNeedShowPhotos.get(index);
            if (photo != null && !StringUtil.isEmpty(photo.mFilePath)) { // 有效的图片
                if (mPhotoCover != null) {
                    mPhotoCover.setImageOption(getImageOptions(photo.mWidth, photo.mHeight));
                    if (useAnim) {
                        mPhotoCover.setNextImageUri(photo.mFilePath, photo.mIsVideoFile, index);
                    } else {
                        mPhotoCover.setImageUriWithoutAnim(photo.mFilePath, photo.mIsVideoFile, index);
                    }
                }
            }
        }
    }

    /**
     * An unknown width or height sets both clip sizes to -1. A known size keeps the aspect ratio
     * at IMAGE_WIDTH. Example: with a 960 px width and a 4000x3000 photo, clipHeight is
     * 960*3000/4000 = 720.
     */
    private ImageLoader.Options getImageOptions(int width, int height) {
        ImageProcessor processor = getImageProcessor();
        if (processor == null) {
            return null;
        }
        final ImageLoader.Options options = ImageLoader.Options.obtain();
        options.ifx = false;
        options.obj = this;
        options.imageProcessor = processor;
        if (width <= 0 || height <= 0) { // 宽高未知，尽最大可能显示
            options.clipWidth = -1;
            options.clipHeight = -1;
        } else { // 宽高已知，按比例显示
            options.clipWidth = IMAGE_WIDTH;
            options.clipHeight = (int) ((float) options.clipWidth * height / width);
        }
        return options;
    }

    public int getPosition() {
        return mIndex;
    }

    public void setPosition(int position) {
        mIndex = position;
    }

    /**
     * Creates layout params when root has none, otherwise edits the existing ones, then reapplies
     * them so the new size is laid out.
     */
    private void setRootSize(int width, int height) {
        if (root != null) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            root.setLayoutParams(layoutParams);
        }
    }

}
