// Stand-in for the host's emoticon panel callbacks (com.tencent.mobileqq.emoticonview.EmoticonCallback).
package com.tencent.mobileqq.emoticonview;

import android.graphics.drawable.Drawable;

public interface EmoticonCallback {
    void send();

    void send(EmoticonInfo info);

    void setting();

    void emoticonMall();

    boolean onLongClick(EmoticonInfo info);

    void onShowPopup(EmoticonInfo from, EmoticonInfo popup, Drawable background);

    void onHidePopup(EmoticonInfo info);

    default void delete() {
    }

    default void onEmoticonPanelClosed() {
    }
}
