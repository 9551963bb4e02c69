/*
 * Shows a toast with the outcome text that a menu option carries in its extend info map, once the
 * option's action reports success or failure.
 */
package com.syteria.widget.model;

import NS_MOBILE_FEEDS.s_droplist_option;

import android.text.TextUtils;

import com.syteria.util.ToastUtil;

/**
 * Hears how the report of a server-given "more" menu row went, and tells the user with the row's
 * own words ("success_text" or "fail_text" of its extend info), when it has them.
 */
public class DropMenuListener {
    private final s_droplist_option option;

    public DropMenuListener(s_droplist_option option) {
        this.option = option;
    }

    public void onResult(boolean succeeded) {
        // Without an option or its extend info there is no text, so nothing shows.
        if (this.option == null || this.option.extend_info == null) {
            return;
        }
        String text = this.option.extend_info.get(succeeded ? "success_text" : "fail_text");
        // A missing or empty entry for the outcome means no toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(text);
        }
    }
}
