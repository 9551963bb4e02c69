/*
 * Group storage contract keyed by group id, with members given as contact names. Changes are
 * counted by a flag that clearGroupFlags resets. addGroups fills the caller's ids list in the same
 * order as the names, so the two lists line up afterwards.
 */
package com.tencent.qqpim.sdk.interfaces;

import java.util.List;

/**
 * 联系人分组的存取；成员以联系人姓名表示
 */
public interface IGroupDao {

    /**
     * 上次清除标记后有改动的组的个数
     */
    int getOpFlag();

    void clearGroupFlags();

    /**
     * 全部组的 GroupRequest
     */
    List getAllGroupRequests();

    /**
     * 按 GroupRequest 的组id查出 GroupInfo（含成员）
     */
    List queryGroups(List requests);

    /**
     * 按名字新建组，新组的id按顺序放入 ids
     */
    boolean addGroups(List names, List ids);

    String getGroupName(int id);

    boolean renameGroups(List ids, List names);

    /**
     * 把 GroupInfo 的成员（联系人姓名）加入其组
     */
    boolean addGroupMembers(List groupInfos);

    boolean removeGroupMembers(List groupInfos);

    boolean deleteGroups(List ids);
}
