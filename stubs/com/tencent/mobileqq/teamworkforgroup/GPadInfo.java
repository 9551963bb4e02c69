// Stand-in for the host's group online doc record (com.tencent.mobileqq.teamworkforgroup.GPadInfo): a doc linked to a group.
package com.tencent.mobileqq.teamworkforgroup;

public class GPadInfo {
    public long groupCode;
    public int domainId;
    public String padId;
    public String title;
}
