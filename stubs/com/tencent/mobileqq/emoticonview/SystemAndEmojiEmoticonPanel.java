// Stand-in for the host's system-and-emoji emoticon panel (com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel):
// the system emoticons (type 1) of the table, empty here.
package com.tencent.mobileqq.emoticonview;

import android.content.Context;

public class SystemAndEmojiEmoticonPanel extends SystemEmoticonPanel {
    public SystemAndEmojiEmoticonPanel(Context context, EmoticonCallback callback) {
        super(context, callback);
    }

    @Override
    protected EmoticonInfo infoAt(int position) {
        return new SystemAndEmojiEmoticonInfo(1, position);
    }
}
