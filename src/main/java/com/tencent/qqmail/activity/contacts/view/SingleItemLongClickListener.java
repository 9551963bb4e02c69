/*
 * Long-press handler for ContactDetailItemSingleView: sends the space-stripped value to
 * onEmailAction with mode 1, regardless of item type, and returns true. With no callback or an
 * empty value it returns false, so the press is not consumed.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class SingleItemLongClickListener implements View.OnLongClickListener {
    final ContactDetailItemSingleView detailItemSingleView;

    SingleItemLongClickListener(ContactDetailItemSingleView contactDetailItemSingleView) {
        this.detailItemSingleView = contactDetailItemSingleView;
    }

    public final boolean onLongClick(View view) {
        if (this.detailItemSingleView.callback != null) {
            String replace = this.detailItemSingleView.valueView.getText().toString().replace(" ", "");
            if (!replace.equals("")) {
                this.detailItemSingleView.callback.onEmailAction(replace, 1);
                return true;
            }
        }
        return false;
    }
}
