// Stand-in for the host's group app entry (com.tencent.mobileqq.troop.data.TroopAIOAppInfo): an
// app of the group's app panel.
package com.tencent.mobileqq.troop.data;

public class TroopAIOAppInfo {
    public int appid;
    public String name;
    public String iconUrl;
    /** Lowest app version that shows it; empty for any. */
    public String minVersion;
    public boolean canRemove;

    public TroopAIOAppInfo(int appid, String name, boolean canRemove) {
        this.appid = appid;
        this.name = name;
        this.canRemove = canRemove;
    }
}
