/*
 * Clears the birthday on a ContactEditBirthdayItemView when tapped, then reports the edit through
 * the view's callback if one is set.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;

final class BirthdayClearClickListener implements View.OnClickListener {
    final ContactEditBirthdayItemView birthdayItemView;

    BirthdayClearClickListener(ContactEditBirthdayItemView contactEditBirthdayItemView) {
        this.birthdayItemView = contactEditBirthdayItemView;
    }

    public final void onClick(View view) {
        // The whole action is skipped when the view was built without a clear button.
        if (this.birthdayItemView.clearButton != null) {
            this.birthdayItemView.setBirthday("");
            if (this.birthdayItemView.callback != null) {
                this.birthdayItemView.callback.notifyChanged();
            }
        }
    }
}
