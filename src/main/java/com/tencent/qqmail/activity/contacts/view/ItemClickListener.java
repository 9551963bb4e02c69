/*
 * Routes a tap on a contact detail item to the callback by item type. Email calls onEmailAction
 * with mode 0, phone passes the number to onTelClicked, and birthday only signals. Other types, a
 * missing callback, or a value that is empty once spaces are removed do nothing.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ContactDetailItemView detailItemView;

    ItemClickListener(ContactDetailItemView contactDetailItemView) {
        this.detailItemView = contactDetailItemView;
    }

    public final void onClick(View view) {
        if (this.detailItemView.callback != null) {
            // Every space is removed, so a displayed "123 456" reaches the callback as "123456".
            String replace = this.detailItemView.valueView.getText().toString().replace(" ", "");
            if (!replace.isEmpty()) {
                if (this.detailItemView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_EMAIL) {
                    this.detailItemView.callback.onEmailAction(replace, 0);
                } else if (this.detailItemView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_TEL) {
                    this.detailItemView.callback.onTelClicked(replace);
                } else if (this.detailItemView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_BIRTHDAY) {
                    this.detailItemView.callback.onBirthdayClicked();
                }
            }
        }
    }
}
