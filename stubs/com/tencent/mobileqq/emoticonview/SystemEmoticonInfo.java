// Stand-in for the host's system emoticon panel order (com.tencent.mobileqq.emoticonview.SystemEmoticonInfo): which emoticon of the table shows at each place; the table is empty here.
package com.tencent.mobileqq.emoticonview;

public class SystemEmoticonInfo {
    public static final int[] emoticonOrder = new int[0];
}
