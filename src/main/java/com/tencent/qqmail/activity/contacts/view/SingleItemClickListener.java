/*
 * Same routing as ItemClickListener, for ContactDetailItemSingleView. The space-stripped value
 * goes to onEmailAction with mode 0 for email or to onTelClicked for phone, and birthday items
 * call onBirthdayClicked. Nothing happens without a callback, for other types, or for a blank
 * value.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class SingleItemClickListener implements View.OnClickListener {
    final ContactDetailItemSingleView detailItemSingleView;

    SingleItemClickListener(ContactDetailItemSingleView contactDetailItemSingleView) {
        this.detailItemSingleView = contactDetailItemSingleView;
    }

    public final void onClick(View view) {
        if (this.detailItemSingleView.callback != null) {
            String replace = this.detailItemSingleView.valueView.getText().toString().replace(" ", "");
            // A value made only of spaces, such as "  ", becomes "" and is ignored.
            if (!replace.equals("")) {
                if (this.detailItemSingleView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_EMAIL) {
                    this.detailItemSingleView.callback.onEmailAction(replace, 0);
                } else if (this.detailItemSingleView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_TEL) {
                    this.detailItemSingleView.callback.onTelClicked(replace);
                } else if (this.detailItemSingleView.getItemType() == ContactBaseItemView.ContactItemType.TYPE_BIRTHDAY) {
                    this.detailItemSingleView.callback.onBirthdayClicked();
                }
            }
        }
    }
}
