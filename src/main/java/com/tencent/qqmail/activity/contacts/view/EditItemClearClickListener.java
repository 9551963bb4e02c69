/*
 * Empties a ContactEditItemView's value field on click when the field exists. This listener fires
 * no change callback itself.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class EditItemClearClickListener implements View.OnClickListener {
    final ContactEditItemView editItemView;

    EditItemClearClickListener(ContactEditItemView contactEditItemView) {
        this.editItemView = contactEditItemView;
    }

    public final void onClick(View view) {
        if (this.editItemView.valueEdit != null) {
            this.editItemView.valueEdit.setText("");
        }
    }
}
