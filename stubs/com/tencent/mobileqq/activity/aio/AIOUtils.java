// Stand-in for the host's chat-window helpers (com.tencent.mobileqq.activity.aio.AIOUtils): the
// flags that make an intent open the main window on its chat, and dp sizes.
package com.tencent.mobileqq.activity.aio;

import android.content.Intent;
import android.content.res.Resources;

public class AIOUtils {
    /** Marks the intent as opening the chat window; each flag is added to the intent's flags. */
    public static Intent setOpenAioIntent(Intent intent, int[] flags) {
        intent.putExtra("open_chatfragment", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (flags != null) {
            for (int flag : flags) {
                if (flag == 2) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    public static int dp2px(float dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /** The speaker is forced on by the host's audio settings: never here. */
    public static boolean isSpeakerForced() {
        return false;
    }
}
