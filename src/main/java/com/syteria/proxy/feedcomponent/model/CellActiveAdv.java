/*
 * Builds a parcelable advertisement cell from the cellActiveAdv part of JceCellData. It copies the
 * texts, report flag and report URL, and converts the picture through
 * FeedDataConvertHelper.getPictureItem.
 */
package com.syteria.proxy.feedcomponent.model;

import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellActiveAdv
  implements SmartParcelable
{

  @NeedParcel
  public String buttonText;

  @NeedParcel
  public String copy;

  /**
   * Kept as the int from the source data rather than as a boolean.
   */
  @NeedParcel
  public int isReport;

  @NeedParcel
  public PictureItem picData;

  @NeedParcel
  public String reportUrl;

  @NeedParcel
  public String upCopy;

  public static CellActiveAdv create(JceCellData data)
  {
    // No advertisement cell means no object, and null is returned.
    if ((data == null) || (data.cellActiveAdv == null))
      return null;
    CellActiveAdv adv = new CellActiveAdv();
    adv.picData = FeedDataConvertHelper.getPictureItem(data.cellActiveAdv.picdata);
    adv.copy = data.cellActiveAdv.copy;
    adv.buttonText = data.cellActiveAdv.button_text;
    adv.upCopy = data.cellActiveAdv.up_copy;
    adv.isReport = data.cellActiveAdv.is_report;
    adv.reportUrl = data.cellActiveAdv.report_url;
    return adv;
  }
}
