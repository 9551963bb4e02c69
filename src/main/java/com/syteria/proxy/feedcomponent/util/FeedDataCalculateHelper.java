/*
 * Builds display strings from feed model objects and answers yes/no questions about a feed. The
 * text builders take a cell's total count and its user list, render at most maxCount names as
 * markup through NickUtil or the local nickname helpers, and then add a tail such as "等N人…"
 * through appendMoreTitle, which formats large counts with convertNumToUnitOf10000. The getCell…
 * accessors take media from the feed's original info when it has some, and return a flag telling
 * which source was used. Other helpers count pictures, match pictures to local files by a
 * path-and-query key, test operate-mask bits and cut text by code points. The class holds no
 * state; only getPictureItemLocalUrl writes into objects it is passed.
 */
package com.syteria.proxy.feedcomponent.util;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.model.AudioInfo;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellForwardListInfo;
import com.syteria.proxy.feedcomponent.model.CellInterest;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellLuckyMoney;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.proxy.feedcomponent.model.CellRemarkInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.RedBonusMan;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FeedDataCalculateHelper
{
  public static final String FORWARDSTR = "fd";
  /**
   * Same value as the literal cap used in buildFaceString.
   */
  public static final int MAX_FACE_NUM = 30;

  /**
   * Checks title text, then summary text, then a non-empty picture list, then video, then music,
   * and returns true at the first one found; a null feed gives false.
   */
  public static boolean hasForwardData(BusinessFeedData data)
  {
    if (data == null)
      return false;
    if ((data.getTitleInfoV2() != null) && (!TextUtils.isEmpty(data.getTitleInfoV2().title)))
      return true;
    if ((data.getCellSummaryV2() != null) && (!TextUtils.isEmpty(data.getCellSummaryV2().summary)))
      return true;
    if ((data.getPictureInfo() != null) && (data.getPictureInfo().pics != null) && (data.getPictureInfo().pics.size() != 0))
      return true;
    if (data.getVideoInfo() != null)
      return true;
    return data.getMusicInfo() != null;
  }

  /**
   * Puts the separator only between names, never after the last one; a null or empty list gives
   * "".
   */
  public static String buildLikeString(List<User> users, String separator)
  {
    if ((users == null) || (users.size() <= 0))
      return "";
    StringBuilder builder = new StringBuilder();
    int size = users.size();
    for (int i = 0; i < size; i++)
    {
      User user = users.get(i);
      builder.append(NickUtil.buildNicknameString(user.uin, user.nickName));
      if (i < size - 1)
        builder.append(separator);
    }
    return builder.toString();
  }

  /**
   * likeInfo is dereferenced at once, so it must not be null. Example: 5 likers listed, likeNum
   * 20, maxCount 3, isFollow false gives three names and then "等20人觉得很赞".
   */
  public static String buildLikeString(CellLikeInfo likeInfo, String separator, int maxCount, boolean isFollow)
  {
    int likeNum = likeInfo.likeNum;
    List likeMans = likeInfo.likeMans;
    String suffix = "关注";
    // With no names, only the count is shown. The follow form divides by 10000.0 without rounding,
    // so 12345 gives "1.2345万人关注", while the other path gives "1.2万人觉得很赞".
    if ((likeMans == null) || (likeMans.size() <= 0))
    {
      if (likeNum > 0)
      {
        if (!isFollow)
          suffix = "觉得很赞";
        if ((likeNum > 10000) && (isFollow))
          return likeNum / 10000.0 + "万人" + suffix;
        return convertNumToUnitOf10000(likeNum) + "人" + suffix;
      }
      return "";
    }
    if (!isFollow)
      suffix = "觉得很赞";
    StringBuilder builder = new StringBuilder();
    int count = Math.min(likeMans.size(), maxCount);
    for (int i = 0; i < count; i++)
    {
      User user = ((CellLikeInfo.LikeMan)likeMans.get(i)).user;
      if (user != null)
      {
        // The last shown name gets an empty separator, so no separator trails the list.
        if (i < count - 1)
          builder.append(NickUtil.buildLikeNicknameString(user.uin, user.nickName, user.superLike, separator));
        else
          builder.append(NickUtil.buildLikeNicknameString(user.uin, user.nickName, user.superLike, ""));
      }
    }
    if (builder.length() > 0)
    {
      // When every liker is listed and fits, the suffix is added only in the follow case. The
      // other three branches give the same "等N…" tail. A list longer than likeNum matches no
      // branch, so only names are returned.
      if ((likeMans.size() == likeNum) && (likeMans.size() <= maxCount))
      {
        if (isFollow)
          builder.append(suffix);
      }
      else if ((likeMans.size() < likeNum) && (likeMans.size() > maxCount))
        appendMoreTitle(builder, suffix, likeNum, isFollow);
      else if ((likeMans.size() < likeNum) && (likeMans.size() <= maxCount))
        appendMoreTitle(builder, suffix, likeNum, isFollow);
      else if ((likeMans.size() == likeNum) && (likeMans.size() > maxCount))
        appendMoreTitle(builder, suffix, likeNum, isFollow);
    }
    return builder.toString();
  }

  /**
   * Nickname and separator are joined before encoding, so the separator ends up inside the
   * nickname markup. forwardInfo must not be null.
   */
  public static String buildForwardString(CellForwardListInfo forwardInfo, String separator, int maxCount)
  {
    int num = forwardInfo.num;
    ArrayList<User> fwdmans = forwardInfo.fwdmans;
    if ((fwdmans != null) && (fwdmans.size() > 0))
    {
      StringBuilder builder = new StringBuilder();
      int count = Math.min(fwdmans.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = fwdmans.get(i);
        if (user != null)
        {
          if (i < count - 1)
            builder.append(NickUtil.buildNicknameString(user.uin, user.nickName + separator));
          else
            builder.append(NickUtil.buildNicknameString(user.uin, user.nickName));
        }
      }
      // A complete list that fits within maxCount shows bare names. If there are more forwarders
      // than names shown, the count tail is added, without the raw 万 form.
      if ((builder.length() > 0) && ((fwdmans.size() != num) || (fwdmans.size() > maxCount)))
      {
        if ((fwdmans.size() < num) && (fwdmans.size() > maxCount))
          appendMoreTitle(builder, "转发", num, false);
        else if ((fwdmans.size() < num) && (fwdmans.size() <= maxCount))
          appendMoreTitle(builder, "转发", num, false);
        else if ((fwdmans.size() == num) && (fwdmans.size() > maxCount))
          appendMoreTitle(builder, "转发", num, false);
      }
      return builder.toString();
    }
    // With no names, a count of zero gives "" and a positive count gives, for example, "1.2万人转发"
    // for 12345.
    if (num > 0)
      return convertNumToUnitOf10000(num) + "人转发";
    return "";
  }

  public static String buildLuckyMoneyString(CellLuckyMoney luckyMoney, String separator, int maxCount)
  {
    int num = luckyMoney.num;
    List luckyMoneyMen = luckyMoney.luckyMoneyMen;
    // Only entries that are User instances are shown. actiontype 2 renders the name as a link to
    // actionurl, and any other value links it by uin.
    if ((luckyMoneyMen != null) && (luckyMoneyMen.size() > 0))
    {
      StringBuilder builder = new StringBuilder();
      int count = Math.min(luckyMoneyMen.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = null;
        if ((luckyMoneyMen.get(i) instanceof User))
          user = (User)luckyMoneyMen.get(i);
        if (user != null)
        {
          if (i < count - 1)
          {
            if (user.actiontype == 2)
              builder.append(NickUtil.buildActionUrlString(user.actionurl, user.nickName + separator));
            else
              builder.append(NickUtil.buildNicknameString(user.uin, user.nickName + separator));
          }
          else if (user.actiontype == 2)
            builder.append(NickUtil.buildActionUrlString(user.actionurl, user.nickName));
          else
            builder.append(NickUtil.buildNicknameString(user.uin, user.nickName));
        }
      }
      if (builder.length() > 0)
      {
        // A complete list that fits adds "等N人" only from three people up, so two claimers read
        // "A,B已领取".
        if ((luckyMoneyMen.size() == num) && (luckyMoneyMen.size() <= maxCount))
        {
          if (num >= 3)
            builder.append("等" + num + "人");
          builder.append("已领取");
        }
        else if ((luckyMoneyMen.size() < num) && (luckyMoneyMen.size() > maxCount))
          appendMoreTitle(builder, "已领取", num, false);
        else if ((luckyMoneyMen.size() < num) && (luckyMoneyMen.size() <= maxCount))
          appendMoreTitle(builder, "已领取", num, false);
        else if ((luckyMoneyMen.size() == num) && (luckyMoneyMen.size() > maxCount))
          appendMoreTitle(builder, "已领取", num, false);
      }
      // The grab-end notice is added whether or not any name was rendered.
      if (luckyMoney.isGrabEnd)
        builder.append("，红包已领完");
      return builder.toString();
    }
    // With no names, the count text is returned even when num is 0.
    if (luckyMoney.isGrabEnd)
      return convertNumToUnitOf10000(num) + "人已领取，红包已领完";
    return convertNumToUnitOf10000(num) + "人已领取";
  }

  /**
   * When isPayed is set, the viewer's own tip opens the text, and payMenNum is treated as
   * including the viewer, so one is taken off before counting the others. Example: isPayed,
   * showAmount false, payMoney 150, two listed tippers, payMenNum 3 gives "我打赏了1.5元，另有A,B打赏了红包".
   */
  public static String buildRedBonusString(CellRedBonus redBonus, String separator, int maxCount, boolean showAmount)
  {
    int payMenNum = redBonus.payMenNum;
    List payMans = redBonus.payMans;
    StringBuilder builder = new StringBuilder();
    if (redBonus.isPayed)
    {
      // With showAmount the viewer appears only as "我", and the total amount is given once at the
      // end instead.
      if (showAmount)
        builder.append("我");
      else
        builder.append("我打赏了" + getMoneyString(redBonus.payMoney) + "元");
      if ((payMans != null) && (payMans.size() > 0))
        builder.append("，");
    }
    if ((payMans != null) && (payMans.size() > 0))
    {
      int size = payMans.size();
      if ((builder.length() > 0) && (!showAmount))
        builder.append("另有");
      int count = Math.min(payMans.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = null;
        // Entries that are not RedBonusMan, or have no user, are skipped.
        if ((payMans.get(i) instanceof RedBonusMan))
        {
          RedBonusMan man = (RedBonusMan)payMans.get(i);
          if ((man.user instanceof User))
            user = man.user;
        }
        if (user != null)
        {
          if (i < count - 1)
          {
            if (user.actiontype == 2)
              builder.append(NickUtil.buildActionUrlString(user.actionurl, user.nickName + separator));
            else
              builder.append(NickUtil.buildNicknameString(user.uin, user.nickName + separator));
          }
          else if (user.actiontype == 2)
            builder.append(NickUtil.buildActionUrlString(user.actionurl, user.nickName));
          else
            builder.append(NickUtil.buildNicknameString(user.uin, user.nickName));
        }
      }
      if (builder.length() > 0)
      {
        // "打赏了" stands alone only when the list accounts for everyone (payMenNum, or payMenNum
        // minus one when the viewer paid). Otherwise the remaining count is shown after "等".
        if ((size != payMenNum) && ((!redBonus.isPayed) || (size != payMenNum - 1)))
          builder.append("等" + convertNumToUnitOf10000(redBonus.isPayed ? payMenNum - 1 : payMenNum) + "人打赏了");
        else
          builder.append("打赏了");
        if (showAmount)
          builder.append(getMoneyString(redBonus.payTotalAccount) + "元");
        builder.append("红包");
      }
      return builder.toString();
    }
    // No names and a zero count give "", even when isPayed had already written the viewer's part.
    if (payMenNum >= 1)
    {
      if (showAmount)
      {
        if (builder.length() > 0)
          builder.append("等" + convertNumToUnitOf10000(payMenNum) + "人");
        else
          builder.append(convertNumToUnitOf10000(payMenNum) + "人");
        builder.append("打赏了" + getMoneyString(redBonus.payTotalAccount) + "元红包");
      }
      else
      {
        if (redBonus.isPayed)
        {
          // When the viewer is the only tipper, the text closes as "我打赏了X元红包".
          if (payMenNum <= 1)
            return builder.append("红包").toString();
          builder.append("，");
        }
        if (builder.length() > 0)
          builder.append("另有" + convertNumToUnitOf10000(payMenNum - 1) + "人打赏了红包");
        else
          builder.append(convertNumToUnitOf10000(payMenNum) + "人打赏了红包");
      }
      return builder.toString();
    }
    return "";
  }

  // amount is in cents; trailing zeros of the fraction are dropped
  static String getMoneyString(long amount)
  {
    // Valid for non-negative amounts. Examples: 1234 gives "12.34", 1230 gives "12.3", 1205 gives
    // "12.05" and 1200 gives "12".
    long yuan = amount / 100L;
    int cents = (int)(amount % 100L);
    if (cents >= 10)
    {
      if (cents % 10 == 0)
        return yuan + "." + cents / 10;
      return yuan + "." + cents;
    }
    if (cents % 10 != 0)
      return yuan + ".0" + cents;
    return "" + yuan;
  }

  /**
   * Only when useTenThousandUnit is set and num is over 10000 is the raw quotient used, so 25000
   * gives "等2.5万人" plus the suffix. Otherwise the count is formatted to one decimal, so 12345
   * gives "等1.2万人".
   */
  static void appendMoreTitle(StringBuilder builder, String suffix, int num, boolean useTenThousandUnit)
  {
    if ((num > 10000) && (useTenThousandUnit))
    {
      builder.append("等");
      builder.append(num / 10000.0);
      builder.append("万人" + suffix);
      return;
    }
    builder.append("等");
    builder.append(convertNumToUnitOf10000(num));
    builder.append("人" + suffix);
  }

  /**
   * Returns (names, suffix) so the caller can style the two parts apart. Names use the plain
   * nickname markup, without the superLike form. Returns null for null input, or when there are no
   * likers and no count.
   */
  public static Pair buildLikePair(CellLikeInfo likeInfo, String separator, int maxCount, boolean isFollow)
  {
    if (likeInfo == null)
      return null;
    int likeNum = likeInfo.likeNum;
    List likeMans = likeInfo.likeMans;
    StringBuilder namesBuilder = new StringBuilder();
    StringBuilder suffixBuilder = new StringBuilder();
    String suffix;
    if (isFollow)
      suffix = "关注";
    else
      suffix = "觉得很赞";
    if ((likeMans != null) && (likeMans.size() > 0))
    {
      int count = Math.min(likeMans.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = ((CellLikeInfo.LikeMan)likeMans.get(i)).user;
        if (user == null)
          continue;
        if (i < count - 1)
          namesBuilder.append(NickUtil.buildNicknameString(user.uin, user.nickName + separator));
        else
          namesBuilder.append(NickUtil.buildNicknameString(user.uin, user.nickName));
      }
      if (namesBuilder.length() > 0)
      {
        // Unlike buildLikeString, counts up to 10000 are shown raw, so 9999 gives "等9999人", and
        // above that the quotient is not rounded.
        if ((likeMans.size() >= likeNum) && (likeNum <= maxCount))
        {
          suffixBuilder.append(suffix);
        }
        else if (likeNum > 10000)
        {
          suffixBuilder.append("等");
          suffixBuilder.append(likeNum / 10000.0);
          suffixBuilder.append("万人" + suffix);
        }
        else
        {
          suffixBuilder.append("等");
          suffixBuilder.append(likeNum);
          suffixBuilder.append("人" + suffix);
        }
      }
      return new Pair<>(namesBuilder.toString(), suffixBuilder.toString());
    }
    if (likeNum > 0)
    {
      // Here DecimalFormat "0.0" rounds the count, so 12345 gives "1.2万人关注". The first element of
      // the pair is null, meaning there are no names.
      if ((likeNum > 10000) && (isFollow))
      {
        String formatted = new DecimalFormat("0.0").format(likeNum / 10000.0);
        return new Pair<>(null, formatted + "万人" + suffix);
      }
      return new Pair<>(null, likeNum + "人" + suffix);
    }
    return null;
  }

  /**
   * data.getFeedCommInfo() must not be null. If appid is not 2, the result is the larger of the
   * feed's own picture count and the original's; if appid is 2, it counts PictureItem entries in
   * the detail content.
   */
  public static int getPictureNum(BusinessFeedData data)
  {
    int num = 0;
    if (data == null)
      return 0;
    if (data.getFeedCommInfo().appid != 2)
    {
      if ((data.getPictureInfo() != null) && (data.getPictureInfo().pics != null))
        num = Math.max(0, data.getPictureInfo().pics.size());
      if ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getPictureInfo() != null) && (data.getOriginalInfo().getPictureInfo().pics != null))
        num = Math.max(num, data.getOriginalInfo().getPictureInfo().pics.size());
    }
    else if ((data.getDetailContent() != null) || ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getDetailContent() != null)))
    {
      // blog feeds: count the pictures in the detail content
      ArrayList<Object> detailContent = data.getDetailContent();
      // The feed's own detail content is used first, and the original's only when the feed has
      // none.
      if (detailContent == null)
        detailContent = data.getOriginalInfo().getDetailContent();
      int pictureCount = 0;
      for (int i = 0; i < detailContent.size(); i++)
      {
        if ((detailContent.get(i) instanceof PictureItem))
          pictureCount++;
      }
      num = pictureCount;
    }
    return num;
  }

  /**
   * data must not be null. The original's pictures replace the feed's own when present, and the
   * Boolean is true only in that case.
   */
  public static Pair<CellPictureInfo, Boolean> getCellPictureInfo(BusinessFeedData data)
  {
    CellPictureInfo pictureInfo = data.getPictureInfo();
    boolean isOriginal;
    if ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getPictureInfo() != null))
    {
      pictureInfo = data.getOriginalInfo().getPictureInfo();
      isOriginal = true;
    }
    else
    {
      isOriginal = false;
    }
    return new Pair<>(pictureInfo, isOriginal);
  }

  /**
   * The first audio item is taken from the feed, and the original's first item replaces it when
   * that list is non-empty.
   */
  public static Pair<AudioInfo, Boolean> getCellAudioInfo(BusinessFeedData data)
  {
    ArrayList<AudioInfo> audioInfoList = data.getAudioInfo();
    boolean isOriginal = false;
    AudioInfo audioInfo = null;
    if ((audioInfoList != null) && (data.getAudioInfo().size() > 0))
      audioInfo = data.getAudioInfo().get(0);
    if ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getAudioInfo() != null) && (data.getOriginalInfo().getAudioInfo().size() > 0))
    {
      audioInfo = data.getOriginalInfo().getAudioInfo().get(0);
      isOriginal = true;
    }
    return new Pair<>(audioInfo, isOriginal);
  }

  /**
   * The original's video wins whenever it is non-null, with the flag set to true.
   */
  public static Pair<VideoInfo, Boolean> getCellVideoInfo(BusinessFeedData data)
  {
    VideoInfo videoInfo = data.getVideoInfo() != null ? data.getVideoInfo() : null;
    boolean isOriginal = false;
    if ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getVideoInfo() != null))
    {
      videoInfo = data.getOriginalInfo().getVideoInfo();
      isOriginal = true;
    }
    return new Pair<>(videoInfo, isOriginal);
  }

  /**
   * The same precedence applies to remarks: the original's remark info when present, else the
   * feed's own.
   */
  public static Pair<CellRemarkInfo, Boolean> getCellRemarkInfo(BusinessFeedData data)
  {
    CellRemarkInfo remarkInfo = data.getRemarkInfoV2();
    boolean isOriginal;
    if ((data.getOriginalInfo() != null) && (data.getOriginalInfo().getRemarkInfoV2() != null))
    {
      remarkInfo = data.getOriginalInfo().getRemarkInfoV2();
      isOriginal = true;
    }
    else
    {
      isOriginal = false;
    }
    return new Pair<>(remarkInfo, isOriginal);
  }

  /**
   * Both a null and an empty list come back as null, so callers need to check only for null.
   */
  public static ArrayList<Object> getCellDetailContent(BusinessFeedData data)
  {
    if (data == null)
      return null;
    ArrayList<Object> detailContent = data.getDetailContent();
    if ((detailContent != null) && (detailContent.size() > 0))
      return detailContent;
    return null;
  }

  /**
   * Changes the items in place. A direct clientFakeKey hit sets localFileUrl. Otherwise the key
   * derived from the item's URLs is tried, and on a hit it is stored as clientFakeKey so later
   * lookups hit directly.
   */
  public static void getPictureItemLocalUrl(CellPictureInfo pictureInfo, HashMap<String, String> localUrls)
  {
    if ((pictureInfo != null) && (localUrls != null) && (pictureInfo.pics != null))
      for (int i = 0; i < pictureInfo.pics.size(); i++)
      {
        PictureItem item = pictureInfo.pics.get(i);
        if (localUrls.containsKey(item.clientFakeKey))
        {
          item.localFileUrl = localUrls.get(item.clientFakeKey);
        }
        else
        {
          String key = getPictureItemUrlAdd(item);
          if (localUrls.containsKey(key))
          {
            item.clientFakeKey = key;
            item.localFileUrl = localUrls.get(item.clientFakeKey);
          }
        }
      }
  }

  /**
   * Any exception, for example from a null URL holder, makes the whole key "".
   */
  public static String getPictureItemUrlAdd(PictureItem item)
  {
    if (item == null)
      return "";
    try
    {
      return getPictureItemUrlAdd(item.currentUrl.url, item.bigUrl.url, item.originUrl.url);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public static String getPictureItemUrlAdd(String... urls)
  {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < urls.length; i++)
    {
      String url = urls[i];
      if (!TextUtils.isEmpty(url))
      {
        Uri uri = Uri.parse(url);
        builder.append(uri.getPath());
        builder.append("?");
        builder.append(uri.getQuery());
      }
    }
    return builder.toString();
  }

  /**
   * True when appid is 2 on the feed itself or on its original.
   */
  public static boolean isBlog(BusinessFeedData data)
  {
    if (data == null)
      return false;
    if (data.getFeedCommInfo().appid == 2)
      return true;
    return (data.getOriginalInfo() != null) && (data.getOriginalInfo().getFeedCommInfo().appid == 2);
  }

  /**
   * The appid check applies only to the outer feed, but the audio may come from either the feed or
   * its original.
   */
  public static boolean isAudioShuoshuo(BusinessFeedData data)
  {
    if (data == null)
      return false;
    if (data.getFeedCommInfo().appid != 311)
      return false;
    List audioInfo = data.getAudioInfo();
    if ((audioInfo != null) && (audioInfo.size() > 0))
      return true;
    List originalAudioInfo = null;
    if (data.getOriginalInfo() != null)
      originalAudioInfo = data.getOriginalInfo().getAudioInfo();
    return (originalAudioInfo != null) && (originalAudioInfo.size() > 0);
  }

  /**
   * A video counts only if its URL string is non-empty, not just if a VideoInfo exists.
   */
  public static boolean isVideoShuoshuo(BusinessFeedData data)
  {
    if (data == null)
      return false;
    if (data.getFeedCommInfo().appid != 311)
      return false;
    VideoInfo videoInfo = data.getVideoInfo();
    if ((videoInfo != null) && (videoInfo.videoUrl != null) && (!TextUtils.isEmpty(videoInfo.videoUrl.url)))
      return true;
    VideoInfo originalVideoInfo = null;
    if (data.getOriginalInfo() != null)
      originalVideoInfo = data.getOriginalInfo().getVideoInfo();
    return (originalVideoInfo != null) && (originalVideoInfo.videoUrl != null) && (!TextUtils.isEmpty(originalVideoInfo.videoUrl.url));
  }

  /**
   * Names are joined with ", " after a fixed heading, capped at 30, and rendered as @ markup. A
   * total above the shown count adds "等N人" with N unformatted. toString drops any spans.
   */
  public static String buildFaceString(CellPictureInfo pictureInfo)
  {
    if ((pictureInfo != null) && (pictureInfo.facemans != null) && (pictureInfo.facemans.size() > 0))
    {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("照片里有:");
      for (int i = 0; i < Math.min(pictureInfo.facemans.size(), 30); i++)
      {
        User user = pictureInfo.facemans.get(i);
        if (user != null)
        {
          if (i > 0)
            builder.append(", ");
          builder.append(NickUtil.buildAtString(user.uin, user.nickName, false));
        }
      }
      if (pictureInfo.faceman_num > Math.min(pictureInfo.facemans.size(), 30))
        builder.append("等" + pictureInfo.faceman_num + "人");
      return builder.toString();
    }
    return "";
  }

  /**
   * data.getFeedCommInfo() must not be null.
   */
  static boolean checkOpmask(BusinessFeedData data, int bit)
  {
    return checkOperatemaskEnabled(data.getFeedCommInfo().operatemask, bit);
  }

  public static boolean showDropdownButton(BusinessFeedData data)
  {
    if (data == null)
      return false;
    // Any one of the listed mask bits, or a custom drop list, is enough to show the button.
    return (checkOpmask(data, 14)) || (checkOpmask(data, 13)) || (checkOpmask(data, 17)) || (checkOpmask(data, 7)) || (checkOpmask(data, 24)) || (checkOpmask(data, 25)) || (checkOpmask(data, 10)) || (checkOpmask(data, 21)) || (checkOpmask(data, 27)) || (checkOpmask(data, 20)) || (data.hasCustomDropList());
  }

  /**
   * Counts from 10000 up are shown in units of 万 with one decimal, using the default locale, so
   * 10000 gives "1.0万" and 12345 gives "1.2万". Smaller counts, including negative ones, are
   * returned unchanged.
   */
  public static String convertNumToUnitOf10000(int num)
  {
    if (num >= 10000)
      return String.format("%.1f万", new Object[] { Float.valueOf(num / 10000.0F) });
    return String.valueOf(num);
  }

  /**
   * Cuts by code points, so a surrogate pair is never split in half. For example, "a", then a
   * surrogate-pair character, then "b", with a count of 2, keeps the first three chars.
   */
  public static String subStringByCodePoint(String text, int codePointCount)
  {
    if (text == null)
      return null;
    int index = getIndexByCodePoint(text, codePointCount);
    if (index >= text.length())
      return text;
    return text.substring(0, index);
  }

  // returns the char index just after the given number of code points
  public static int getIndexByCodePoint(String text, int codePointCount)
  {
    // Because the count is checked after each step, a count of 0 or less still keeps the first
    // code point. Empty text gives 0.
    int length = text.length();
    int index = 0;
    int count = 0;
    while (index < length)
    {
      index += Character.charCount(text.codePointAt(index));
      count++;
      if (count >= codePointCount)
        return index;
    }
    return length;
  }

  public static String substring(String text, int maxLength)
  {
    // Null, empty text and a limit below 1 all give "", so a null nickname becomes "".
    if ((text == null) || (text.equals("")) || (maxLength < 1))
      return "";
    // This early check counts chars, but the cut counts code points. Text of 4 chars holding 3
    // code points with a limit of 3 is therefore returned whole, without "...".
    if (text.length() <= maxLength)
      return text;
    String cut = subStringByCodePoint(text, maxLength);
    return cut.length() < text.length() ? cut + "..." : text;
  }

  /**
   * Unlike the NickUtil helpers, this one does not shorten the name; it builds its own markup.
   */
  public static String buildNicknameString(long uin, String nickName)
  {
    return buildNicknameString(uin, nickName, Integer.MAX_VALUE);
  }

  public static String buildNicknameString(long uin, String nickName, int maxLength)
  {
    String nickname = substring(nickName, maxLength);
    try
    {
      // Form encoding turns characters such as ',' and '>' into escapes, so a nickname cannot
      // break the <uin:…,nickname:…> markup. Spaces become '+'.
      nickname = URLEncoder.encode(nickname, "UTF-8");
    }
    catch (Exception e)
    {
      // keep the unencoded nickname
    }
    return "<uin:" + uin + ",nickname:" + nickname + ">";
  }

  /**
   * interest must not be null, and every user entry must be a User, or the cast throws. Without
   * users the desc is returned unchanged. With users, "等" comes before desc when the list is
   * shorter than num or num is over maxCount.
   */
  public static String buildInterestString(CellInterest interest, String separator, int maxCount)
  {
    int num = interest.num;
    List users = interest.users;
    String desc = interest.desc;
    if ((users != null) && (users.size() > 0))
    {
      StringBuilder builder = new StringBuilder();
      int count = Math.min(users.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = (User)users.get(i);
        if (i < count - 1)
          builder.append(buildNicknameString(user.uin, user.nickName + separator));
        else
          builder.append(buildNicknameString(user.uin, user.nickName));
      }
      if (builder.length() > 0)
      {
        if ((users.size() >= num) && (num <= maxCount))
        {
          builder.append(desc);
        }
        else
        {
          builder.append("等");
          builder.append(desc);
        }
      }
      desc = builder.toString();
    }
    return desc;
  }

  /**
   * Applies the same "等" rule as buildInterestString but returns only the desc part. The names are
   * built only to check that at least one was rendered, so maxCount 0 or less gives "".
   */
  public static String buildInterestEllipsisString(CellInterest interest, String separator, int maxCount)
  {
    int num = interest.num;
    List users = interest.users;
    String desc = interest.desc;
    if ((users != null) && (users.size() > 0))
    {
      StringBuilder namesBuilder = new StringBuilder();
      int count = Math.min(users.size(), maxCount);
      for (int i = 0; i < count; i++)
      {
        User user = (User)users.get(i);
        if (i < count - 1)
          namesBuilder.append(buildNicknameString(user.uin, user.nickName + separator));
        else
          namesBuilder.append(buildNicknameString(user.uin, user.nickName));
      }
      StringBuilder descBuilder = new StringBuilder();
      if (namesBuilder.length() > 0)
      {
        if ((users.size() >= num) && (num <= maxCount))
        {
          descBuilder.append(desc);
        }
        else
        {
          descBuilder.append("等");
          descBuilder.append(desc);
        }
      }
      return descBuilder.toString();
    }
    return "";
  }

  public static boolean needShowSetFeedTop(Activity activity, BusinessFeedData data)
  {
    if ((data != null) && (data.isFunctionGuideFeed()))
      return false;
    if ((data != null) && (data.isFriendAnniversaryFeed()))
      return false;
    if ((data != null) && (data.isDeleteOnTimeFeed()))
      return false;
    // activity is not read. Every condition must hold: an allowed feedsType and feedType, the
    // logged-in uin equal to the feed owner's, a real local item, and one of three appids.
    // data.getUser() and data.getLocalInfoV2() must not be null.
    return (data != null) && ((data.getFeedCommInfo().feedsType == 0) || (2 == data.getFeedCommInfo().feedsType)) && ((data.feedType == 4097) || (data.feedType == 3)) && (FeedEnv.g().getLoginUin() == data.getUser().uin) && (data.getLocalInfoV2().isReal()) && ((data.getFeedCommInfo().appid == 311) || (data.getFeedCommInfo().appid == 4) || (data.getFeedCommInfo().appid == 2));
  }

  public static boolean isPicItemTheSame(PictureItem item, String url)
  {
    if ((item != null) && (url != null) && (url.length() > 0))
    {
      // Keeps the url from its first ".com" up to the first "&" or, when it comes earlier, the
      // first "#". If there is neither, the last char is dropped. A url with no ".com", or with
      // that end before it, does not match.
      int start = url.indexOf(".com");
      if (start < 0)
        return false;
      int end = url.indexOf("&");
      int hashIndex = url.indexOf("#");
      if ((end > hashIndex) && (hashIndex >= 0))
        end = hashIndex;
      int stop = end < 0 ? url.length() - 1 : end;
      if (stop < start)
        return false;
      String part = url.substring(start, stop);
      if ((item.bigUrl.url != null) && (item.bigUrl.url.contains(part)))
        return true;
      if ((item.originUrl.url != null) && (item.originUrl.url.contains(part)))
        return true;
    }
    return false;
  }

  public static boolean isSameMonth(long time1, long time2)
  {
    Calendar calendar1 = Calendar.getInstance();
    calendar1.setTimeInMillis(time1);
    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTimeInMillis(time2);
    // Both dates are read in the default time zone.
    return (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) && (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR));
  }

  /**
   * bit is a bit index. Java masks int shift counts to their low five bits, so bit 32 tests the
   * same bit as bit 0. For example, mask 10 (binary 1010) with bit 1 gives true.
   */
  public static boolean checkOperatemaskEnabled(int mask, int bit)
  {
    return (mask & 1 << bit) != 0;
  }

  /**
   * Unlike checkOperatemaskEnabled, flags is an already-shifted mask, not a bit index, so setting
   * bit 14 takes 1 << 14.
   */
  public static int setOperatemaskEnabled(int mask, int flags)
  {
    return mask | flags;
  }
}
