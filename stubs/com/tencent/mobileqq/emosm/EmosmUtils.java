// Stand-in for the host's small-emoticon codes (com.tencent.mobileqq.emosm.EmosmUtils): a small
// emoticon in text is four characters, two for its pack id and two for its id.
package com.tencent.mobileqq.emosm;

public class EmosmUtils {
    public static int[] decodeEmoticonIds(char[] ids) {
        if (ids == null || ids.length < 4) return null;
        return new int[] {((ids[0] & 0xff) << 8) | (ids[1] & 0xff), ((ids[2] & 0xff) << 8) | (ids[3] & 0xff)};
    }
}
