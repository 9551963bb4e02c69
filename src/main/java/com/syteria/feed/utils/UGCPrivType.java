/*
 * Translates between three privacy numberings and maps them to display resources and labels: the
 * flag constants below, album right types, and visit flags. Each converter is a switch with a
 * fallback, usually to the all-public value 1, so unknown input never throws. Icon lookups return
 * 0 and label lookups return null or an empty string where no mapping exists.
 */
package com.syteria.feed.utils;

import com.tencent.qphone.base.util.BaseApplication;

public class UGCPrivType
{
  /**
   * Unlike the other flags this is not a power of two, so it cannot be combined with them as a
   * bit.
   */
  public static final int UGCFLAG_ALBUM_QUESTION = 9999;
  public static final int UGCFLAG_ALL_PUBLIC = 1;
  public static final int UGCFLAG_BLACKLIST = 128;
  public static final int UGCFLAG_FRIEND_CIRCLE = 512;
  public static final int UGCFLAG_ONLYSELF = 64;
  public static final int UGCFLAG_QQFRIEND = 4;
  public static final int UGCFLAG_WHITELIST = 16;

  public static String getPrivNameFromAlbum(int rightType)
  {
    int resId;
    switch (rightType)
    {
    // Right types 2 and 5 share one label resource.
    case 2:
    case 5:
      resId = 2131632327;
      break;
    case 3:
      resId = 2131632330;
      break;
    case 4:
      resId = 2131632329;
      break;
    case 8:
      resId = 2131632328;
      break;
    case 1:
      resId = 2131632331;
      break;
    case 6:
      resId = 2131632332;
      break;
    default:
      resId = 0;
      break;
    }
    // Unknown right types return null instead of attempting a resource lookup with id 0.
    if (resId == 0)
      return null;
    return BaseApplication.getContext().getResources().getString(resId);
  }

  /**
   * Maps a privacy flag to a visit flag; 1, 512 and 9999 all fall to 1 here, even though
   * getPrivTypeFromVisitFlag maps 9 to 512.
   */
  public static byte convertVisitFlagFromShuoshuo(int privType)
  {
    switch (privType)
    {
    case 4:
      return 4;
    case 16:
      return 6;
    case 64:
      return 3;
    case 128:
      return 8;
    default:
      return 1;
    }
  }

  /**
   * Album right types 1, 3, 4, 5, 6 and 8 map to flags; 2 falls to the default 1.
   */
  public static int fromAlbumRightType(int rightType)
  {
    switch (rightType)
    {
    case 1:
      return 1;
    case 3:
      return 64;
    case 4:
      return 4;
    case 5:
      return 9999;
    case 8:
      return 128;
    case 6:
      return 16;
    default:
      return 1;
    }
  }

  /**
   * Inverse of fromAlbumRightType for the six listed values, so 64 goes to 3 and back to 64;
   * anything else becomes 1.
   */
  public static int fromPrivTypeToAlbumRightType(int privType)
  {
    switch (privType)
    {
    case 1:
      return 1;
    case 64:
      return 3;
    case 4:
      return 4;
    case 9999:
      return 5;
    case 16:
      return 6;
    case 128:
      return 8;
    default:
      return 1;
    }
  }

  /**
   * Returns 0 for unknown right types, so callers must check before using it as a drawable.
   */
  public static int getIconDrawableFromAlbum(int rightType)
  {
    switch (rightType)
    {
    case 1:
      return 2131170765;
    case 2:
      return 2131170775;
    case 5:
      return 2131170767;
    case 3:
      return 2131170773;
    case 4:
      return 2131170771;
    case 8:
      return 2131170769;
    case 6:
      return 2131170777;
    default:
      return 0;
    }
  }

  /**
   * Same table as getIconDrawableFromAlbum plus right type 9.
   */
  public static int getIconDrawableFromFeed(int rightType)
  {
    switch (rightType)
    {
    case 1:
      return 2131170765;
    case 2:
      return 2131170775;
    case 5:
      return 2131170767;
    case 3:
      return 2131170773;
    case 4:
      return 2131170771;
    case 8:
      return 2131170769;
    case 6:
      return 2131170777;
    case 9:
      return 2131170842;
    default:
      return 0;
    }
  }

  /**
   * Covers 1, 3, 4, 6, 8 and 9 but not 2 or 5, which return 0.
   */
  public static int getIconDrawableFromVideoRights(int rights)
  {
    switch (rights)
    {
    case 1:
      return 2131170765;
    case 3:
      return 2131170773;
    case 8:
      return 2131170769;
    case 4:
      return 2131170771;
    case 6:
      return 2131170777;
    case 9:
      return 2131170842;
    default:
      return 0;
    }
  }

  /**
   * Unknown flags get the same label as flag 1.
   */
  public static String getPrivNameFromShuoShuo(int privType)
  {
    switch (privType)
    {
    case 1:
      return "所有人可见";
    case 64:
      return "仅自己可见";
    case 128:
      return "部分好友不可见";
    case 4:
      return "QQ好友可见";
    case 16:
      return "部分好友可见";
    case 512:
      return "好友圈可见";
    case 9999:
      return "回答问题可见";
    default:
      return "所有人可见";
    }
  }

  /**
   * Visit flag 9 maps to the friend-circle flag 512; unlisted flags become 1.
   */
  public static int getPrivTypeFromVisitFlag(int visitFlag)
  {
    switch (visitFlag)
    {
    case 1:
      return 1;
    case 3:
      return 64;
    case 4:
      return 4;
    case 8:
      return 128;
    case 6:
      return 16;
    case 9:
      return 512;
    default:
      return 1;
    }
  }

  /**
   * Keyed by the same numbers as getPrivTypeFromVisitFlag; unknown values return an empty string
   * rather than a default label.
   */
  public static String getTextFromVideoRights(int rights)
  {
    switch (rights)
    {
    case 1:
      return "所有人可见";
    case 3:
      return "仅自己可见";
    case 8:
      return "部分好友不可见";
    case 4:
      return "QQ好友可见";
    case 6:
      return "部分好友可见";
    case 9:
      return "好友圈可见";
    default:
      return "";
    }
  }

  /**
   * Same keys as getIconDrawableFromAlbum, returning a parallel set of resource ids, with 0 for
   * unknown types.
   */
  public static int getWhiteIconDrawableFromAlbum(int rightType)
  {
    switch (rightType)
    {
    case 1:
      return 2131170766;
    case 2:
      return 2131170776;
    case 5:
      return 2131170768;
    case 3:
      return 2131170774;
    case 4:
      return 2131170772;
    case 8:
      return 2131170770;
    case 6:
      return 2131170778;
    default:
      return 0;
    }
  }

  public static boolean isPartialRights(int privType)
  {
    // Only the whitelist and blacklist flags count as partial; 512 and 9999 do not.
    return (privType == 16) || (privType == 128);
  }
}
