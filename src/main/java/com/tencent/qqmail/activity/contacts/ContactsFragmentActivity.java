/*
 * createAddContactIntent copies the caller's map into a HashMap, which is Serializable, and puts
 * it in the intent. onCreate reads it back and builds one EditText per value, with the key as the
 * hint. Because of the copy, later changes to the caller's map do not reach the intent. NEW_TASK
 * is set so the intent can be started from a non-activity context.
 */
package com.tencent.qqmail.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqmail.QMApplicationContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a contact: one field a value handed in (name, tel, email, ...; list values one field each).
 */
public class ContactsFragmentActivity extends Activity {
    static final String ARG_CONTACT = "arg_add_contact";

    public static Intent createAddContactIntent(Map<String, Object> map) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), ContactsFragmentActivity.class);
        // Every value must itself be serializable for the extra to be passed on.
        intent.putExtra(ARG_CONTACT, (Serializable) new HashMap<>(map));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Map<String, Object> map = (Map<String, Object>) getIntent().getSerializableExtra(ARG_CONTACT);
        if (map != null) {
            // HashMap order is not fixed, so the fields may appear in any order.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                // A list adds one field per item, all with the same key as hint. Null values are
                // skipped, but a null item inside a list shows as the text "null".
                if (value instanceof List) {
                    for (Object item : (List<Object>) value) {
                        root.addView(field(entry.getKey(), String.valueOf(item)));
                    }
                } else if (value != null) {
                    root.addView(field(entry.getKey(), String.valueOf(value)));
                }
            }
        }
        setContentView(root);
    }

    private EditText field(String hint, String value) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setText(value);
        return editText;
    }
}
