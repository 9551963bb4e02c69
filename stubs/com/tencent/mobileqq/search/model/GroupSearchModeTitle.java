// Stand-in for the host search screen's section title row (com.tencent.mobileqq.search.model.GroupSearchModeTitle).
package com.tencent.mobileqq.search.model;

public class GroupSearchModeTitle implements IModel {
    public final String title;

    public GroupSearchModeTitle(String title) {
        this.title = title;
    }
}
