/*
 * Turns a map of serialized feed cells, keyed by small integer cell numbers, into one typed JCE
 * struct per field. The constructor calls decode, which asks decodeSingleDetail for each known
 * number. That helper looks up the bytes and passes them, with a fresh struct, to the
 * environment's decodeWup, so a missing number leaves its field null. getFromBundle builds such a
 * map from an Android Bundle whose keys are the numbers written as decimal strings, and
 * getCommCell pulls out only cell 0. Only the patch cell is decoded under a catch, so an exception
 * from any other cell propagates out of decode.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.cell_active_adv;
import NS_MOBILE_FEEDS.cell_adv_container_attach;
import NS_MOBILE_FEEDS.cell_audio;
import NS_MOBILE_FEEDS.cell_bottom_recomm;
import NS_MOBILE_FEEDS.cell_canvas;
import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_comment_essence;
import NS_MOBILE_FEEDS.cell_count;
import NS_MOBILE_FEEDS.cell_cover;
import NS_MOBILE_FEEDS.cell_decorate;
import NS_MOBILE_FEEDS.cell_detail_content;
import NS_MOBILE_FEEDS.cell_follow_guide;
import NS_MOBILE_FEEDS.cell_forward;
import NS_MOBILE_FEEDS.cell_forward_list;
import NS_MOBILE_FEEDS.cell_frdlike_container;
import NS_MOBILE_FEEDS.cell_gift;
import NS_MOBILE_FEEDS.cell_gift_combin;
import NS_MOBILE_FEEDS.cell_goods;
import NS_MOBILE_FEEDS.cell_guiding;
import NS_MOBILE_FEEDS.cell_header;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_interest;
import NS_MOBILE_FEEDS.cell_lbs;
import NS_MOBILE_FEEDS.cell_lbs_event;
import NS_MOBILE_FEEDS.cell_left_thumb;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_link;
import NS_MOBILE_FEEDS.cell_live;
import NS_MOBILE_FEEDS.cell_lucky_money;
import NS_MOBILE_FEEDS.cell_msgb_rapidemotion;
import NS_MOBILE_FEEDS.cell_music;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_original;
import NS_MOBILE_FEEDS.cell_patch;
import NS_MOBILE_FEEDS.cell_permission;
import NS_MOBILE_FEEDS.cell_photo_layer;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.cell_pic_text;
import NS_MOBILE_FEEDS.cell_qboss_psv_adv;
import NS_MOBILE_FEEDS.cell_rank;
import NS_MOBILE_FEEDS.cell_recom_tag;
import NS_MOBILE_FEEDS.cell_recomm_action;
import NS_MOBILE_FEEDS.cell_recomm_footer;
import NS_MOBILE_FEEDS.cell_recomm_header;
import NS_MOBILE_FEEDS.cell_recomm_item;
import NS_MOBILE_FEEDS.cell_red_bonus;
import NS_MOBILE_FEEDS.cell_refer;
import NS_MOBILE_FEEDS.cell_remark;
import NS_MOBILE_FEEDS.cell_search;
import NS_MOBILE_FEEDS.cell_separator;
import NS_MOBILE_FEEDS.cell_share;
import NS_MOBILE_FEEDS.cell_special_care;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_template;
import NS_MOBILE_FEEDS.cell_text;
import NS_MOBILE_FEEDS.cell_theme;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.cell_view_more;
import NS_MOBILE_FEEDS.cell_visitor;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one public field per cell kind. A cell field is null until decode runs, and stays null
 * when its number is absent from the map or maps to null bytes.
 */
public class JceCellData
{
  /**
   * Field names follow no single pattern, so check decode for the number each field is read from;
   * for example cellDynamicAlbum holds a cell_photo_layer read from number 39.
   */
  public cell_active_adv cellActiveAdv;
  public cell_adv_container_attach cellAdvContainerAttach;
  public cell_comment_essence cellCommentEssence;
  public cell_photo_layer cellDynamicAlbum;
  public cell_follow_guide cellFollowGuide;
  public cell_forward_list cellForwardList;
  public cell_gift_combin cellGiftCombin;
  public cell_lucky_money cellLuckyMoney;
  public cell_msgb_rapidemotion cellRapidEmotion;
  public cell_recom_tag cellRecomTag;
  public cell_red_bonus cellRedBonus;
  public cell_theme cellTheme;
  public cell_view_more cellViewMore;
  public cell_audio audioCell;
  public cell_bottom_recomm cell_bottom_recomm;
  public cell_canvas cell_canvas;
  public cell_decorate cell_decorate;
  public cell_frdlike_container cell_frdlike_container;
  public cell_guiding cell_guiding;
  public cell_comm commCell;
  public cell_comment commentCell;
  public cell_count countCell;
  public cell_cover coverCell;
  public cell_detail_content detailContentCell;
  public String feedsKey;
  public cell_forward forwardCell;
  public cell_gift giftCell;
  public cell_goods goodsCell;
  public cell_header header;
  public cell_id idCell;
  public cell_interest interestCell;
  public cell_lbs lbsCell;
  public cell_lbs_event lbsEventCell;
  public cell_left_thumb leftThumbCell;
  public cell_like likeCell;
  public cell_link linkCell;
  public cell_live liveCell;
  public cell_music musicCell;
  public cell_operation operationCell;
  public cell_original originalCell;
  public cell_patch patchCell;
  public cell_permission permissionCell;
  public cell_pic picCell;
  public cell_pic_text picTextCell;
  public cell_qboss_psv_adv qbossPsvAdvCell;
  public cell_rank rankCell;
  public cell_recomm_action recommActionCell;
  public cell_recomm_footer recommFooterCell;
  public cell_recomm_header recommHeaderCell;
  public cell_recomm_item recommItemCell;
  public cell_refer referCell;
  public cell_remark remarkCell;
  public cell_search searchCell;
  public cell_separator separatorCell;
  public cell_share shareCell;
  public cell_special_care specialCareCell;
  public cell_summary summaryCell;
  public cell_template templateCell;
  public cell_text textCell;
  public cell_title titleCell;
  public cell_userinfo userinfoCell;
  public cell_video videoCell;
  public cell_visitor visitorCell;

  /**
   * Decodes eagerly, so building an instance runs every cell decode. A null map throws
   * NullPointerException at the first lookup, and a decode error from any cell except the patch
   * escapes the constructor.
   */
  public JceCellData(Map<Integer, byte[]> map)
  {
    decode(map);
  }

  /**
   * Reads the same number 0 that decode stores in commCell, so for one map both give the same cell
   * without decoding the other numbers.
   */
  public static cell_comm getCommCell(Map<Integer, byte[]> map)
  {
    return decodeSingleDetail(map, 0, new cell_comm());
  }

  /**
   * The caller supplies the empty struct to fill, and a new one is needed per call because decode
   * never shares instances between fields. The result is whatever decodeWup returns for that
   * struct and those bytes.
   */
  public static <T extends JceStruct> T decodeSingleDetail(Map<Integer, byte[]> map, int index, T struct)
  {
    // The int index is autoboxed to Integer, which matches the Integer keys that getFromBundle
    // stores. A number that is absent and a number mapped to null both yield null here.
    byte[] bytes = map.get(index);
    if (bytes != null)
      return FeedEnv.g().decodeWup(struct, bytes);
    return null;
  }

  /**
   * Numbers are not read in ascending order (24 before 23, 61 among the 20s). Each assignment is
   * independent, so the order only decides which fields are already set when an exception stops
   * the method partway. Calling decode again on an existing instance overwrites every cell field,
   * setting to null any whose number is now missing.
   */
  public void decode(Map<Integer, byte[]> map)
  {
    // Number 0 is the same lookup getCommCell uses.
    this.commCell = decodeSingleDetail(map, 0, new cell_comm());
    this.userinfoCell = decodeSingleDetail(map, 1, new cell_userinfo());
    this.idCell = decodeSingleDetail(map, 2, new cell_id());
    this.titleCell = decodeSingleDetail(map, 3, new cell_title());
    this.summaryCell = decodeSingleDetail(map, 4, new cell_summary());
    this.picCell = decodeSingleDetail(map, 5, new cell_pic());
    this.picTextCell = decodeSingleDetail(map, 30, new cell_pic_text());
    this.musicCell = decodeSingleDetail(map, 6, new cell_music());
    this.videoCell = decodeSingleDetail(map, 7, new cell_video());
    this.lbsCell = decodeSingleDetail(map, 8, new cell_lbs());
    this.remarkCell = decodeSingleDetail(map, 9, new cell_remark());
    this.commentCell = decodeSingleDetail(map, 10, new cell_comment());
    this.likeCell = decodeSingleDetail(map, 11, new cell_like());
    this.shareCell = decodeSingleDetail(map, 12, new cell_share());
    this.forwardCell = decodeSingleDetail(map, 13, new cell_forward());
    this.originalCell = decodeSingleDetail(map, 14, new cell_original());
    this.detailContentCell = decodeSingleDetail(map, 15, new cell_detail_content());
    this.linkCell = decodeSingleDetail(map, 16, new cell_link());
    this.textCell = decodeSingleDetail(map, 17, new cell_text());
    this.operationCell = decodeSingleDetail(map, 18, new cell_operation());
    this.giftCell = decodeSingleDetail(map, 19, new cell_gift());
    this.visitorCell = decodeSingleDetail(map, 20, new cell_visitor());
    this.audioCell = decodeSingleDetail(map, 21, new cell_audio());
    this.referCell = decodeSingleDetail(map, 22, new cell_refer());
    this.permissionCell = decodeSingleDetail(map, 24, new cell_permission());
    this.leftThumbCell = decodeSingleDetail(map, 23, new cell_left_thumb());
    this.qbossPsvAdvCell = decodeSingleDetail(map, 61, new cell_qboss_psv_adv());
    this.recommHeaderCell = decodeSingleDetail(map, 25, new cell_recomm_header());
    this.recommActionCell = decodeSingleDetail(map, 26, new cell_recomm_action());
    this.templateCell = decodeSingleDetail(map, 27, new cell_template());
    this.header = decodeSingleDetail(map, 28, new cell_header());
    this.goodsCell = decodeSingleDetail(map, 31, new cell_goods());
    this.coverCell = decodeSingleDetail(map, 29, new cell_cover());
    this.searchCell = decodeSingleDetail(map, 32, new cell_search());
    this.separatorCell = decodeSingleDetail(map, 33, new cell_separator());
    this.interestCell = decodeSingleDetail(map, 36, new cell_interest());
    this.cellActiveAdv = decodeSingleDetail(map, 34, new cell_active_adv());
    this.cellTheme = decodeSingleDetail(map, 35, new cell_theme());
    this.interestCell = decodeSingleDetail(map, 36, new cell_interest());
    this.countCell = decodeSingleDetail(map, 37, new cell_count());
    this.rankCell = decodeSingleDetail(map, 38, new cell_rank());
    this.cellDynamicAlbum = decodeSingleDetail(map, 39, new cell_photo_layer());
    this.cellRapidEmotion = decodeSingleDetail(map, 40, new cell_msgb_rapidemotion());
    this.specialCareCell = decodeSingleDetail(map, 42, new cell_special_care());
    this.recommFooterCell = decodeSingleDetail(map, 43, new cell_recomm_footer());
    this.recommItemCell = decodeSingleDetail(map, 44, new cell_recomm_item());
    this.cellGiftCombin = decodeSingleDetail(map, 45, new cell_gift_combin());
    this.cellRedBonus = decodeSingleDetail(map, 52, new cell_red_bonus());
    // The patch cell alone is guarded. A failure here is logged and the method goes on to decode
    // the remaining cells instead of aborting.
    try
    {
      this.patchCell = decodeSingleDetail(map, 49, new cell_patch());
    }
    catch (Throwable e)
    {
      // The field is cleared explicitly because a throw happens before the assignment completes,
      // which would otherwise leave a value from an earlier decode call on this instance.
      this.patchCell = null;
      FLog.w("JceCellData", "decodePatch failed ", e);
    }
    this.lbsEventCell = decodeSingleDetail(map, 48, new cell_lbs_event());
    this.liveCell = decodeSingleDetail(map, 51, new cell_live());
    this.cellAdvContainerAttach = decodeSingleDetail(map, 53, new cell_adv_container_attach());
    this.cellGiftCombin = decodeSingleDetail(map, 45, new cell_gift_combin());
    this.cellCommentEssence = decodeSingleDetail(map, 50, new cell_comment_essence());
    this.cellViewMore = decodeSingleDetail(map, 55, new cell_view_more());
    this.cell_decorate = decodeSingleDetail(map, 57, new cell_decorate());
    this.cellLuckyMoney = decodeSingleDetail(map, 56, new cell_lucky_money());
    this.cell_canvas = decodeSingleDetail(map, 58, new cell_canvas());
    this.cell_guiding = decodeSingleDetail(map, 54, new cell_guiding());
    this.cell_bottom_recomm = decodeSingleDetail(map, 59, new cell_bottom_recomm());
    this.cell_frdlike_container = decodeSingleDetail(map, 60, new cell_frdlike_container());
    this.cellForwardList = decodeSingleDetail(map, 62, new cell_forward_list());
    this.cellFollowGuide = decodeSingleDetail(map, 63, new cell_follow_guide());
    this.cellRecomTag = decodeSingleDetail(map, 64, new cell_recom_tag());
  }

  /**
   * Copies only the numbers checked below into a map for decode. Cells such as 28 to 30, 33 to 35,
   * 39 to 47, 49 to 52, 54, 56 and 61 to 64 are never carried over, so decode leaves them null
   * even when the bundle holds them. A null bundle throws NullPointerException at the first
   * containsKey.
   */
  public static Map<Integer, byte[]> getFromBundle(Bundle bundle)
  {
    // Keys go in as autoboxed Integer values, which is what decodeSingleDetail looks up.
    HashMap map = new HashMap();
    // The containsKey check keeps a number that is absent from the bundle absent from the map. A
    // key that holds something other than a byte array still gets an entry, because getByteArray
    // returns null for it, and decodeSingleDetail then treats it like a missing number.
    if (bundle.containsKey(String.valueOf(0)))
      map.put(0, bundle.getByteArray(String.valueOf(0)));
    if (bundle.containsKey(String.valueOf(1)))
      map.put(1, bundle.getByteArray(String.valueOf(1)));
    if (bundle.containsKey(String.valueOf(2)))
      map.put(2, bundle.getByteArray(String.valueOf(2)));
    if (bundle.containsKey(String.valueOf(3)))
      map.put(3, bundle.getByteArray(String.valueOf(3)));
    if (bundle.containsKey(String.valueOf(4)))
      map.put(4, bundle.getByteArray(String.valueOf(4)));
    if (bundle.containsKey(String.valueOf(5)))
      map.put(5, bundle.getByteArray(String.valueOf(5)));
    if (bundle.containsKey(String.valueOf(6)))
      map.put(6, bundle.getByteArray(String.valueOf(6)));
    if (bundle.containsKey(String.valueOf(7)))
      map.put(7, bundle.getByteArray(String.valueOf(7)));
    if (bundle.containsKey(String.valueOf(8)))
      map.put(8, bundle.getByteArray(String.valueOf(8)));
    if (bundle.containsKey(String.valueOf(9)))
      map.put(9, bundle.getByteArray(String.valueOf(9)));
    if (bundle.containsKey(String.valueOf(10)))
      map.put(10, bundle.getByteArray(String.valueOf(10)));
    if (bundle.containsKey(String.valueOf(11)))
      map.put(11, bundle.getByteArray(String.valueOf(11)));
    if (bundle.containsKey(String.valueOf(12)))
      map.put(12, bundle.getByteArray(String.valueOf(12)));
    if (bundle.containsKey(String.valueOf(13)))
      map.put(13, bundle.getByteArray(String.valueOf(13)));
    if (bundle.containsKey(String.valueOf(14)))
      map.put(14, bundle.getByteArray(String.valueOf(14)));
    if (bundle.containsKey(String.valueOf(15)))
      map.put(15, bundle.getByteArray(String.valueOf(15)));
    if (bundle.containsKey(String.valueOf(16)))
      map.put(16, bundle.getByteArray(String.valueOf(16)));
    if (bundle.containsKey(String.valueOf(17)))
      map.put(17, bundle.getByteArray(String.valueOf(17)));
    if (bundle.containsKey(String.valueOf(18)))
      map.put(18, bundle.getByteArray(String.valueOf(18)));
    if (bundle.containsKey(String.valueOf(19)))
      map.put(19, bundle.getByteArray(String.valueOf(19)));
    if (bundle.containsKey(String.valueOf(20)))
      map.put(20, bundle.getByteArray(String.valueOf(20)));
    if (bundle.containsKey(String.valueOf(21)))
      map.put(21, bundle.getByteArray(String.valueOf(21)));
    if (bundle.containsKey(String.valueOf(22)))
      map.put(22, bundle.getByteArray(String.valueOf(22)));
    if (bundle.containsKey(String.valueOf(24)))
      map.put(24, bundle.getByteArray(String.valueOf(24)));
    if (bundle.containsKey(String.valueOf(23)))
      map.put(23, bundle.getByteArray(String.valueOf(23)));
    if (bundle.containsKey(String.valueOf(25)))
      map.put(25, bundle.getByteArray(String.valueOf(25)));
    if (bundle.containsKey(String.valueOf(26)))
      map.put(26, bundle.getByteArray(String.valueOf(26)));
    if (bundle.containsKey(String.valueOf(27)))
      map.put(27, bundle.getByteArray(String.valueOf(27)));
    if (bundle.containsKey(String.valueOf(31)))
      map.put(31, bundle.getByteArray(String.valueOf(31)));
    if (bundle.containsKey(String.valueOf(32)))
      map.put(32, bundle.getByteArray(String.valueOf(32)));
    if (bundle.containsKey(String.valueOf(48)))
      map.put(48, bundle.getByteArray(String.valueOf(48)));
    if (bundle.containsKey(String.valueOf(36)))
      map.put(36, bundle.getByteArray(String.valueOf(36)));
    if (bundle.containsKey(String.valueOf(37)))
      map.put(37, bundle.getByteArray(String.valueOf(37)));
    if (bundle.containsKey(String.valueOf(38)))
      map.put(38, bundle.getByteArray(String.valueOf(38)));
    if (bundle.containsKey(String.valueOf(48)))
      map.put(48, bundle.getByteArray(String.valueOf(48)));
    if (bundle.containsKey(String.valueOf(53)))
      map.put(53, bundle.getByteArray(String.valueOf(53)));
    if (bundle.containsKey(String.valueOf(55)))
      map.put(55, bundle.getByteArray(String.valueOf(55)));
    if (bundle.containsKey(String.valueOf(57)))
      map.put(57, bundle.getByteArray(String.valueOf(57)));
    if (bundle.containsKey(String.valueOf(58)))
      map.put(58, bundle.getByteArray(String.valueOf(58)));
    if (bundle.containsKey(String.valueOf(59)))
      map.put(59, bundle.getByteArray(String.valueOf(59)));
    if (bundle.containsKey(String.valueOf(60)))
      map.put(60, bundle.getByteArray(String.valueOf(60)));
    // Example: a bundle with keys "0", "5" and "40" gives a map {0, 5}, so decode later fills
    // commCell and picCell, and number 40 (cellRapidEmotion) is dropped here.
    return map;
  }
}
