// Stand-in for the host's online doc editor (com.tencent.mobileqq.teamwork.TeamWorkDocEditBrowserActivity, a web
// page of the online docs service, which is not rebuilt): names a new doc of the extras' type for the group
// "groupCode"; done, it gives back the new doc to link to the group (groupCode, domainId, localPadId, title).
package com.tencent.mobileqq.teamwork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;

import java.util.UUID;

public class TeamWorkDocEditBrowserActivity extends BaseActivity {
    public EditText title;
    public Button done;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new EditText(this);
        title.setHint("文档标题");
        root.addView(title);
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("groupCode", getIntent().getStringExtra("groupCode"));
            data.putExtra("domainId", String.valueOf(getIntent().getIntExtra("key_team_work_edit_type", 1)));
            data.putExtra("localPadId", UUID.randomUUID().toString());
            data.putExtra("title", title.getText().toString());
            data.putExtra("is_add_link_to_troop", true);
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done);
        setContentView(root);
        return true;
    }
}
