/*
 * A long press on a detail item sends its space-stripped value to onEmailAction with mode 1,
 * whatever the item type. The press is consumed only in that case.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ContactDetailItemView detailItemView;

    ItemLongClickListener(ContactDetailItemView contactDetailItemView) {
        this.detailItemView = contactDetailItemView;
    }

    public final boolean onLongClick(View view) {
        if (this.detailItemView.callback != null) {
            String replace = this.detailItemView.valueView.getText().toString().replace(" ", "");
            if (!replace.isEmpty()) {
                this.detailItemView.callback.onEmailAction(replace, 1);
                return true;
            }
        }
        // Returning false marks the press as unhandled when there is no callback or no value.
        return false;
    }
}
