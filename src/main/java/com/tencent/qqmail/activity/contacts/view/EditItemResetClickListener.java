/*
 * Resets the edit item's helper state, then walks up the view tree to the nearest
 * ContactResetBaseLayout. There it fires that layout's reset listener if present, attaches the
 * helper, and binds the item data. With no such ancestor, only the local reset happens.
 */
package com.tencent.qqmail.activity.contacts.view;

import android.view.View;
import android.view.ViewParent;

final class EditItemResetClickListener implements View.OnClickListener {
    final ContactEditItemView editItemView;

    EditItemResetClickListener(ContactEditItemView contactEditItemView) {
        this.editItemView = contactEditItemView;
    }

    public final void onClick(View view) {
        this.editItemView.resetHelper.resetState();
        // Hand the item over to the nearest ContactResetBaseLayout ancestor
        for (ViewParent viewParent = this.editItemView.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof ContactResetBaseLayout) {
                ContactResetBaseLayout contactResetBaseLayout = (ContactResetBaseLayout) viewParent;
                if (contactResetBaseLayout.getResetListener() != null) {
                    contactResetBaseLayout.getResetListener().onReset();
                }
                // Only the first matching ancestor is used; the break ends the walk after attach
                // and bind.
                contactResetBaseLayout.attachItem(this.editItemView.resetHelper);
                contactResetBaseLayout.bindItem(this.editItemView.itemData);
                break;
            }
        }
    }
}
