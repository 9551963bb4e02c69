/*
 * Lays out the travel album's time badge. dataPreCaculate turns the trip day into one digit
 * picture per character and measures the fixed top word, and the overrides give the base class
 * fixed sizes, texts and shared paints. The paints and font heights are static and set once when
 * the class loads, so every instance draws with the same objects. The digit list and sizes are
 * built only in dataPreCaculate, so it must run again whenever mTravelDay changes.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

import java.util.ArrayList;

/**
 * A travel theme album: its time badge shows a small word on top ("第") and the day of the trip
 * below it in digit pictures.
 */
public class TravelAlbumInfo extends ThemeAlbumInfo {
    public static final int sTravelTimeAreaWidth = FeedUIHelper.dpToPx(54.0F);
    public static final int sTravelTimeAreaHeight = FeedUIHelper.dpToPx(54.0F);
    public static final int sTimeAreaTopHeigth = FeedUIHelper.dpToPx(18.0F);
    /**
     * The bottom row takes what is left of the badge: 54dp minus 18dp, with each converted to
     * pixels first.
     */
    public static final int sTimeAreaBtmHeigth = sTravelTimeAreaHeight - sTimeAreaTopHeigth;
    public static final Paint sTimeAreaTopPaint = new Paint();
    public static final Paint sMoreAreaTitlePaint = new Paint();
    public static final Paint sMoreAreaButtonPaint = new Paint();
    public static int sMoreAreaTitleFontHeight;
    public static int sMoreAreaButtonFontHeight;

    /** The day of the trip, in digits. */
    @NeedParcel
    public String mTravelDay = "";
    @NeedParcel
    public String mTimeAreaTopText = "第";
    @NeedParcel
    public String mTimeAreaBtmText = "";
    @NeedParcel
    public int mTimeType = 2;
    public ArrayList<Drawable> mTimeAreaTopList = new ArrayList<Drawable>();
    public ArrayList<Drawable> mTimeAreaBtmList = new ArrayList<Drawable>();

    static {
        // Each text size must be set before the font heights at the end of this block are
        // measured, because those heights come from each paint's font metrics.
        sTimeAreaTopPaint.setAntiAlias(true);
        sTimeAreaTopPaint.setColor(Color.WHITE);
        sTimeAreaTopPaint.setTextSize(sTimeAreaTopFontSize);
        sTimeAreaTopPaint.setTextAlign(Paint.Align.CENTER);
        sMoreAreaTitlePaint.setAntiAlias(true);
        sMoreAreaTitlePaint.setColor(Color.WHITE);
        sMoreAreaTitlePaint.setTextSize(sMoreAreaTitleFontSize);
        sMoreAreaTitlePaint.setTextAlign(Paint.Align.CENTER);
        sMoreAreaButtonPaint.setAntiAlias(true);
        sMoreAreaButtonPaint.setColor(Color.WHITE);
        sMoreAreaButtonPaint.setTextSize(sMoreAreaButtonFontSize);
        sMoreAreaButtonPaint.setTextAlign(Paint.Align.CENTER);
        sMoreAreaTitleFontHeight = getTextHeightByFontMetrics(sMoreAreaTitlePaint);
        sMoreAreaButtonFontHeight = getTextHeightByFontMetrics(sMoreAreaButtonPaint);
    }

    @Override
    public void dataPreCaculate(int width, int height) {
        // The base class computes first; this method then overwrites the bottom text and the top
        // and bottom sizes with travel values.
        super.dataPreCaculate(width, height);
        // A null day becomes an empty string, which yields no digit pictures and a width and
        // height of 0.
        mTimeAreaBtmText = mTravelDay == null ? "" : mTravelDay;
        // Clearing and zeroing first stops repeated calls from stacking digits; without it, a
        // second call on day 12 would hold four pictures.
        mTimeAreaBtmList.clear();
        mTimeAreaBtmTextWidth = 0;
        mTimeAreaBtmTextHeight = 0;
        // Only an all-digit day is drawn: 3a gives no pictures at all, not a picture for the 3.
        if (TextUtils.isDigitsOnly(mTimeAreaBtmText)) {
            for (char digit : mTimeAreaBtmText.toCharArray()) {
                // Picks each digit's id by its offset from DAY_0, so the ids for 0 to 9 must
                // follow DAY_0 in order; day 12 uses DAY_0 + 1, then DAY_0 + 2.
                Drawable drawable = FeedResources.getDrawable(FeedResources.DrawableID.FEED_THEME_ALBUM_TRAVEL_DAY_0 + (digit - '0'));
                // A missing picture is skipped and adds nothing to the width or height.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    mTimeAreaBtmList.add(drawable);
                    // Digits sit side by side, so the width is the sum and the height is the
                    // tallest. Pictures 20 and 22 pixels wide and 30 and 32 tall give 42 by 32.
                    mTimeAreaBtmTextWidth += drawable.getIntrinsicWidth();
                    mTimeAreaBtmTextHeight = Math.max(mTimeAreaBtmTextHeight, drawable.getIntrinsicHeight());
                }
            }
        }
        // The top word is measured as text with the shared paint, not built from pictures.
        mTimeAreaTopTextWidth = (int) sTimeAreaTopPaint.measureText(mTimeAreaTopText);
        mTimeAreaTopTextHeight = getTextHeightByFontMetrics(sTimeAreaTopPaint);
    }

    /**
     * The getters below return fixed texts and the static paints and heights shared by all
     * instances, so changing one paint changes every travel album.
     */
    @Override
    public String getMoreBtnText() {
        return "查看照片";
    }

    @Override
    public int getMoreBtnTextHeight() {
        return sMoreAreaButtonFontHeight;
    }

    @Override
    public Paint getMoreBtnTextPaint() {
        return sMoreAreaButtonPaint;
    }

    @Override
    public int getMoreTitleHeight() {
        return sMoreAreaTitleFontHeight;
    }

    @Override
    public Paint getMoreTitlePaint() {
        return sMoreAreaTitlePaint;
    }

    @Override
    public String getMoreTitleText() {
        return "更多旅途照片";
    }

    @Override
    public int getTimeAreaHeight() {
        return sTravelTimeAreaHeight;
    }

    @Override
    public int getTimeAreaWidth() {
        return sTravelTimeAreaWidth;
    }
}
