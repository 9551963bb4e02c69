// Stand-in for the host's account sign-in screen (com.tencent.mobileqq.activity.LoginActivity):
// an account field and a button; no account service is reached, the runtime signs in the
// account typed and the screen returns RESULT_OK.
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;

public class LoginActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(this);
        account.setHint("QQ");
        Button login = new Button(this);
        login.setText(android.R.string.ok);
        login.setOnClickListener(v -> {
            String uin = account.getText().toString().trim();
            if (TextUtils.isEmpty(uin) || !TextUtils.isDigitsOnly(uin)) return;
            app.login(uin, new byte[0], new Bundle(), null);
            setResult(RESULT_OK, getIntent().putExtra("uin", uin));
            finish();
        });
        root.addView(account);
        root.addView(login);
        setContentView(root);
        return true;
    }
}
