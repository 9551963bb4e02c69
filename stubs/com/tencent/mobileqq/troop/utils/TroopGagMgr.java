// Stand-in for the host's group gag records (com.tencent.mobileqq.troop.utils.TroopGagMgr): the
// status of a group's gag that observers are told of.
package com.tencent.mobileqq.troop.utils;

public class TroopGagMgr {
    public static class GagInfo {
        public long timeStamp;
        public boolean enabled;
    }

    public static class GagStatus {
        /** The group's uin. */
        public String uin;
        /** 3: a member's gag changed. */
        public int from;
        public GagInfo gagInfo = new GagInfo();
    }
}
