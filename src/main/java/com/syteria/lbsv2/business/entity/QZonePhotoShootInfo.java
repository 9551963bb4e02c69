/*
 * Holds a photo's display date, weather text and point-of-interest list, and formats millisecond
 * timestamps as zero-padded Chinese year-month-day strings.
 */
package com.syteria.lbsv2.business.entity;

import cooperation.qzone.LbsDataV2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QZonePhotoShootInfo
{
  public String displayDate;
  public LbsDataV2.PoiList poiList;
  public String displayWeather;

  public QZonePhotoShootInfo()
  {
  }

  public QZonePhotoShootInfo(String displayWeather, String displayDate, LbsDataV2.PoiList poiList)
  {
    this.displayWeather = displayWeather;
    this.displayDate = displayDate;
    this.poiList = poiList;
  }

  // A time of 0 means "now".
  public static String getShootDateString(long time)
  {
    // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    Date date;
    if (time == 0L)
      date = new Date();
    else
      date = new Date(time);
    // Uses the default time zone, so one instant may give different days on different machines.
    return dateFormat.format(date);
  }
}
