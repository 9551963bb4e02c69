/*
 * Plain holder for an image URL and a report value, both public fields.
 */
package com.syteria.reminder.service;

public class VipReminderInfo
{
  public String mImageUrl;
  public String mReportValue;
}
