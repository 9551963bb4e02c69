/*
 * Lays out and draws one feed picture inside a list row. setPicInfo binds the feed and picture
 * data, starts an asynchronous image load and an optional auto-playing GIF, and fits the picture
 * to the screen width or a margin-reduced width while keeping its aspect ratio. PicListener
 * receives the loaded drawable and uses the per-binding id in mUni to ignore results from earlier
 * bindings. It then recomputes width and padding and posts a message to AreaManager.mainHanlder.
 * draw paints the picture or GIF frame, a per-type overlay, border lines chosen by flag bits, a
 * live-video status row and stacked live comments. onStateIdle, playGif, onPause and onRecycled
 * react to list scroll state and recycling by reloading, starting or stopping the GIF, and
 * dropping references.
 */
package com.syteria.module.feedcomponent.ui;

import NS_MOBILE_FEEDS.CommentMsg;
import NS_MOBILE_FEEDS.GiftMsg;
import NS_MOBILE_FEEDS.InRoomMsg;
import NS_MOBILE_FEEDS.SpecialMsg;
import NS_MOBILE_FEEDS.VideoInteractMsg;
import NS_MOBILE_FEEDS.stPhotoTag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.taf.jce.JceInputStream;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.ISinglePicTagTool;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedConst;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellDynamicAlbum;
import com.syteria.proxy.feedcomponent.model.CellLive;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.proxy.feedcomponent.widget.ImageTag;
import com.syteria.widget.SensorAutoGifDrawable;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.AutoGifDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the recycle hook and the GIF frame callback used by autoGifDrawable. onRecycled
 * clears the per-item references that setPicInfo fills, so the same instance can be bound to
 * another item.
 */
public class FeedSinglePicArea
        extends SubArea
        implements RecycleableWrapper, AutoGifDrawable.AutoGifCallback {
    public static final boolean OPEN_GIF = true;
    /**
     * The red packet layout values that follow are reference sizes for a picture
     * SPACE_REDPOCKET_WIDTH pixels wide. DrawRedPocketText scales each of them by width /
     * SPACE_REDPOCKET_WIDTH, and it scales a literal 20 rather than this constant.
     */
    static final int SPACE_REDPOCKET_TEXT_FONT_SIZE = 20;
    static final int SPACE_REDPOCKET_TEXT_NORMAL_COLOR = 0xFFFBD49D;
    static final float TAG_VIEW_SACLE = 0.8f;
    /**
     * Both paints are created lazily on first use and kept in static fields, so every instance
     * draws text with the same Paint object.
     */
    static Paint liveTextPaint = null;
    static Paint gifTextPaint = null;
    static final int DEFAULT_MARGIN = FeedUIHelper.dpToPx(10f);
    static final int NORMAL_MARGIN = FeedUIHelper.dpToPx(10f);
    /**
     * Forwarded items use a 13dp side margin instead of 10dp; the constructor picks one into
     * realMarginInPx.
     */
    static final int FORWARD_MARGIN = FeedUIHelper.dpToPx(13f);
    static final int SPACE_REDPOCKET_WIDTH = FeedUIHelper.dpToPx(210f);
    static final int SPACE_REDPOCKET_HEIGHT = FeedUIHelper.dpToPx(250f);
    static final int SPACE_REDPOCKET_TEXT_HEIGHT_START_ONE = FeedUIHelper.dpToPx(103f);
    static final int SPACE_REDPOCKET_TEXT_HEIGHT_START_TWO_ONE = FeedUIHelper.dpToPx(85f);
    static final int SPACE_REDPOCKET_TEXT_WIDTH_MAX = FeedUIHelper.dpToPx(140f);
    /**
     * Counter behind getUniNum. Because it is pre-incremented, the first id handed out is 2, which
     * can never equal mUni's unbound value of -1.
     */
    static int globalUniNum = 1;
    static final int COMMENT_PADDING = FeedUIHelper.dpToPx(8f);
    /**
     * Bit flags combined into flag through setFlag. Each set bit makes draw paint an outline strip
     * of FeedConst.UI.OUT_LINE_WIDTH along that side; for example, flag 0x5 draws the left and
     * right edges.
     */
    public static int LEFT_MASK = 0x1;
    public static int TOP_MASK = 0x2;
    public static int RIGHT_MASK = 0x4;
    public static int BOTTOM_MASK = 0x8;
    public static final int dp5 = AreaManager.dp5;
    /**
     * This static field is shared by all instances. Each initLiveStreamComments call overwrites it
     * from that instance's getHeight, and draw reads whatever value was written last.
     */
    static int COMMENT_MAX_HEIGHT;
    int realMarginInPx = NORMAL_MARGIN;
    /**
     * DEFAULT_BACKGROUND also serves as a placeholder marker: onStateIdle compares against it by
     * identity to detect that the real picture has not arrived yet.
     */
    Drawable singleDrawable = AreaManager.DEFAULT_BACKGROUND;
    /**
     * These hold the displayed size in pixels after scaling, not the source image size, and
     * getWidth returns picWidth directly.
     */
    int picWidth;
    int picHeight;
    int mPaddingLeft;
    /**
     * Id of the current binding, taken from getUniNum in setPicInfo and passed as options.obj.
     * PicListener drops any load whose obj no longer matches.
     */
    int mUni = -1;
    ImageTag mImageTagArea;
    int flag;
    public String feedskey;
    public String clientkey;
    public String ugckey;
    FeedPictureInfo.ImageType mImageType = FeedPictureInfo.ImageType.NORMAL;
    /**
     * Holds the touch x only while onTouchEvent runs, so that shell.onAreaClicked can read it
     * through getClickPosX. Outside that window it is -1.
     */
    float mClickPosX = -1;
    PreRenderImageTagTask mPreRenderImageTagTask;
    ArrayList<stPhotoTag> photoTag;
    /**
     * Pre-rendered bitmap of the photo tags. draw copies it for NORMAL images only, and only while
     * mImageTagArea is also set.
     */
    Bitmap mImageTagCache;
    List<LiveStreamCommentArea> liveStreamComments;
    FeedTextArea preMeasureSummaryTextArea;
    BusinessFeedData feedData;
    CellLive cellLive;
    /**
     * Drawn behind the picture only while drawBackground is true. setPicInfo sets both fields for
     * advertising style 4 and card-style feeds, and reset clears the flag.
     */
    Drawable backgoundDrawable;
    boolean drawBackground;
    boolean isNewAdvStyle;
    boolean isSubSingleAdvContainer;
    boolean isSubMultiAdvContainer;
    boolean isBizRecomFeeds;
    boolean isPassive;
    /**
     * Down position of the current gesture. checkClickOutside sets both values to -1 once the
     * finger has moved too far, which marks the gesture as no longer a click.
     */
    float downX;
    float downY;
    BusinessFeedData curFeedData;
    FeedPictureInfo curPictureInfo;
    /**
     * Set by PicListener when a load completes without a size change. onStateIdle consumes it by
     * calling requestLayout once and clearing it.
     */
    boolean needLayout;
    RelativeLayout mMaskLayout;
    /**
     * The last request's url and options, kept so that onStateIdle can retry the load and
     * onRecycled can cancel it.
     */
    ImageLoader.Options preOpt;
    String preUrl;
    /**
     * Start time of a GIF created in setPicInfo; 0 means no timing is running. GIFs created later
     * in playGif leave it unchanged.
     */
    private long gif_load_start = 0;
    private boolean gif_play_started = false;
    ISinglePicTagTool mFeedSinglePicTagHelper;
    /**
     * True when the source image is more than 1.7 times as tall as it is wide. Such images stay
     * out of big mode both in setPicInfo and in PicListener.
     */
    boolean rejectBigMode;
    FeedTextArea redPocketTextArea;
    Paint linePaint;
    boolean isForward;
    SensorAutoGifDrawable autoGifDrawable;
    boolean canAutoPlayGif;
    boolean hasPrintSinglePicLog;

    /**
     * The GIF auto-play setting is read once here, and setCanAutoPlayGif can change it later.
     * isForward selects the wider forward margin.
     */
    public FeedSinglePicArea(boolean isForward) {
        this.liveStreamComments = new ArrayList<LiveStreamCommentArea>();
        this.mPreRenderImageTagTask = new PreRenderImageTagTask();
        this.mType = 20;
        this.isForward = isForward;
        this.canAutoPlayGif = FeedEnv.g().canGifAutoPlay();
        if (isForward) {
            this.realMarginInPx = FORWARD_MARGIN;
        } else {
            this.realMarginInPx = NORMAL_MARGIN;
        }
        this.hasPrintSinglePicLog = false;
    }

    /**
     * Returns a new id on every call: 2, 3, 4 and so on.
     */
    static int getUniNum() {
        globalUniNum += 1;
        return globalUniNum;
    }

    public int getPaddingLeft() {
        return this.mPaddingLeft;
    }

    public boolean isCanAutoPlayGif() {
        return this.canAutoPlayGif;
    }

    public void setCanAutoPlayGif(boolean canAutoPlayGif) {
        this.canAutoPlayGif = canAutoPlayGif;
    }

    public void setIsPassive(boolean isPassive) {
        this.isPassive = isPassive;
    }

    /**
     * Non-forwarded items report exactly picHeight. Forwarded items add bottom space: dp5 when
     * passive, otherwise dp15.
     */
    @Override
    public int getHeight() {
        if (this.isPassive) {
            return this.picHeight + (this.isForward ? AreaManager.dp5 : 0);
        }
        return this.picHeight + (this.isForward ? AreaManager.dp15 : 0);
    }

    public float getClickPosX() {
        return this.mClickPosX;
    }

    /**
     * Draws the static GIF badge, 25dp by 14dp, in the bottom-right corner. It draws nothing and
     * returns false when the picture is 25dp wide or narrower.
     */
    boolean drawGifMark(Canvas canvas, Paint paint) {
        if (this.picWidth > AreaManager.dp25) {
            int left = this.picWidth - AreaManager.dp25;
            int top = this.picHeight - AreaManager.dp14;
            AreaManager.GIF_DRAWABLE.setBounds(left, top, this.picWidth, this.picHeight);
            AreaManager.GIF_DRAWABLE.draw(canvas);
            return true;
        }
        return false;
    }

    /**
     * Draws the animated drawable's factor string right-aligned at the bottom-right, on a
     * half-transparent black box. It returns false when there is no GIF drawable or the string is
     * empty.
     */
    boolean drawGifFactor(Canvas canvas, Paint paint) {
        if (this.autoGifDrawable != null) {
            if (gifTextPaint == null) {
                // The paint is static and shared by all instances.
                gifTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                gifTextPaint.setTextSize(getSpValue(12.0F));
            }
            String factorString = this.autoGifDrawable.getFactorString();
            Rect rect = new Rect();
            if (!TextUtils.isEmpty(factorString)) {
                gifTextPaint.getTextBounds(factorString, 0, factorString.length() - 1, rect);
                // The text's left edge is chosen so that its measured width ends exactly at the
                // picture's right edge.
                int textLeft = (int) (this.picWidth - gifTextPaint.measureText(factorString));
                int boxTop = this.picHeight - rect.height();
                int padding = AreaManager.dp1_5;
                gifTextPaint.setColor(Color.argb(127, 0, 0, 0));
                // The box extends two paddings beyond the text to the left and above it. The text
                // baseline sits one padding above the bottom edge, which leaves one padding of box
                // around the glyphs.
                canvas.drawRect(textLeft - 2 * padding, boxTop - 2 * padding, this.picWidth, this.picHeight, gifTextPaint);
                gifTextPaint.setColor(Color.WHITE);
                canvas.drawText(factorString, textLeft - padding, this.picHeight - padding, gifTextPaint);
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the room state to a status badge: 1 gives live, 2 gives ended, 3 gives replay, and any
     * other value falls back to the ended badge.
     */
    Drawable getLiveStatusDrawable(CellLive live) {
        if (live.roomstat == 1) {
            return (FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_STATUS_LIVE)));
        }
        if (live.roomstat == 2) {
            return (FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_STATUS_END)));
        }
        if (live.roomstat == 3) {
            return (FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_STATUS_REPLAY)));
        }
        return (FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_STATUS_END)));
    }

    /**
     * Shortens large counts by integer division, adding a Chinese unit suffix. The thresholds are
     * strict, so exactly 100000 takes the lower branch and shows as 10.0 with the ten-thousand
     * suffix. 150000 shows as 15 with that suffix, 9999 and smaller values come back as plain
     * digits, and negative values also pass through unchanged.
     */
    String getCountDesc(int count) {
        if (count > 100000000) {
            return count / 100000000 + "亿";
        }
        if (count > 10000000) {
            return count / 10000000 + "千万";
        }
        if (count > 1000000) {
            return count / 1000000 + "百万";
        }
        if (count > 100000) {
            return count / 10000 + "万";
        }
        if (count > 10000) {
            // count / 1000 is integer division, so Math.round receives a whole number and the one
            // decimal comes from truncation: 12345 and 12999 both give 12, which shows as 1.2.
            return Math.round(count / 1000) / 10.0 + "万";
        }
        return "" + count;
    }

    /**
     * Paints the live-room overlay: an optional centered play button, a top gradient, then a row
     * of status badge, duration, viewer count and like count laid out left to right. Areas 10
     * pixels or smaller in either dimension are skipped.
     */
    void drawLiveVideo(Canvas canvas) {
        if ((getWidth() <= 10) || (getHeight() <= 10)) {
            return;
        }
        // This clip is applied before the save below and is not undone here. draw wraps this call
        // in its own save and restore, so the clip does not reach the border lines drawn
        // afterwards.
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));
        CellLive live = this.feedData.getCellLive();
        if (live == null) {
            return;
        }
        canvas.save();
        if (liveTextPaint == null) {
            liveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            liveTextPaint.setColor(Color.WHITE);
            liveTextPaint.setTextSize(getSpValue(12.0F));
        }
        // The 50dp play button is drawn only while the live stream is available, centered on the
        // area.
        if (live.isLiveAvailable()) {
            Drawable playDrawable = FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_PLAY_VIDEO);
            playDrawable.setBounds((getWidth() - AreaManager.dp50) / 2, (getHeight() - AreaManager.dp50) / 2, (getWidth() + AreaManager.dp50) / 2, (getHeight() + AreaManager.dp50) / 2);
            playDrawable.draw(canvas);
        }

        // left is a cursor that advances past each icon and its text, so an element that is
        // skipped leaves no gap in the row.
        int left = AreaManager.dp7;
        int top = AreaManager.dp7;
        int gap = AreaManager.dp7;
        int textPadding = AreaManager.dp2;
        // The width of one CJK glyph serves both as the text height for the baseline and as the
        // horizontal offset of the text after each icon.
        int charWidth = (int) liveTextPaint.measureText("播");
        int textBaseline = top + charWidth;
        // This is a fallback vertical center for the icons. It is replaced by the status badge's
        // center whenever a badge is drawn.
        int centerY = top + gap;
        Drawable maskDrawable = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_PEOPLE_BG));
        // The dark gradient behind the row is at most 175dp tall and is cut to the area height
        // when the area is shorter.
        maskDrawable.setBounds(0, 0, getWidth(), Math.min(FeedUIHelper.dpToPx(175f), getHeight()));
        maskDrawable.draw(canvas);
        if (getLiveStatusDrawable(live) != null) {
            Drawable statusDrawable = getLiveStatusDrawable(live);
            statusDrawable.setBounds(left, top, left + statusDrawable.getIntrinsicWidth(), top + statusDrawable.getIntrinsicHeight());
            statusDrawable.draw(canvas);
            left += statusDrawable.getIntrinsicWidth() + AreaManager.dp7;
            centerY = top + statusDrawable.getIntrinsicHeight() / 2;
        }
        if (!TextUtils.isEmpty(live.getLiveTimeStr())) {
            int textWidth = (int) liveTextPaint.measureText(live.getLiveTimeStr()) + textPadding;
            Drawable timeDrawable = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_TIME_ICON));
            int iconTop = centerY - timeDrawable.getIntrinsicHeight() / 2;
            timeDrawable.setBounds(left, iconTop, left + timeDrawable.getIntrinsicWidth(), iconTop + timeDrawable.getIntrinsicHeight());
            timeDrawable.draw(canvas);
            canvas.drawText("" + live.getLiveTimeStr(), left + charWidth + textPadding, textBaseline, liveTextPaint);
            left += textWidth + gap + timeDrawable.getIntrinsicWidth();
        }
        // A negative viewer count hides that icon and text; a count of 0 is still shown.
        if (live.usercount >= 0) {
            String userCountText = getCountDesc(live.usercount);
            int textWidth = (int) liveTextPaint.measureText(userCountText) + textPadding;
            Drawable userDrawable = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_PEOPLE_ICON));
            int iconTop = centerY - userDrawable.getIntrinsicHeight() / 2;
            userDrawable.setBounds(left, iconTop, left + userDrawable.getIntrinsicWidth(), iconTop + userDrawable.getIntrinsicHeight());
            userDrawable.draw(canvas);
            canvas.drawText(userCountText, left + charWidth + textPadding, textBaseline, liveTextPaint);
            left += textWidth + gap + userDrawable.getIntrinsicWidth();
        }
        // The like count appears only when it is non-negative and the new live feed mode is off.
        // Its measured width is not added to the cursor.
        if ((live.likeNum >= 0) && (!FeedEnv.g().isLiveFeedNewMode())) {
            String likeCountText = getCountDesc(live.likeNum);
            liveTextPaint.measureText(likeCountText);
            Drawable likeDrawable = FeedGlobalEnv.getContext().getResources().getDrawable(FeedResources.getDrawableId(FeedResources.DrawableID.FEED_LIVE_LIKE_ICON));
            int iconTop = centerY - likeDrawable.getIntrinsicHeight() / 2;
            likeDrawable.setBounds(left, iconTop, left + likeDrawable.getIntrinsicWidth(), iconTop + likeDrawable.getIntrinsicHeight());
            likeDrawable.draw(canvas);
            canvas.drawText(likeCountText, left + charWidth + textPadding, textBaseline, liveTextPaint);
            left += likeDrawable.getIntrinsicWidth();
        }
        canvas.restore();
    }

    /**
     * The result follows the user's font scale.
     */
    public float getSpValue(float value) {
        // Converts sp using the display's scaled density; for example, 12sp at a scaled density of
        // 3 gives 36 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, FeedGlobalEnv.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Texts of up to 7 characters come back unchanged. Longer texts start from a 6-character
     * prefix and grow it while the measured width stays below maxWidth. If the loop runs past the
     * end of the text, the whole text is returned; otherwise the method returns the last prefix
     * recorded before the width reached maxWidth.
     */
    String getSubString(Paint paint, String text, float maxWidth) {
        boolean done;
        if (text.length() <= 7) {
            return text;
        }
        int i = 6;
        String result = text.substring(0, i);
        StringBuilder builder = new StringBuilder(result);
        Rect rect = new Rect();
        paint.getTextBounds(builder.toString(), 0, builder.length(), rect);
        done = false;
        while (rect.width() < maxWidth && !done) {
            if (i < text.length()) {
                result = builder.toString();
                i += 1;
                int j = i + 1;
                if (j < text.length()) {
                    builder.append(text.substring(i, j));
                    paint.getTextBounds(builder.toString(), 0, builder.length(), rect);
                }
            } else {
                done = true;
            }
        }
        return done ? text : result;
    }

    /**
     * Centers up to two lines of red packet text inside the packet image. Sizes are scaled from
     * the reference layout, and the vertical start depends on whether the text wrapped onto a
     * second line.
     */
    void DrawRedPocketText(Canvas canvas, int width, int height, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        canvas.save();
        float textSize = 20;
        float singleLineTop = SPACE_REDPOCKET_TEXT_HEIGHT_START_ONE;
        float twoLineTop = SPACE_REDPOCKET_TEXT_HEIGHT_START_TWO_ONE;
        int maxTextWidth = SPACE_REDPOCKET_TEXT_WIDTH_MAX;
        if (width != 0) {
            // The scaling is integer arithmetic that is then stored in a float. For example, at a
            // density of 3 the reference width is 630 pixels, and a 500-pixel picture gives
            // 20*500/630 = 15, not 15.87.
            textSize = 20 * width / SPACE_REDPOCKET_WIDTH;
            singleLineTop = SPACE_REDPOCKET_TEXT_HEIGHT_START_ONE * width / SPACE_REDPOCKET_WIDTH;
            twoLineTop = SPACE_REDPOCKET_TEXT_HEIGHT_START_TWO_ONE * width / SPACE_REDPOCKET_WIDTH;
            maxTextWidth = SPACE_REDPOCKET_TEXT_WIDTH_MAX * width / SPACE_REDPOCKET_WIDTH;
        }
        // The text area is built once per instance and reused. Its size, width and text are
        // reapplied on every draw because the picture width can change between draws.
        if (this.redPocketTextArea == null) {
            this.redPocketTextArea = new FeedTextArea(69);
            this.redPocketTextArea.setTextColor(SPACE_REDPOCKET_TEXT_NORMAL_COLOR);
            this.redPocketTextArea.setLineSpace(AreaManager.dp5);
            this.redPocketTextArea.setMaxLine(2);
            this.redPocketTextArea.setTextGravity(Gravity.CENTER_HORIZONTAL);
        }
        this.redPocketTextArea.setTextSize(textSize);
        this.redPocketTextArea.setMaxWidth(maxTextWidth);
        // A null ellipsis string is set before each draw.
        this.redPocketTextArea.setEllipsisStr(null);
        this.redPocketTextArea.setData(text, 0);
        this.redPocketTextArea.updateNetEmoji();
        this.redPocketTextArea.measure(maxTextWidth, 0);
        // One line starts lower than two, which keeps a single line roughly centered on the same
        // spot. The horizontal offset centers the text box of maxTextWidth within the picture
        // width.
        if (this.redPocketTextArea.getLineCount() <= 1) {
            canvas.translate((width - maxTextWidth) / 2, singleLineTop);
        } else {
            canvas.translate((width - maxTextWidth) / 2, twoLineTop);
        }
        this.redPocketTextArea.draw(canvas, null);
        canvas.restore();
    }

    /**
     * Measures how many lines a title would take in the thumbnail summary style, capped at two
     * lines. The width parameter feeds setRichText and is then reused to hold the line count that
     * is returned.
     */
    int getTitleLineCount(String text, int width, int maxWidth) {
        if (this.preMeasureSummaryTextArea == null) {
            this.preMeasureSummaryTextArea = new FeedTextArea(6);
            this.preMeasureSummaryTextArea.setTextSize(FeedResources.getTextSize("feed_left_thumb"));
            this.preMeasureSummaryTextArea.setTextColor(FeedResources.getColor(FeedResources.ColorID.COLOR_T1));
            this.preMeasureSummaryTextArea.setMaxLine(2);
            this.preMeasureSummaryTextArea.setTextBold(false);
        }
        this.preMeasureSummaryTextArea.setRichText(text, width);
        width = this.preMeasureSummaryTextArea.preMeasuewLine(maxWidth);
        return (width);
    }

    /**
     * Always returns true, including when nothing is drawn because the picture was cleared by
     * onRecycled.
     */
    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        int gifDrawn = 0;
        if (this.singleDrawable == null) {
            return true;
        }
        // Logs the displayed size and keys once per binding; onRecycled resets the flag for the
        // next item.
        if ((!this.hasPrintSinglePicLog) && (FeedEnv.isOpen_QZONE_FEED_SINGLEPIC_SPECIFICATION_LOG)) {
            Log.i("qzone_feed_singlepic_specification_log", "picWidth=" + this.picWidth + " picHeight=" + this.picHeight + " picUrl=" + this.preUrl + " feedskey=" + this.feedskey + " clientkey=" + this.clientkey + " ugckey=" + this.ugckey);
            this.hasPrintSinglePicLog = true;
        }
        canvas.save();
        // From here on, every coordinate is relative to the picture's left edge, shifted right by
        // the padding chosen in setPicInfo or PicListener.
        canvas.translate(this.mPaddingLeft, 0);
        // The animated frame replaces the static picture only when auto-play is allowed and the
        // GIF drawable reports that it drew. Otherwise the static picture is drawn, which covers
        // the time the GIF is still loading.
        if ((this.autoGifDrawable != null) && (this.canAutoPlayGif) &&
                (this.autoGifDrawable.draw(canvas, this.picWidth, this.picHeight))) {
            gifDrawn = 1;
        } else {
            if (this.drawBackground) {
                if (this.backgoundDrawable != null) {
                    canvas.save();
                    // The background is shifted up and left by half of dp5 and made dp5 wider, so
                    // it shows as a thin frame around the picture.
                    canvas.translate(-AreaManager.dp5 / 2, -AreaManager.dp5 / 2);
                    this.backgoundDrawable.setBounds(0, 0, this.picWidth + AreaManager.dp5, this.picHeight + AreaManager.dp5 / 2);
                    this.backgoundDrawable.draw(canvas);
                    canvas.restore();
                }
            }
            this.singleDrawable.setBounds(0, 0, this.picWidth, this.picHeight);
            this.singleDrawable.draw(canvas);
        }

        // Draws the overlay for the image type. The red packet type is forced by setPicInfo and
        // can be reset by getGifOptions.
        switch (this.mImageType) {
            case VIDEO: {
                int size = LeftPicArea.IMAGE_VIDEO.getIntrinsicHeight();
                int left = (this.picWidth - size) / 2;
                int top = (this.picHeight - size) / 2;
                LeftPicArea.IMAGE_VIDEO.setBounds(left, top, left + size, top + size);
                LeftPicArea.IMAGE_VIDEO.draw(canvas);
                break;
            }
            case IMAGE_GIF:
                // The static badge marks a GIF that is not animating. Once frames are drawing, the
                // factor text is shown instead.
                if (gifDrawn == 0) {
                    drawGifMark(canvas, paint);
                } else {
                    drawGifFactor(canvas, paint);
                }
                break;
            case IMAGE_GOLDEN_CUDGEL:
                // The check uses dp25 while the badge is 30dp wide, so on pictures between 25dp
                // and 30dp wide the badge's left edge starts left of the picture.
                if (this.picWidth > AreaManager.dp25) {
                    int left = this.picWidth - AreaManager.dp30;
                    int top = this.picHeight - AreaManager.dp18;
                    AreaManager.GOLDEN_CUDGEL_DRAWABLE.setBounds(left, top, this.picWidth, this.picHeight);
                    AreaManager.GOLDEN_CUDGEL_DRAWABLE.draw(canvas);
                }
                break;
            case NORMAL:
                // The cached tag bitmap has the same size as the picture, so copying the tag rect
                // onto the same rect redraws the tags in place.
                if ((this.mImageTagArea != null) && (this.mImageTagCache != null)) {
                    canvas.drawBitmap(this.mImageTagCache, this.mImageTagArea.getRect(), this.mImageTagArea.getRect(), paint);
                }
                break;
            case SPACE_REDPOCKET:
                // This reads curPictureInfo, which setPicInfo sets and onRecycled clears. A red
                // packet area therefore needs a binding before it is drawn.
                DrawRedPocketText(canvas, this.picWidth, this.picHeight, this.curPictureInfo.luckyMoneyDesc);
                break;
            case MUSIC: {
                int size = LeftPicArea.QQ_MUSIC_STOP.getIntrinsicHeight();
                // An intrinsic height of -1 means the drawable has no fixed size, so it is
                // stretched over the whole picture; otherwise a square of that size is centered.
                if (size == -1) {
                    LeftPicArea.QQ_MUSIC_PLAY.setBounds(0, 0, this.picWidth, this.picHeight);
                    LeftPicArea.QQ_MUSIC_PLAY.draw(canvas);
                } else {
                    int left = (this.picWidth - size) / 2;
                    int top = (this.picHeight - size) / 2;
                    LeftPicArea.QQ_MUSIC_PLAY.setBounds(left, top, left + size, top + size);
                    LeftPicArea.QQ_MUSIC_PLAY.draw(canvas);
                }
                break;
            }
            default:
                break;
        }

        if (this.linePaint == null) {
            this.linePaint = new Paint();
            this.linePaint.setStyle(Paint.Style.FILL);
            this.linePaint.setColor(FeedResources.getColor(FeedResources.ColorID.COLOR_OUTLINE));
        }
        // The live overlay gets its own save and restore because drawLiveVideo clips the canvas
        // and then returns early in some cases.
        if ((this.feedData != null) && (this.feedData.isLiveVideoFeed())) {
            canvas.save();
            drawLiveVideo(canvas);
            canvas.restore();
        }
        if ((this.flag & LEFT_MASK) != 0) {
            canvas.drawRect(0.0F, 0.0F, FeedConst.UI.OUT_LINE_WIDTH, this.picHeight, this.linePaint);
        }
        if ((this.flag & TOP_MASK) != 0) {
            canvas.drawRect(0.0F, 0.0F, this.picWidth, FeedConst.UI.OUT_LINE_WIDTH, this.linePaint);
        }
        if ((this.flag & RIGHT_MASK) != 0) {
            canvas.drawRect(this.picWidth - FeedConst.UI.OUT_LINE_WIDTH, 0.0F, this.picWidth, this.picHeight, this.linePaint);
        }

        if ((this.flag & BOTTOM_MASK) != 0) {
            canvas.drawRect(0.0F, this.picHeight - FeedConst.UI.OUT_LINE_WIDTH, this.picWidth, this.picHeight, this.linePaint);
        }
        // Comments are stacked upward from the bottom edge. Each one moves up by its padding and
        // then by its height. The running total includes the padding, and drawing stops at the
        // first comment that would exceed COMMENT_MAX_HEIGHT. For example, with 24-pixel padding,
        // 60-pixel comments and a 200-pixel limit, the totals are 84 and 168, and the third
        // reaches 252, so two comments are drawn.
        if (this.liveStreamComments.size() > 0) {
            canvas.translate(0, this.picHeight);
            final Iterator<LiveStreamCommentArea> it = this.liveStreamComments.iterator();
            int n = 0;
            while (it.hasNext()) {
                final LiveStreamCommentArea comment = it.next();
                canvas.translate(0, -COMMENT_PADDING);
                n += (comment.getMeasureHeight() + COMMENT_PADDING);
                if (n > COMMENT_MAX_HEIGHT) {
                    break;
                }
                canvas.translate(0, -comment.getMeasureHeight());
                comment.draw(canvas, paint);
            }
        }
        // This restore also undoes the comment translations and the padding shift, leaving the
        // canvas as the caller passed it.
        canvas.restore();
        return true;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Edges are excluded, and x is tested against the area's own origin without mPaddingLeft.
     */
    public boolean isInPicArea(float x, float y) {
        if ((x > 0.0F) && (x < this.picWidth) && (y > 0.0F) && (y < this.picHeight)) {
            return true;
        }
        return (false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell shell, boolean z) {
        if (!isInPicArea(event.getX(), event.getY())) {
            return (false);
        }
        this.mClickPosX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((shell != null) && (!checkClickOutside(event.getX(), event.getY()))) {
                shell.onAreaClicked(this, null);
            }
        }
        // mClickPosX is set before the click callback and cleared here, so getClickPosX holds a
        // real value only during onAreaClicked.
        this.mClickPosX = -1.0F;
        return (true);
    }

    @Override
    public void clearTouchingEvent() {
    }

    /**
     * Compares squared distances to avoid a square root. For example, with dp5 at 15 pixels, a
     * move of 9 and 12 pixels gives 81 + 144 = 225, which is not greater than 225, so the touch
     * still counts as a click. Once the finger has moved too far, both down values become -1, and
     * every later check in the gesture then reports outside.
     */
    boolean checkClickOutside(float x, float y) {
        boolean outside = true;
        if (!(this.downX < 0.0F) && !(this.downY < 0.0F)) {
            if (!((this.downX - x) * (this.downX - x) + (this.downY - y) * (this.downY - y) > dp5 * dp5)) {
                outside = false;
            }
            if (outside) {
                this.downY = -1.0F;
                this.downX = -1.0F;
            }
        }
        return outside;
    }

    /**
     * A null album is not dynamic. Otherwise the result depends on whether any bit of
     * CellDynamicAlbum.OPMASK is set in opmask.
     */
    boolean isDynamicAlbum(CellDynamicAlbum album) {
        if (album == null) {
            return false;
        }
        return ((album.opmask & CellDynamicAlbum.OPMASK) > 0);
    }

    /**
     * Binds a feed item: it picks the image type, starts the image load and possibly the GIF,
     * computes the displayed size and left padding, and rebuilds the live comments. The order
     * matters: mUni is assigned before the load so PicListener can match the result, and picHeight
     * is final before initLiveStreamComments reads getHeight.
     */
    public void setPicInfo(BusinessFeedData curFeedData, FeedPictureInfo curPictureInfo, int width, int height, Context context, boolean isBizRecomFeeds) {
        this.curFeedData = curFeedData;
        this.curPictureInfo = curPictureInfo;
        this.isBizRecomFeeds = isBizRecomFeeds;
        this.isSubSingleAdvContainer = curFeedData.isSubOfSingleAdvContainerFeed();
        this.isSubMultiAdvContainer = curFeedData.isSubOfMultiAdvContainerFeed();
        this.feedData = curFeedData;
        this.isSubSingleAdvContainer = curFeedData.isSubOfSingleAdvContainerFeed();
        this.isNewAdvStyle = curFeedData.isNewAdvStyle();
        ImageLoader.Options options = ImageLoader.Options.obtain();
        this.mUni = getUniNum();
        this.mImageType = curPictureInfo.getImageType();
        if (this.mImageType == null) {
            this.mImageType = FeedPictureInfo.ImageType.NORMAL;
        }
        // A lucky-money cell on the feed itself or on its original post overrides the picture's
        // own type.
        if ((curFeedData.getCellLuckyMoney() != null) || ((curFeedData.getOriginalInfo() != null) && (curFeedData.getOriginalInfo().getCellLuckyMoney() != null))) {
            this.mImageType = FeedPictureInfo.ImageType.SPACE_REDPOCKET;
        }

        String url = curPictureInfo.getUrl().url;
        // The binding id travels with the request; PicListener reads it back to reject results of
        // earlier bindings.
        options.obj = Integer.valueOf(this.mUni);
        options.imageProcessor = curPictureInfo.getImageProcessor();
        options.rawImageProcessor = curPictureInfo.getRawImageProcessor();
        options.clipHeight = height;
        options.clipWidth = width;
        options.ifo = false;
        if (curPictureInfo.needUserARGB_8888) {
            options.bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // ifo is set only when the source dimensions are known and FeedContent.isGoldenCudgel
        // accepts them.
        if ((curPictureInfo.getUrl().width > 0) && (curPictureInfo.getUrl().height > 0) && (FeedContent.isGoldenCudgel(curPictureInfo.getUrl().width, curPictureInfo.getUrl().height))) {
            options.ifo = true;
        }
        if (curPictureInfo.photoTag != null) {
            curPictureInfo.photoTag.size();
        }
        // A GIF is started here only when auto-play is allowed, none exists yet, the picture is an
        // auto-play GIF and the list is not scrolling. Otherwise playGif can create it later once
        // the list is idle.
        if ((this.canAutoPlayGif) && (this.autoGifDrawable == null) && (this.mImageType == FeedPictureInfo.ImageType.IMAGE_GIF) && (curPictureInfo.isAutoPlayGif()) && (isListViewScrollIdle())) {
            this.autoGifDrawable = new SensorAutoGifDrawable();
            this.gif_load_start = System.currentTimeMillis();
            this.autoGifDrawable.init(curPictureInfo.getGifUrl().url, getGifOptions(), FeedGlobalEnv.getContext(), this, null);
        }
        // When loadImage returns null, the placeholder is shown at the requested width and height
        // and PicListener supplies the picture later. A non-null drawable supplies its own
        // intrinsic size, which is scaled below.
        this.singleDrawable = (ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(url, new PicListener(), options));
        if (this.singleDrawable == null) {
            if (this.mImageType == FeedPictureInfo.ImageType.SPACE_REDPOCKET) {
                this.singleDrawable = FeedResources.getDrawable(FeedResources.DrawableID.FEED_RED_POCKET_DEFAULT_BG);
            } else {
                this.singleDrawable = AreaManager.DEFAULT_BACKGROUND;
            }
            this.picHeight = height;
            this.picWidth = width;
        } else {
            this.picHeight = this.singleDrawable.getIntrinsicHeight();
            this.picWidth = this.singleDrawable.getIntrinsicWidth();
        }
        // For example, a 1000 by 1800 source gives 1700 < 1800, so big mode is rejected for it.
        this.rejectBigMode = (curPictureInfo.getUrl().width * 1.7D < curPictureInfo.getUrl().height);
        boolean autoMode = ((FeedEnv.g().enableDifferentPhotoAutoMode()) && (FeedGlobalEnv.g().getCurrentPhotoMode() == 0));
        boolean bigMode = (FeedEnv.g().isPicBigMode()) && (!this.rejectBigMode) && (!autoMode);

        int screenWidth;
        // Only a non-forwarded item outside auto mode measures against the real screen width; the
        // others use AreaManager.DEFAULT_WIDTH.
        if (!this.isForward && !autoMode) {
            screenWidth = FeedGlobalEnv.g().getScreenWidth();
        } else {
            screenWidth = AreaManager.DEFAULT_WIDTH;
        }
        // The picture is never widened, only narrowed. Big mode, auto mode and forwarded live
        // video may span the full width; other items lose both margins. For example, with a screen
        // 1080 pixels wide and a 30-pixel margin, a 2000-pixel picture becomes 1020 pixels wide.
        int targetWidth = Math.min(this.picWidth, (bigMode) || ((this.isForward) && (curFeedData.isLiveVideoFeed())) || (autoMode) ? screenWidth : screenWidth - this.realMarginInPx * 2);
        // targetWidth is zero or negative only when picWidth is, and the width then falls back to
        // the available width.
        if (targetWidth <= 0) {
            if (bigMode) {
                targetWidth = screenWidth;
            } else {
                targetWidth = screenWidth - this.realMarginInPx * 2;
            }
        }
        // Keeps the aspect ratio: a 2000 by 1500 source at width 1020 gives 1020*1500/2000 = 765.
        // With an unknown source width, the area becomes a square.
        if (this.picWidth > 0) {
            this.picHeight = (targetWidth * this.picHeight / this.picWidth);
        } else {
            this.picHeight = targetWidth;
        }
        this.picWidth = targetWidth;
        // Advertising containers and recommended business feeds run edge to edge. So do full-width
        // big-mode pictures (except advertising style 4, which keeps its margin) and forwarded
        // items. Any other item is indented by the margin.
        if ((curFeedData.isSubOfMultiAdvContainerFeed()) || (curFeedData.getFeedCommInfo().isBizRecomFeeds())) {
            this.mPaddingLeft = 0;
        } else if (curFeedData.isSubOfSingleAdvContainerFeed()) {
            this.mPaddingLeft = 0;
        } else if ((this.picWidth >= FeedGlobalEnv.g().getScreenWidth() - this.realMarginInPx) && (bigMode)) {
            if (curFeedData.getSinglePicAdvStyle() == 4) {
                this.mPaddingLeft = this.realMarginInPx;
            } else {
                this.mPaddingLeft = 0;
            }
        } else if (this.isForward) {
            this.mPaddingLeft = 0;
        } else {
            this.mPaddingLeft = this.realMarginInPx;
        }
        this.preUrl = url;
        this.preOpt = options;
        // drawBackground is only ever set to true here; reset is the call that turns it off again.
        if ((curFeedData.getSinglePicAdvStyle() == 4) || (curFeedData.isSingleCardStyle())) {
            this.backgoundDrawable = FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_UP);
            this.drawBackground = true;
        }
        initLiveStreamComments(curFeedData);
        // The keys are copied only while the specification log switch is on, because the log in
        // draw is the only reader shown.
        if ((FeedEnv.isOpen_QZONE_FEED_SINGLEPIC_SPECIFICATION_LOG) &&
                (curFeedData.getFeedCommInfoV2() != null))
        {
            this.feedskey = curFeedData.getFeedCommInfoV2().feedskey;
            this.clientkey = curFeedData.getFeedCommInfoV2().clientkey;
            this.ugckey = curFeedData.getFeedCommInfoV2().ugckey;
        }
    }

    /**
     * Replaces liveStreamComments with five fixed comment areas. The first two carry end pictures,
     * one with flag true and one with flag false.
     */
    void addTest() {
        this.liveStreamComments.clear();
        LiveStreamCommentArea area = new LiveStreamCommentArea();
        area.setData("{text:haha,color:#FFFFF0C1} okok ", -1);
        area.setBGType(1);
        area.setEndPic("http://p.qpic.cn/liveintereact/0/25062775621470190276000/0", true);
        this.liveStreamComments.add(area);
        LiveStreamCommentArea area1 = new LiveStreamCommentArea();
        area1.setData("{text:haha,color:#FFFFF0C1} nono ", -1);
        area1.setBGType(2);
        area1.setEndPic("http://qzonestyle.gtimg.cn/qzone/space_item/material/BroadcastGift/org/12/10172/meng160.png", false);
        this.liveStreamComments.add(area1);
        LiveStreamCommentArea area2 = new LiveStreamCommentArea();
        area2.setData("{text:haha,color:#FFFFF0C1} nono ", -1);
        area2.setBGType(2);
        this.liveStreamComments.add(area2);
        LiveStreamCommentArea area3 = new LiveStreamCommentArea();
        area3.setData("{text:haha,color:#FFFFF0C1} nono ", -1);
        area3.setBGType(2);
        this.liveStreamComments.add(area3);
        LiveStreamCommentArea area4 = new LiveStreamCommentArea();
        area4.setData("{text:haha,color:#FFFFF0C1} nono ", -1);
        area4.setBGType(2);
        this.liveStreamComments.add(area4);
    }

    /**
     * Rebuilds the live comment list from the feed's live cell. COMMENT_MAX_HEIGHT is the space
     * below a 60dp band centered on the picture, minus dp8. For example, at density 3 with a
     * 900-pixel height, this gives 900 - (900+180)/2 - 24 = 336 pixels.
     */
    void initLiveStreamComments(BusinessFeedData data) {
        COMMENT_MAX_HEIGHT = getHeight() - (getHeight() + AreaManager.dp60) / 2 - AreaManager.dp8;
        this.liveStreamComments.clear();
        if ((data.cellLive == null) || (data.cellLive.vctCommentList == null)) {
            return;
        }
        // j is how many single-line comments fit. For instance, 336 pixels with 24-pixel padding
        // and a 60-pixel line gives 4. The count is then cut to the list size.
        int j = COMMENT_MAX_HEIGHT / (COMMENT_PADDING + LiveStreamCommentArea.getSingleLineHeight());
        int i = j;
        if (j >= data.cellLive.vctCommentList.size()) {
            i = data.cellLive.vctCommentList.size();
        }
        // The first i entries are walked backwards, so entry i-1 is added first and drawn lowest,
        // and entry 0 ends up on top.
        for (j = i - 1; j >= 0; j--) {
            LiveStreamCommentArea area = new LiveStreamCommentArea();
            SpecialMsg specialMsg = data.cellLive.vctCommentList.get(j);
            if (specialMsg != null) {
                // This default prefix is rich-text markup with a fixed label in white. It is kept
                // when the sender is the feed owner; other senders get their nickname in a light
                // color and background type 1.
                String prefix = "{text:主播,color:#FFFFFF}";
                // Type 1 entries are plain comments decoded from JCE bytes as UTF-8. The sender is
                // compared with the feed owner by parsing userId as a long.
                if (specialMsg.type == 1) {
                    try {
                        JceInputStream stream = new JceInputStream(specialMsg.msg);
                        stream.setServerEncoding("utf8");
                        CommentMsg commentMsg = new CommentMsg();
                        commentMsg.readFrom(stream);
                        if (Long.parseLong(commentMsg.userId) == data.getCellUserInfo().getUser().uin) {
                            area.setBGType(2);
                        } else {
                            area.setBGType(1);
                            prefix = "{text:" + commentMsg.nick + ",color:#FFF0C1}";
                        }
                        area.setData(prefix + " " + commentMsg.msg, -1);
                    } catch (Exception e) {
                        FLog.w("FeedSinglePicArea", "read jce failed ");
                        continue;
                    }
                } else if (specialMsg.type == 2) {
                    try {
                        JceInputStream stream = new JceInputStream(specialMsg.msg);
                        stream.setServerEncoding("utf8");
                        GiftMsg giftMsg = new GiftMsg();
                        giftMsg.readFrom(stream);
                        if (Long.parseLong(giftMsg.userId) == data.getCellUserInfo().getUser().uin) {
                            area.setBGType(2);
                        } else {
                            area.setBGType(1);
                            prefix = "{text:" + giftMsg.nick + ",color:#FFF0C1}";
                        }
                        area.setData(prefix + " " + giftMsg.msg, -1);
                        area.setEndPic(giftMsg.giftLogo, false);
                    } catch (Exception e) {
                        FLog.w("FeedSinglePicArea", "read jce failed ");
                        continue;
                    }
                } else if (specialMsg.type == 3) {
                    try {
                        JceInputStream stream = new JceInputStream(specialMsg.msg);
                        stream.setServerEncoding("utf8");
                        InRoomMsg inRoomMsg = new InRoomMsg();
                        inRoomMsg.readFrom(stream);
                        area.setData(inRoomMsg.nick + " " + inRoomMsg.msg, -1);
                    } catch (Exception e) {
                        FLog.w("FeedSinglePicArea", "read jce failed ");
                        continue;
                    }
                } else if (specialMsg.type == 4) {
                    try {
                        JceInputStream stream = new JceInputStream(specialMsg.msg);
                        stream.setServerEncoding("utf8");
                        VideoInteractMsg interactMsg = new VideoInteractMsg();
                        interactMsg.readFrom(stream);
                        if (Long.parseLong(interactMsg.userId) == data.getCellUserInfo().getUser().uin) {
                            area.setBGType(2);
                        } else {
                            area.setBGType(1);
                            prefix = "{text:" + interactMsg.nick + ",color:#FFF0C1}";
                        }
                        area.setData(prefix + " " + interactMsg.msg, -1);
                        area.setEndPic(interactMsg.strCoverUrl, true);
                    } catch (Exception e) {
                        FLog.w("FeedSinglePicArea", "read jce failed ");
                        continue;
                    }
                }
                this.liveStreamComments.add(area);
            }
        }
    }

    /**
     * Called for each GIF frame. The first call after a timed start reports the load time once.
     * Every call then invalidates the area so the next frame is drawn.
     */
    public void invalidateGifView() {
        if (!this.gif_play_started) {
            this.gif_play_started = true;
            if (this.gif_load_start > 0) {
                HashMap map = new HashMap();
                map.put("load_time", "" + (System.currentTimeMillis() - this.gif_load_start));
                FeedEnv.g().doGifloadReport("qzone_gif_load_time", System.currentTimeMillis() - this.gif_load_start, map);
                FLog.i("Feed", "report gif load time:" + (System.currentTimeMillis() - this.gif_load_start));
            }
        }
        invalidate();
    }

    public boolean isListViewScrollIdle() {
        return FeedEnv.g().isListViewScrollIdle();
    }

    /**
     * Clears only the background flag; the drawable itself stays set.
     */
    public void reset() {
        this.drawBackground = false;
    }

    /**
     * Intentionally empty: the size is fixed by setPicInfo, PicListener and onStateIdle rather
     * than by measure specs.
     */
    @Override
    public void measure(int widthSpec, int heightSpec) {
    }

    @Override
    public int getWidth() {
        return this.picWidth;
    }

    /**
     * Stops the animation but keeps the drawable, so playGif can start it again.
     */
    public void onPause() {
        if (this.autoGifDrawable != null) {
            this.autoGifDrawable.stop();
        }
    }

    /**
     * The pending load and the tag pre-render are cancelled only while the list is scrolling. The
     * GIF is recycled in every case, and all per-item references are dropped so draw becomes a
     * no-op until the next setPicInfo.
     */
    @Override
    public void onRecycled() {
        if ((!FeedEnv.g().isListViewScrollIdle()) && (this.preOpt != null)) {
            ImageLoader.getInstance(FeedGlobalEnv.getContext()).cancel(this.preUrl, new PicListener(), this.preOpt);
            FeedGlobalEnv.g().getAsyncRenderHandler().removeCallbacks(this.mPreRenderImageTagTask);
            if (this.mImageTagArea != null) {
                // Locks on the same object as PreRenderImageTagTask, so recycling does not
                // interleave with a tag build running on the render thread.
                synchronized (this.mImageTagArea) {
                    this.mImageTagArea.onRecycled();
                }
            }
        }
        if (this.autoGifDrawable != null) {
            this.autoGifDrawable.recycled();
        }
        this.preOpt = null;
        this.preUrl = null;
        this.singleDrawable = null;
        this.autoGifDrawable = null;
        this.needLayout = false;
        this.photoTag = null;
        this.curPictureInfo = null;
        this.mMaskLayout = null;
        this.mFeedSinglePicTagHelper = null;
        this.hasPrintSinglePicLog = false;
    }

    /**
     * Called when the list stops scrolling. It retries a load that only produced the placeholder,
     * applies any deferred layout, redraws a real picture and updates GIF playback.
     */
    public void onStateIdle() {
        if ((this.singleDrawable == AreaManager.DEFAULT_BACKGROUND) && (this.preOpt != null)) {
            this.singleDrawable = ImageLoader.getInstance(FeedGlobalEnv.getContext()).loadImage(this.preUrl, new PicListener(), this.preOpt);
            if (this.singleDrawable != null) {
                this.picHeight = this.singleDrawable.getIntrinsicHeight();
                this.picWidth = this.singleDrawable.getIntrinsicWidth();
                // This path caps the width at AreaManager.DEFAULT_WIDTH and sets no padding. For
                // example, a 1500 by 1000 source with a DEFAULT_WIDTH of 1000 becomes 1000 by 666.
                int width = Math.min(this.picWidth, AreaManager.DEFAULT_WIDTH);
                if (this.picWidth > 0) {
                    this.picHeight = (width * this.picHeight / this.picWidth);
                }
                this.picWidth = width;
                if (this.mImageTagArea != null) {
                    if (this.mPreRenderImageTagTask == null) {
                        this.mPreRenderImageTagTask = new PreRenderImageTagTask();
                    }
                    // Tag bitmaps are rebuilt on the async render handler; the task posts an
                    // invalidate back to the main handler when it finishes.
                    FeedGlobalEnv.g().getAsyncRenderHandler().post(this.mPreRenderImageTagTask);
                }
            } else {
                // Restoring the placeholder keeps the identity check above true, so the next idle
                // state retries the load.
                this.singleDrawable = AreaManager.DEFAULT_BACKGROUND;
            }
        }
        if (this.needLayout) {
            requestLayout();
            this.needLayout = false;
        }
        if ((this.singleDrawable != null) && (this.singleDrawable != AreaManager.DEFAULT_BACKGROUND)) {
            invalidate();
        }
        playGif();
    }

    /**
     * Starts, stops or recycles the GIF based on where the row sits on screen. The on-screen top
     * is the parent's screen y plus the shell's offset inside it.
     */
    protected void playGif() {
        if (!this.canAutoPlayGif) {
            return;
        }
        if (this.rShell != null) {
            SubAreaShell shell = this.rShell.get();
            if (shell != null) {
                View parent = shell.getParent();
                int[] location = new int[2];
                if (parent != null) {
                    parent.getLocationOnScreen(location);
                    int height = getHeight();
                    int top = location[1] + shell.getTop();
                    // visible enough when at least a third shows below the top bar and two thirds above the screen bottom
                    boolean topVisible = FeedUIHelper.dpToPx(75.0F) - top < height * 1 / 3;
                    boolean bottomVisible = FeedGlobalEnv.g().getScreenHeight() - top > height * 2 / 3;
                    // Feeds of type 2 play regardless of visibility and scrolling.
                    boolean forcePlay = (this.feedData != null) && (this.feedData.feedType == 2);
                    if (((topVisible) && (bottomVisible)) || (forcePlay)) {
                        if (this.autoGifDrawable == null) {
                            if (this.curPictureInfo != null) {
                                if ((this.curPictureInfo.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) && (this.curPictureInfo.isAutoPlayGif())) {
                                    ImageLoader.Options gifOptions = getGifOptions();
                                    this.autoGifDrawable = new SensorAutoGifDrawable();
                                    this.autoGifDrawable.init(this.curPictureInfo.getGifUrl().url, gifOptions, FeedGlobalEnv.getContext(), this, null);
                                }
                            }
                        }
                        if (this.autoGifDrawable != null) {
                            // While the list scrolls, a visible GIF is paused rather than
                            // recycled, except for forced feeds.
                            if ((!isListViewScrollIdle()) && (!forcePlay)) {
                                this.autoGifDrawable.stop();
                            } else {
                                this.autoGifDrawable.start();
                            }
                        }
                        return;
                    }
                    // Out of view, the drawable is stopped and recycled before the reference is dropped.
                    // The stop below then has nothing to act on.
                    if (this.autoGifDrawable != null) {
                        this.autoGifDrawable.stop();
                        this.autoGifDrawable.recycled();
                    }
                    this.autoGifDrawable = null;
                }
            }
        }
        // Reached when there is no shell or parent, or after the GIF was dropped above. Any
        // remaining drawable is stopped.
        if (this.autoGifDrawable != null) {
            this.autoGifDrawable.stop();
        }
    }

    /**
     * Builds load options for the GIF with the same binding id as the static picture. As a side
     * effect, it resets mImageType from curPictureInfo. The clip size is the picture size capped
     * separately to each screen dimension; for example, 2000 by 500 on a 1080 by 1920 screen
     * becomes 1080 by 500.
     */
    ImageLoader.Options getGifOptions() {
        ImageLoader.Options options = ImageLoader.Options.obtain();
        options.obj = Integer.valueOf(this.mUni);
        options.ifo = false;
        if (this.curPictureInfo != null) {
            this.mImageType = this.curPictureInfo.getImageType();
            if (this.mImageType == null) {
                this.mImageType = FeedPictureInfo.ImageType.NORMAL;
            }
            options.imageProcessor = this.curPictureInfo.getImageProcessor();
            options.rawImageProcessor = this.curPictureInfo.getRawImageProcessor();
            int height;
            if (this.curPictureInfo.picHeight > FeedGlobalEnv.g().getScreenHeight()) {
                height = FeedGlobalEnv.g().getScreenHeight();
            } else {
                height = this.curPictureInfo.picHeight;
            }
            int width;
            if (this.curPictureInfo.picWidth > FeedGlobalEnv.g().getScreenWidth()) {
                width = FeedGlobalEnv.g().getScreenWidth();
            } else {
                width = this.curPictureInfo.picWidth;
            }
            options.clipHeight = height;
            options.clipWidth = width;
            if (this.curPictureInfo.needUserARGB_8888) {
                options.bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            if ((this.curPictureInfo.getUrl().width > 0) && (this.curPictureInfo.getUrl().height > 0) && (FeedContent.isGoldenCudgel(this.curPictureInfo.getUrl().width, this.curPictureInfo.getUrl().height))) {
                options.ifo = true;
            }
        }
        return (options);
    }

    /**
     * Tags are drawn only when a tag list with a non-null first entry exists and the displayed
     * width is at least 200 pixels.
     */
    boolean needDrawPhotoTag() {
        return (this.photoTag != null) && (this.photoTag.get(0) != null) && (this.picWidth >= 200);
    }

    /**
     * A new listener is created for each request. Its start time is taken at construction, and
     * hasReport limits it to one load-time report whichever callback fires.
     */
    public class PicListener
            implements ImageLoader.ImageLoadListener {
        private boolean hasReport = false;
        private long startTime = 0;

        public PicListener() {
            this.hasReport = false;
            this.startTime = System.currentTimeMillis();
        }

        public void onImageCanceled(String url, ImageLoader.Options options) {
            reportLoadTime(url, false);
        }

        public void onImageFailed(String url, ImageLoader.Options options) {
            reportLoadTime(url, false);
        }

        @Override
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            int j;
            if ((options != null) && (options.obj != null) && ((options.obj instanceof Integer)) && (drawable != null)) {
                Integer uni = (Integer) options.obj;
                if (FeedSinglePicArea.this.mUni == uni.intValue()) {
                    FeedSinglePicArea.this.singleDrawable = drawable;
                    int sizeChanged = 0;
                    // The comparison is with the scaled size stored by setPicInfo, so a source
                    // that was narrowed there normally counts as changed.
                    if (FeedSinglePicArea.this.picHeight != drawable.getIntrinsicHeight()) {
                        FeedSinglePicArea.this.picHeight = drawable.getIntrinsicHeight();
                        sizeChanged = 1;
                    }
                    if (FeedSinglePicArea.this.picWidth != drawable.getIntrinsicWidth()) {
                        FeedSinglePicArea.this.picWidth = drawable.getIntrinsicWidth();
                        sizeChanged = 1;
                    }
                    // j first holds the available width: DEFAULT_WIDTH for forwarded items,
                    // otherwise the screen width. It is reused below as the message code.
                    if (FeedSinglePicArea.this.isForward) {
                        j = AreaManager.DEFAULT_WIDTH;
                    } else {
                        j = FeedGlobalEnv.g().getScreenWidth();
                    }
                    int autoMode = ((FeedEnv.g().enableDifferentPhotoAutoMode()) && (FeedGlobalEnv.g().getCurrentPhotoMode() == 0)) ? 1 : 0;
                    boolean bigMode = (FeedEnv.g().isPicBigMode()) && (!FeedSinglePicArea.this.rejectBigMode) && (autoMode == 0);
                    // Multi-advertising containers and YunYing feeds run edge to edge, capped at
                    // the screen width. Full-width big mode, recommended business feeds,
                    // single-advertising containers and forwarded items also get no padding,
                    // capped at the available width. Any other item is indented and loses both
                    // margins.
                    if ((FeedSinglePicArea.this.isSubMultiAdvContainer) || (FeedSinglePicArea.this.feedData.getFeedCommInfo().isYunYingFeeds())) {
                        FeedSinglePicArea.this.mPaddingLeft = 0;
                        FeedSinglePicArea.this.picWidth = Math.min(FeedSinglePicArea.this.picWidth, FeedGlobalEnv.g().getScreenWidth());
                    } else if (((FeedSinglePicArea.this.picWidth >= FeedGlobalEnv.g().getScreenWidth() - FeedSinglePicArea.DEFAULT_MARGIN) && (bigMode)) || (FeedSinglePicArea.this.isBizRecomFeeds) || (FeedSinglePicArea.this.isSubSingleAdvContainer) || (FeedSinglePicArea.this.isForward)) {
                        FeedSinglePicArea.this.mPaddingLeft = 0;
                        FeedSinglePicArea.this.picWidth = Math.min(FeedSinglePicArea.this.picWidth, j);
                    } else {
                        FeedSinglePicArea.this.mPaddingLeft = FeedSinglePicArea.this.realMarginInPx;
                        FeedSinglePicArea.this.picWidth = Math.min(FeedSinglePicArea.this.picWidth, j - FeedSinglePicArea.this.realMarginInPx * 2);
                    }
                    // sizeChanged is 0 when the loaded drawable kept the size already in picWidth and
                    // picHeight. In that case needLayout is set and message 1 is sent; a changed
                    // size sends message 2. AreaManager.mainHanlder decides what each message code
                    // does.
                    if (sizeChanged == 0) {
                        FeedSinglePicArea.this.needLayout = true;
                        j = 1;
                    } else {
                        j = 2;
                    }
                    // The tag cache is rebuilt here on the callback thread, sized to the newly
                    // computed picture.
                    if (FeedSinglePicArea.this.mImageTagArea != null) {
                        FeedSinglePicArea.this.mImageTagArea.initResources();
                        FeedSinglePicArea.this.mImageTagArea.setInitialScale(0.8F);
                        FeedSinglePicArea.this.mImageTagArea.setTagData(FeedSinglePicArea.this.photoTag);
                        FeedSinglePicArea.this.mImageTagCache = FeedSinglePicArea.this.mImageTagArea.buildStaticCache(new Rect(0, 0, FeedSinglePicArea.this.picWidth, FeedSinglePicArea.this.picHeight), new Paint(), 0.8F);
                    }
                    AreaManager.mainHanlder.obtainMessage(j, FeedSinglePicArea.this).sendToTarget();
                }
            }
            // Reached for every loaded callback, including stale ones and null drawables, so the
            // listener still reports once.
            reportLoadTime(url, true);
        }

        /**
         * costTime stays 0 when the start time was never set. Calls after the first are ignored.
         */
        private void reportLoadTime(String url, boolean success) {
            if (this.hasReport) {
                return;
            }
            this.hasReport = true;
            long costTime = 0L;
            if (this.startTime != 0L) {
                costTime = System.currentTimeMillis() - this.startTime;
            }
            FeedEnv.g().notifyImageLoaded(url, success, costTime);
        }

        /**
         * Progress updates are ignored.
         */
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    }

    /**
     * Renders the photo tags into mImageTagCache off the main thread and then asks for a redraw on
     * the main thread.
     */
    public class PreRenderImageTagTask
            implements Runnable {
        @Override
        public void run() {
            // The null check comes before the lock because synchronizing on a null reference
            // throws a NullPointerException.
            if (FeedSinglePicArea.this.mImageTagArea == null) {
                return;
            }
            synchronized (FeedSinglePicArea.this.mImageTagArea) {
                FeedSinglePicArea.this.mImageTagArea.initResources();
                FeedSinglePicArea.this.mImageTagArea.setInitialScale(0.8F);
                FeedSinglePicArea.this.mImageTagArea.setTagData(FeedSinglePicArea.this.photoTag);
                FeedSinglePicArea.this.mImageTagCache = FeedSinglePicArea.this.mImageTagArea.buildStaticCache(new Rect(0, 0, FeedSinglePicArea.this.picWidth, FeedSinglePicArea.this.picHeight), new Paint(), 0.8F);
            }
            // postInvalidate is sent through AreaManager.mainHanlder, so the redraw request is
            // made from the main thread after the cache is built.
            AreaManager.mainHanlder.post(new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            });
        }
    }
}
