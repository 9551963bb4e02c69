/*
 * Builds a one-screen form in code for one pay step: a title, the values of selected intent
 * extras, an optional numeric password field and a confirm button. Subclasses supply the title,
 * service path and command, and may narrow the extras or drop the password. The button packs the
 * account keys, those extras and the encrypted password into one JSON request. On success the
 * reply goes to the caller as code 0 and the screen closes; on failure an error dialog appears,
 * and its button reports a non-zero code.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.Utils;

import org.json.JSONObject;

/**
 * A pay step that one call of the pay server decides (pay an order, bind a card, change the
 * password, withdraw, grab a red packet...): the screen shows what the step is about, takes the
 * pay password when the step needs it, and sends the step with the start intent's data. The
 * caller hears the server's answer: 0 when the server accepted the step, its retcode otherwise.
 */
public abstract class TenpayStepActivity extends NetBaseActivity {
    /**
     * These views are created in onCreate and stay null before it runs.
     */
    protected TextView infoView;
    protected EditText passwordEdit;
    protected Button submitButton;

    /** The title of the step. */
    protected abstract String stepTitle();

    /** The service path of the step's call. */
    protected abstract String stepService();

    /** The command of the step's call. */
    protected abstract int stepCommand();

    /** Whether the step is confirmed with the pay password. */
    protected boolean needsPassword() {
        // The default is true; a subclass returning false hides the field and sends no p entry.
        return true;
    }

    /** The intent extras that go with the step, and are shown. */
    protected String[] stepExtras() {
        // The same keys are used for the text on screen and for the request, so overriding this
        // changes both.
        return new String[] { "token_id", "listid", "bind_serial", "extra_data" };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(stepTitle());
        title.setTextSize(20);
        content.addView(title);
        infoView = new TextView(this);
        StringBuilder info = new StringBuilder();
        for (String key : stepExtras()) {
            // Absent extras leave the bundle null, hence the check; keys without a value are
            // skipped, so an intent carrying only listid shows one line, "listid: value".
            Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
            if (value != null) {
                info.append(key).append(": ").append(value).append('\n');
            }
        }
        infoView.setText(info.toString());
        content.addView(infoView);
        passwordEdit = new EditText(this);
        passwordEdit.setHint("支付密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // GONE rather than INVISIBLE, so a step without a password leaves no empty gap.
        passwordEdit.setVisibility(needsPassword() ? View.VISIBLE : View.GONE);
        content.addView(passwordEdit);
        submitButton = new Button(this);
        submitButton.setText("确定");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submitButton);
        setContentView(content);
    }

    /** Sends the step; the password goes only as the pay server takes it (encrypted). */
    protected void submit() {
        JSONObject data = new JSONObject();
        try {
            data.put("uin", uin);
            data.put("skey", qqSkey);
            data.put("skey_type", qqSkeyType);
            data.put("trans_seq", transSeq);
            // Each extra goes as its String.valueOf text, so an int extra of 5 is sent as "5".
            for (String key : stepExtras()) {
                Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
                if (value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
            if (needsPassword()) {
                // No length check happens here; whatever was typed, even nothing, is passed to
                // Utils.encryptPassword together with timeOffset.
                data.put("p", Utils.encryptPassword(this, passwordEdit.getText().toString(), timeOffset));
            }
        } catch (Exception e) {
            return;
        }
        // The overrides below handle the reply of this request.
        startRequestWithMessage(stepCommand(), data, stepService(), "请稍候...");
    }

    @Override
    public void onSuccess(String url, int cmd, final JSONObject reply) {
        super.onSuccess(url, cmd, reply);
        // With no handler there is no way onto the main thread, so no result is reported at all.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("retmsg", reply.toString());
                // The result is set before finish(), so the caller receives it; the screen closes
                // only on this success path.
                notifyResult(0, bundle);
                finish();
            }
        });
    }

    @Override
    public void onFailure(String url, int cmd, final JSONObject reply) {
        super.onFailure(url, cmd, reply);
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A screen already closing shows no dialog, and then no result is sent either.
                if (isFinishing()) {
                    return;
                }
                showErrorDialog(reply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("retmsg", reply == null ? "{}" : reply.toString());
                        // A missing reply or retcode becomes -1, and a retcode of 0 is turned into
                        // -1 too, so a failure never reports the success code; retcode 1001 goes
                        // out as 1001. The screen is not finished here.
                        int code = reply == null ? -1 : reply.optInt("retcode", -1);
                        notifyResult(code == 0 ? -1 : code, bundle);
                    }
                });
            }
        });
    }
}
