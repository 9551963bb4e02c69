/*
 * Builds a plain compose form in code: recipient, copy and blind-copy fields filled from the
 * intent extras, then empty subject and body fields. createComposeIntent packs the three strings
 * under the same ARG_ keys that onCreate reads back.
 */
package com.tencent.qqmail.activity.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Writes a mail: the recipients given by the caller stand filled in.
 */
public class ComposeMailActivity extends Activity {
    static final String ARG_TO = "arg_to";
    static final String ARG_CC = "arg_cc";
    static final String ARG_BCC = "arg_bcc";

    public static Intent createComposeIntent(String to, String cc, String bcc) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), ComposeMailActivity.class);
        intent.putExtra(ARG_TO, to);
        intent.putExtra(ARG_CC, cc);
        intent.putExtra(ARG_BCC, bcc);
        // Starting an activity from a non-activity context, such as this application context,
        // needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A missing extra reads as null, which leaves the field empty with its hint showing.
        root.addView(field("收件人", getIntent().getStringExtra(ARG_TO)));
        root.addView(field("抄送", getIntent().getStringExtra(ARG_CC)));
        root.addView(field("密送", getIntent().getStringExtra(ARG_BCC)));
        root.addView(field("主题", null));
        EditText body = field("正文", null);
        body.setMinLines(5);
        root.addView(body);
        setContentView(root);
    }

    private EditText field(String hint, String value) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setText(value);
        return editText;
    }
}
