// Stand-in for the host's team-document import screen (com.tencent.mobileqq.teamwork.TeamWorkFileImportActivity): shows its title; what it was started with stays in
// its intent.
package com.tencent.mobileqq.teamwork;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TeamWorkFileImportActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("在线编辑");
        setContentView(title);
        return true;
    }
}
