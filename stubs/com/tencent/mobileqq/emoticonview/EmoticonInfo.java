// Stand-in for the host's emoticon record (com.tencent.mobileqq.emoticonview.EmoticonInfo): one
// emoticon a panel offers.
package com.tencent.mobileqq.emoticonview;

public class EmoticonInfo {
    public int type;
    public String action;
}
