// Stand-in for the host's file-action pop-up (com.tencent.mobileqq.filemanager.widget.PopupSelector): a
// pop-up window of choices over a file row.
package com.tencent.mobileqq.filemanager.widget;

import android.view.View;
import android.widget.PopupWindow;

public class PopupSelector extends PopupWindow {
    public PopupSelector(View content, int width, int height) {
        super(content, width, height, true);
    }
}
