/*
 * Empties the value field of a ContactCustomItemView on click, without checking that the field
 * exists and without calling the view's callback itself.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class ClearButtonClickListener implements View.OnClickListener {
    final ContactCustomItemView customItemView;

    ClearButtonClickListener(ContactCustomItemView contactCustomItemView) {
        this.customItemView = contactCustomItemView;
    }

    public final void onClick(View view) {
        this.customItemView.valueEdit.setText("");
    }
}
