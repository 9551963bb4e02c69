/*
 * Watches contact-list loading and reloads the fragment's contacts on both success and error, so
 * the address suggestions are refilled whichever way the load ends.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.model.mail.watcher.LoadContactListWatcher;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;

final class ContactListWatcherAdapter implements LoadContactListWatcher {
    final CalendarShareFragment fragment;

    ContactListWatcherAdapter(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int version) {
        fragment.loadContacts();
    }

    @Override
    public void onError(int code, NetworkError error) {
        fragment.loadContacts();
    }
}
