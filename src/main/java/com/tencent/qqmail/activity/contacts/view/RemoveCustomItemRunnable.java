/*
 * Removes one ContactCustomItemView from a ContactTableView when run. As a Runnable, the removal
 * can be posted and carried out later rather than immediately.
 */
package com.tencent.qqmail.activity.contacts.view;

final class RemoveCustomItemRunnable implements Runnable {
    final ContactCustomItemView customItemView;
    final ContactTableView tableView;

    RemoveCustomItemRunnable(ContactCustomItemView contactCustomItemView, ContactTableView contactTableView) {
        this.customItemView = contactCustomItemView;
        this.tableView = contactTableView;
    }

    public final void run() {
        this.tableView.removeView(this.customItemView);
    }
}
