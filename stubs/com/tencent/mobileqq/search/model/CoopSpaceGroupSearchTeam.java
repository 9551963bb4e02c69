// Stand-in for the host search screen's team-space section (com.tencent.mobileqq.search.model.CoopSpaceGroupSearchTeam):
// the 团队 results of a keyword, under the section name.
package com.tencent.mobileqq.search.model;

import java.util.List;

public class CoopSpaceGroupSearchTeam implements IModel {
    public final String keyword;
    public final List<ISearchResultModel> results;

    public CoopSpaceGroupSearchTeam(String keyword, List<ISearchResultModel> results) {
        this.keyword = keyword;
        this.results = results;
    }

    public String getGroupName() {
        return "团队";
    }
}
