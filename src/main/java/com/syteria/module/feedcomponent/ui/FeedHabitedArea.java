/*
 * Draws a full-width banner image as one sub-area of a feed item, with its height derived from
 * screen width and, on very dense screens, a different aspect ratio. setPicInfo starts an image
 * load tagged with a fresh id and shows the loader's immediate return value. PicListener later
 * swaps in the loaded drawable only when its tag still matches the latest id, then posts message 1
 * with this area to the main handler. A touch release is reported to the shell as a click, and
 * reset restores the default background when drawable recycling is enabled.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageLoader;

public class FeedHabitedArea extends SubArea {
    public final static float FONT_SIZE_MORE_SMALL = 13.92f;//小-》非常小 这个等级

    static int HABITED_AREA_WIDTH = FeedGlobalEnv.g().getScreenWidth();
    /**
     * Banner height is 60/640 of the width with integer division, e.g. a width of 1080 gives 101.
     */
    static int HABITED_AREA_HEIGTH = HABITED_AREA_WIDTH * 60 / 640;
    static int HABITED_TOP_PADDING = FeedUIHelper.dpToPx(15);
    final PicListener downloadListener = new PicListener();
    // 下载的唯一id
    int mUni = -1;
    Drawable singleDrawable = AreaManager.DEFAULT_BACKGROUND;
    int picHeight = HABITED_AREA_HEIGTH;
    int picWidth = HABITED_AREA_WIDTH;
    int translationY = AreaManager.dp2;

    static int globalUniNum = 1;

    /**
     * Each call hands out the next id, so the first request gets 2; onImageLoaded compares it with
     * mUni to drop results of older requests.
     */
    static int getUniNum() {
        globalUniNum = globalUniNum + 1;
        return globalUniNum;
    }

    public FeedHabitedArea() {
        this.mType = 35;
        DisplayMetrics dm = FeedGlobalEnv.getContext().getResources().getDisplayMetrics();
        if (dm.densityDpi >= DisplayMetrics.DENSITY_560) {
            // At 560 dpi and above the ratio becomes 90/1242; e.g. width 1440 gives 129600 / 1242
            // = 104.
            picHeight = (int) (picWidth * 90 / 1242 + 0.5f);
            translationY = translationY + (int) (picHeight * 0 / 2 + 0.5f);
        }

    }

    @Override
    public int getHeight() {
        return picHeight;
    }

    @Override
    public int getWidth() {
        return picWidth;
    }

    @Override
    public void measure(int maxWidth, int maxHeight) {
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (singleDrawable == null) {
            return true;
        }
        // The font level is compared exactly with the constant; at that level the banner moves up
        // by dp2, otherwise down by dp3, and the translation is left on the canvas.
        if (FONT_SIZE_MORE_SMALL == FeedEnv.g().getCurrentFontLevel()) {
            canvas.translate(0, -AreaManager.dp2);
        } else {
            canvas.translate(0, AreaManager.dp3);
        }
        singleDrawable.setBounds(0, 0, picWidth, picHeight);
        singleDrawable.draw(canvas);
        return true;

    }

    public void setPicInfo(String bgPic) {
        ImageLoader.Options options = ImageLoader.Options.obtain();
        // Taking a new id before loading makes callbacks for any earlier URL fail the id check.
        this.mUni = getUniNum();
        options.obj = this.mUni;
        options.ifo = false;
        options.bitmapConfig = Bitmap.Config.ARGB_8888;
        options.clipHeight = picHeight;
        options.clipWidth = picWidth;
        options.ifp = false;
        Drawable dl = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(bgPic, downloadListener,
                options);
        // The returned drawable may be null, in which case draw paints nothing but still reports
        // success.
        singleDrawable = dl;
    }

    @Override
    public void clearTouchingEvent() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean isTouch2Tag) {
        // Only ACTION_UP acts; every event is reported as consumed by returning true.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (shell != null) {
                shell.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

        } else {

        }
        return true;
    }

    public void reset() {
        if (FeedEnv.g().getNeedDrawalbeRecycel()) {
            singleDrawable = AreaManager.DEFAULT_BACKGROUND;
        }
    }

    public class PicListener implements ImageLoader.ImageLoadListener {
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {

        }

        public void onImageFailed(String url, ImageLoader.Options options) {

        }

        public void onImageCanceled(String url, ImageLoader.Options options) {

        }

        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            if (options == null || options.obj == null || !(options.obj instanceof Integer)
                    || drawable == null) {
                return;
            }
            Integer num = (Integer) options.obj;
            // Ignores a load that finished after a newer setPicInfo call.
            if (mUni != num.intValue()) {
                return;
            }
            singleDrawable = drawable;
            // Message what 1 carries this area so the handler can act on the new image.
            AreaManager.mainHanlder.obtainMessage(1, FeedHabitedArea.this).sendToTarget();
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

}
