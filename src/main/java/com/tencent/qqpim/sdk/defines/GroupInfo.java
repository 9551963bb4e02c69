/*
 * Plain bean for one contact group. members is a raw List whose entries IGroupDao defines as
 * contact names, and all fields stay null until set.
 */
package com.tencent.qqpim.sdk.defines;

import java.util.List;

/**
 * 一个联系人分组：本地组id、组名和成员（联系人姓名）
 */
public class GroupInfo {
    private String id = null;
    private String name = null;
    private List members = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getMembers() {
        return members;
    }

    public void setMembers(List members) {
        this.members = members;
    }
}
