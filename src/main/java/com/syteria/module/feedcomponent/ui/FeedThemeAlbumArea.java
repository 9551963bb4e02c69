/*
 * Draws a feed card that fades through an album's photos with a slow zoom and overlays a baby or
 * travel album panel; when playback does not loop it can end on a "more" panel. setFeedData stores
 * the picture array and queues the first pictures in batches of three through the shared
 * ImageLoader. PicListener posts finished loads to AreaManager.mainHanlder, and setAreaData
 * accepts a result by generation and slot, then rebuilds the drawable list that drawThemeAlbum
 * reads. Each draw steps the fade only while the list is idle and schedules the next frame. A
 * generation number, mUni, tags every load request so results for a recycled or reset area are
 * dropped.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BabyAlbumInfo;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.ThemeAlbumInfo;
import com.syteria.proxy.feedcomponent.model.TravelAlbumInfo;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

public class FeedThemeAlbumArea extends SubArea implements RecycleableWrapper {
    static final int DEFAULT_MARGIN = FeedUIHelper.dpToPx(10.0f);
    static final PicListener downloadListener = new PicListener();
    static final Drawable sDefaultBackground = AreaManager.DEFAULT_BACKGROUND;
    /**
     * Fade curve indexed by animation step, filled by the static block below: it stays near opaque
     * for most entries and drops quickly at the end.
     */
    static final int[] sAlpha = new int[100];
    static final int IMAGE_FRAME_COUNT = 100;
    static final int IMAGE_INTERVAL = 2000;
    /**
     * Zoom added to the front image per animation step; over the 99 steps of one fade the scale
     * grows from 1 to about 1.1.
     */
    static final float IMAGE_SCALEINC = 0.0010000003f;
    static final int ALBUM_TYPE_BABY = 0;
    static final int ALBUM_TYPE_TRAVEL = 1;
    /**
     * Process-wide counter behind getUniNum; each bump gives an area a new generation number.
     */
    static int gUniNum = 0;
    static final ImageLoader sImageLoader = ImageLoader.getInstance(FeedGlobalEnv.getContext());
    /**
     * Set by the first constructor so the shared AreaManager layer drawables get their bounds only
     * once.
     */
    static boolean sResInited = false;
    /**
     * Cap used by stagedLoadingImageProccee on the slot count, and the threshold needReplay
     * compares sizes and upload counts against.
     */
    static final int FEED_UPLOAD_PIC_MAXNUM = 9;
    public static final int dp5;

    static {
        for (int i = 1; i <= sAlpha.length; i++) {
            float k = 0.02f * i;
            // Entry i-1 is 255*(1-1.5^((0.02i-2)*30)): i=1 has exponent -59.4 and gives 255, i=90
            // gives about 232, i=95 about 179, and i=100 has exponent 0 and gives 0.
            sAlpha[i - 1] = (int) (255 * (1 - Math.pow(1.5, (k - 2) * 30)));
        }
        dp5 = AreaManager.dp5;
    }

    /**
     * Panel data for the closing "more" frame, taken from the last picture's album info; when
     * null, the last frame shows the normal album panel instead.
     */
    ThemeAlbumInfo mMoreThemeAlbumInfo;
    /**
     * Chooses the edge-to-edge hazy layers over the inset ones; setFeedData sets it true only when
     * its fullScreen argument is false and big-picture mode is on.
     */
    boolean mIsFullScreen;
    /**
     * -1 means neither baby nor travel; then no panel is drawn and both distance helpers fall back
     * to mPicHeight.
     */
    int mAlbumType = -1;
    int mPadding;
    /**
     * Generation tag copied into every load request as arg1; onRecycled and reset replace it, so
     * late results for older content fail the checks in PicListener and setAreaData.
     */
    int mUni = -1;
    int mUploadNum;
    /**
     * Count of images already faded through; getImageIndex maps it into mDrawableImageList by
     * wrapping or clamping.
     */
    int mImageIndex;
    /**
     * Step within the current fade, used as the index into sAlpha.
     */
    int mAlphaIndex;
    /**
     * Current opacity of the front image; 0 means the fade is done, and the next idle draw moves
     * on to the next image.
     */
    int mAlpha = 255;
    float mSx = 1;
    float mSy = 1;

    /**
     * Zoom pivot, set to the centre of the picture square.
     */
    float mPx;
    float mPy;
    /**
     * Touch-down position for click detection; -1 marks no pending press.
     */
    float mDownX;
    float mDownY;
    /**
     * Holds the touch x only while onTouchEvent runs, so getClickPosX gives a real value only
     * inside the parent's click callback and -1 otherwise.
     */
    float mClickPosX = -1f;

    /**
     * Clip for the zoomed front image, so a scale above 1 does not spill outside the picture
     * square.
     */
    final Rect mImageRect = new Rect();

    BabyAlbum mBabyAlbum = new BabyAlbum();
    TravelAlbum mTravelAlbum = new TravelAlbum();

    /**
     * Playable images, rebuilt by map2DrawableImageList from the loaded slots; mThemeDataList
     * holds the album info at the same index.
     */
    ArrayList<Drawable> mDrawableImageList = new ArrayList<Drawable>();
    ArrayList<ThemeAlbumInfo> mThemeDataList = new ArrayList<ThemeAlbumInfo>();
    ArrayList<FeedPictureInfo> mImageInfoList = new ArrayList<FeedPictureInfo>();
    /**
     * One slot per queued picture, in step with mImageInfoList; a slot holds the loaded image, or
     * the default background until a load lands.
     */
    ArrayList<Drawable> mDownLoadImageList = new ArrayList<Drawable>();
    FeedPictureInfo[] mPictureInfos = null;
    /**
     * Next position in mPictureInfos that stagedLoadingImageProccee will examine.
     */
    int mPicInfListIdex;
    int mPicHeight;
    int mPicWidth;

    /**
     * Sets type 56 and, on first construction only, gives the shared layers square bounds: the "1"
     * layers span the screen width, and the "2" layers span the width minus MARGIN_LEFT on each
     * side. The line, point and time drawables get the sizes their info classes define.
     */
    public FeedThemeAlbumArea() {
        super();
        this.mType = 56;
        mImageRect.set(0, 0, 0, 0);

        if (!sResInited) {
            sResInited = true;
            int screenWidth = FeedGlobalEnv.g().getScreenWidth();
            int w = FeedGlobalEnv.g().getScreenWidth() - (AreaManager.MARGIN_LEFT * 2);
            AreaManager.THEME_ALBUM_HAZYLAYER1.setBounds(0, 0, screenWidth, screenWidth);
            AreaManager.THEME_ALBUM_HAZYLAYER2.setBounds(0, 0, w, w);
            AreaManager.THEME_ALBUM_MORE_HAZYLAYER1.setBounds(0, 0, screenWidth, screenWidth);
            AreaManager.THEME_ALBUM_MORE_HAZYLAYER2.setBounds(0, 0, w, w);

            if (null != AreaManager.THEME_ALBUM_LINE)
                AreaManager.THEME_ALBUM_LINE.setBounds(0, 0, ThemeAlbumInfo.sLineWidth, ThemeAlbumInfo.sLineHeight);
            if (null != AreaManager.THEME_ALBUM_LINE)
                AreaManager.THEME_ALBUM_POINT.setBounds(0, 0, ThemeAlbumInfo.sPointWidth, ThemeAlbumInfo.sPointHeigth);
            if (null != AreaManager.THEME_ALBUM_LINE)
                AreaManager.THEME_ALBUM_BABY_TIME1.setBounds(0, 0, BabyAlbumInfo.sBabyTimeAreaWidth,
                        BabyAlbumInfo.sBabyTimeAreaHeigth);
            if (null != AreaManager.THEME_ALBUM_LINE)
                AreaManager.THEME_ALBUM_BABY_TIME2.setBounds(0, 0, BabyAlbumInfo.sBabyTimeAreaWidth,
                        BabyAlbumInfo.sBabyTimeAreaHeigth);
            if (null != AreaManager.THEME_ALBUM_LINE)
                AreaManager.THEME_ALBUM_TRAVEL_TIME.setBounds(0, 0, TravelAlbumInfo.sTravelTimeAreaWidth,
                        TravelAlbumInfo.sTravelTimeAreaHeight);
        }
    }

    /**
     * Negative steps clamp to 0 and larger ones wrap modulo 100, so step 100 gives sAlpha[0]
     * again.
     */
    int getAlpha(int index) {
        if (index < 0)
            index = 0;
        return sAlpha[index % sAlpha.length];
    }

    /**
     * Pre-increment, so the first number handed out is 1 and never equals the starting mUni of -1.
     */
    static int getUniNum() {
        return ++gUniNum;
    }

    @Override
    public int getWidth() {
        return mPicWidth;
    }

    @Override
    public int getHeight() {
        return mPicHeight;
    }

    /**
     * Takes a new generation so any load still in flight is ignored, and restores full alpha on
     * the images because drawImageFrame changes the drawables' alpha in place.
     */
    @Override
    public void onRecycled() {
        mAlpha = 255;
        mImageIndex = 0;
        mUni = getUniNum();
        for (Drawable dr : mDrawableImageList) {
            if (dr == null)
                continue;
            dr.setAlpha(255);
        }

        // While the list is still scrolling, pending loads are cancelled with the options saved in
        // preOpt; when the list is idle, the info list is kept.
        if (!FeedEnv.g().isListViewScrollIdle()) {
            for (FeedPictureInfo e : mImageInfoList) {
                if (null != e.preOpt) {
                    sImageLoader.cancel(e.getUrl().url, downloadListener, e.preOpt);
                }
            }
            mImageInfoList.clear();
        }

        mPictureInfos = null;
        mPicInfListIdex = 0;
        mDownLoadImageList.clear();
        mDrawableImageList.clear();
        mThemeDataList.clear();
        mImageRect.set(0, 0, 0, 0);
    }

    public float getClickPosX() {
        return mClickPosX;
    }

    public boolean isInPicArea(float x, float y) {
        // Bounds are exclusive, so touches on the edge lines of the square are not handled.
        return y > 0 && y < mPicHeight && x > 0 && x < mPicWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell parent, boolean handled) {
        // Touches outside the picture are left to other handlers by returning false.
        if (!isInPicArea(event.getX(), event.getY()))
            return false;
        mClickPosX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a click only if it stays near the press point, as
            // checkClickOutside decides.
            if (parent != null && !checkClickOutside(event.getX(), event.getY())) {
                parent.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        }
        // Cleared again so getClickPosX reports -1 outside this call.
        mClickPosX = -1f;
        return true;
    }

    @Override
    public void clearTouchingEvent() {
    }

    @Override
    public String getTag() {
        return "FeedThemeAlbumArea";
    }

    /**
     * True when no press was recorded or when the squared distance from the press exceeds dp5
     * squared. A 3 by 4 pixel drift gives 25, which still counts as a click whenever dp5 is more
     * than 5. A true result also clears the press, so a later release cannot click.
     */
    boolean checkClickOutside(float x, float y) {
        boolean ret = mDownX < 0 || mDownY < 0
                || ((mDownX - x) * (mDownX - x) + (mDownY - y) * (mDownY - y)) > (dp5 * dp5);
        if (ret) {
            mDownY = mDownX = -1;
        }
        return ret;
    }

    /**
     * Offset from the top at which the album panel starts: 152dp above the bottom for baby albums
     * and 145dp for travel ones.
     */
    int getAlbumDisplayArea2TopDistance() {
        if (mAlbumType == ALBUM_TYPE_BABY) {
            return mPicHeight - FeedUIHelper.dpToPx(152);
        } else if (mAlbumType == ALBUM_TYPE_TRAVEL) {
            return mPicHeight - FeedUIHelper.dpToPx(145);
        }
        return mPicHeight;
    }

    /**
     * Fixed offset from the top for the "more" panel, unlike the album panel, which is measured
     * from the bottom.
     */
    int getMoreTextArea2TopDistance() {
        if (mAlbumType == ALBUM_TYPE_BABY) {
            return FeedUIHelper.dpToPx(126);
        } else if (mAlbumType == ALBUM_TYPE_TRAVEL) {
            return FeedUIHelper.dpToPx(134);
        }
        return mPicHeight;
    }

    /**
     * Draws the shading layer and the album panel for the image now shown, picked through
     * getImageIndex; returns false without drawing when no image or info exists.
     */
    boolean drawImageHazyLayer(Canvas canvas) {
        int index = getImageIndex(mImageIndex);
        if (index < 0)
            return false;
        ThemeAlbumInfo albumInfo = mThemeDataList.get(index);
        if (albumInfo == null)
            return false;

        if (mIsFullScreen)
            AreaManager.THEME_ALBUM_HAZYLAYER1.draw(canvas);
        else
            AreaManager.THEME_ALBUM_HAZYLAYER2.draw(canvas);

        canvas.save();
        canvas.translate(0, getAlbumDisplayArea2TopDistance());

        if (mAlbumType == ALBUM_TYPE_BABY) {
            // The shared painter is pointed at this frame's info before each draw.
            mBabyAlbum.setData(albumInfo);
            mBabyAlbum.draw(canvas);
        } else if (mAlbumType == ALBUM_TYPE_TRAVEL) {
            mTravelAlbum.setData(albumInfo);
            mTravelAlbum.draw(canvas);
        }
        canvas.restore();
        return true;
    }

    /**
     * Final frame: zeroing mAlpha makes drawThemeAlbum advance past it on its next idle step.
     * Draws the given image, then the "more" panel, or the ordinary panel when there is no "more"
     * info.
     */
    boolean drawMoreHazyLayer(Canvas canvas, Drawable hazyLayerD) {
        mAlpha = 0;
        hazyLayerD.draw(canvas);
        if (mMoreThemeAlbumInfo == null)
            return drawImageHazyLayer(canvas);

        ThemeAlbum ta = null;
        // Any album type other than baby, including -1, uses the travel painter here.
        if (mAlbumType == ALBUM_TYPE_BABY)
            ta = mBabyAlbum;
        else
            ta = mTravelAlbum;

        if (mIsFullScreen) {
            AreaManager.THEME_ALBUM_MORE_HAZYLAYER1.draw(canvas);
        } else {
            AreaManager.THEME_ALBUM_MORE_HAZYLAYER2.draw(canvas);
        }

        canvas.save();
        canvas.translate(0, getMoreTextArea2TopDistance());
        ta.setData(mMoreThemeAlbumInfo);
        ta.drawMore(canvas);
        canvas.restore();

        return true;
    }

    boolean drawSingleImageFrame(Canvas canvas, Drawable image1) {
        if (image1 == null)
            return false;
        image1.draw(canvas);
        return drawImageHazyLayer(canvas);
    }

    /**
     * Cross-fade: once alpha is 200 or less, the next image is drawn beneath, then the current one
     * is drawn zoomed about the centre with that alpha. Above 200, only the current image is
     * drawn, at the alpha it already has. A missing next image, or the same image again, means the
     * last frame.
     */
    boolean drawImageFrame(Canvas canvas, Drawable image1, Drawable image2) {
        if (image2 == null || image1 == image2) {
            return drawMoreHazyLayer(canvas, image1);
        }
        if (image1 == null)
            return false;
        // A negative alpha is treated as 0.
        int alpha = mAlpha < 0 ? 0 : mAlpha;
        if (alpha <= 200)
            image2.draw(canvas);

        canvas.save();
        canvas.clipRect(mImageRect);
        canvas.scale(mSx, mSy, mPx, mPy);
        if (alpha <= 200)
            image1.setAlpha(alpha);
        image1.draw(canvas);
        canvas.restore();

        return drawImageHazyLayer(canvas);
    }

    /**
     * Placeholder while nothing is playable; it leaves the index untouched, so no animation runs.
     */
    boolean drawDefaultImageFrame(Canvas canvas) {
        sDefaultBackground.setBounds(0, 0, mPicWidth, mPicHeight);
        sDefaultBackground.draw(canvas);
        return true;
    }

    /**
     * Loop back to the first image when fewer than 9 are loaded, or when the batch uploaded 9 or
     * fewer photos. For example, 10 images with mUploadNum 20 do not loop and end on the last
     * image.
     */
    boolean needReplay(int size) {
        if (size < FEED_UPLOAD_PIC_MAXNUM)
            return true;
        return mUploadNum > FEED_UPLOAD_PIC_MAXNUM ? false : true;
    }

    boolean canResetImageIdx(int size) {
        // Wrap to 0 only once the index has run past the end and looping is allowed.
        return mImageIndex >= size && needReplay(size);
    }

    /**
     * Draws one frame and, only while the list is idle, steps the state: each step raises the zoom
     * and lowers alpha along sAlpha, and when alpha reaches 0 the index advances while zoom and
     * alpha reset. Another draw is scheduled with invalidateDelayed(10) while images remain.
     */
    public boolean drawThemeAlbum(Canvas canvas, Paint paint) {
        int size = mDrawableImageList.size();

        if (size <= 0)
            return drawDefaultImageFrame(canvas);

        // A single image is drawn still with its panel, with no fade or index stepping.
        if (size == 1)
            return drawSingleImageFrame(canvas, mDrawableImageList.get(0));

        int idx = getImageIndex(mImageIndex);
        if (idx < 0)
            return false;
        // The front image and the one after it, both mapped through getImageIndex; without
        // looping, the second clamps to the last index and equals the first on the final frame.
        Drawable image1 = (idx < 0 || idx >= size) ? null : mDrawableImageList.get(idx);
        idx += 1;
        idx = getImageIndex(idx);
        Drawable image2 = (idx < 0 || idx >= size) ? null : mDrawableImageList.get(idx);

        drawImageFrame(canvas, image1, image2);
        // While the list scrolls, frames are drawn but the state is frozen and no new draw is
        // scheduled.
        if (FeedEnv.g().isListViewScrollIdle()) {
            if (mAlpha > 0) {
                mSx = mSy = mSy + IMAGE_SCALEINC;
                // Pre-increment, so the first step after a reset uses sAlpha[1]; after 99 steps
                // alpha reaches the table's last value, 0, and the following step takes the else
                // branch.
                mAlpha = getAlpha(++mAlphaIndex);
            } else {
                mAlpha = 255;
                mImageIndex++;
                mAlphaIndex = 0;
                mSx = mSy = 1;

                if (image1 != null) {
                    // Restores full opacity on the image that faded out, since the same drawable
                    // is shown again when the list loops.
                    image1.setAlpha(255);
                }
                // The index is odd here after every second image, so that is when a batch of three
                // more pictures is requested.
                if ((mImageIndex + 1) % 2 == 0) // 底下转哪一张图片，就下载下一张图片
                    stagedLoadingImageProccee(3);
            }

            if (canResetImageIdx(size)) {
                mImageIndex = 0;
            }

            // Without looping, the index stops at the last image and no further draw is scheduled,
            // so the animation ends there.
            if (mImageIndex < size) {
                invalidateDelayed(10);
            } else {
                mImageIndex = size - 1;
            }
        }
        return true;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        canvas.save();
        // Shifts by mPadding so the square sits inside the side margins.
        canvas.translate(mPadding, 0);
        drawThemeAlbum(canvas, paint);
        canvas.restore();
        return true;
    }

    /**
     * Returns the image if the loader hands one back at once, and clears preOpt. Otherwise it
     * returns the default background and keeps the options in preOpt, which onStateIdle uses to
     * retry and onRecycled uses to cancel.
     */
    Drawable getImageDrawable(FeedPictureInfo picInfo, ImageLoader.Options opt) {
        String url = picInfo.getUrl().url;
        Drawable image = null;
        // 从内存或是本地缓存读出一个drawable。提供了Image process和Image decode的接口。
        image = sImageLoader.loadImage(url, downloadListener, opt);
        if (image != null) {
            picInfo.preOpt = null;
            image.setBounds(0, 0, mPicWidth, mPicWidth);
        } else {
            image = sDefaultBackground;
            picInfo.preOpt = opt;
        }
        return image;
    }

    /**
     * A null URL counts as empty, so callers skip it.
     */
    protected static boolean isUrlEmpty(PictureUrl picUrl) {
        if (picUrl == null)
            return true;
        return FeedUIHelper.isUrlEmpty(picUrl);
    }

    /**
     * Rebuilds the playable list from the slots, skipping empty ones and ColorDrawable
     * placeholders, so indices here can differ from slot indices. Slots [image, placeholder,
     * image] become two entries carrying the album info of slots 0 and 2.
     */
    void map2DrawableImageList() {
        mDrawableImageList.clear();
        mThemeDataList.clear();
        for (int i = 0; i < mDownLoadImageList.size(); ++i) {
            Drawable drawable = mDownLoadImageList.get(i);
            if (drawable == null || drawable instanceof ColorDrawable)
                continue;
            FeedPictureInfo picInfo = mImageInfoList.get(i);
            if (picInfo != null) {
                drawable.setBounds(0, 0, mPicWidth, mPicHeight);
                mDrawableImageList.add(drawable);
                mThemeDataList.add((picInfo.themeAlbumInfo));
            }
        }
    }

    /**
     * Takes the "more" info from the given picture's album info; a missing picture or missing info
     * leaves no "more" frame.
     */
    void setMoreFeedData(FeedPictureInfo picInfo) {
        if (picInfo == null || picInfo.themeAlbumInfo == null) {
            mMoreThemeAlbumInfo = null;
        } else {
            mMoreThemeAlbumInfo = picInfo.themeAlbumInfo.mMoreAlbumInfo;
        }
    }

    /**
     * Queues up to maxNum more pictures starting at mPicInfListIdex; entries with no URL or no
     * album info are passed over but still count toward maxNum. Each queued picture adds an entry
     * to mImageInfoList and a matching slot to mDownLoadImageList. Its request carries this area,
     * the current mUni and the slot index. mPictureInfos must already be set.
     */
    public void stagedLoadingImageProccee(int maxNum) {
        if (mPicInfListIdex >= mPictureInfos.length)
            return;

        int nNum = mDownLoadImageList.size();
        int i = mPicInfListIdex;
        for (int cnt = mPicInfListIdex + maxNum; i < cnt; i++) {
            if (i >= mPictureInfos.length) {
                break;
            }
            FeedPictureInfo picInfo = mPictureInfos[i];
            if (picInfo == null || isUrlEmpty(picInfo.getUrl()))
                continue;
            // Queuing stops once the slot count passes the cap, so at most 10 slots are ever
            // filled.
            if (nNum > FEED_UPLOAD_PIC_MAXNUM)
                break;
            if (picInfo.themeAlbumInfo == null)
                continue;
            mImageInfoList.add(picInfo);
            ImageLoader.Options opt = ImageLoader.Options.obtain();
            opt.obj = this;
            opt.arg1 = mUni;
            opt.arg2 = nNum; // 放入下载队列的index
            opt.clipWidth = picInfo.picWidth;
            opt.clipHeight = picInfo.picHeight;
            opt.rawImageProcessor = picInfo.getRawImageProcessor();
            opt.imageProcessor = picInfo.getImageProcessor();
            mDownLoadImageList.add(getImageDrawable(picInfo, opt));
            nNum++;
        }
        // Resume point for the next batch; a stop at the cap leaves it at the entry that was not
        // yet queued.
        mPicInfListIdex = i;
        map2DrawableImageList();
    }

    /**
     * Ignored unless both the feed and a non-empty picture array are given. Resets the animation,
     * sizes the picture as a square of screen width minus the padding on both sides, and queues
     * the first batch of three. A 1080 pixel screen with a 30 pixel margin gives a 1020 square
     * that zooms about 510, 510.
     */
    public void setFeedData(BusinessFeedData userFeedData, FeedPictureInfo[] pics, int flag, boolean fullScreen) {
        if (userFeedData == null || pics == null || pics.length <= 0)
            return;

        mPadding = 0;
        mIsFullScreen = true;
        // A true fullScreen argument gives the inset layout with margins; only a false argument in
        // big-picture mode yields the edge-to-edge layout.
        if (fullScreen) {
            mIsFullScreen = false;
            mPadding = DEFAULT_MARGIN;
        } else if (!FeedEnv.g().isPicBigMode()) {
            mIsFullScreen = false;
            mPadding = DEFAULT_MARGIN;
        }

        mAlpha = 255;
        mSx = mSy = 1;
        mPicInfListIdex = 0;
        mPictureInfos = pics;
        mAlphaIndex = 0;
        mImageIndex = 0;
        mUploadNum = userFeedData.getBatchUploadPhotoNum();
        mPicWidth = mPicHeight = FeedGlobalEnv.g().getScreenWidth() - (mPadding * 2);
        mPx = mPicWidth / 2;
        mPy = mPicHeight / 2;

        // Both lists are cleared before loading, so slot indices start at 0 again.
        mImageInfoList.clear();
        mDownLoadImageList.clear();
        stagedLoadingImageProccee(3);

        // The last picture in the array supplies the "more" panel, whether or not it was queued.
        setMoreFeedData(mPictureInfos[mPictureInfos.length - 1]);

        mAlbumType = -1;
        if (userFeedData.isBabyAlbumFeed())
            mAlbumType = ALBUM_TYPE_BABY;
        // Checked after the baby test, so a feed that is both is treated as travel.
        if (userFeedData.isTravelAlbumFeed())
            mAlbumType = ALBUM_TYPE_TRAVEL;

        mImageRect.set(0, 0, mPicWidth, mPicHeight);
    }

    /**
     * Rewinds the animation to the first image and takes a new generation, so loads requested
     * earlier are dropped when they finish.
     */
    public void reset() {
        mAlpha = 255;
        mImageIndex = 0;
        mAlphaIndex = 0;
        mSx = mSy = 1;

        mUni = getUniNum();

        for (Drawable dr : mDrawableImageList) {
            if (dr == null)
                continue;
            dr.setAlpha(255);
        }
    }

    /**
     * For each slot that still holds the default background, retries the load with the options
     * saved in preOpt, but only while the info and slot lists have the same length. If any image
     * is now available, the playable list is rebuilt. It then reports exposure and schedules a
     * draw after 200 to restart the animation.
     */
    public void onStateIdle() {
        if (mPictureInfos == null) // 未SetData
            return;
        boolean hasGot = false;
        if (mImageInfoList.size() == mDownLoadImageList.size()) {
            for (int i = 0; i < mImageInfoList.size(); ++i) {
                FeedPictureInfo info = mImageInfoList.get(i);
                if (info == null || info.preOpt == null || isUrlEmpty(info.getUrl()))
                    continue;
                String key = mImageInfoList.get(i).getUrl().url;
                Drawable bgD = mDownLoadImageList.get(i);
                if (bgD == null || bgD == sDefaultBackground) {
                    Drawable image = sImageLoader.loadImage(key, downloadListener, info.preOpt);
                    if (image != null) {
                        mDownLoadImageList.set(i, image);
                        hasGot = true;
                    }
                }
            }
        }
        if (hasGot) {
            map2DrawableImageList();
        }
        FeedEnv.g().reportThemeAlbumFeedExposure();
        invalidateDelayed(200);
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public int getPicHeight() {
        return mPicHeight;
    }

    /**
     * Maps a step count into the playable list: it wraps modulo size when looping and otherwise
     * clamps to the last index, and it returns -1 for an empty list. With 4 images, step 5 gives 1
     * when looping and 3 when not.
     */
    int getImageIndex(int index) {
        int size = mDrawableImageList.size();
        if (size <= 0)
            return -1;

        if (needReplay(size)) {
            index = index % size;
        } else {
            if (index >= size)
                return size - 1;
        }
        return index;
    }

    @Override
    public Object getData() {
        // Reports which feed image the current frame shows, or -1 when there is none.
        int idx = getImageIndex(mImageIndex);
        if (idx < 0)
            return -1;
        ThemeAlbumInfo albumInfo = mThemeDataList.get(idx);
        if (albumInfo == null)
            return -1;

        return albumInfo.getFeedDataImageIndex();
    }

    @Override
    public void setAreaData(int uni, int nId, AreaDataHolder holder) {
        // Accepts a finished load only if it is a DrawableHolder from the current generation, for
        // an existing slot and with an image; it then fills the slot, rebuilds the playable list
        // and redraws.
        if (holder == null)
            return;
         if(!(holder instanceof  DrawableHolder))
            return;
        if(mUni != uni)
            return;
        if (nId < 0 || nId >= mImageInfoList.size())
            return;
        DrawableHolder drHolder =(  DrawableHolder) holder;
        if(drHolder.drawable == null)
            return;
        mDownLoadImageList.set(nId, drHolder.drawable);
        map2DrawableImageList();
        invalidate();
    }

    @Override
    public void recyleAreaDataHolder(AreaDataHolder holder) {
        // Returns the holder to the shared pool; the holder passed here must be a DrawableHolder.
        DrawableHolder.recyle((DrawableHolder) holder);
    }

    /**
     * One listener shared by all areas; the target area travels in the request options rather than
     * in the listener.
     */
    public static class PicListener implements ImageLoader.ImageLoadListener {
        @Override
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            if (drawable == null || options == null || options.obj == null )
                return;
            if (!(options.obj instanceof FeedThemeAlbumArea))
                return;
            FeedThemeAlbumArea area = (FeedThemeAlbumArea) options.obj;
            // Results for an older generation of the area are dropped here, before any message is
            // posted.
            if(options.arg1!= area.mUni)
                return;
            drawable.setAlpha(255);
            DrawableHolder  holder = DrawableHolder.obtain( area, drawable);
            // Message 8 carries the generation in arg1 and the slot in arg2, the same pair
            // setAreaData checks.
            AreaManager.mainHanlder.obtainMessage(8, options.arg1, options.arg2, holder).sendToTarget();
        }

        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }

        public void onImageCanceled(String url, ImageLoader.Options options) {
        }

        public void onImageFailed(String url, ImageLoader.Options options) {
        }

    }

    /**
     * Paints an album info panel at the current canvas origin; callers set the data, translate,
     * then call draw or drawMore. Subclasses supply the time badge.
     */
    abstract static class ThemeAlbum {
        protected ThemeAlbumInfo mData;

        public void setData(ThemeAlbumInfo data) {
            mData = data;
        }

        protected ThemeAlbumInfo getData() {
            return mData;
        }

        public abstract boolean drawTimeArea(Canvas canvas);

        public boolean drawAlbumNameArea(Canvas canvas) {
            canvas.save();
            // Lowered by half the name font size, then drawn at half the info width.
            canvas.translate(0, mData.getAlbumName2TopDistance() + (ThemeAlbumInfo.sAlbNameFontSize / 2));
            int x = mData.mWidth / 2;
            int y = (int) Math.ceil(mData.mAlbumNameAreaTextHeight / 2);
            canvas.drawText(mData.mAlbumNameAreaText, x, y, ThemeAlbumInfo.sAlbNameAreaPaint);
            canvas.restore();
            return true;
        }

        /**
         * Lays out up to five pieces left to right at offsets held in the info: line, left text,
         * point, right text, line. A piece whose offset is 0 or less is skipped.
         */
        public boolean drawDescArea(Canvas canvas) {
            if (mData.mLLine2LeftDistance > 0) {
                canvas.save();
                canvas.translate(mData.mLLine2LeftDistance, 0);
                AreaManager.THEME_ALBUM_LINE.draw(canvas);
                canvas.restore();
            }

            if (mData.mLText2LeftDistance > 0) {
                canvas.save();
                canvas.translate(mData.mLText2LeftDistance, 0);
                int x = mData.mDescAreaLeftTextWidth / 2;
                int y = (int) Math.ceil(mData.mDescAreaLeftTextHeight / 2);
                canvas.drawText(mData.mDescAreaLeftText, x, y, ThemeAlbumInfo.sDescAreaPaint);
                canvas.restore();
            }

            if (mData.mPoint2LeftDistance > 0) {
                canvas.save();
                canvas.translate(mData.mPoint2LeftDistance, 0);
                AreaManager.THEME_ALBUM_POINT.draw(canvas);
                canvas.restore();
            }

            if (mData.mRText2LeftDistance > 0) {
                canvas.save();
                canvas.translate(mData.mRText2LeftDistance, 0);
                int x = mData.mDescAreaRightTextWidth / 2;
                int y = (int) Math.ceil(mData.mDescAreaRightTextHeight / 2);
                canvas.drawText(mData.mDescAreaRightText, x, y, ThemeAlbumInfo.sDescAreaPaint);
                canvas.restore();
            }
            if (mData.mRLine2LeftDistance > 0) {
                canvas.save();
                canvas.translate(mData.mRLine2LeftDistance, 0);
                AreaManager.THEME_ALBUM_LINE.draw(canvas);
                canvas.restore();
            }

            return true;
        }

        /**
         * Returns false when getData rejects the info, which subclasses do for info of the other
         * album type. The badge is shifted by half the leftover width: an info width of 900 with a
         * 300 wide badge shifts it by 300.
         */
        public boolean draw(Canvas canvas) {
            ThemeAlbumInfo data = getData();
            if (data == null)
                return false;

            canvas.save();
            int freeWidth = mData.mWidth - mData.getTimeAreaWidth();
            canvas.translate(freeWidth / 2, 0);
            drawTimeArea(canvas);
            canvas.restore();

            drawAlbumNameArea(canvas);

            canvas.save();
            canvas.translate(0, mData.getDescArea2TopDistance() + ThemeAlbumInfo.sDescAreaFontSize / 2);
            drawDescArea(canvas);
            canvas.restore();
            return true;
        }

        public boolean drawMoreTitleArea(Canvas canvas) {
            int x = mData.mWidth / 2;
            int y = mData.getMoreTitleHeight() / 2;
            canvas.drawText(mData.getMoreTitleText(), x, y, mData.getMoreTitlePaint());
            return true;
        }

        public boolean drawMoreDescArea(Canvas canvas) {
            return drawDescArea(canvas);
        }

        public boolean drawMoreButtonArea(Canvas canvas) {
            // Button box centred horizontally: with an info width of 900 and a button width of
            // 300, it spans 300 to 600.
            canvas.drawRect((mData.mWidth - ThemeAlbumInfo.sMoreButtonWidth) / 2, 0,
                    (mData.mWidth + ThemeAlbumInfo.sMoreButtonWidth) / 2, ThemeAlbumInfo.sMoreButtonHeight,
                    ThemeAlbumInfo.sMoreAreaBtnRectPaint);
            int x = mData.mWidth / 2;
            // Baseline at half the sum of the button and text heights.
            int y = (ThemeAlbumInfo.sMoreButtonHeight + mData.getMoreBtnTextHeight()) / 2;
            canvas.drawText(mData.getMoreBtnText(), x, y, mData.getMoreBtnTextPaint());
            return true;
        }

        /**
         * Stacks title, description and button at offsets from the info, each inside its own save
         * and restore so the translations do not add up.
         */
        public boolean drawMore(Canvas canvas) {
            ThemeAlbumInfo data = getData();
            if (data == null)
                return false;
            canvas.save();
            canvas.translate(0, ThemeAlbumInfo.sMoreAreaTitleFontSize / 2);
            drawMoreTitleArea(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(0, mData.getDesc2TopDistance() + ThemeAlbumInfo.sDescAreaFontSize / 2);
            drawMoreDescArea(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(0, mData.getButton2TopDistance());
            drawMoreButtonArea(canvas);
            canvas.restore();

            return true;
        }
    }

    static class BabyAlbum extends ThemeAlbum {
        public BabyAlbum() {
            super();
        }

        /**
         * Returns null for info that is not baby info, which makes draw and drawTimeArea draw
         * nothing.
         */
        @Override
        public BabyAlbumInfo getData() {
            if (mData == null)
                return null;
            if (!(mData instanceof BabyAlbumInfo))
                return null;
            return (BabyAlbumInfo) mData;
        }

        /**
         * Single-row badge: the drawables are laid side by side from a start that centres the top
         * text width, each centred vertically in the badge height; offx holds that vertical
         * offset. Drawing stops once x reaches the badge width, and an empty row draws nothing.
         */
        boolean drawOnlyTopTimeArea(Canvas canvas, BabyAlbumInfo data) {
            if (data.mTimeAreaTopList.size() <= 0)
                return false;

            AreaManager.THEME_ALBUM_BABY_TIME2.draw(canvas);

            int x = (data.getTimeAreaWidth() - data.mTimeAreaTopTextWidth) / 2;
            int y;
            x = x <= 0 ? 0 : x;
            y = data.getTimeAreaHeight();

            for (Drawable dr : (data.mTimeAreaTopList)) {
                int offx = (y - dr.getIntrinsicHeight()) / 2;
                offx = offx <= 0 ? 0 : offx;
                canvas.save();
                canvas.translate(x, offx);
                dr.draw(canvas);
                canvas.restore();

                x += dr.getIntrinsicWidth();
                if (x >= data.getTimeAreaWidth())
                    break;
            }
            return true;
        }

        /**
         * Two-row badge: the top row sits below sTimeAreaTopText2TopDistance, centred on the top
         * text height. Each bottom drawable's top is a line sTimeAreaBtmText2BtmDistance above the
         * badge bottom, minus half the sum of the text and drawable heights. Returns false without
         * drawing when the bottom row is empty.
         */
        boolean drawTopAndBtmTimeArea(Canvas canvas, BabyAlbumInfo data) {
            if (data.mTimeAreaTopList.size() < 0 || data.mTimeAreaBtmList.size() <= 0)
                return false;

            int x, y;
            AreaManager.THEME_ALBUM_BABY_TIME1.draw(canvas);

            x = (data.getTimeAreaWidth() - data.mTimeAreaTopTextWidth) / 2;
            x = (x > 0) ? x : 0;
            for (Drawable dr : (data.mTimeAreaTopList)) {
                y = dr.getIntrinsicHeight();
                y = (data.mTimeAreaTopTextHeight - y) / 2 + BabyAlbumInfo.sTimeAreaTopText2TopDistance;
                y = (y > 0) ? y : 0;
                canvas.save();
                canvas.translate(x, y);
                dr.draw(canvas);
                canvas.restore();

                x += dr.getIntrinsicWidth();
                if (x >= data.getTimeAreaWidth())
                    break;
            }

            x = (data.getTimeAreaWidth() - data.mTimeAreaBtmTextWidth) / 2;
            x = (x > 0) ? x : 0;

            y = data.getTimeAreaHeight() - BabyAlbumInfo.sTimeAreaBtmText2BtmDistance;
            for (Drawable dr : (data.mTimeAreaBtmList)) {
                int offx = dr.getIntrinsicHeight();
                offx = y - (data.mTimeAreaBtmTextHeight + offx) / 2;
                offx = offx <= 0 ? 0 : offx;
                canvas.save();
                canvas.translate(x, offx);
                dr.draw(canvas);
                canvas.restore();

                x += dr.getIntrinsicWidth();
                if (x >= data.getTimeAreaWidth())
                    break;
            }

            return true;
        }

        @Override
        public boolean drawTimeArea(Canvas canvas) {
            BabyAlbumInfo data = getData();
            if (data == null)
                return false;

            // Type 1 draws two rows and type 2 only the top row; any other type draws nothing and
            // returns false.
            if (data.mTimeType == 1)
                return drawTopAndBtmTimeArea(canvas, data);
            else if (data.mTimeType == 2)
                return drawOnlyTopTimeArea(canvas, data);
            return false;
        }
    }

    static class TravelAlbum extends ThemeAlbum {
        public TravelAlbum() {
            super();
        }

        @Override
        public TravelAlbumInfo getData() {
            if (mData == null)
                return null;
            if (!(mData instanceof TravelAlbumInfo))
                return null;

            return (TravelAlbumInfo) mData;
        }

        /**
         * Needs both texts. Draws the top text centred in the top band and lowered by 2dp, then
         * the bottom drawables in a row centred on the bottom text width, each vertically centred
         * in the bottom band below the top band.
         */
        @Override
        public boolean drawTimeArea(Canvas canvas) {
            int x, y;
            TravelAlbumInfo data = getData();
            if (data == null)
                return false;
            if (TextUtils.isEmpty(data.mTimeAreaTopText) || TextUtils.isEmpty(data.mTimeAreaBtmText))
                return false;

            AreaManager.THEME_ALBUM_TRAVEL_TIME.draw(canvas);

            x = data.getTimeAreaWidth() / 2;
            y = TravelAlbumInfo.sTimeAreaTopHeigth + data.mTimeAreaTopTextHeight;
            y = (int) Math.ceil(y / 2);
            canvas.drawText(data.mTimeAreaTopText, x, y + FeedUIHelper.dpToPx(2), TravelAlbumInfo.sTimeAreaTopPaint);

            x = (data.getTimeAreaWidth() - data.mTimeAreaBtmTextWidth) / 2;
            x = (x > 0) ? x : 0;
            for (Drawable dr : (data.mTimeAreaBtmList)) {
                y = dr.getIntrinsicHeight();
                y = (TravelAlbumInfo.sTimeAreaBtmHeigth - y) / 2 + TravelAlbumInfo.sTimeAreaTopHeigth;
                y = (y > 0) ? y : 0;
                canvas.save();
                canvas.translate(x, y);
                dr.draw(canvas);
                canvas.restore();

                x += dr.getIntrinsicWidth();
                if (x >= data.getTimeAreaWidth())
                    break;
            }

            return true;
        }
    }

    @Override
    public void measure(int flag, int height) {

    }

    /**
     * Carries a loaded image and its area from the loader callback to setAreaData, and is reused
     * through a small synchronized pool.
     */
    static class DrawableHolder  extends AreaDataHolder {

        static final int  CACHE_SIZE = 20;
        /**
         * Shared across threads: obtain and recyle lock it, and the static block pre-fills it.
         */
        static final LinkedList<DrawableHolder> mHolders = new LinkedList<DrawableHolder>();
        static {
            // 初始化缓存
            for(int i=0; i<=CACHE_SIZE; ++i){
                mHolders.add(new DrawableHolder());
            }
        }

        FeedThemeAlbumArea area;
        Drawable drawable;


        static  DrawableHolder obtain() {
            return obtain(null, null);
        }


        /**
         * Takes a pooled holder, or makes a new one when the pool is empty; area must be a
         * FeedThemeAlbumArea or null, or the cast throws.
         */
        static  DrawableHolder obtain(SubArea area, Drawable drawable) {
            DrawableHolder holder = null;
            synchronized (mHolders) {
                holder = mHolders.poll();
            }
            if (holder == null) {
                holder = new DrawableHolder ();
            }
            holder.drawable = drawable;
            holder.area = (FeedThemeAlbumArea) area;
            return holder;
        }

        /**
         * Drops its references before pooling, and discards the holder once the pool holds
         * CACHE_SIZE entries.
         */
        static void recyle( DrawableHolder holder) {
            if (holder == null)
                return;
            holder.area = null;
            holder.drawable = null;
            synchronized (mHolders) {
                if (mHolders.size() < CACHE_SIZE) {
                    mHolders.add(holder);
                }
            }
        }

        @Override
        public SubArea getSubArea() {
            return area;
        }
    }



}
