/*
 * Builds a parcelable set of featured comments from the cellCommentEssence part of JceCellData,
 * converting each source comment with FeedDataConvertHelper.getComment.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.s_commment;

import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.UUID;

public class CellCommentEssence
  implements SmartParcelable
{

  @NeedParcel
  public String attachInfo = "";

  @NeedParcel
  public ArrayList<Comment> commments;

  @NeedParcel
  public int commentNum;

  public static CellCommentEssence create(JceCellData data)
  {
    if ((data == null) || (data.cellCommentEssence == null))
      return null;
    // One random key per create call is passed to every comment converted here, so all comments of
    // this cell share it.
    String uniqueKey = "" + UUID.randomUUID();
    CellCommentEssence essence = new CellCommentEssence();
    // commentNum comes from the source count, not from the size of the list.
    essence.commentNum = data.cellCommentEssence.num;
    // If the source list is null, the comment list stays null while commentNum is still copied; an
    // empty source list gives an empty list.
    if (data.cellCommentEssence.commments != null)
    {
      essence.commments = new ArrayList<Comment>();
      int size = data.cellCommentEssence.commments.size();
      for (int i = 0; i < size; i++)
      {
        Comment comment = FeedDataConvertHelper.getComment(data.cellCommentEssence.commments.get(i), uniqueKey);
        // Each converted comment is tagged with type 1, whatever type the conversion gave it.
        comment.commentType = 1;
        essence.commments.add(comment);
      }
    }
    return essence;
  }
}
