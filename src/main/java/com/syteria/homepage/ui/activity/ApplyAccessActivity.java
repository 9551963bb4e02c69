/*
 * Builds its form in code rather than from a layout: a title naming the owner, a text box for the
 * reason and a send button. Its only output is the result Intent set on send.
 */
package com.syteria.homepage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.common.activities.base.BaseActivity;

/**
 * Asks a space's owner for access: the words of the request go back to the home page (as
 * "apply_content", with the "access_apply_uin" it was given), which sends them.
 */
public class ApplyAccessActivity extends BaseActivity {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which the title then shows when there is no nick name.
        final long uin = getIntent().getLongExtra("access_apply_uin", 0L);
        String nickName = getIntent().getStringExtra("access_apply_nick_name");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("申请访问" + (TextUtils.isEmpty(nickName) ? String.valueOf(uin) : nickName) + "的空间");
        layout.addView(title);
        content = new EditText(this);
        content.setHint("请输入申请理由");
        layout.addView(content);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent data = new Intent();
                // The uin is echoed back so the caller can tell whose space the reason is for; the
                // reason may be empty, as nothing checks it.
                data.putExtra("access_apply_uin", uin);
                data.putExtra("apply_content", content.getText().toString());
                // Leaving with back sets no result, so the caller gets RESULT_CANCELED and no
                // extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }
}
