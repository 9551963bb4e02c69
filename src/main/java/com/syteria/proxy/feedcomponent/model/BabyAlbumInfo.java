/*
 * Baby-album variant of ThemeAlbumInfo that draws the baby's age as rows of digit and unit
 * drawables. setData stores the age string and the description from the picture's busi_param.
 * dataPreCaculate then calls caculateTimeAreaDrawableList, which counts the year, month and day
 * suffixes and splits the string. It fills only mTimeAreaTopList for one number, or both top and
 * bottom lists for two, and sets mTimeType to 2 or 1. The same pass sums the drawables' intrinsic
 * widths and takes their tallest heights into the inherited text-size fields. The static
 * THEME_ALBUM_BABY_* drawables are not assigned here; while they are null, no digits are added and
 * the lists stay empty.
 */
package com.syteria.proxy.feedcomponent.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

import java.util.ArrayList;

public class BabyAlbumInfo
  extends ThemeAlbumInfo
{
  public static final String AGE_SUFFIX = "岁";
  public static final int BABY_AGE_BITMAP_DAY_OF_MONTH = 4;
  public static final int BABY_AGE_BITMAP_MONTH = 2;
  /**
   * Bit flags combined into unitBits: 1 for years, 2 for months, 4 for days. An age with years and
   * days gives 5.
   */
  public static final int BABY_AGE_BITMAP_YEAR = 1;
  public static final String DAY_OF_MONTH_SUFFIX = "天";
  public static final int DRAW_TIME_TYPE_ONLY_TOP = 2;
  /**
   * Values stored in mTimeType, which is 0 when a sub-method rejects the parts.
   */
  public static final int DRAW_TIME_TYPE_TOP_BTM = 1;
  public static final String MONTH_SUFFIX = "个月";
  /**
   * Pixel sizes are converted from dp once, when the class initializes.
   */
  public static final int sAge1DigitalWidth = FeedUIHelper.dpToPx(6.0F);
  public static final int sAgeChHeight;
  public static final int sAgeChWidth;
  public static final int sAgeDigitalHeight = FeedUIHelper.dpToPx(15.0F);
  public static final int sAgeDigitalWidth = FeedUIHelper.dpToPx(11.0F);
  public static final int sBabyTimeAreaHeigth = FeedUIHelper.dpToPx(54.0F);
  public static final int sBabyTimeAreaWidth = FeedUIHelper.dpToPx(54.0F);
  public static final int sDayChHeight;
  public static final int sDayChWidth;
  public static final int sMonth1DigitalWidth = FeedUIHelper.dpToPx(2.5F);
  public static final int sMonthChHeight;
  public static final int sMonthChWidth;
  public static final int sMonthDigitalHeight = FeedUIHelper.dpToPx(11.0F);
  public static final int sMonthDigitalWidth = FeedUIHelper.dpToPx(8.0F);
  public static final Paint sMoreAreaButtonPaint;
  public static int sMoreAreaButtonFontHeight;
  public static final Paint sMoreAreaTitlePaint = new Paint();
  public static int sMoreAreaTitleFontHeight;
  public static final int sTimeAreaBtmText2BtmDistance = FeedUIHelper.dpToPx(11.0F);
  public static final int sTimeAreaTopText2TopDistance = FeedUIHelper.dpToPx(9.0F);
  public static Drawable THEME_ALBUM_BABY_AGE_0;
  public static Drawable THEME_ALBUM_BABY_AGE_1;
  public static Drawable THEME_ALBUM_BABY_AGE_2;
  public static Drawable THEME_ALBUM_BABY_AGE_3;
  public static Drawable THEME_ALBUM_BABY_AGE_4;
  public static Drawable THEME_ALBUM_BABY_AGE_5;
  public static Drawable THEME_ALBUM_BABY_AGE_6;
  public static Drawable THEME_ALBUM_BABY_AGE_7;
  public static Drawable THEME_ALBUM_BABY_AGE_8;
  public static Drawable THEME_ALBUM_BABY_AGE_9;
  public static Drawable THEME_ALBUM_BABY_AGE_CH;
  public static Drawable THEME_ALBUM_BABY_DAY_CH;
  public static Drawable THEME_ALBUM_BABY_MONTH_0;
  public static Drawable THEME_ALBUM_BABY_MONTH_1;
  public static Drawable THEME_ALBUM_BABY_MONTH_2;
  public static Drawable THEME_ALBUM_BABY_MONTH_3;
  public static Drawable THEME_ALBUM_BABY_MONTH_4;
  public static Drawable THEME_ALBUM_BABY_MONTH_5;
  public static Drawable THEME_ALBUM_BABY_MONTH_6;
  public static Drawable THEME_ALBUM_BABY_MONTH_7;
  public static Drawable THEME_ALBUM_BABY_MONTH_8;
  public static Drawable THEME_ALBUM_BABY_MONTH_9;
  public static Drawable THEME_ALBUM_BABY_MONTH_CH;
  /**
   * Age text such as "2岁3个月". A null value from setData is replaced by "" in dataPreCaculate.
   */
  public String mBabyAge = "";
  public int mTimeType = 2;
  public ArrayList<Drawable> mTimeAreaBtmList = new ArrayList<Drawable>();
  public ArrayList<Drawable> mTimeAreaTopList = new ArrayList<Drawable>();

  /**
   * The text size of each paint must be set before its font height is measured, so the two heights
   * are computed last.
   */
  static
  {
    sAgeChWidth = FeedUIHelper.dpToPx(8.0F);
    sAgeChHeight = FeedUIHelper.dpToPx(10.5F);
    sDayChWidth = FeedUIHelper.dpToPx(9.0F);
    sDayChHeight = FeedUIHelper.dpToPx(9.5F);
    sMonthChWidth = FeedUIHelper.dpToPx(16.0F);
    sMonthChHeight = FeedUIHelper.dpToPx(10.0F);
    sMoreAreaButtonPaint = new Paint();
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

  /**
   * Traces "2岁3个月": partCount 2 and unitBits 3; the replacements give "2-3-", and split drops the
   * trailing empty string to leave ["2","3"], so the top/bottom layout is used. "15天" gives one
   * part with unitBits 4, so only the top row is drawn. A repeated suffix, as in "1岁2岁", counts
   * once but splits into two parts, so the mismatch returns early. Any early return leaves the
   * lists empty and mTimeType at its previous value.
   */
  public void caculateTimeAreaDrawableList()
  {
    this.mTimeAreaTopList.clear();
    this.mTimeAreaBtmList.clear();
    // number of parts expected after splitting, and which units are present
    int partCount = 0;
    int unitBits = 0;
    if (this.mBabyAge.indexOf("岁") >= 0)
    {
      partCount = 1;
      unitBits = 1;
    }
    if (this.mBabyAge.indexOf("个月") >= 0)
    {
      partCount++;
      unitBits |= 0x2;
    }
    if (this.mBabyAge.indexOf("天") >= 0)
    {
      partCount++;
      unitBits |= 0x4;
    }
    if (unitBits <= 0) {
      return;
    }
    String[] parts = this.mBabyAge.replace("岁", "-").replace("个月", "-").replace("天", "").split("-");
    if ((parts == null) || (parts.length <= 0) || (parts.length != partCount)) {
      return;
    }
    // Cleared first so that a sub-method rejecting a non-digit part leaves mTimeType at 0.
    this.mTimeType = 0;
    if (parts.length >= 2)
    {
      caculateTimeAreaTopBtmDrawableList(parts, unitBits);
      return;
    }
    caculateTimeAreaOnlyTopDrawableList(parts, unitBits);
  }

  /**
   * Needs exactly one all-digit part. Its digits use the age-sized drawables, followed by one
   * unit.
   */
  void caculateTimeAreaOnlyTopDrawableList(String[] parts, int unitBits)
  {
    if ((parts == null) || (parts.length != 1)) {
      return;
    }
    for (String part : parts)
    {
      // A part such as "1.5" fails isDigitsOnly, so nothing is added and mTimeType stays 0.
      if ((TextUtils.isEmpty(part)) || (!TextUtils.isDigitsOnly(part))) {
        return;
      }
    }
    // Characters outside '0'-'9', and digits whose drawable is still null, are skipped.
    for (char digit : parts[0].toCharArray())
    {
      Drawable digitDrawable = getAgeDigitDrawable(digit);
      if (digitDrawable != null) {
        this.mTimeAreaTopList.add(digitDrawable);
      }
    }
    if (this.mTimeAreaTopList.size() > 0)
    {
      // Only one unit bit can be set for a single part, so the unit chosen here matches the suffix
      // found.
      if ((unitBits & 0x1) > 0) {
        this.mTimeAreaTopList.add(THEME_ALBUM_BABY_AGE_CH);
      } else if ((unitBits & 0x2) > 0) {
        this.mTimeAreaTopList.add(THEME_ALBUM_BABY_MONTH_CH);
      } else {
        this.mTimeAreaTopList.add(THEME_ALBUM_BABY_DAY_CH);
      }
    }
    this.mTimeType = 2;
  }

  /**
   * The top row takes parts[0] with age-sized digits, and the bottom row takes parts[1] with
   * month-sized digits. For "1岁2个月3天" all three parts pass the check, but the day number is not
   * drawn.
   */
  void caculateTimeAreaTopBtmDrawableList(String[] parts, int unitBits)
  {
    if ((parts == null) || (parts.length < 2)) {
      return;
    }
    for (String part : parts)
    {
      if ((TextUtils.isEmpty(part)) || (!TextUtils.isDigitsOnly(part))) {
        return;
      }
    }
    for (char digit : parts[0].toCharArray())
    {
      Drawable topDrawable = getAgeDigitDrawable(digit);
      if (topDrawable != null) {
        this.mTimeAreaTopList.add(topDrawable);
      }
    }
    if (this.mTimeAreaTopList.size() > 0)
    {
      // the unit used on top is cleared so the bottom picks the next one
      if ((unitBits & 0x1) > 0)
      {
        unitBits &= ~0x1;
        this.mTimeAreaTopList.add(THEME_ALBUM_BABY_AGE_CH);
      }
      else
      {
        unitBits &= ~0x2;
        this.mTimeAreaTopList.add(THEME_ALBUM_BABY_MONTH_CH);
      }
    }
    for (char digit : parts[1].toCharArray())
    {
      Drawable btmDrawable = getMonthDigitDrawable(digit);
      if (btmDrawable != null) {
        this.mTimeAreaBtmList.add(btmDrawable);
      }
    }
    if (this.mTimeAreaBtmList.size() > 0)
    {
      if ((unitBits & 0x2) > 0) {
        this.mTimeAreaBtmList.add(THEME_ALBUM_BABY_MONTH_CH);
      } else {
        this.mTimeAreaBtmList.add(THEME_ALBUM_BABY_DAY_CH);
      }
    }
    this.mTimeType = 1;
  }

  /**
   * Returns null for any character other than '0'-'9', or when the matching static drawable is not
   * set.
   */
  Drawable getAgeDigitDrawable(char digit)
  {
    switch (digit)
    {
    default:
      return null;
    case '0':
      return THEME_ALBUM_BABY_AGE_0;
    case '1':
      return THEME_ALBUM_BABY_AGE_1;
    case '2':
      return THEME_ALBUM_BABY_AGE_2;
    case '3':
      return THEME_ALBUM_BABY_AGE_3;
    case '4':
      return THEME_ALBUM_BABY_AGE_4;
    case '5':
      return THEME_ALBUM_BABY_AGE_5;
    case '6':
      return THEME_ALBUM_BABY_AGE_6;
    case '7':
      return THEME_ALBUM_BABY_AGE_7;
    case '8':
      return THEME_ALBUM_BABY_AGE_8;
    case '9':
      return THEME_ALBUM_BABY_AGE_9;
    }
  }

  /**
   * Same mapping as getAgeDigitDrawable, but to the smaller month-row drawables.
   */
  Drawable getMonthDigitDrawable(char digit)
  {
    switch (digit)
    {
    default:
      return null;
    case '0':
      return THEME_ALBUM_BABY_MONTH_0;
    case '1':
      return THEME_ALBUM_BABY_MONTH_1;
    case '2':
      return THEME_ALBUM_BABY_MONTH_2;
    case '3':
      return THEME_ALBUM_BABY_MONTH_3;
    case '4':
      return THEME_ALBUM_BABY_MONTH_4;
    case '5':
      return THEME_ALBUM_BABY_MONTH_5;
    case '6':
      return THEME_ALBUM_BABY_MONTH_6;
    case '7':
      return THEME_ALBUM_BABY_MONTH_7;
    case '8':
      return THEME_ALBUM_BABY_MONTH_8;
    case '9':
      return THEME_ALBUM_BABY_MONTH_9;
    }
  }

  @Override
  public Paint getMoreBtnTextPaint()
  {
    return sMoreAreaButtonPaint;
  }

  @Override
  public int getMoreBtnTextHeight()
  {
    return sMoreAreaButtonFontHeight;
  }

  @Override
  public String getMoreBtnText()
  {
    return "查看照片";
  }

  @Override
  public Paint getMoreTitlePaint()
  {
    return sMoreAreaTitlePaint;
  }

  @Override
  public int getMoreTitleHeight()
  {
    return sMoreAreaTitleFontHeight;
  }

  @Override
  public String getMoreTitleText()
  {
    return "更多萌照等着你";
  }

  /**
   * A fixed square size for every baby album, taken from the dp constants.
   */
  @Override
  public int getTimeAreaHeight()
  {
    return sBabyTimeAreaHeigth;
  }

  @Override
  public int getTimeAreaWidth()
  {
    return sBabyTimeAreaWidth;
  }

  /**
   * The widths add up left to right, and the height is the tallest drawable; drawables 11, 11 and
   * 8 px wide give a width of 30. The lists are rebuilt on every call, so a changed mBabyAge takes
   * effect here.
   */
  @Override
  public void dataPreCaculate(int width, int height)
  {
    super.dataPreCaculate(width, height);
    // A missing age becomes "", so the indexOf calls do not throw and no drawables are built.
    if (TextUtils.isEmpty(this.mBabyAge)) {
      this.mBabyAge = "";
    }
    caculateTimeAreaDrawableList();
    this.mTimeAreaTopTextWidth = 0;
    this.mTimeAreaTopTextHeight = 0;
    for (Drawable topDrawable : this.mTimeAreaTopList)
    {
      if (topDrawable != null)
      {
        this.mTimeAreaTopTextWidth += topDrawable.getIntrinsicWidth();
        if (this.mTimeAreaTopTextHeight < topDrawable.getIntrinsicHeight()) {
          this.mTimeAreaTopTextHeight = topDrawable.getIntrinsicHeight();
        }
      }
    }
    this.mTimeAreaBtmTextWidth = 0;
    this.mTimeAreaBtmTextHeight = 0;
    for (Drawable btmDrawable : this.mTimeAreaBtmList)
    {
      if (btmDrawable != null)
      {
        this.mTimeAreaBtmTextWidth += btmDrawable.getIntrinsicWidth();
        if (this.mTimeAreaBtmTextHeight < btmDrawable.getIntrinsicHeight()) {
          this.mTimeAreaBtmTextHeight = btmDrawable.getIntrinsicHeight();
        }
      }
    }
  }

  @Override
  public void setData(BusinessFeedData feedData, FeedPictureInfo pictureInfo)
  {
    super.setData(feedData, pictureInfo);
    // Without busi_param the previous mBabyAge and description are kept. An absent key 88 stores
    // null, which dataPreCaculate then turns into "".
    if (pictureInfo.busi_param == null) {
      return;
    }
    this.mBabyAge = pictureInfo.busi_param.get(Integer.valueOf(88));
    this.mDescAreaLeftText = pictureInfo.busi_param.get(Integer.valueOf(87));
  }
}
