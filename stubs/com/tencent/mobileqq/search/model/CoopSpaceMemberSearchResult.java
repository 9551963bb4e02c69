// Stand-in for the host search screen's team-space member row (com.tencent.mobileqq.search.model.CoopSpaceMemberSearchResult):
// the member shown by the field that matched (0 friend remark, 1 team remark, 2 nickname, 3 uin);
// one row a user, whichever team it was found in.
package com.tencent.mobileqq.search.model;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.util.SearchUtils;

public class CoopSpaceMemberSearchResult implements ISearchResultModel {
    public final Member member;
    public final Team team;
    private final Friends friend;
    private final String keyword;
    private final int rank;

    public CoopSpaceMemberSearchResult(Member member, Team team, Friends friend, String keyword, int rank) {
        this.member = member;
        this.team = team;
        this.friend = friend;
        this.keyword = keyword;
        this.rank = rank;
    }

    @Override
    public int getSearchType() {
        return 114;
    }

    @Override
    public CharSequence getTitle() {
        if (rank == 0) return SearchUtils.highlightKeyword(friend.remark, keyword);
        if (rank == 1 || member.user == null) return SearchUtils.highlightKeyword(member.remark_name, keyword);
        String name = !TextUtils.isEmpty(member.remark_name) ? member.remark_name : member.user.nick_name;
        return rank == 2 ? SearchUtils.highlightKeyword(name, keyword) : name;
    }

    @Override
    public CharSequence getTitleSuffix() {
        return null;
    }

    @Override
    public CharSequence getDescription() {
        return rank == 3 ? SearchUtils.highlightKeyword(member.user.uin, keyword) : team.name;
    }

    @Override
    public CharSequence getExtraText() {
        return null;
    }

    @Override
    public boolean isIndicatorVisible() {
        return false;
    }

    @Override
    public void onAction(View view) {
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getUin() {
        return member.user == null ? null : member.user.uin;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoopSpaceMemberSearchResult && member.user_id.equals(((CoopSpaceMemberSearchResult) o).member.user_id);
    }

    @Override
    public int hashCode() {
        return member.user_id.hashCode();
    }
}
