/*
 * Main-thread step after LoadContactsTask. It gives the loaded contacts to the address control's
 * adapter and then shows the keyboard for the address input.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.qqmail.activity.compose.ComposeAddrsAdapter;
import com.tencent.qqmail.utilities.ui.InputViewUtil;

import java.util.ArrayList;
import java.util.List;

final class ShowContactsTask implements Runnable {
    final LoadContactsTask loadTask;
    final List contacts;

    ShowContactsTask(LoadContactsTask loadTask, List contacts) {
        this.loadTask = loadTask;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        CalendarShareFragment fragment = loadTask.fragment;
        ComposeAddrsAdapter adapter = fragment.addrView.getControl().getAdapter();
        // An existing adapter is refilled and refreshed in place; otherwise a new one is built and
        // attached. In both cases the selected list starts as a new empty list, so earlier
        // selections are not carried over.
        if (adapter != null) {
            adapter.setContacts(contacts);
            adapter.setSelected(new ArrayList<String>());
            adapter.refreshData();
        } else {
            ComposeAddrsAdapter newAdapter = new ComposeAddrsAdapter(fragment.getHostContext(),
                    contacts, new ArrayList<String>());
            fragment.addrView.getControl().setAdapter(newAdapter);
        }
        InputViewUtil.showInputMethod(fragment.addrView.getControl().getInput());
    }
}
