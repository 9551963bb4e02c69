/*
 * Shows a feed item's pictures as a grid of square cells, loads each picture and optional
 * auto-playing GIF through the image loader, draws count, GIF, badge and video overlays, and maps
 * touches to a cell index. setPicInfos filters the list, picks columns, rows and left padding,
 * then initDrawable requests each image with Options carrying this area, its mUni generation
 * number and the cell position. Loader callbacks come back through the static setPicArea and
 * setGifArea, which drop results whose generation no longer matches. measure should run after
 * setPicInfos, because it reads mPicSize and mRowNum. reset and onRecycled take a new mUni so late
 * results for old content are ignored.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.gif.NewGifDrawable;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.ImageLoadListener;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.component.media.image.drawable.AutoGifDrawable;
import com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FeedMultiPicArea extends MutiGifSubArea implements RecycleableWrapper {
    /**
     * Cell sizes are derived from screen width minus margins and gaps. With a 1080 px screen,
     * margin 30 and space 6, DEFAULT_SIZE is (1080 - 60 - 12) / 3 = 336.
     */
    public static final int DEFAULT_SPACE = FeedUIHelper.dpToPx(2);
    public static final int DEFAULT_MARGIN = (int) (10 * FeedGlobalEnv.g().getDensity());
    /**
     * 图片大小
     */
    public static final int DEFAULT_SIZE = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * No side margins here, so with the same numbers the cell is (1080 - 12) / 3 = 356.
     */
    public static final int DEFAULT_SIZE_FULL_COLUMN = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_SPACE * 2) / 3;
    /**
     * Two cells share the width with one gap: (1080 - 6) / 2 = 537 for the example screen.
     */
    public static final int DEFAULT_SIZE_2_PIC = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_SPACE) / 2;
    /** 转发时的图片大小 */
    public static final int DEFAULT_SIZE_FORWARD = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * Uses the same formula as DEFAULT_SIZE_FORWARD, so forwarded items keep their margins even in
     * big mode.
     */
    public static final int DEFAULT_SIZE_FULL_COLUMN_FORWARD = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * Two-column forwarded size keeps both margins: (1080 - 60 - 6) / 2 = 507 with the example
     * numbers.
     */
    public static final int DEFAULT_SIZE_2_PIC_FORWARD = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE) / 2;

    /**
     * onStateIdle compares cells to this drawable by identity, so a cell holding exactly this
     * object counts as still unloaded.
     */
    static Drawable defaultBackground = AreaManager.DEFAULT_BACKGROUND;// 默认底图

    static ImageLoader loader = ImageLoader.getInstance(FeedGlobalEnv.getContext());
    /**
     * One stateless listener serves every area; the target area, generation and cell index travel
     * in each request's Options.
     */
    final static PicListener downloadListener = new PicListener();
    /**
     * Shared scratch rectangle: the draw loops fill it for the current cell and drawRect reads its
     * width and height, so drawRect depends on being called right after the loop sets it.
     */
    final static RectF rect = new RectF();

    public static final float DEFAULT_NUM_TEXTSIZE = FeedGlobalEnv.g().getSpValue(26);
    public boolean isQunFeed;
    /**
     * Generation number stamped into every load request as arg1; stays -1 until reset or
     * onRecycled assigns a value from getUniNum.
     */
    int mUni = -1;
    static int globalUniNum = 0;
    boolean isForward;
    /**
     * mSelectedPos is -1 when no cell is touched; the counts are set by setPicInfos and
     * setPicUploadNum.
     */
    int mPicNum, mUPloadNum, mColumnNum, mRowNum, mPicSize, paddingLeft, mSelectedPos = -1;
    float downX = -1, downY = -1;
    final ArrayList<FeedPictureInfo> mPicInfos = new ArrayList<FeedPictureInfo>();
    final ArrayList<Drawable> mDraws = new ArrayList<Drawable>();
    /**
     * The cell at index MAX_DISPLAY_PIC_NUM - 1 becomes the overflow cell when more pictures were
     * uploaded than this limit.
     */
    public int MAX_DISPLAY_PIC_NUM = 9;
    boolean needReInvalidate;

    /**
     * Measured in measure from the overflow count text and read by drawRect to center that text
     * and its arrow.
     */
    public int playingTextWidth, playingTextHeight;
    public int PLAY_ICON_VALUE = AreaManager.dp40;

    public FeedMultiPicArea(boolean isForward) {
        mType = 21;
        this.isForward = isForward;
    }

    public int getColumnNum() {
        return mColumnNum;
    }

    public int getRowNum() {
        return mRowNum;
    }

    public int getSinglePicSize() {
        return mPicSize;
    }

    public int getPicNum() {
        return mPicNum;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Pre-increments a shared counter, so the first value handed out is 1 and never matches the
     * initial -1 of mUni.
     */
    static int getUniNum() {
        globalUniNum++;
        return globalUniNum;
    }

    @Override
    protected void onGifDownloaded(String url, Drawable drawable, Options options) {
        super.onGifDownloaded(url, drawable, options);
        mainHanlder.post(new DownloadedUpdateGifRunnable(url, drawable, options));
    }

    public class DownloadedUpdateGifRunnable implements Runnable {
        String url;
        Drawable drawable;
        Options options;

        public DownloadedUpdateGifRunnable(String url, Drawable drawable, Options options) {
            this.url = url;
            this.drawable = drawable;
            this.options = options;
        }

        @Override
        public void run() {
            if (options == null || options.obj == null) {
                return;
            }
            if (drawable == null || !(drawable instanceof NewGifDrawable)) {
                return;
            }
            if (!(options.obj instanceof FeedMultiPicArea)) {
                return;
            }
            FeedMultiPicArea picArea = (FeedMultiPicArea) options.obj;
            if (picArea == null || picArea.mUni != options.arg1) {
                return;
            }

            // A pooled holder carries the newly created AutoGifDrawable and its target area until
            // setGifArea places it at options.arg2.
            DrawableHolder holder = DrawableHolder.obtain();
            AutoGifDrawable autoGifDrawable = AutoGifDrawable.aUE();
            // The new AutoGifDrawable is initialised with the same url and Options, with
            // FeedMultiPicArea.this passed as its owner.
            autoGifDrawable.init(url, options, FeedGlobalEnv.getContext(), FeedMultiPicArea.this);
            holder.autoGifDrawable = autoGifDrawable;
            holder.picArea = picArea;

            setGifArea(holder.picArea, options.arg1, options.arg2, holder.autoGifDrawable);
        }

    }

    /**
     * Stores a loaded image into one cell only if the area is still on generation uni and the
     * position exists. For example, with three cells a result for position 3 is dropped. The area
     * is then invalidated so the cell redraws.
     */
    public static void setPicArea(FeedMultiPicArea picArea, int uni, int position, Drawable drawable) {
        if (picArea == null || picArea.mUni != uni || picArea.mDraws.size() <= 0 || picArea.mDraws.size() <= position || drawable == null) {
            return;
        }

        picArea.mDraws.set(position, drawable);
        picArea.invalidate();
    }

    /**
     * Same checks as setPicArea, except the position is bounded by the GIF list rather than by
     * mDraws; mDraws must still be non-empty.
     */
    public static void setGifArea(FeedMultiPicArea picArea, int uni, int position, AutoGifDrawable autoGifDrawable) {
        if (picArea == null || picArea.mUni != uni || picArea.mDraws.size() <= 0 || picArea.mAutoGifDrawable.size() <= position || autoGifDrawable == null) {
            return;
        }

        picArea.mAutoGifDrawable.set(position, autoGifDrawable);
        picArea.invalidate();
    }

    /**
     * Only onImageLoaded acts. A failed or canceled load leaves the placeholder in place, and
     * info.preOpt stays set so onStateIdle can request it again.
     */
    public static class PicListener implements ImageLoadListener {
        @Override
        public void onImageProgress(String url, float progress, Options options) {
        }

        @Override
        public void onImageFailed(String url, Options options) {
        }

        @Override
        public void onImageCanceled(String url, Options options) {
        }

        @Override
        public void onImageLoaded(String url, Drawable drawable, Options options) {
            if (options == null || options.obj == null) {
                return;
            }
            if (drawable == null) {
                return;
            }
            if (!(options.obj instanceof FeedMultiPicArea)) {
                return;
            }

            FeedMultiPicArea picArea = (FeedMultiPicArea) options.obj;
            setPicArea(picArea, options.arg1, options.arg2, drawable);
        }
    }

    /**
     * Pool of holder objects guarded by synchronizing on mHolders. The static block starts it with
     * CACHE_SIZE + 1 = 21 holders, because its loop is inclusive. recyle clears the references and
     * keeps a holder only while fewer than CACHE_SIZE are pooled, and obtain creates a new one
     * when the pool is empty.
     */
    static class DrawableHolder {
        static final int CACHE_SIZE = 20;
        static final LinkedList<DrawableHolder> mHolders = new LinkedList<DrawableHolder>();
        Drawable drawable;
        FeedMultiPicArea picArea;
        AutoGifDrawable autoGifDrawable;

        static {
            for (int i = 0; i <= CACHE_SIZE; i++) {
                mHolders.add(new DrawableHolder());
            }
        }

        static DrawableHolder obtain() {
            DrawableHolder holder = null;
            synchronized (mHolders) {
                holder = mHolders.poll();
            }
            return holder == null ? new DrawableHolder() : holder;
        }

        static void recyle(DrawableHolder holder) {
            if (holder == null)
                return;

            holder.autoGifDrawable = null;
            holder.drawable = null;
            holder.picArea = null;

            synchronized (mHolders) {
                if (mHolders.size() < CACHE_SIZE) {
                    mHolders.add(holder);
                }
            }
        }
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        // Forwarded items add dp15 below the grid.
        return mHeight + (isForward ? AreaManager.dp15 : 0);
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // Drawing always goes through drawGif; the boolean result is true for any non-null canvas
        // and paint.
        drawGif(canvas, paint);
        return true;
    }

    /**
     * Draws only static drawables and skips null cells. Overlays are drawn with canShowGif true,
     * so the GIF badge always shows here.
     */
    public boolean drawDrawable(Canvas canvas, Paint paint) {
        if (canvas == null || paint == null) {
            return false;
        }

        Drawable drawable = null;

        canvas.save();
        // Shifts the origin by the left padding so that the cell positions from getPicLeft and
        // getPicTop start at zero.
        canvas.translate(paddingLeft, 0);
        int position = 0;
        for (Iterator<Drawable> it = mDraws.iterator(); it.hasNext(); position++) {
            drawable = it.next();
            if (drawable == null) {
                continue;
            }

            rect.left = getPicLeft(position, mColumnNum, mPicNum, mPicSize);
            rect.top = getPicTop(position, mColumnNum, mPicNum, mPicSize);
            rect.right = rect.left + mPicSize;
            rect.bottom = rect.top + mPicSize;

            canvas.save();
            // Clipping before translating keeps each drawable and its overlays inside its own cell
            // and lets them use local coordinates 0 to mPicSize.
            canvas.clipRect(rect);
            canvas.translate(rect.left, rect.top);
            drawable.setBounds(0, 0, mPicSize, mPicSize);
            drawable.draw(canvas);

            drawRect(canvas, paint, position, true);

            canvas.restore();
        }

        canvas.restore();
        return true;
    }

    public boolean drawGif(Canvas canvas, Paint paint) {
        if (canvas == null || paint == null) {
            return false;
        }

        canvas.save();
        canvas.translate(paddingLeft, 0);
        int position = 0;
        for (Iterator<Drawable> it = mDraws.iterator(); it.hasNext(); position++) {
            Drawable drawable = it.next();
            canvas.save();
            rect.left = getPicLeft(position, mColumnNum, mPicNum, mPicSize);
            rect.top = getPicTop(position, mColumnNum, mPicNum, mPicSize);
            rect.right = rect.left + mPicSize;
            rect.bottom = rect.top + mPicSize;

            canvas.clipRect(rect);
            canvas.translate(rect.left, rect.top);

            AutoGifDrawable autoGifDrawable = null;
            if (position < mAutoGifDrawable.size()) {
                autoGifDrawable = mAutoGifDrawable.get(position);
            }

            // A GIF frame is attempted only when global auto-play is on and this cell has an
            // AutoGifDrawable; its draw result tells whether anything was painted.
            boolean hasDrawGIF = gCanAutoPlayGif && autoGifDrawable != null && autoGifDrawable.draw(canvas, mPicSize, mPicSize);

            if (!hasDrawGIF) {
                // A null cell falls back to the shared default background so every cell shows
                // something.
                if (drawable == null) {
                    drawable = AreaManager.DEFAULT_BACKGROUND;
                }
                drawable.setBounds(0, 0, mPicSize, mPicSize);
                drawable.draw(canvas);
            }

            // Passing !hasDrawGIF shows the GIF badge only over a static image, not over a playing
            // animation.
            drawRect(canvas, paint, position, !hasDrawGIF);
            canvas.restore();
        }

        canvas.restore();
        return true;
    }

    protected boolean drawRect(Canvas canvas, Paint paint, int position, boolean canShowGif) {
        // Returns false without drawing when the position has no picture info, so extra drawables
        // never get overlays.
        if (canvas == null || paint == null || mPicInfos == null || mPicInfos.size() <= position) {
            return false;
        }
        FeedPictureInfo info = mPicInfos.get(position);
        if (info != null) {
            switch (info.getImageType()) {
                case IMAGE_GIF:
                    if (canShowGif) {
                        // Badge sits in the cell's bottom-right corner, dp28 wide and dp15 tall.
                        AreaManager.GIF_DRAWABLE.setBounds(mPicSize - AreaManager.dp28, mPicSize - AreaManager.dp15, mPicSize, mPicSize);
                        AreaManager.GIF_DRAWABLE.draw(canvas);
                    }
                    break;
                case IMAGE_GOLDEN_CUDGEL: {
                    if (info.isGoldenCudgelByServer()) {
                        AreaManager.GOLDEN_CUDGEL_DRAWABLE.setBounds(mPicSize - AreaManager.dp30, mPicSize - AreaManager.dp18, mPicSize, mPicSize);
                        AreaManager.GOLDEN_CUDGEL_DRAWABLE.draw(canvas);
                    }
                    break;
                }
            }
        }
        if (!isQunFeed) {
            // The overflow overlay goes on the last visible cell. With a limit of 9 and 15
            // uploads, cell 8 is darkened and shows 15 - 9 + 1 = 7, counting itself among the
            // hidden pictures. Group feeds skip it.
            if (position == MAX_DISPLAY_PIC_NUM - 1 && mUPloadNum > MAX_DISPLAY_PIC_NUM) {
                paint.setColor(0x66000000);
                canvas.drawRect(0, 0, rect.width(), rect.height(), paint);

                int iconWidth = AreaManager.dp18;
                int iconHeight = AreaManager.dp18;

                paint.setColor(0xffffffff);
                paint.setTextSize(DEFAULT_NUM_TEXTSIZE);

                // ascent is negative, so (height - descent - ascent) / 2 places the baseline to
                // center the text vertically in the cell, then moves it down by dp3.
                int baseline = (int) ((rect.height() - paint.descent() - paint.ascent()) / 2) + AreaManager.dp3;
                int y = baseline;

                // Text and arrow are centered as a pair: the text starts one icon width to the
                // right of the arrow's x.
                int startX = (int) (rect.width() - playingTextWidth) / 2 - AreaManager.dp5 + iconWidth;

                canvas.drawText(Integer.toString(mUPloadNum - MAX_DISPLAY_PIC_NUM + 1), startX, y, paint);

                int iconX = (int) (rect.width() - playingTextWidth) / 2 - AreaManager.dp7;
                int iconY = baseline - playingTextHeight / 2;
                AreaManager.MULTIPICTURE_ARROW.setBounds(iconX, iconY, iconX + iconWidth,
                        iconY + iconHeight);
                AreaManager.MULTIPICTURE_ARROW.draw(canvas);
            }
        }

        // The play icon is skipped on the overflow cell even in group feeds, where the overlay
        // itself is not drawn.
        if (!((position == MAX_DISPLAY_PIC_NUM - 1 && mUPloadNum > MAX_DISPLAY_PIC_NUM)) &&
                info.videoflag == 1) {
            // The cell is square, so one offset centers the icon both horizontally and vertically.
            int iconX = (int) (rect.width() - PLAY_ICON_VALUE) / 2;
            AreaManager.ICON_VIDEO_PLAY.setBounds(iconX, iconX, iconX + PLAY_ICON_VALUE, iconX + PLAY_ICON_VALUE);
            AreaManager.ICON_VIDEO_PLAY.draw(canvas);
        }

        return true;

    }

    @Override
    public void measure(int w, int h) {
        // Height follows the grid from calculateViewHeight, so mPicSize and mRowNum must already
        // be set by setPicInfos.
        mWidth = FeedGlobalEnv.g().getScreenWidth();
        mHeight = calculateViewHeight(mPicSize, mRowNum);

        if (mUPloadNum > MAX_DISPLAY_PIC_NUM) {

            String num = Integer.toString(mUPloadNum - MAX_DISPLAY_PIC_NUM + 1);

            // Borrows a shared paint, so its text size is saved and restored after measuring the
            // overflow count.
            Paint paint = AreaManager.getInstance().getPaintForTextArea(40);
            float mTextSize = paint.getTextSize();
            paint.setTextSize(DEFAULT_NUM_TEXTSIZE);
            playingTextWidth = (int) paint.measureText(num);
            FontMetrics fm = paint.getFontMetrics();
            // Text height runs from the font's top to its descent, rounded up.
            playingTextHeight = (int) Math.ceil(fm.descent - fm.top);
            paint.setTextSize(mTextSize);
        }
    }

    @Override
    public void clearTouchingEvent() {
        downX = -1;
        downY = -1;
        mSelectedPos = -1;
    }

    /**
     * Click result: the tapped cell index, with isMask set when it was the overflow cell.
     */
    static class ClickedPos {
        int selectedPos;
        boolean isMask;

        public ClickedPos(int selectedPos, boolean isMask) {
            this.selectedPos = selectedPos;
            this.isMask = isMask;
        }
    }

    @Override
    public Object getData() {
        // Mirrors drawRect: only non-group feeds treat a tap on the overflow cell as a mask tap.
        if (!isQunFeed && mSelectedPos == MAX_DISPLAY_PIC_NUM - 1
                && mUPloadNum > MAX_DISPLAY_PIC_NUM) {
            return new ClickedPos(mSelectedPos, true);
        }
        return new ClickedPos(mSelectedPos, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell areaShell, boolean shouldTryHit) {
        // Touch coordinates are made relative to the grid's left edge; points left of or above it
        // cancel tracking.
        float x = event.getX() - paddingLeft;
        float y = event.getY();

        if (x < 0 || y < 0) {
            clearTouchingEvent();
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            // Claims the gesture only when the press lands on a picture cell.
            mSelectedPos = findPos((int) downX, (int) downY, mColumnNum, mPicSize);
            return mSelectedPos == -1 ? false : true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mSelectedPos != -1) {
            // Tracking continues while the finger stays inside the pressed cell; leaving it drops
            // the selection.
            boolean inRect = isInRect(x, y, mSelectedPos);
            if (inRect) {
                return true;
            } else {
                clearTouchingEvent();
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && mSelectedPos != -1) {
            boolean inRect = isInRect(x, y, mSelectedPos);
            if (inRect) {
                if (areaShell != null) {
                    // mSelectedPos is left set after a click so getData can still report the
                    // tapped cell.
                    areaShell.onAreaClicked(this, null);
                }
                return true;
            } else {
                clearTouchingEvent();
                return false;
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            clearTouchingEvent();
            return false;
        }

        return false;
    }

    /**
     * Divides by cell pitch to get column and row. With picSize 336, space 6 and 3 columns, x=400,
     * y=350 gives 400/342 = 1 and 350/342 = 1, so pos = 1 + 1*3 = 4. A gap pixel maps to the cell
     * before it, and isInRect rejects it later. Indices past the picture count give -1.
     */
    public int findPos(int x, int y, int columnNum, int picSize) {
        if (x > mWidth) {
            return -1;
        }

        int pos = x / (picSize + DEFAULT_SPACE) + y / (picSize + DEFAULT_SPACE) * columnNum;
        return pos >= mPicInfos.size() ? -1 : pos;
    }

    public boolean isInRect(float x, float y, int pos) {
        float left = getPicLeft(pos, mColumnNum, mPicNum, mPicSize);
        float top = getPicTop(pos, mColumnNum, mPicNum, mPicSize);

        // Strict comparisons exclude the cell's edge pixels.
        return x < left + mPicSize && x > left && y < top + mPicSize && y > top;
    }

    /**
     * 根据图片的长度和高度计算多图框的高度
     */
    int calculateViewHeight(int picSize, int rowNum) {
        // Three rows of 336 with space 6 give 1008 + 12 = 1020.
        return picSize * rowNum + (rowNum - 1) * DEFAULT_SPACE;
    }

    public static float getPicLeft(int pos, int columnNum, int picNum, int picSize) {
        // Integer arithmetic runs before the float conversion. Non-first columns get an extra 0.5
        // px; pos 4 with 3 columns gives 342 + 0.5 = 342.5.
        float left = pos % columnNum * (picSize + DEFAULT_SPACE);
        return left == 0 ? 0 : left + 0.5f;
    }

    public static float getPicTop(int pos, int columnNum, int picNum, int picSize) {
        // Integer row index times the pitch; pos 4 with 3 columns gives 342.
        return pos / columnNum * (picSize + DEFAULT_SPACE);
    }

    public static float getPicToBottom(int pos, int columnNum, int picNum, int picSize) {
        // Both quotients are integer divisions, so for 9 pictures, 3 columns and any pos below 9
        // the result is 0.
        return (columnNum / picNum - pos / picNum) * (picSize + DEFAULT_SPACE);
    }

    /**
     * Outside big mode only the forward flag matters. In big mode, 2 or 4 pictures use the
     * two-column sizes, and forwarded or auto photo mode use the margined variants. For example,
     * big mode with 4 pictures, not forwarded and not auto mode, gives DEFAULT_SIZE_2_PIC.
     */
    static int getPicSize(boolean isBigMode, boolean isForward, int num) {
        boolean isPhotoModeAuto = FeedEnv.g().enableDifferentPhotoAutoMode() && FeedGlobalEnv.g().getCurrentPhotoMode() == 0;
        if (isBigMode) {
            if (num == 2 || num == 4) {
                if (isForward || isPhotoModeAuto) {
                    return DEFAULT_SIZE_2_PIC_FORWARD;
                } else {
                    return DEFAULT_SIZE_2_PIC;
                }
            }
            if (isForward || isPhotoModeAuto) {
                return DEFAULT_SIZE_FULL_COLUMN_FORWARD;
            } else {
                return DEFAULT_SIZE_FULL_COLUMN;
            }
        } else {
            if (isForward) {
                return DEFAULT_SIZE_FORWARD;
            }
            return DEFAULT_SIZE;
        }
    }

    public void setPicUploadNum(int uploadNum, int pictureNum) {
        mUPloadNum = uploadNum;
        // The display limit never drops below 9. A larger pictureNum raises it.
        MAX_DISPLAY_PIC_NUM = Math.max(pictureNum, 9);
    }

    public void setQunFeed(boolean isQunFeed) {
        this.isQunFeed = isQunFeed;
    }

    public void setPicInfos(FeedPictureInfo[] infos) {
        // Clears picture data and GIF play state before rebuilding. With no input it only zeroes
        // mPicNum and leaves the column count, row count and GIF list as they were.
        mPicInfos.clear();
        mDraws.clear();
        mCurPlayGif = null;
        mGifTotalCount = 0;
        mCurPlayGifIndex = 0;

        if (infos == null || infos.length <= 0) {
            mPicNum = 0;
            return;
        }
        initDataInfo(infos);

        // mPicNum must be set before initDrawable, because getPicSize inside getPicOptions reads
        // it.
        mPicNum = mPicInfos.size();
        boolean isBigMode = FeedEnv.g().isPicBigMode();
        boolean isPhotoModeAuto = FeedEnv.g().enableDifferentPhotoAutoMode() && FeedGlobalEnv.g().getCurrentPhotoMode() == 0;
        // Edge-to-edge big mode uses two columns for 2 or 4 pictures; otherwise only 4 pictures
        // get two columns, and non-forwarded items are inset by DEFAULT_MARGIN.
        if (isBigMode && !isPhotoModeAuto) {
            this.paddingLeft = 0;
            mColumnNum = (mPicNum == 4 || mPicNum == 2) ? 2 : 3;
        } else {
            this.paddingLeft = (!isForward ? DEFAULT_MARGIN : 0);
            mColumnNum = mPicNum == 4 ? 2 : 3;
        }
        // Ceiling division: 5 pictures in 3 columns give (5-1)/3 + 1 = 2 rows.
        mRowNum = (mPicNum - 1) / mColumnNum + 1;

        initDrawable();
    }

    /**
     * Drops null entries and ones without a url, so positions and counts refer to the filtered
     * list.
     */
    private void initDataInfo(FeedPictureInfo[] infos) {
        if (infos.length > 0) {
            for (FeedPictureInfo info : infos) {
                if (info != null && !isUrlEmpty(info.getUrl())) {
                    mPicInfos.add(info);
                }
            }
        }
    }

    /**
     * Rebuilds mDraws and the GIF list in picture order, so index i in each refers to mPicInfos
     * entry i.
     */
    private void initDrawable() {
        mCurPlayGif = null;
        mGifTotalCount = 0;
        mCurPlayGifIndex = 0;
        int position = 0;
        mDraws.clear();
        mAutoGifDrawable.clear();

        Options preOpt = null;
        FeedPictureInfo.ImageType imageType = FeedPictureInfo.ImageType.NORMAL;
        for (FeedPictureInfo info : mPicInfos) {
            String url = info.getUrl().url;

            // Besides building the request, this sets mPicSize for the current layout.
            preOpt = getPicOptions(position);
            imageType = info.getImageType();

            AutoGifDrawable autoGifDrawable = null;
            // Without ordered play every cell loads its GIF at once; with ordered play only the
            // first cell does here.
            if (gCanAutoPlayGif && !gIsOrderPlay) {
                autoGifDrawable = loadGif(position);
            } else if (gCanAutoPlayGif && gIsOrderPlay && position == 0) {
                autoGifDrawable = loadGif(position);
            }

            // A non-null return comes straight from the loader; null means the image arrives later
            // through downloadListener.
            Drawable d = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(url, downloadListener, preOpt);
            // addGif runs once per position, including with a null GIF.
            addGif(autoGifDrawable);
            if (d != null) {
                info.preOpt = null;
            } else {
                d = defaultBackground;
                // Pending requests keep their Options in the info so onRecycled can cancel them
                // and onStateIdle can retry them; needReInvalidate asks onStateIdle to redraw.
                info.preOpt = preOpt;
                needReInvalidate = true;
            }
            mDraws.add(d);
            position++;
        }
    }

    /**
     * Options carry this area, the current generation and the position, which the callbacks check
     * before storing a result. The processor crops to an mPicSize square around the picture's
     * pivot rates. Returns null for a position outside the list.
     */
    private Options getPicOptions(int pos) {
        if (mPicInfos != null && mPicInfos.size() > pos) {
            FeedPictureInfo info = mPicInfos.get(pos);
            this.mPicSize = getPicSize(FeedEnv.g().isPicBigMode(), isForward, mPicNum);
            Options preOpt = ImageLoader.Options.obtain();
            preOpt.obj = FeedMultiPicArea.this;
            preOpt.arg1 = mUni;
            preOpt.arg2 = pos;
            preOpt.imageProcessor = new NormalFeedImageProcessor(mPicSize, mPicSize, info.getPivotXRate(),
                    info.getPivotYRate());
            preOpt.rawImageProcessor = info.getRawImageProcessor();
            preOpt.clipHeight = preOpt.clipWidth = mPicSize;
            return preOpt;
        }
        return null;
    }

    private Options getGifOptions(int pos) {
        return getGifOptions(mPicInfos, pos);
    }

    private Options getGifOptions(ArrayList<FeedPictureInfo> picInfos, int pos) {
        this.mPicSize = getPicSize(FeedEnv.g().isPicBigMode(), isForward, mPicNum);
        Options preOpt = ImageLoader.Options.obtain();
        preOpt.obj = FeedMultiPicArea.this;
        preOpt.arg1 = mUni;
        preOpt.arg2 = pos;
        // One region processor is created from mWidth and mHeight as they stand at the first call
        // and is reused for later GIF requests.
        if (mGifProcessor == null) {
            mGifProcessor = new NewGifDrawableSpecifiedRegionProcessor(mWidth, mHeight, gGifDisplayRect);
        }
        preOpt.imageProcessor = mGifProcessor;
        if (picInfos != null && picInfos.size() > pos) {
            preOpt.rawImageProcessor = picInfos.get(pos).getRawImageProcessor();
        }
        preOpt.clipHeight = preOpt.clipWidth = mPicSize;
        return preOpt;
    }

    /**
     * Stops every non-null GIF in this area.
     */
    public void onPause() {
        Iterator<AutoGifDrawable> it = mAutoGifDrawable.iterator();
        AutoGifDrawable autoGifDrawable = null;
        while (it.hasNext()) {
            autoGifDrawable = it.next();
            if (autoGifDrawable == null)
                continue;
            autoGifDrawable.stop();
        }
    }

    public void reset() {
        // onRecycled already takes a new generation; this takes another and clears counts and
        // touch state.
        onRecycled();
        mUni = getUniNum();
        mPicNum = 0;
        mUPloadNum = 0;
        mColumnNum = 0;
        mRowNum = 0;
        mSelectedPos = -1;
        downX = -1;
        downY = -1;
        needReInvalidate = false;
    }

    protected static boolean isUrlEmpty(PictureUrl url) {
        return url == null || TextUtils.isEmpty(url.url);
    }

    @Override
    public void onRecycled() {
        // Pending loads are canceled only while the list is not scroll idle, and only then is the
        // picture list cleared; otherwise the infos stay.
        if (mPicInfos.size() > 0 && !FeedEnv.g().isListViewScrollIdle()) {
            for (FeedPictureInfo info : mPicInfos) {
                if (info.preOpt != null) {
                    loader.cancel(info.getUrl().url, downloadListener, info.preOpt);
                }
            }
            mPicInfos.clear();
        }
        // The new generation makes any result still in flight for the old content fail the mUni
        // check.
        mUni = getUniNum();
        mDraws.clear();
        super.onRecycled();
    }

    public void onStateIdle() {
        // Retries need mDraws and mPicInfos to line up one to one, so nothing happens when they
        // differ in size.
        if (mPicInfos.size() > 0 && mDraws.size() == mPicInfos.size()) {
            int position = 0;
            // 重新加载变为可见时应该加载的图片
            for (FeedPictureInfo info : mPicInfos) {
                Drawable drawable = mDraws.get(position);
                // 只有显示的是背景的时候才从新加载图片
                if (drawable == defaultBackground && info.preOpt != null) {
                    // Reuses the saved Options, so a late result is still routed to this cell; a
                    // null return means it will arrive through the listener.
                    Drawable reloadedDrawable = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(info.getUrl().url, downloadListener, info.preOpt);
                    if (reloadedDrawable != null) {
                        mDraws.set(position, reloadedDrawable);
                    }
                }
                position++;
            }
        }

        onGifStateIdle();

        if (needReInvalidate && (mDraws.size() > 0 || mAutoGifDrawable.size() > 0)) {
            invalidate();
        }
    }

    @Override
    public void playGif() {
        // Passes the smaller of the column count and the GIF count as the cell argument.
        int cell = mColumnNum > mAutoGifDrawable.size() ? mAutoGifDrawable.size() : mColumnNum;
        if (gIsOrderPlay) {
            playGifByOrder(mRowNum, cell, mPicSize, mPicSize);
        } else {
            playAllGif(mRowNum, cell, mPicSize, mPicSize);
        }
    }

    interface OnPicClickListener {
        void onPicClicked(FeedMultiPicArea multiPicArea, Object url);
    }

    @Override
    protected AutoGifDrawable loadIndexGif(int index) {
        AutoGifDrawable autoGifDrawable = null;
        // Only GIF pictures flagged for auto-play get an AutoGifDrawable; others return null.
        if (isAutoPlayGif(index)) {
            final Options preOpt = getGifOptions(index);
            autoGifDrawable = AutoGifDrawable.aUE();
            autoGifDrawable.init(mPicInfos.get(index).getGifUrl().url, preOpt, FeedGlobalEnv.getContext(), this, gifDownloadCallBackListener);
            if (gIsOrderPlay) {
                autoGifDrawable.setGifPlayListener(gifPlayListener);
            }
            // Tags the underlying NewGifDrawable with its cell index.
            if (autoGifDrawable.aUF() != null && autoGifDrawable.aUF() instanceof NewGifDrawable) {
                ((NewGifDrawable) autoGifDrawable.aUF()).setTag(index);
            }
        }

        return autoGifDrawable;
    }

    @Override
    public boolean isAutoPlayGif(int index) {
        // Out-of-range indices and null infos are treated as not auto-playing.
        if (mPicInfos == null || mPicInfos.size() <= index) {
            return false;
        }

        FeedPictureInfo info = mPicInfos.get(index);
        if (info == null) {
            return false;
        }

        return info.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF && info.isAutoPlayGif();
    }
}
