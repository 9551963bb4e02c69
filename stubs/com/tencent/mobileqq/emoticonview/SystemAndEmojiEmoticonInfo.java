// Stand-in for the host's system-or-emoji emoticon (com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonInfo):
// type 1 a system emoticon, 2 an emoji; code -1 of type 2 is the delete key.
package com.tencent.mobileqq.emoticonview;

public class SystemAndEmojiEmoticonInfo extends EmoticonInfo {
    public int emotionType;
    public int code;

    public SystemAndEmojiEmoticonInfo(int emotionType, int code) {
        this.emotionType = emotionType;
        this.code = code;
    }
}
