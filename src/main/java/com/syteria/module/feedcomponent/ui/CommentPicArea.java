/*
 * Shows a comment's pictures as one horizontal row of equal cells, draws them, and turns touches
 * into clicks or long presses on one picture. setData sizes the cells and copies the picture
 * items, then initDrawable fills mDraws with placeholders and starts asynchronous image and GIF
 * loads. Each load carries the area's current iKey in options.arg1 and the picture index in arg2.
 * Load results reach the main thread in pooled DrawableHolder objects through
 * AreaManager.mainHanlder, and setPicArea and setGifArea accept a result only if its key still
 * matches. Instances come from obtain and go back through recycle, which resets them and gives
 * them a new key.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.component.media.image.drawable.AutoGifDrawable;
import com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 评论中图片区域
 */
public class CommentPicArea extends MutiGifSubArea {
    // 池机制
    final static int MAX_POOL_SIZE = 10;
    /**
     * Pool of spare areas, filled by recycle up to MAX_POOL_SIZE and drained by obtain.
     */
    final static LinkedList<CommentPicArea> mCacheList = new LinkedList<CommentPicArea>();
    /**
     * Gap between neighbouring pictures, used when drawing, in the width sum and in touch
     * hit-testing.
     */
    public static final int DEFAULT_SPACE = AdapterConst.UI.COMMENTPIC_DEFAULT_SPACE;
    Comment mComment;
    final ArrayList<PictureItem> mPictureItems = new ArrayList<PictureItem>();
    /**
     * One drawable per picture item, in the same order; initDrawable adds placeholders and
     * setPicArea replaces them by index.
     */
    final ArrayList<Drawable> mDraws = new ArrayList<Drawable>();
    /**
     * Index of the picture under the current touch, or -1 when there is none; touch handling and
     * the long-press runnable test it.
     */
    int mSelectedPos = -1;
    float downX = -1;
    float downY = -1;
    /**
     * Key of the current binding, compared against options.arg1 in every load callback so results
     * from an earlier binding are dropped.
     */
    int iKey = -1; //对象uni num
    /**
     * Main-looper handler that runs the long-press timer.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all instances, so every binding of every area gets a new number.
     */
    static int globalUniNum = 0;

    public CommentPicArea() {
        // Default cell is a square of the passive thumbnail height until setData sizes it.
        mWidth = mHeight = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
        mType = 3;
    }

    /**
     * Pre-increment, so the first key is 1 and the initial iKey of -1 never matches a callback.
     */
    static int getUniNum() {
        return ++globalUniNum;
    }

    /**
     * 设置对应的图片
     */
    public static void setPicArea(CommentPicArea pa, int key, int pos, Drawable drawable) {
        // Drops stale or out-of-range results: an area rebound from key 7 to key 8 ignores a late
        // drawable still tagged 7.
        if (pa == null || pa.iKey != key || pa.mDraws.size() <= 0 || pa.mDraws.size() <= pos || drawable == null) {
            return;
        }
        pa.mDraws.set(pos, drawable);
        pa.invalidate();
    }

    /**
     * 设置对应的Gif
     */
    public static void setGifArea(CommentPicArea pa, int key, int pos, AutoGifDrawable apd) {
        // Same guard for GIF results, but the index is checked against the GIF list.
        if (pa == null || pa.iKey != key || pa.mDraws.size() <= 0 || pa.mAutoGifDrawable.size() <= pos || apd == null) {
            return;
        }
        pa.mAutoGifDrawable.set(pos, apd);
        pa.invalidate();
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * 绘制图片列表区域
     */
    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // Reports success even when drawGif returns false because nothing was drawn.
        drawGif(canvas, paint);
        return true;
    }

    /**
     * 绘制GIF图片
     */
    public boolean drawGif(Canvas canvas, Paint paint) {
        // Returns false without drawing when no GIF slots exist.
        if (canvas == null || paint == null || mAutoGifDrawable.size() <= 0) {
            return false;
        }
        // Each picture shifts the canvas to the right, so save and restore keep the caller's
        // canvas where it was.
        canvas.save();
        int i = 0;
        for (PictureItem item : mPictureItems) {
            boolean isDrawGif = false;
            // An animated frame is tried first; the static drawable is drawn only when GIFs can't
            // auto-play or ad.draw reports it drew nothing.
            if (gCanAutoPlayGif && i < mAutoGifDrawable.size()) {
                AutoGifDrawable ad = mAutoGifDrawable.get(i);
                if (ad != null) {
                    isDrawGif = ad.draw(canvas, mWidth, mHeight);
                }
            }

            if (!isDrawGif && i < mDraws.size()) {
                Drawable d = mDraws.get(i);
                if (d == null) {
                    // A missing drawable falls back to the shared default background, so an empty
                    // cell is still painted.
                    d = AreaManager.DEFAULT_BACKGROUND;
                }
                d.setBounds(0, 0, mWidth, mHeight);
                d.draw(canvas);
                // The GIF badge only goes on the static picture, because a playing animation
                // already shows that it is a GIF.
                if(item != null && item.isGif()) { // 画GIf标
                    drawGifMark(canvas, paint, mWidth, mHeight);
                }
            }
            // Moves to the next cell: with width 100 and gap 10, the second picture starts at x =
            // 110 and the third at x = 220.
            canvas.translate(mWidth + DEFAULT_SPACE, 0);
            i++;
        }
        canvas.restore();

        return true;
    }

    /**
     * 绘制Gif标记
     */
    private boolean drawGifMark(Canvas canvas, Paint paint, int width, int height) {
        // The badge is dp25 wide and dp14 tall, in the bottom-right corner, and is skipped when
        // the cell is not wider than dp25.
        if (width > AreaManager.dp25) {
            int left = width - AreaManager.dp25;
            int right = width;
            int bottom = height;
            int top = bottom - AreaManager.dp14;
            AreaManager.GIF_DRAWABLE.setBounds(left, top, right, bottom);
            AreaManager.GIF_DRAWABLE.draw(canvas);
            return true;
        }

        return false;
    }

    /**
     * Size is set only in setData, so measure has nothing to do.
     */
    @Override
    public void measure(int widthSpec, int heightSpec) {

    }

    /**
     * Uses cell sizes from constants rather than from picture URL sizes.
     */
    public void setData(Comment comment, boolean bPassive) {
        setData(comment, bPassive, false);
    }

    /**
     * 设置评论图片数据
     */
    public void setData(Comment comment, boolean bPassive, boolean bUrlSizePriority) {
        // commentPictureItems always takes precedence over pictureItems, and only the first
        // picture decides the cell size.
        mComment = comment;
        comment = mComment;
        mPictureItems.clear();
        mDraws.clear();
        mAutoGifDrawable.clear();
        // 计算区域大小
        if (bPassive) {
            // Passive mode starts from the square passive thumbnail size.
            mWidth = mHeight = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
            // The URL size is used only when the first picture's currentUrl has both width and
            // height positive; otherwise the square stays.
            if (bUrlSizePriority) {
                if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
                    PictureItem pic = comment.commentPictureItems.get(0);
                    if (pic.currentUrl != null && pic.currentUrl.width > 0 && pic.currentUrl.height > 0) {
                        mWidth = pic.currentUrl.width;
                        mHeight = pic.currentUrl.height;
                    }
                } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
                    PictureItem pic = comment.pictureItems.get(0);
                    if (pic.currentUrl != null && pic.currentUrl.width > 0 && pic.currentUrl.height > 0) {
                        mWidth = pic.currentUrl.width;
                        mHeight = pic.currentUrl.height;
                    }
                }
            }
        } else {
            // 按照需求设置大小
            if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
                // Non-passive sizing chooses a square constant from the first picture's
                // piccategory.
                PictureItem pic = comment.commentPictureItems.get(0);
                // Category 1 uses the rapid-comment size. Category 2 uses the single size for one
                // picture and the multi size for more. Any other category uses the single size.
                if (pic.piccategory == 1) {
                    mWidth = mHeight = AdapterConst.UI.COMMENTPIC_RAPIDCOMMENT_SIZE;
                } else if (pic.piccategory == 2) {
                    if (comment.commentPictureItems.size() == 1) {
                        mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                    } else {
                        mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_MULTI_PIC_SIZE;
                    }
                } else {
                    mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                }
            } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
                // Mirrors the branch above for pictureItems when there are no comment pictures.
                PictureItem pic = comment.pictureItems.get(0);
                if (pic.piccategory == 1) {
                    mWidth = mHeight = AdapterConst.UI.COMMENTPIC_RAPIDCOMMENT_SIZE;
                } else if (pic.piccategory == 2) {
                    if (comment.pictureItems.size() == 1) {
                        mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                    } else {
                        mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_MULTI_PIC_SIZE;
                    }
                } else {
                    mWidth = mHeight = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                }
            }
        }

        int size = mPictureItems.size();
        if (size > 1) {
            mWidth = mWidth * size + (size - 1) * DEFAULT_SPACE;
        }
        // With no pictures in either list the area is 0×0 and takes no space.
        if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
            this.mPictureItems.addAll(comment.commentPictureItems);
        } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
            this.mPictureItems.addAll(comment.pictureItems);
        } else {
            // 自动计算大小，方便隐藏
            mHeight = mWidth = 0;
        }

        // Runs after sizing because the image processors in getPicOptions capture the current
        // mWidth and mHeight.
        initDrawable();
    }

    public void setData(ArrayList<PictureItem> pictureList) {
        // Keeps the passive default size instead of the first picture's URL size.
        setData(pictureList, false);
    }

    /**
     * 初始化图片列表数据
     */
    public void setData(ArrayList<PictureItem> pictureItems, boolean bUrlSizePriority) {
        // Binds a plain picture list; the cell height always ends at the passive height unless
        // photo mode 3 applies.
        mPictureItems.clear();
        mDraws.clear();
        mAutoGifDrawable.clear();
        // 计算图片大小
        mWidth = mHeight = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
        // Only the first picture's URL size counts, and only when both dimensions are positive.
        if (bUrlSizePriority && pictureItems != null && pictureItems.size() > 0) {
            PictureItem pic = pictureItems.get(0);
            if (pic.currentUrl != null && pic.currentUrl.width > 0 && pic.currentUrl.height > 0) {
                mWidth = pic.currentUrl.width;
                mHeight = pic.currentUrl.height;
            }
        }

        // 设置图片列表
        if (pictureItems != null && pictureItems.size() > 0) {
            mPictureItems.addAll(pictureItems);
        } else {
            // 自动计算大小，方便隐藏
            mHeight = mWidth = 0;
        }
        // 根据黑名单模式动态控制图片的大小和外显
        int photoMode = FeedEnv.g().getCurrentPhotoMode();
        // Photo mode 3 replaces the size with a 15dp square, for example 30 pixels at density 2.
        if (photoMode == 3) {
            mWidth = mHeight = (int) (15 * FeedGlobalEnv.g().getDensity());
        } else {
            int passiveHeight = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
            // Scales to the passive height and keeps the aspect ratio: a 400×200 URL with passive
            // height 100 gives 200×100.
            mWidth = (int) ((passiveHeight * 1.0f / mHeight) * mWidth);
            mHeight = passiveHeight;
        }

        initDrawable();
    }

    /**
     * 初始化图片
     */
    private void initDrawable() {
        if(mPictureItems == null) {
            return;
        }
        // Clears the superclass GIF play state so no GIF from the previous binding counts as
        // current.
        mCurPlayGif = null;
        mGifTotalCount = 0;
        // 初始化图片
        iKey = getUniNum();
        for (int i = 0; i < mPictureItems.size(); i++) {
            // 异步加载图片 (不在此处设置透明度)
            Drawable drawable;
            AutoGifDrawable apd = null;
            // Photo mode 3 shows a fixed icon and starts no image or GIF loads, so apd stays null.
            if (FeedEnv.g().getCurrentPhotoMode() == 3) {
                drawable = AreaManager.ICON_FEED_HAS_PHOTO;
            } else {
                PictureItem pic = mPictureItems.get(i);
                Options options = getPicOptions(i);
                // Requests are tagged with key and index in getPicOptions; a null result falls
                // back to the default background until downloadListener delivers the image.
                drawable = pic.currentUrl == null ? null : ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(pic.currentUrl.url, downloadListener,
                        options);
                if (drawable == null) {
                    drawable = AreaManager.DEFAULT_BACKGROUND;
                }
                // 如果是自动播放和顺序播放 (顺序播放只播放第一张GIF图，其它Gif到点击的时候播放)
                if (gCanAutoPlayGif && !gIsOrderPlay) {
                    // Without order play, every picture gets a GIF load attempt.
                    apd = loadGif(i);
                } else if (gCanAutoPlayGif && gIsOrderPlay && i == 0) { // 顺序播放 处理第一张GIF
                    // With order play, only the first picture starts loading now; later GIFs are
                    // left for click time.
                    apd = loadGif(i);
                }
            }
            // mDraws and the GIF slots grow together, so index i refers to the same picture in
            // both.
            mDraws.add(drawable);
            addGif(apd);
        }

    }

    @Override
    protected AutoGifDrawable loadIndexGif(int index) {
        // 动态图
        AutoGifDrawable apd = null;
        // Requires the same conditions as isAutoPlayGif; any other picture or an out-of-range
        // index gives null.
        if (mPictureItems != null && mPictureItems.size() > index) {
            PictureItem pic = mPictureItems.get(index);
            if (pic != null && pic.isGif() && pic.isAutoPlayGif && pic.bigUrl != null && !TextUtils.isEmpty(
                    pic.bigUrl.url)) {
                // 创建ImageLoader的参数
                Options options = getGifOptions(index);
                // 异步加载图片
                apd = AutoGifDrawable.aUE();
                // The GIF is loaded from bigUrl, not currentUrl, and gifDownloadCallBackListener
                // receives the download.
                apd.init(pic.bigUrl.url, options, FeedGlobalEnv.g().getContext(), this, gifDownloadCallBackListener);
            }
        }
        return apd;
    }

    @Override
    protected void onGifDownloaded(String url, Drawable d, Options options) {
        // The superclass handles the download first; the GIF is then built on the main thread.
        super.onGifDownloaded(url, d, options);
        // 切换到UI线程
        mainHanlder.post(new DownloadedUpdateGifRunnable(url, d, options));
    }

    /**
     * Runs on the main thread and turns a downloaded GIF into an AutoGifDrawable for the area that
     * asked for it.
     */
    public class DownloadedUpdateGifRunnable implements Runnable {
        String url;
        Drawable drawable;
        Options options;

        public DownloadedUpdateGifRunnable(String url, Drawable d, Options options) {
            this.url = url;
            this.drawable = d;
            this.options = options;
        }

        @Override
        public void run() {
            // 获取评论图片对象
            if (options == null || options.obj == null || drawable == null || !(drawable instanceof NewGifDrawable)
                    || !(options.obj instanceof CommentPicArea)) {
                return;
            }

            // The target area comes from options.obj, and its key must still equal arg1 or the
            // result belongs to an old binding.
            CommentPicArea pa = (CommentPicArea) options.obj;
            if (pa == null || pa.iKey != options.arg1) {
                return;
            }
            // A pooled holder carries the new GIF and its area to AreaManager as message code 16,
            // with key and index as arguments.
            DrawableHolder holder = DrawableHolder.obtain();
            AutoGifDrawable ad = AutoGifDrawable.aUE();
            // Built from the same URL and options, so the processor, clipping, key and index of
            // the request are kept.
            ad.init(url, options, FeedGlobalEnv.g().getContext(), CommentPicArea.this);
            holder.autoGifDrawable = ad;
            holder.picArea = pa;
            AreaManager.mainHanlder.obtainMessage(16, options.arg1, options.arg2,
                    holder).sendToTarget();
        }
    }

    /**
     * 获取图片ImageLoader.Options
     */
    private Options getPicOptions(int index) {
        // An out-of-range index gives null options.
        if (mPictureItems == null || mPictureItems.size() <= index) {
            return null;
        }
        PictureItem pic = mPictureItems.get(index);
        Options options = Options.obtain();
        options.obj = this;
        options.arg1 = iKey;
        options.arg2 = index;
        // Crops to the current cell size around the picture's pivot rates, so the cell must be
        // sized before this is called.
        options.imageProcessor = new NormalFeedImageProcessor(mWidth, mHeight, pic.pivotXRate, pic.pivotYRate);
        return options;
    }

    /**
     * 获取Gif的ImageLoader.Options
     */
    private Options getGifOptions(int index) {
        if (mPictureItems == null || mPictureItems.size() <= index) {
            return null;
        }
        // 创建ImageLoader的参数
        Options options = Options.obtain();
        options.obj = this;
        options.arg1 = iKey;
        options.arg2 = index;
        // GIFs are clipped to the cell size in effect when the request was built.
        options.clipHeight = mHeight;
        options.clipWidth = mWidth;
        // Created once on first use and then shared by all GIF requests from this area.
        if (mGifProcessor == null) {
            mGifProcessor = new NewGifDrawableSpecifiedRegionProcessor(mWidth, mHeight, gGifDisplayRect);
        }
        options.imageProcessor = mGifProcessor;
        return options;
    }

    /****************************自动播放*************************/
    public void onStateIdle() {
        // 启动GIF
        onGifStateIdle();
    }

    /**
     * 是否是自动播放GIF动态图
     */
    @Override
    public boolean isAutoPlayGif(int index) {
        // A picture auto-plays only if it is a GIF, is flagged for auto-play and has a non-empty
        // big URL.
        if (mPictureItems != null && mPictureItems.size() > index) {
            PictureItem pic = mPictureItems.get(index);
            if (pic != null && pic.isGif() && pic.isAutoPlayGif && pic.bigUrl != null && !TextUtils.isEmpty(
                    pic.bigUrl.url)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 播放Gif动态图
     */
    @Override
    public void playGif() {
        // 播放所有GIF动画
        if (!gIsOrderPlay) {
            // With order play, GIFs are not all started here.
            playAllGif(1, mAutoGifDrawable.size(), getWidth(),getHeight());
        }
    }

    /**
     * 暂停所有GIF的播放
     */
    public void onPause() {
        // Does nothing when auto-play is off; otherwise stops every non-null GIF.
        if (!gCanAutoPlayGif) {
            return;
        }
        if (mAutoGifDrawable != null) {
            for (AutoGifDrawable pad : mAutoGifDrawable) {
                if (pad == null) {
                    continue;
                }
                pad.stop();
            }
        }
    }

    /**
     * 判断点击落在哪个图片区域
     */

    static boolean isInRect(float x, float y, int pos, int picWidth) {
        // Tests x only, with strict bounds: for width 100 and gap 10, picture 1 spans x in (110,
        // 210), so 110 and 210 both fall outside.
        int space = DEFAULT_SPACE;
        int left = (picWidth + space) * pos;
        int right = left + picWidth;
        if (x > left && x < right) {
            return true;
        }

        return false;
    }

    static int findPos(float x, float y, int picWidth) {
        // Integer division by the cell pitch: x = 215 with pitch 110 gives picture 1. A touch in
        // the gap at x = 105 gives 0, which isInRect then rejects.
        return (int) (x / (picWidth + DEFAULT_SPACE));
    }

    /********************点击相关**********************/
    /**
     * 返回被点击图片对应的评论图片数据
     */
    @Override
    public Object getData() {
        // Gives a result only while a picture is selected, which is why onTouchEvent calls the
        // click listener before clearing the selection.
        if (mPictureItems != null && mSelectedPos > -1 && mSelectedPos < mPictureItems.size()) {
            CellPictureInfo ret = new CellPictureInfo();
            ret.balbum = false;
            ret.albumnum = 1;
            ret.uploadnum = 1;
            // Holds the area's own list by reference, together with the selected index.
            ret.pics = this.mPictureItems;
            // 生成评论图片
            return FeedEnv.g().generateCommentPicData(ret, mSelectedPos);
        }

        return null;
    }

    public Comment getComment() {
        return mComment;
    }

    @Override
    public void clearTouchingEvent() {
        // Clears both coordinates and the selection, so a pending long-press or a later move or up
        // sees no target.
        downX = -1;
        downY = -1;
        mSelectedPos = -1;
    }

    SubAreaShell clickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell listener, boolean bRelative) {
        // Stored so the delayed long-press runnable can reach the listener.
        clickListener = listener;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Selects the picture under the down point and starts the long-press timer.
            mSelectedPos = findPos(downX, downY, mWidth);
            checkForLongClick();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mSelectedPos == -1) {
                return true;
            }
            // A move that stays inside the picture keeps the selection and the pending long press.
            if (isInRect(event.getX(), event.getY(), mSelectedPos, mWidth)) {
                return true;
            } else {
                // 滑出区域, 消费掉事件,防止触发parent view的移动事件
                clearTouchingEvent();
                // Leaving the picture cancels the press; returning false lets the event through to
                // the parent.
                return false; // 防止触发ListView的滑动事件，记得在action_up时reset
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mSelectedPos == -1) {
                return true;
            }
            // A click needs the finger to be lifted inside the same picture that was pressed.
            if (isInRect(event.getX(), event.getY(), mSelectedPos, mWidth)) {
                // 通知点击item
                if (null != listener) {
                    // Called before clearTouchingEvent so getData can still read mSelectedPos
                    // during the callback.
                    listener.onAreaClicked(this, null);
                }
                clearTouchingEvent();
            } else {
                //直接消费掉事件，防止触发parent
                clearTouchingEvent();
                return false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Cancel and outside events drop the press without a click.
            clearTouchingEvent();
            return true;
        }

        return true;
    }

    CheckForLongPressRunnable mPendingCheckForLongPress;

    /**
     * One runnable is reused; any earlier post is removed before a new timer starts with the
     * system long-press timeout.
     */
    void checkForLongClick() {
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPressRunnable();
        }
        mMainHandler.removeCallbacks(mPendingCheckForLongPress);
        mMainHandler.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    void performLongClick() {
        if (null != clickListener) {
            clickListener.onLongClicked(this);
        }
    }

    final class CheckForLongPressRunnable implements Runnable {

        private CheckForLongPressRunnable() {
        }

        @Override
        public void run() {
            // The timer is not removed on up, so it does something only while a selection exists.
            // Clearing the selection first makes the next up return early without also clicking.
            if (mSelectedPos != -1) {
                mSelectedPos = -1;
                performLongClick();
            }
        }
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    /**
     * Prepares a pooled area: the new key rejects loads still in flight, and the listener is reset
     * and released.
     */
    void reset() {
        mComment = null;
        mPictureItems.clear();
        mDraws.clear();
        mSelectedPos = -1;
        downX = -1;
        downY = -1;
        iKey = getUniNum();
        if (null != clickListener) {
            clickListener.reset();
            clickListener = null;
        }
        onRecycled();
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    /********************obtain & recycle**********************/
    public static CommentPicArea obtain() {
        // Reuses a pooled area if there is one, otherwise creates a new one.
        CommentPicArea pa = mCacheList.poll();
        return pa == null ? new CommentPicArea() : pa;
    }

    public static void recycle(CommentPicArea pa) {
        if (pa == null) {
            return;
        }
        // The area is reset even when the pool is full and it is not kept.
        pa.reset();
        if (mCacheList.size() < MAX_POOL_SIZE) {
            mCacheList.add(pa);
        }
    }

    /********************默认的图片加载监听器，它不持有对象的引用**********************/
    public static class PicListener implements ImageLoadListener {

        @Override
        public void onImageLoaded(String ident, Drawable d, Options options) {
            // Static and stateless, so pending loads keep no area; the target comes only from
            // options.obj.
            if (options == null || options.obj == null || d == null) {
                return;
            }
            CommentPicArea pa = (CommentPicArea) options.obj;
            // Results for a rebound or recycled area are dropped by key.
            if (pa == null || pa.iKey != options.arg1) {
                return;
            }
            DrawableHolder vh = DrawableHolder.obtain();
            vh.drawable = d;
            vh.picArea = pa;
            // Message code 4 carries the drawable with key in arg1 and index in arg2 to
            // AreaManager's main-thread handler.
            AreaManager.mainHanlder.obtainMessage(4, options.arg1, options.arg2, vh)
                    .sendToTarget();
        }

        @Override
        public void onImageProgress(String ident, float progress, Options options) {
        }

        @Override
        public void onImageFailed(String ident, Options options) {
        }

        @Override
        public void onImageCanceled(String ident, Options options) {
        }
    }

    /**
     * One listener instance serves every area.
     */
    static final PicListener downloadListener = new PicListener();

    /**
     * 缓存图片多线程切换到UI线程的对象
     */
    static class DrawableHolder {
        /**
         * Upper limit on holders returned to the pool by recyle.
         */
        static final int CACHE_SIZE = 20;
        static final LinkedList<DrawableHolder> mHolders = new LinkedList<DrawableHolder>();
        static { // 预先构造好对象，避免每次分配对象
            for(int i = 0; i<=CACHE_SIZE; i++) {
                mHolders.add(new DrawableHolder());
            }
        }
        Drawable drawable;
        CommentPicArea picArea;
        AutoGifDrawable autoGifDrawable;

        static DrawableHolder obtain() {
            DrawableHolder holder = null;
            // Both obtain and recyle lock the list, so it can be shared between threads; an empty
            // pool makes a new holder.
            synchronized (mHolders) {
                holder = mHolders.poll();
            }
            return holder == null ? new DrawableHolder() : holder;
        }

        static void recyle(DrawableHolder holder) {
            if (holder == null) {
                return;
            }
            // References are cleared before pooling so a pooled holder keeps no drawable or area
            // alive.
            holder.drawable = null;
            holder.autoGifDrawable = null;
            holder.picArea = null;
            synchronized (mHolders) {
                // Holders beyond CACHE_SIZE are discarded.
                if (mHolders.size() < CACHE_SIZE) {
                    mHolders.add(holder);
                }
            }

        }
    }
}
