// Stand-in for the host search screen's team-space section (com.tencent.mobileqq.search.model.CoopSpaceGroupSearchMember):
// the 成员 results of a keyword, under the section name.
package com.tencent.mobileqq.search.model;

import java.util.List;

public class CoopSpaceGroupSearchMember implements IModel {
    public final String keyword;
    public final List<ISearchResultModel> results;

    public CoopSpaceGroupSearchMember(String keyword, List<ISearchResultModel> results) {
        this.keyword = keyword;
        this.results = results;
    }

    public String getGroupName() {
        return "成员";
    }
}
