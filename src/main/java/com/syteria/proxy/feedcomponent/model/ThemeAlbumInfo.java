/*
 * Lays out a themed album header by measuring an album name and two description strings against a
 * given width. Text that would not fit is shortened, and the code computes horizontal offsets for
 * two short decorative lines, the texts between them and a dot separating the texts. Callers set
 * the texts first, then call dataPreCaculate, which stores the size, turns null text into empty
 * strings, shortens the album name and runs caculateDescArea. Subclasses supply the time area size
 * and the "more" area text and paints, from which the vertical offsets are built.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * Static paints and sizes are shared by every instance; the per-instance fields hold one header's
 * measured results.
 */
public abstract class ThemeAlbumInfo implements SmartParcelable {
    /**
     * Each size is converted from dp to pixels once, at class load.
     */
    public static final int sAlbNameFontSize = FeedUIHelper.dpToPx(28.0f);
    public static final Paint sAlbNameAreaPaint = new Paint();
    public static final int sDescAreaFontAlpha = 205;
    public static final int sDescAreaFontSize = FeedUIHelper.dpToPx(14.0f);
    public static final Paint sDescAreaPaint = new Paint();
    public static final int sFontColor = Color.WHITE;
    public static final int sLine2TextDistance = FeedUIHelper.dpToPx(7.0f);
    public static final int sLineHeight = FeedUIHelper.dpToPx(1.0f);
    public static final int sLineWidth = FeedUIHelper.dpToPx(6.0f);
    /**
     * Fraction of an available width that text may fill before it is shortened; the truncation
     * also aims at this fraction.
     */
    public static final float sMaxTextWidthScale = 0.75f;
    /**
     * Despite its name, this value is used as the stroke width of the button outline paint.
     */
    public static final int sMoreAreaBtnRectFontSize = FeedUIHelper.dpToPx(1.0f);
    public static final Paint sMoreAreaBtnRectPaint = new Paint();
    public static final int sMoreAreaButtonFontAlpha = 205;
    public static final int sMoreAreaButtonFontSize = FeedUIHelper.dpToPx(16.0f);
    public static final int sMoreAreaTitleFontSize = FeedUIHelper.dpToPx(28.0f);
    public static final int sMoreButtonHeight = FeedUIHelper.dpToPx(38.0f);
    public static final int sMoreButtonWidth = FeedUIHelper.dpToPx(112.0f);
    public static final int sPoint2TextDistance = FeedUIHelper.dpToPx(7.5f);
    public static final int sPointHeigth = FeedUIHelper.dpToPx(2.5f);
    public static final int sPointWidth = FeedUIHelper.dpToPx(2.5f);
    public static final int sTimeAreaBtmFontSize = FeedUIHelper.dpToPx(24.0f);
    public static final int sTimeAreaTopFontSize = FeedUIHelper.dpToPx(10.0f);
    @NeedParcel
    public String mAlbumNameAreaText = "";
    @NeedParcel
    public int mAlbumNameAreaTextHeight;
    @NeedParcel
    public String mDescAreaLeftText = "";
    @NeedParcel
    public int mDescAreaLeftTextHeight;
    @NeedParcel
    public int mDescAreaLeftTextWidth;
    @NeedParcel
    public String mDescAreaRightText = "";
    @NeedParcel
    public int mDescAreaRightTextHeight;
    @NeedParcel
    public int mDescAreaRightTextWidth;
    @NeedParcel
    public int mFeedDataImageIndex;
    @NeedParcel
    public int mHeight;
    @NeedParcel
    public int mLLine2LeftDistance;
    @NeedParcel
    public int mLText2LeftDistance;
    @NeedParcel
    public ThemeAlbumInfo mMoreAlbumInfo;
    /**
     * Scratch objects for getTextWidth; each measurement overwrites them, so they hold no lasting
     * state.
     */
    Paint mPaint = new Paint();
    @NeedParcel
    public int mPoint2LeftDistance;
    Rect mRect = new Rect();
    @NeedParcel
    public int mRLine2LeftDistance;
    @NeedParcel
    public int mRText2LeftDistance;
    @NeedParcel
    public int mTimeAreaBtmTextHeight;
    @NeedParcel
    public int mTimeAreaBtmTextWidth;
    @NeedParcel
    public int mTimeAreaTopTextHeight;
    @NeedParcel
    public int mTimeAreaTopTextWidth;
    @NeedParcel
    public int mWidth;

    public abstract String getMoreBtnText();

    public abstract int getMoreBtnTextHeight();

    public abstract Paint getMoreBtnTextPaint();

    public abstract int getMoreTitleHeight();

    public abstract Paint getMoreTitlePaint();

    public abstract String getMoreTitleText();

    public abstract int getTimeAreaHeight();

    public abstract int getTimeAreaWidth();

    public int getFeedDataImageIndex() {
        return this.mFeedDataImageIndex;
    }

    /**
     * Only the right description gets text here: the upload count followed by a suffix. The left
     * description keeps whatever it held before.
     */
    public void setData(BusinessFeedData feedData, FeedPictureInfo data) {
        this.mFeedDataImageIndex = data.index;
        this.mAlbumNameAreaText = feedData.getPictureInfo().albumname;
        this.mDescAreaRightText = feedData.getPictureInfo().uploadnum + "张";
    }

    // Truncates the text to roughly 75% of maxWidth, using the average character width
    String getTextMaxWidthString(int maxWidth, String textSrc, int textWidth) {
        // Keeps as many characters as fit in 75% of maxWidth at the average glyph width, using
        // integer division. For example, maxWidth 200, a 20-character text measuring 400 px gives
        // an average of 20 px, so 150 / 20 keeps 7 characters.
        return textSrc.substring(0, ((int) (((float) maxWidth) * sMaxTextWidthScale)) / (textWidth / textSrc.length()));
    }

    /**
     * Resets heights and the dot offset first, so a run that returns early leaves no stale values
     * from an earlier layout.
     */
    protected void caculateDescArea() {
        this.mDescAreaLeftTextHeight = 0;
        this.mDescAreaRightTextHeight = 0;
        this.mPoint2LeftDistance = 0;
        this.mDescAreaLeftTextWidth = getTextWidth(sDescAreaFontSize, this.mDescAreaLeftText);
        this.mDescAreaRightTextWidth = getTextWidth(sDescAreaFontSize, this.mDescAreaRightText);
        // The right text may use half the width minus one dot gap and one line gap. With mWidth
        // 600 and gaps of 15 and 14 px, that is 271, so a right text of 203 px or more is
        // shortened.
        int rightAreaWidth = ((this.mWidth / 2) - sPoint2TextDistance) - sLine2TextDistance;
        if (this.mDescAreaRightTextWidth >= ((int) (((float) rightAreaWidth) * sMaxTextWidthScale))) {
            this.mDescAreaRightText = getTextMaxWidthString(rightAreaWidth, this.mDescAreaRightText, this.mDescAreaRightTextWidth);
            this.mDescAreaRightTextWidth = getTextWidth(sDescAreaFontSize, this.mDescAreaRightText);
        }
        // The left area is what remains after the right text, so the right text must be measured
        // and shortened first.
        int leftAreaWidth = ((this.mWidth - this.mDescAreaRightTextWidth) - (sPoint2TextDistance * 2)) - (sLine2TextDistance * 2);
        if (this.mDescAreaLeftTextWidth >= ((int) (((float) leftAreaWidth) * sMaxTextWidthScale))) {
            this.mDescAreaLeftText = getTextMaxWidthString(leftAreaWidth, this.mDescAreaLeftText, this.mDescAreaLeftTextWidth);
            this.mDescAreaLeftTextWidth = getTextWidth(sDescAreaFontSize, this.mDescAreaLeftText);
        }
        // With both texts empty, nothing is drawn and every offset is 0.
        if (this.mDescAreaLeftTextWidth <= 0 && this.mDescAreaRightTextWidth <= 0) {
            this.mRLine2LeftDistance = 0;
            this.mLLine2LeftDistance = 0;
            this.mRText2LeftDistance = 0;
            this.mLText2LeftDistance = 0;
            return;
        }
        // Total group width covers two lines, two line gaps, two dot gaps and both texts. When one
        // text is empty there is no dot, so both dot gaps are removed.
        int totolWidth = (((sLineWidth * 2) + (sLine2TextDistance * 2)) + (sPoint2TextDistance * 2)) + (this.mDescAreaLeftTextWidth + this.mDescAreaRightTextWidth);
        if (this.mDescAreaLeftTextWidth <= 0 || this.mDescAreaRightTextWidth <= 0) {
            totolWidth -= sPoint2TextDistance * 2;
        }
        // Centers the group. With mWidth 600 and a total of 300, the left line starts at 150 and
        // the right line ends at 450, so it starts at 450 minus sLineWidth.
        this.mLLine2LeftDistance = (this.mWidth - totolWidth) / 2;
        this.mRLine2LeftDistance = ((totolWidth + this.mWidth) / 2) - sLineWidth;
        if (this.mDescAreaLeftTextWidth > 0 && this.mDescAreaRightTextWidth > 0) {
            // Places the dot in the middle of the dot gaps after the left text, shifted left by
            // half its width so its center lands there.
            this.mPoint2LeftDistance = ((this.mLLine2LeftDistance + sLineWidth) + sLine2TextDistance) + (this.mDescAreaLeftTextWidth + sPoint2TextDistance - (sPointWidth / 2));
        }
        this.mLText2LeftDistance = (sLineWidth + this.mLLine2LeftDistance) + sLine2TextDistance;
        this.mRText2LeftDistance = (this.mRLine2LeftDistance - sLine2TextDistance) - this.mDescAreaRightTextWidth;
        // An offset of 0 stands for "no text", and also covers an offset that would fall at or
        // past the left edge.
        if (this.mDescAreaLeftTextWidth <= 0 || this.mLText2LeftDistance <= 0) {
            this.mLText2LeftDistance = 0;
        }
        if (this.mDescAreaRightTextWidth <= 0 || this.mRText2LeftDistance <= 0) {
            this.mRText2LeftDistance = 0;
        }
        // Both heights come from the static description paint's metrics, not from the scratch
        // paint used for widths.
        int textHeight = getTextHeightByFontMetrics(sDescAreaPaint);
        this.mDescAreaRightTextHeight = textHeight;
        this.mDescAreaLeftTextHeight = textHeight;
    }

    public void dataPreCaculate(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        if (TextUtils.isEmpty(this.mDescAreaLeftText)) {
            this.mDescAreaLeftText = "";
        }
        if (TextUtils.isEmpty(this.mDescAreaRightText)) {
            this.mDescAreaRightText = "";
        }
        if (TextUtils.isEmpty(this.mAlbumNameAreaText)) {
            this.mAlbumNameAreaText = "";
        }
        this.mAlbumNameAreaTextHeight = getTextHeightByFontMetrics(sAlbNameAreaPaint);
        int albumNameWidth = getTextWidth(sAlbNameFontSize, this.mAlbumNameAreaText);
        // The album name is shortened only when it reaches the full width, and is then cut to
        // about 75% of it.
        if (albumNameWidth >= this.mWidth) {
            this.mAlbumNameAreaText = getTextMaxWidthString(this.mWidth, this.mAlbumNameAreaText, albumNameWidth);
        }
        caculateDescArea();
    }

    /**
     * Empty text returns 0 without touching the scratch objects. The width comes from the tight
     * glyph bounds rather than the advance width.
     */
    int getTextWidth(int textSize, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        this.mRect.setEmpty();
        this.mPaint.setTextSize((float) textSize);
        this.mPaint.getTextBounds(text, 0, text.length(), this.mRect);
        return this.mRect.width();
    }

    public static int getTextHeightByFontMetrics(Paint paint) {
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Android reports ascent as negative, so the sum is usually negative. A sum of -20.3
        // rounds up to -20, and Math.abs gives 20. The result is the size of ascent minus descent
        // and leading, not a full line height.
        return Math.abs((int) Math.ceil((double) ((int) Math.ceil((double) (fontMetrics.descent + fontMetrics.ascent + fontMetrics.leading)))));
    }

    /**
     * The album name sits below the subclass's time area with a 15 dp gap. The description area
     * then sits one album-name font size plus 10 dp lower.
     */
    public int getAlbumName2TopDistance() {
        return getTimeAreaHeight() + FeedUIHelper.dpToPx(15.0f);
    }

    public int getDescArea2TopDistance() {
        return getAlbumName2TopDistance() + sAlbNameFontSize + FeedUIHelper.dpToPx(10.0f);
    }

    /**
     * In the "more" area, the description and button offsets are measured from the title font size
     * alone and do not depend on the time area.
     */
    public int getDesc2TopDistance() {
        return sMoreAreaTitleFontSize + FeedUIHelper.dpToPx(13.0f);
    }

    public int getButton2TopDistance() {
        return getDesc2TopDistance() + sDescAreaFontSize + FeedUIHelper.dpToPx(33.0f);
    }

    static {
        // Paints are configured once at class load. The description paint and the button outline
        // share the 205 alpha, and the outline paint draws strokes only.
        sDescAreaPaint.setAntiAlias(true);
        sDescAreaPaint.setColor(sFontColor);
        sDescAreaPaint.setAlpha(sDescAreaFontAlpha);
        sDescAreaPaint.setTextSize((float) sDescAreaFontSize);
        sDescAreaPaint.setTextAlign(Align.CENTER);
        sAlbNameAreaPaint.setAntiAlias(true);
        sAlbNameAreaPaint.setColor(sFontColor);
        sAlbNameAreaPaint.setTextSize((float) sAlbNameFontSize);
        sAlbNameAreaPaint.setTextAlign(Align.CENTER);
        sMoreAreaBtnRectPaint.setAntiAlias(true);
        sMoreAreaBtnRectPaint.setColor(sFontColor);
        sMoreAreaBtnRectPaint.setStyle(Style.STROKE);
        sMoreAreaBtnRectPaint.setAlpha(sDescAreaFontAlpha);
        sMoreAreaBtnRectPaint.setStrokeWidth((float) sMoreAreaBtnRectFontSize);
    }
}
