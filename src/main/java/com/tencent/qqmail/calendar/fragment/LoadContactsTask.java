/*
 * Background job started by loadContacts. It reads the contact list from MailContactManager and
 * hands it to ShowContactsTask on the main thread only if it has at least one entry. A null or
 * empty list leaves the address view untouched.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.model.contact.MailContactManager;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;

import java.util.List;

final class LoadContactsTask implements Runnable {
    final CalendarShareFragment fragment;

    LoadContactsTask(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<MailContact> contacts = MailContactManager.getInstance().getContactList();
        if (contacts != null && !contacts.isEmpty()) {
            AsyncExecutor.runOnMainThread(new ShowContactsTask(this, contacts));
        }
    }
}
