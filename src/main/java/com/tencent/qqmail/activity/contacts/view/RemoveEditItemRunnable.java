/*
 * Removes a ContactEditItemView from its ContactTableView. The removal happens only when run() is
 * called, not at construction.
 */
package com.tencent.qqmail.activity.contacts.view;

final class RemoveEditItemRunnable implements Runnable {
    final ContactEditItemView editItemView;
    final ContactTableView tableView;

    RemoveEditItemRunnable(ContactEditItemView contactEditItemView, ContactTableView contactTableView) {
        this.editItemView = contactEditItemView;
        this.tableView = contactTableView;
    }

    public final void run() {
        this.tableView.removeView(this.editItemView);
    }
}
