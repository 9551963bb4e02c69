/*
 * Mutable group of views and state that ImageLoadCallback recolors; every field starts null, false
 * or zero.
 */
package com.tencent.moai.nativepages;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class HeaderHolder {
    HeaderHolder() {
    }

    public LinearLayout contentLayout = null;
    public ImageView dividerView = null;
    public ImageView arrowView = null;
    public boolean expanded = false;
    public int position = 0;
}
