/*
 * Describes one requested date, either as year, month and day parts or as a single time value, and
 * converts it into the protocol request item. Each constructor leaves the other form at its
 * default zero.
 */
package com.syteria.festival;

import NS_QZONE_FESTIVAL.FestivalGetReqItem;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class FestivalReqItemInfo
  implements SmartParcelable
{

  @NeedParcel
  public int mDays = 0;

  @NeedParcel
  public int month = 0;

  @NeedParcel
  public long time;

  @NeedParcel
  public int type = 0;

  @NeedParcel
  public int year = 0;

  public FestivalReqItemInfo(int year, int month, int mDays, int type)
  {
    this.year = year;
    this.month = month;
    this.mDays = mDays;
    this.type = type;
  }

  /**
   * Year, month, days and type stay 0 in this form.
   */
  public FestivalReqItemInfo(long time)
  {
    this.time = time;
  }

  /**
   * Copies time, year, month and days; type is not copied, and the service passes a type to the
   * request separately.
   */
  public static FestivalGetReqItem convertToProtoReqItem(FestivalReqItemInfo info)
  {
    FestivalGetReqItem item = new FestivalGetReqItem();
    item.time = info.time;
    item.year = info.year;
    item.month = info.month;
    item.mdays = info.mDays;
    return item;
  }
}
