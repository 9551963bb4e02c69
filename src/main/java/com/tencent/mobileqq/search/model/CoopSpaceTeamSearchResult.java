/*
 * Represents a cooperation-space team found by search, matched either on its own name or, through
 * a member, on that member's remark, nickname or uin. The short constructor leaves member and
 * friend null and displayType at -1, which makes getTitle highlight the keyword in the team name.
 * Any other displayType keeps the title plain and instead builds a description naming the matched
 * member. Title and description are built on first use and cached, and tapping opens the team
 * detail page in a mini app.
 */
package com.tencent.mobileqq.search.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.mini.sdk.MiniAppLauncher;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.tim.R;

public class CoopSpaceTeamSearchResult implements ISearchResultModel {
  public final Team team;
  /**
   * Count shown in the title suffix.
   */
  private final int size;
  private final String keyword;
  private final String uin;
  private CharSequence title;
  private CharSequence description;
  /**
   * -1 for a team-name match; 0 to 3 choose how getDescription renders the member.
   */
  private final int displayType;
  /**
   * Null when built through the short constructor.
   */
  private final Member member;
  /**
   * Null from the short constructor and when the member is not a friend; cases 1 to 3 check it.
   */
  private final Friends friend;

  public CoopSpaceTeamSearchResult(Team team, String keyword, int size, String uin) {
    this(team, keyword, null, size, uin, null, -1);
  }

  public CoopSpaceTeamSearchResult(Team team, String keyword,
      Member member, int size, String uin, Friends friend, int displayType) {
    this.team = team;
    this.keyword = keyword;
    this.member = member;
    this.size = size;
    this.uin = uin;
    this.friend = friend;
    this.displayType = displayType;
  }
  @Override
  public int getSearchType() {
    return 114;
  }

  @Override
  public CharSequence getExtraText() {
    return null;
  }

  @Override
  public CharSequence getTitleSuffix() {
    // A size of 5 gives "(5)".
    return String.format("(%s)", size);
  }

  @Override
  public CharSequence getTitle() {
    if (title == null) {
      // Only a team-name match highlights the title; member matches carry the highlight in the
      // description.
      if (displayType == -1) {
        title = SearchUtils.highlightKeyword(team.name, keyword);
      } else {
        title = team.name;
      }
    }

    return title;
  }

  @Override
  public CharSequence getDescription() {
    if (description == null) {
      SpannableStringBuilder spannableString = new SpannableStringBuilder();

      // displayType picks the matched member field: 0 friend remark, 1 remark name, 2 nickname, 3 uin
      switch (displayType) {
        // Requires a non-null friend: the friend remark alone, highlighted.
        case 0:
          spannableString.append(SearchUtils.highlightKeyword(friend.remark, keyword));
          break;
        case 1:
          // A friend remark leads unhighlighted and the matched field follows in parentheses with
          // the highlight, e.g. remark Al and remark_name alpha give Al(alpha).
          if (friend != null && !TextUtils.isEmpty(friend.remark)) {
            spannableString.append(friend.remark)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.remark_name), keyword));
          } else {
            spannableString.append(SearchUtils.highlightKeyword(member.remark_name, keyword));
          }
          break;
        case 2:
          // Leading label falls back from friend remark to member remark_name; with neither, the
          // nickname stands alone, highlighted.
          if (friend != null && !TextUtils.isEmpty(friend.remark)) {
            spannableString.append(friend.remark)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.user.nick_name), keyword));
          } else if (!TextUtils.isEmpty(member.remark_name)) {
            spannableString.append(member.remark_name)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.user.nick_name), keyword));
          } else {
            spannableString.append(SearchUtils.highlightKeyword(member.user.nick_name, keyword));
          }
          break;
        case 3:
          if (friend != null && !TextUtils.isEmpty(friend.remark)) {
            spannableString.append(friend.remark)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.user.uin), keyword));
          } else if (!TextUtils.isEmpty(member.remark_name)) {
            spannableString.append(member.remark_name)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.user.uin), keyword));
          } else {
            // With no remark of either kind the nickname leads and the uin in parentheses carries
            // the highlight.
            spannableString.append(member.user.nick_name)
                .append(SearchUtils.highlightKeyword(
                    String.format("(%s)", member.user.uin), keyword));
          }
          break;
      }

      // displayType -1 or a value outside 0 to 3 leaves the builder empty, so description stays
      // null and is rebuilt on each call.
      if (!TextUtils.isEmpty(spannableString)) {
        // Prefixes a localized label from resources before the member text.
        SpannableStringBuilder builder = new SpannableStringBuilder(BaseApplicationImpl.sApplication.getString(R.string.coop_space_search_team_result_contains));
        builder.append(spannableString);

        description = builder;
      }
    }

    return description;
  }

  @Override
  public boolean isIndicatorVisible() {
    return false;
  }

  @Override
  public void onAction(View v) {
    // Same launch as the post-element result: release switch defaulting to true, with the team id,
    // name and online count in the page query.
    boolean isDefVer = SettingCloneUtil.readValue(v.getContext(), ((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).getCurrentUin(), "qqsetting_mini_app_enable_release", "qqsetting_mini_app_enable_release", true);

    MiniAppLauncher.launchMiniApp(v.getContext(),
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
}
