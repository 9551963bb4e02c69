// Stand-in for the host's group link settings (com.tencent.mobileqq.troop.utils.TroopLinkManager):
// the link configuration is loaded on the host; nothing to load here.
package com.tencent.mobileqq.troop.utils;

public class TroopLinkManager {
    public static void eFW() {
    }
}
