/*
 * Shows the contacts from QMContactManager as a multi-choice list under a confirm button. On
 * confirm it copies the ticked contacts into a static list and finishes. The caller reads them
 * through getSelectedContacts after RESULT_OK, since nothing goes into a result intent. The static
 * list outlives the activity and is cleared only on the next confirm, so leaving by back keeps the
 * previous pick.
 */
package com.tencent.qqmail.activity.compose;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qqmail.model.contact.QMContactManager;
import com.tencent.qqmail.model.qmdomain.MailContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts for an address field: the contacts loaded, ticked one by one; "确定" keeps the
 * ticked ones (getSelectedContacts) and ends with RESULT_OK.
 */
public class ComposeContactsActivity extends Activity {
    /**
     * Shared by every instance; only the confirm click writes it.
     */
    private static final ArrayList<MailContact> selectedContacts = new ArrayList<>();

    public static ArrayList<MailContact> getSelectedContacts() {
        // A copy, so the caller may change it freely.
        return new ArrayList<>(selectedContacts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<MailContact> contacts = QMContactManager.getInstance().getMailContacts();
        ArrayList<String> rows = new ArrayList<>();
        for (MailContact contact : contacts) {
            // Row i shows contact i, so list positions index straight into contacts.
            rows.add(contact.getName() + " <" + contact.getAddress() + ">");
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedContacts.clear();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                // Positions never ticked are absent from the array and read as false.
                for (int i = 0; i < contacts.size(); i++) {
                    if (checked.get(i)) {
                        selectedContacts.add(contacts.get(i));
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // Added before the list, so the button sits above it.
        layout.addView(done);
        layout.addView(list);
        setContentView(layout);
    }
}
