/*
 * Holds one festival lookup result as parcelable fields, built from a protocol response item by
 * parseFromProto. The service builds one per non-null item in a response, and isFestival reads the
 * stored result code.
 */
package com.syteria.festival;

import NS_QZONE_FESTIVAL.FestivalGetRspItem;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class BatchFestivalRspInfo
  implements SmartParcelable
{

  @NeedParcel
  public long days = 0L;

  @NeedParcel
  public long month = 0L;

  @NeedParcel
  public String name = "";

  @NeedParcel
  public int result = 0;

  @NeedParcel
  public long type = 0L;

  @NeedParcel
  public long year = 0L;

  public BatchFestivalRspInfo(String name, long type, long year, long month, long days, int result)
  {
    this.name = name;
    this.type = type;
    this.year = year;
    this.month = month;
    this.days = days;
    this.result = result;
  }

  public static BatchFestivalRspInfo parseFromProto(FestivalGetRspItem item)
  {
    // The item must be non-null; festival_mdays becomes days and result_code becomes result.
    return new BatchFestivalRspInfo(item.festival_name, item.festival_type, item.festival_year, item.festival_month, item.festival_mdays, item.result_code);
  }

  public boolean isFestival()
  {
    // True only for result code 0; any other code means the date did not resolve to a festival.
    return this.result == 0;
  }
}
