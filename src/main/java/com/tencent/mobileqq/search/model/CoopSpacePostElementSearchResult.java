/*
 * Wraps one element of a cooperation-space post message as a search row, with the team name as
 * title and the element's own text, keyword highlighted, as description. getElementText picks that
 * text by element type and feeds getDescription. compareElements reads the same per-type fields to
 * order results, first by message update time and then by that text. Tapping the row opens the
 * team detail page in a mini app.
 */
package com.tencent.mobileqq.search.model;

import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.mini.sdk.MiniAppLauncher;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tim.model.ElementOuterClass;

import java.util.Comparator;
import java.util.Objects;

public class CoopSpacePostElementSearchResult implements ISearchResultModel, Comparable {
  public final Message message;
  public final ElementOuterClass.Element element;

  private final Team team;
  private final String keyword;
  private final String uin;
  /**
   * Highlighted description, null until getDescription first builds it.
   */
  private CharSequence description;

  public static final String teamIdKey = "team_id";
  public static final String TAG = CoopSpacePostElementSearchResult.class.getSimpleName();

  public CoopSpacePostElementSearchResult(Message message, ElementOuterClass.Element element, Team team, String keyword,
      String uin) {
    this.message = message;
    this.element = element;
    this.team = team;
    this.keyword = keyword;
    this.uin = uin;
  }

  @Override
  public int getSearchType() {
    // Same search type code as CoopSpaceTeamSearchResult.
    return 114;
  }

  @Override
  public CharSequence getExtraText() {
    return null;
  }

  @Override
  public CharSequence getTitleSuffix() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    // Plain team name; the keyword highlight goes on the element text in the description instead.
    return team.name;
  }

  @Override
  public CharSequence getDescription() {
    // Highlighting runs on the first call only; later calls return the cached value.
    if (description == null) {
      description =  SearchUtils.highlightKeyword(getElementText(), keyword);
    }

    return description;
  }

  @Override
  public boolean isIndicatorVisible() {
    return false;
  }

  @Override
  public void onAction(View view) {
      // Reads the current account's release switch, defaulting to true; true launches with an
      // empty version type, false with "trial".
      boolean isDefVer = SettingCloneUtil.readValue(view.getContext(),
              ((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).getCurrentUin(),
              "qqsetting_mini_app_enable_release",
              "qqsetting_mini_app_enable_release", true);

    // The path carries team id, name and online count as query parameters, e.g. id 7, name Ops, 3
    // online gives pages/detail/index.html?teamId=7&teamName=Ops&onlineCount=3.
    MiniAppLauncher.launchMiniApp(view.getContext(),
            "YOUR_MINI_APP_ID",
            "pages/detail/index.html?teamId=" + team.id + "&teamName=" + team.name
                    + "&onlineCount=" + team.online_num,
            null, (isDefVer) ? "" : "trial", null, 0);
  }

  @Override
  public String getKeyword() {
    return keyword;
  }

  @Override
  public String getUin() {
    return uin;
  }

  @Override
  public int compareTo(Object o) {
    // The argument is cast, so comparing against any other type throws ClassCastException.
    return compareElements((CoopSpacePostElementSearchResult) o);
  }

  private String getElementText() {
    // Element types not listed fall to default, log an error and keep this empty string as the
    // text.
    String content = "";

    switch (element.getType()) {
      case TodoElement:
        content = element.getTodo().getSummary();
        break;
      case ChatElement:
        content = element.getChat().getContent();
        break;
      case LinkElement:
        content = element.getLink().getTitle();
        break;
      case TextElement:
        content = element.getText().getContent();
        break;
      case FileElement:
        content = element.getFile().getName();
        break;
      case POIElement:
        content = element.getPoi().getTitle();
        break;
      default:
        QLog.e(TAG, QLog.USR,"不支持展示该搜索类型");
    }

    return content;
  }

  public int compareElements(CoopSpacePostElementSearchResult other) {
    Comparator<String> comparator = new Comparator<String>() {
      @Override
      public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
      }
    };

    // Ascending by update_time: 100 against 90 returns 10, so the newer message sorts after the
    // older one; equal times fall through to the text.
    if (message.update_time - other.message.update_time != 0) {
      return message.update_time - other.message.update_time;
    }

    // This element's type alone picks the field, and the same field is read from the other
    // element; Objects.compare returns 0 for the same reference, otherwise natural String order.
    switch(element.getType()){
      case TodoElement:
        return Objects.compare(element.getTodo().getSummary(), other.element.getTodo().getSummary(), comparator);
      case ChatElement:
        return Objects.compare(element.getChat().getContent(), other.element.getChat().getContent(), comparator);
      case LinkElement:
        return Objects.compare(element.getLink().getTitle(), other.element.getLink().getTitle(), comparator);
      case TextElement:
        return Objects.compare(element.getText().getContent(), other.element.getText().getContent(), comparator);
      case FileElement:
        return Objects.compare(element.getFile().getName(), other.element.getFile().getName(), comparator);
      case POIElement:
        return Objects.compare(element.getPoi().getTitle(), other.element.getPoi().getTitle(), comparator);
      default:
      // Unlisted types with equal update times compare as equal.
      return 0;
    }
  }
}
