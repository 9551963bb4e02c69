// Stand-in for the host's group department edit screen (com.tencent.biz.troop.org.TroopOrgEditInfoActivity): shows the extras it was started with.
package com.tencent.biz.troop.org;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopOrgEditInfoActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
