// Stand-in for the host's mail-notice search (com.tencent.mobileqq.activity.messagesearch.QQMailMessageSearchDialog):
// a full-screen dialog with a search field that lists the session's notices whose text has the words.
package com.tencent.mobileqq.activity.messagesearch;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.ArrayList;
import java.util.List;

public class QQMailMessageSearchDialog extends Dialog {
    public QQMailMessageSearchDialog(Context context, final QQAppInterface app, final SessionInfo session) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText field = new EditText(context);
        final ListView list = new ListView(context);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.clear();
                String words = s.toString().trim();
                if (words.isEmpty()) return;
                List<MessageRecord> records = app.getMessageFacade().getMessageList(session.friendUin, session.sessionType);
                for (MessageRecord record : records) {
                    if (record.msg != null && record.msg.contains(words)) adapter.add(record.msg);
                }
            }
        });
        root.addView(field);
        root.addView(list);
        setContentView(root);
    }
}
