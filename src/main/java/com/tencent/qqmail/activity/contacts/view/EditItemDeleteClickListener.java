/*
 * Deletes a ContactEditItemView through the static deleteItem, then asks the callback to record
 * the change and refresh the layout, in that order.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class EditItemDeleteClickListener implements View.OnClickListener {
    final ContactEditItemView editItemView;

    EditItemDeleteClickListener(ContactEditItemView contactEditItemView) {
        this.editItemView = contactEditItemView;
    }

    public final void onClick(View view) {
        ContactEditItemView.deleteItem(this.editItemView);
        if (this.editItemView.callback != null) {
            this.editItemView.callback.notifyChanged();
            this.editItemView.callback.refreshLayout();
        }
    }
}
