/*
 * Builds a parcelable list record from an s_join_list. create copies the count, joined flag, text
 * and action fields, and turns each source user into a User through FeedDataConvertHelper.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.s_join_list;
import NS_MOBILE_FEEDS.s_user;

import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class JoinList
  implements SmartParcelable
{
  @NeedParcel
  public String actionUrl = "";

  @NeedParcel
  public int actionType = 0;

  @NeedParcel
  public String desc = "";

  @NeedParcel
  public int isjoined = 0;

  @NeedParcel
  public int num = 0;

  @NeedParcel
  public ArrayList<User> users = null;

  /**
   * Returns null for a null source. Otherwise users is always a non-null list, empty when
   * source.users is null, while desc and actionUrl are copied as they are and may replace the ""
   * defaults with null.
   */
  public static JoinList create(s_join_list source)
  {
    if (source == null)
      return null;
    JoinList list = new JoinList();
    list.num = source.num;
    list.isjoined = source.isjoined;
    list.users = new ArrayList<>();
    if (source.users != null)
      for (int i = 0; i < source.users.size(); i++)
        list.users.add(FeedDataConvertHelper.getUser(source.users.get(i)));
    list.desc = source.desc;
    list.actionUrl = source.actionUrl;
    list.actionType = source.actionType;
    return list;
  }
}
