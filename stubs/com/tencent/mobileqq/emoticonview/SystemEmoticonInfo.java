// Stand-in for the host's system emoticon panel order (com.tencent.mobileqq.emoticonview.SystemEmoticonInfo): which emoticon of the table shows at each place; the table is empty here.
package com.tencent.mobileqq.emoticonview;

public class SystemEmoticonInfo extends EmoticonInfo {
    /** The emoticon's place in the system emoticon table. */
    public int code;

    public SystemEmoticonInfo() {
    }

    public SystemEmoticonInfo(int code) {
        this.code = code;
    }

    public static final int[] emoticonOrder = new int[0];
}
